/*
 * Stand-in for the easycommons library's DocumentBuilderHelper, which is not served by any
 * registry: only the member this project calls.
 */
package com.sellefen.easycommons.xml;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public final class DocumentBuilderHelper {

	private DocumentBuilderHelper() {
	}

	/**
	 * @return a new namespace aware document builder
	 */
	public static DocumentBuilder getNamespaceDocumentBuilder() throws ParserConfigurationException {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder();
	}
}
