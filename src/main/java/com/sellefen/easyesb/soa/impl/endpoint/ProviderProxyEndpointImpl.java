/*
 * Provider endpoint for an outside service: it stores the outside address, a description address
 * and senders keyed by protocol name. Like any element, it serves no exchange until an
 * ExchangeBehaviour is added, as the test adds a SOAP proxy behaviour.
 */
package com.sellefen.easyesb.soa.impl.endpoint;

import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.endpoint.ProviderProxyEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.external.ExternalSender;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

public class ProviderProxyEndpointImpl extends ProviderEndpointImpl implements ProviderProxyEndpoint {

	/**
	 * Keyed by protocol name, as the test puts a sender under soap; null keys and values are
	 * refused.
	 */
	private final Map<String, ExternalSender> externalSenders = new ConcurrentHashMap<String, ExternalSender>();

	/**
	 * Volatile, so values set on one thread are seen by the pool threads serving exchanges.
	 */
	private volatile String externalAddress;

	private volatile URI wsdlDescriptionAddress;

	public ProviderProxyEndpointImpl(final QName name, final SOAElement service, final EndpointInitialContext context) {
		super(name, service, context);
	}

	@Override
	public String getExternalAddress() {
		return externalAddress;
	}

	@Override
	public void setExternalAddress(final String externalAddress) {
		this.externalAddress = externalAddress;
	}

	@Override
	public void setWSDLDescriptionAddress(final URI wsdlDescriptionAddress) {
		this.wsdlDescriptionAddress = wsdlDescriptionAddress;
	}

	@Override
	public Map<String, ExternalSender> getExternalSenders() {
		return externalSenders;
	}
}
