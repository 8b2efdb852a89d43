/*
 * Provider endpoint whose parent is its service. getService gives the parent's QName and getName
 * its own; for example, service airlineService holds endpoint airline.
 */
package com.sellefen.easyesb.soa.impl.endpoint;

import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.endpoint.ProviderEndpoint;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

/**
 * An endpoint of a service; its behaviours serve the exchanges sent to it.
 */
public class ProviderEndpointImpl extends SOAElementImpl implements ProviderEndpoint {

	public ProviderEndpointImpl(final QName name, final SOAElement service, final EndpointInitialContext context) {
		super(name, service, context);
	}

	@Override
	public QName getService() {
		// Needs a non-null parent, which ServiceBehaviourImpl supplies by passing its service.
		return getParent().getQName();
	}

	@Override
	public QName getName() {
		return getQName();
	}
}
