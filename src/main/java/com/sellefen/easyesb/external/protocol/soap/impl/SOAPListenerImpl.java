/*
 * Bridges HTTP SOAP requests into the bus. The constructor registers the listener on the SOAP
 * server under the client proxy endpoint's local name, so requests to /services/ plus that name
 * reach handle. handle takes the first element of the SOAP body, wraps it in an IN_OUT exchange
 * whose operation comes from the SOAPAction header, and sends it synchronously through the
 * endpoint. It writes the out payload back in an envelope; no out payload gives 202 with no body,
 * and any failure becomes a 500 SOAP fault.
 */
package com.sellefen.easyesb.external.protocol.soap.impl;

import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilderHelper;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.endpoint.ClientProxyEndpoint;
import com.sellefen.easyesb.soa.api.util.SOAUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.namespace.QName;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serves SOAP requests at /services/{endpoint local name}: the body's payload goes, as an
 * exchange whose operation comes from the SOAPAction, to the client proxy endpoint's provider, and
 * its out payload comes back in a SOAP envelope; a failure comes back as a SOAP fault.
 */
public class SOAPListenerImpl implements HttpHandler {

	private final ClientProxyEndpoint endpoint;

	public SOAPListenerImpl(final ClientProxyEndpoint endpoint, final SoapServer server) {
		this.endpoint = endpoint;
		// The listener becomes reachable as soon as it is constructed; another listener with the
		// same local name replaces it in the server's map.
		server.addListener(endpoint.getQName().getLocalPart(), this);
	}

	@Override
	public void handle(final HttpExchange http) throws IOException {
		try {
			final Document payload = SOAPSenderImpl.getBodyContent(
					DocumentBuilderHelper.getNamespaceDocumentBuilder().parse(http.getRequestBody()));
			// An empty SOAP body is treated as a failure and answered with a fault.
			if (payload == null) {
				throw new ESBException("the SOAP request has no payload");
			}
			// A missing header becomes the text "null" through String.valueOf; quotes around the
			// action are removed.
			final String action = String.valueOf(http.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			// Splits after the last slash: "urn:shop/order" gives namespace "urn:shop/" and local
			// part order. An action without a slash gives cut 0, an empty namespace and the whole
			// action as local part.
			final int cut = action.lastIndexOf('/') + 1;
			final Exchange exchange = endpoint.createExchange();
			exchange.setPattern(PatternType.IN_OUT);
			exchange.setStatus(StatusType.ACTIVE);
			exchange.setOperation(new QName(action.substring(0, cut), action.substring(cut)).toString());
			SOAUtil.getInstance().createInMessageStructure(exchange).setPayload(payload);
			final Exchange served = endpoint.sendSync(exchange, 0);
			final Document out = served.getMessageOut() == null ? null : served.getMessageOut().getBody().getPayload();
			if (out == null) {
				// Length -1 means no response body; the exchange is closed here because respond is
				// not used.
				http.sendResponseHeaders(202, -1);
				http.close();
			} else {
				respond(http, 200, out);
			}
		} catch (final Exception e) {
			// The fault gets its own try: if even the fault cannot be written, the HTTP server
			// receives an IOException.
			try {
				final Document fault = DocumentBuilderHelper.getNamespaceDocumentBuilder().newDocument();
				final Element root = fault.createElementNS(SOAPSender.SOAP_ENV_NS, "soapenv:Fault");
				fault.appendChild(root);
				root.appendChild(fault.createElement("faultcode")).setTextContent("soapenv:Server");
				// String.valueOf turns a null exception message into the text null instead of
				// failing.
				root.appendChild(fault.createElement("faultstring")).setTextContent(String.valueOf(e.getMessage()));
				respond(http, 500, fault);
			} catch (final Exception unanswered) {
				throw new IOException("cannot answer the SOAP request", unanswered);
			}
		}
	}

	/**
	 * Length 0 in sendResponseHeaders makes the HttpServer send the body chunked, so the envelope
	 * size need not be known in advance; closing the body stream ends the exchange.
	 */
	private static void respond(final HttpExchange http, final int status, final Document payload) throws Exception {
		http.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		http.sendResponseHeaders(status, 0);
		try (OutputStream out = http.getResponseBody()) {
			// The same envelope helper is used as for outgoing SOAP requests.
			TransformerFactory.newInstance().newTransformer().transform(
					new DOMSource(SOAPSender.createSOAPMessageRequest(payload)), new StreamResult(out));
		}
	}
}
