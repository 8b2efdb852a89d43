package com.sellefen.easyesb.soa.api.endpoint;

import com.sellefen.easyesb.soa.api.endpoint.external.ExternalListener;

import java.util.Map;

import javax.xml.namespace.QName;

/**
 * A client endpoint standing for an outside client: what it sends goes to its provider.
 */
public interface ClientProxyEndpoint extends ClientEndpoint {

	QName getProviderServiceName();

	void setProviderServiceName(QName providerServiceName);

	QName getProviderEndpointName();

	void setProviderEndpointName(QName providerEndpointName);

	Map<String, ExternalListener> getExternalListeners();
}
