/*
 * Creates provider endpoints under its service and registers them. The context sets the endpoint's
 * thread count, and null gives one thread.
 */
package com.sellefen.easyesb.soa.impl.service;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.endpoint.ProviderEndpoint;
import com.sellefen.easyesb.soa.api.service.Service;
import com.sellefen.easyesb.soa.api.service.ServiceBehaviour;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

public class ServiceBehaviourImpl implements ServiceBehaviour {

	private final Service service;

	public ServiceBehaviourImpl(final Service service) {
		this.service = service;
	}

	@Override
	public ProviderEndpoint createProviderEndpoint(final String name, final Class<?> endpointClass,
			final EndpointInitialContext context) throws ESBException {
		// Only the local name is supplied; name airline under service airlineService yields an
		// endpoint in airlineService's namespace with local part airline.
		return SOAElementImpl.create(ProviderEndpoint.class, endpointClass,
				new QName(service.getQName().getNamespaceURI(), name), service, context);
	}
}
