/*
 * Service that adds a ServiceBehaviourImpl on construction, so findBehaviour for ServiceBehaviour
 * lets callers create provider endpoints under it.
 */
package com.sellefen.easyesb.soa.impl.service;

import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.service.Service;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

public class BusinessServiceImpl extends SOAElementImpl implements Service {

	public BusinessServiceImpl(final QName name, final SOAElement parent, final EndpointInitialContext context) {
		super(name, parent, context);
		addBehaviour(new ServiceBehaviourImpl(this));
	}
}
