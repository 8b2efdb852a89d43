/*
 * Stand-in for the easycommons library's SOAPSender, which is not served by any registry: SOAP 1.1
 * over plain HTTP, only the members this project calls.
 */
package com.sellefen.easycommons.soap.handler;

import com.sellefen.easycommons.xml.DocumentBuilderHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SOAPSender {

	public static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	/**
	 * @return a new SOAP 1.1 envelope whose body holds a copy of the payload's root element
	 */
	public static Document createSOAPMessageRequest(final Document payload) throws ParserConfigurationException {
		final Document envelope = DocumentBuilderHelper.getNamespaceDocumentBuilder().newDocument();
		final Element root = envelope.createElementNS(SOAP_ENV_NS, "soapenv:Envelope");
		envelope.appendChild(root);
		final Element body = envelope.createElementNS(SOAP_ENV_NS, "soapenv:Body");
		root.appendChild(body);
		body.appendChild(envelope.importNode(payload.getDocumentElement(), true));
		return envelope;
	}

	/**
	 * Posts the envelope to the address with the SOAP action.
	 *
	 * @return the response envelope (a fault too), or null when the answer has no content
	 */
	public Document sendSoapRequest(final Document soapRequest, final String address, final String soapAction)
			throws IOException, SAXException, ParserConfigurationException, TransformerException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream()) {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(soapRequest), new StreamResult(out));
		}
		final int status = connection.getResponseCode();
		try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
			final byte[] content = in == null ? new byte[0] : in.readAllBytes();
			if (content.length == 0) {
				return null;
			}
			return DocumentBuilderHelper.getNamespaceDocumentBuilder().parse(new java.io.ByteArrayInputStream(content));
		} finally {
			connection.disconnect();
		}
	}
}
