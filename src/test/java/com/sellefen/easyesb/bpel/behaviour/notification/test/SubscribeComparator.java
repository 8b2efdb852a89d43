/*
 * Tells whether two XML strings are equal once each is parsed namespace-aware and its root element
 * is reduced to one string by canonical. That string keeps each element's namespace URI and local
 * name, so prefixes and namespace declarations don't count. Blank text nodes are left out and
 * other text is trimmed. Text directly inside an element whose local name is Uuid is skipped, so
 * two responses that differ only in that value still match.
 */
package com.sellefen.easyesb.bpel.behaviour.notification.test;

import com.sellefen.easycommons.xml.DocumentBuilderHelper;

import java.io.StringReader;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.XMLConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Compares two Subscribe responses as XML: whitespace, prefixes and the Uuid's text aside.
 */
public final class SubscribeComparator {

	private SubscribeComparator() {
	}

	public static boolean isSimilar(final String expected, final String actual) throws Exception {
		return canonical(parse(expected)).equals(canonical(parse(actual)));
	}

	private static Element parse(final String xml) throws Exception {
		return DocumentBuilderHelper.getNamespaceDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/** The element's namespace and name, its attributes but namespace declarations, its children's element and trimmed texts. */
	private static String canonical(final Element element) {
		final StringBuilder out = new StringBuilder("<{" + element.getNamespaceURI() + "}" + element.getLocalName());
		final NamedNodeMap attributes = element.getAttributes();
		// A TreeSet sorts the attributes, so their order in the source does not matter; for
		// example b="1" a="2" on an element gives [{null}a=2, {null}b=1].
		final Set<String> sorted = new TreeSet<String>();
		for (int i = 0; i < attributes.getLength(); i++) {
			final Node attribute = attributes.item(i);
			if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI())) {
				sorted.add("{" + attribute.getNamespaceURI() + "}" + attribute.getLocalName() + "=" + attribute.getNodeValue());
			}
		}
		out.append(sorted);
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				out.append(canonical((Element) child));
			} else if (!child.getTextContent().isBlank() && !"Uuid".equals(element.getLocalName())) {
				out.append('"').append(child.getTextContent().trim()).append('"');
			}
		}
		return out.append('>').toString();
	}
}
