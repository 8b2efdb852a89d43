/*
 * Forwards each exchange of a provider proxy endpoint to its external address, through the sender
 * registered under "soap". The SOAP action is derived from the operation QName. For IN_OUT the
 * response payload becomes the out message; for IN_ONLY it is discarded.
 */
package com.sellefen.easyesb.external.protocol.soap.impl.behaviour.proxy;

import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ExchangeBehaviour;
import com.sellefen.easyesb.soa.api.endpoint.ProviderProxyEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.external.ExternalSender;
import com.sellefen.easyesb.soa.api.util.SOAUtil;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * Forwards the exchanges of a provider proxy endpoint to its external address with its "soap"
 * sender, the operation as SOAP action; an IN_OUT exchange gets the response as out payload.
 */
public class SoapProviderProxyBehaviourImpl implements ExchangeBehaviour {

	private final ProviderProxyEndpoint endpoint;

	public SoapProviderProxyBehaviourImpl(final ProviderProxyEndpoint endpoint) {
		this.endpoint = endpoint;
	}

	@Override
	public void accept(final Exchange exchange) throws ESBException {
		final ExternalSender sender = endpoint.getExternalSenders().get("soap");
		// A proxy with no soap sender fails here on every exchange.
		if (sender == null) {
			throw new ESBException(endpoint.getQName() + " has no soap sender");
		}
		final QName operation = QName.valueOf(exchange.getOperation());
		final String namespace = operation.getNamespaceURI();
		// A slash is added only when the namespace lacks one: {urn:bank}pay and {urn:bank/}pay
		// both give urn:bank/pay, and an empty namespace gives /pay. This is the reverse of the
		// listener's split at the last slash.
		final String action = namespace + (namespace.endsWith("/") ? "" : "/") + operation.getLocalPart();
		final Document response = sender.send(exchange.getMessageIn().getBody().getPayload(), endpoint.getExternalAddress(), action);
		if (exchange.getPattern() == PatternType.IN_OUT) {
			SOAUtil.getInstance().createOutMessageStructure(exchange).setPayload(response);
		}
	}
}
