/*
 * Stand-in for the easycommons library's XMLPrettyPrinter, which is not served by any registry:
 * only the member this project calls.
 */
package com.sellefen.easycommons.xml;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public final class XMLPrettyPrinter {

	private XMLPrettyPrinter() {
	}

	/**
	 * @return the document as indented XML text, with its XML declaration
	 */
	public static String prettyPrint(final Document doc) throws TransformerException {
		final Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		final StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}
}
