/*
 * Sends a payload to an external SOAP address and returns the first element of the response body
 * as a document of its own. A response whose first body element is a SOAP Fault becomes an
 * ESBException carrying the fault's text. The listener also uses getBodyContent to unwrap incoming
 * requests.
 */
package com.sellefen.easyesb.external.protocol.soap.impl;

import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.DocumentBuilderHelper;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.endpoint.external.ExternalSender;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sends a payload in a SOAP 1.1 request and gives back the response's payload.
 */
public class SOAPSenderImpl implements ExternalSender {

	private final SOAPSender sender = new SOAPSender();

	@Override
	public Document send(final Document payload, final String address, final String action) throws ESBException {
		final Document response;
		try {
			// Any failure while sending is rethrown as an ESBException that names the address.
			response = sender.sendSoapRequest(SOAPSender.createSOAPMessageRequest(payload), address, action);
		} catch (final Exception e) {
			throw new ESBException("SOAP request to " + address + " failed: " + e, e);
		}
		final Document content = getBodyContent(response);
		// An empty response body yields null, which the caller receives as no reply.
		if (content != null && SOAPSender.SOAP_ENV_NS.equals(content.getDocumentElement().getNamespaceURI())
				&& "Fault".equals(content.getDocumentElement().getLocalName())) {
			throw new ESBException(address + " answered a fault: " + content.getDocumentElement().getTextContent().trim());
		}
		return content;
	}

	/** @return the first element in the envelope's body, as a document of its own, or null */
	public static Document getBodyContent(final Document envelope) throws ESBException {
		// A null envelope, or one without a Body, yields null.
		final Node body = envelope == null ? null : envelope.getElementsByTagNameNS(SOAPSender.SOAP_ENV_NS, "Body").item(0);
		for (Node child = body == null ? null : body.getFirstChild(); child != null; child = child.getNextSibling()) {
			// Text and comment nodes, such as whitespace between tags, are skipped until the first
			// element.
			if (child instanceof Element) {
				try {
					final Document content = DocumentBuilderHelper.getNamespaceDocumentBuilder().newDocument();
					// A deep importNode copies the element and its subtree into the new document
					// and leaves the envelope unchanged.
					content.appendChild(content.importNode(child, true));
					return content;
				} catch (final ParserConfigurationException e) {
					throw new ESBException("cannot make a document", e);
				}
			}
		}
		return null;
	}
}
