package com.sellefen.easyesb.soa.api.endpoint;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A client endpoint standing for an outside client: what it sends goes to its provider.
 */
public interface ClientProxyEndpoint extends ClientEndpoint {

	void setProviderServiceName(QName providerServiceName);

	/**
	 * A sent exchange with no destination goes to this name; if it is also null, the registry
	 * lookup fails.
	 */
	QName getProviderEndpointName();

	void setProviderEndpointName(QName providerEndpointName);

	/** @return the listeners that take outside requests for this endpoint, by protocol */
	Map<String, Object> getExternalListeners();
}
