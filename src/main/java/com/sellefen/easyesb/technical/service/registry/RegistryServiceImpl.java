/*
 * Element with no behaviour of its own. Its three-argument constructor fits the call NodeImpl
 * makes, after which NodeImpl adds the registry behaviour.
 */
package com.sellefen.easyesb.technical.service.registry;

import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.service.Service;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

/**
 * The node's technical registry service; its behaviour holds the entries.
 */
public class RegistryServiceImpl extends SOAElementImpl implements Service {

	public RegistryServiceImpl(final QName name, final SOAElement parent, final EndpointInitialContext context) {
		super(name, parent, context);
	}
}
