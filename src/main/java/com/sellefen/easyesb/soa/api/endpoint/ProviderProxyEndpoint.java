package com.sellefen.easyesb.soa.api.endpoint;

import com.sellefen.easyesb.soa.api.endpoint.external.ExternalSender;

import java.net.URI;
import java.util.Map;

/**
 * A provider endpoint standing for an outside service at its external address.
 */
public interface ProviderProxyEndpoint extends ProviderEndpoint {

	/**
	 * The outside service's address, as given; nothing here checks its form.
	 */
	String getExternalAddress();

	void setExternalAddress(String externalAddress);

	void setWSDLDescriptionAddress(URI wsdlDescriptionAddress);

	/**
	 * Senders keyed by protocol name; the test registers one under "soap".
	 */
	Map<String, ExternalSender> getExternalSenders();
}
