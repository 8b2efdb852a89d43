package com.sellefen.easyesb.soa.api.service;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.endpoint.ProviderEndpoint;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

/**
 * Creates the endpoints of one service; each endpoint is registered in the node's registry.
 */
public interface ServiceBehaviour {

	/** The endpoint's QName is the service's namespace and the endpoint's name. */
	ProviderEndpoint createProviderEndpoint(String name, Class<?> endpointClass, EndpointInitialContext context)
			throws ESBException;
}
