/*
 * Converts between JAXB objects and DOM Documents through one shared set of extra object factory
 * classes. Each conversion builds a fresh JAXBContext from that set plus the class at hand, so
 * factories must be added before the conversions that need them.
 */
package com.sellefen.easyesb.soa.api.util;

import com.sellefen.easycommons.xml.DocumentBuilderHelper;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * A JAXB context over the object factories handed to addOtherObjectFactory and the class at hand.
 * unmarshallAnyElement turns a JAXB object into a DOM Document, marshallAnyType the other way.
 */
public final class SOAJAXBContext {

	private static final SOAJAXBContext INSTANCE = new SOAJAXBContext();

	/**
	 * Copy-on-write set: adding a class twice keeps one entry, and readers iterate a stable
	 * snapshot while another thread adds.
	 */
	private final Set<Class<?>> objectFactories = new CopyOnWriteArraySet<Class<?>>();

	private SOAJAXBContext() {
	}

	public static SOAJAXBContext getInstance() {
		return INSTANCE;
	}

	public void addOtherObjectFactory(final Class<?>[] factories) {
		objectFactories.addAll(Arrays.asList(factories));
	}

	private static JAXBContext context(final Class<?> type) throws JAXBException {
		// Copied into a new set so that adding the type leaves the shared factories unchanged; a
		// type that is itself a factory appears only once.
		final Set<Class<?>> classes = new java.util.HashSet<Class<?>>(INSTANCE.objectFactories);
		classes.add(type);
		return JAXBContext.newInstance(classes.toArray(new Class<?>[0]));
	}

	public static Document unmarshallAnyElement(final Object jaxbElement) throws JAXBException, ParserConfigurationException {
		final Document doc = DocumentBuilderHelper.getNamespaceDocumentBuilder().newDocument();
		context(jaxbElement.getClass()).createMarshaller().marshal(jaxbElement, doc);
		return doc;
	}

	public static <T> T marshallAnyType(final Document doc, final Class<T> type) throws JAXBException {
		return context(type).createUnmarshaller().unmarshal(doc, type).getValue();
	}
}
