/*
 * Map from QName to element, used by registration at creation, by lookup when sending and by node
 * shutdown.
 */
package com.sellefen.easyesb.technical.service.registry;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

/**
 * Knows every component and endpoint of the node by QName; routing reads it.
 */
public class RegistryServiceBehaviourImpl {

	private final Map<QName, SOAElementImpl> elements = new ConcurrentHashMap<QName, SOAElementImpl>();

	public RegistryServiceBehaviourImpl(final RegistryServiceImpl registryService) {
	}

	public void register(final SOAElement element) {
		// A second element with the same QName replaces the first; an element that is not a
		// SOAElementImpl throws ClassCastException.
		elements.put(element.getQName(), (SOAElementImpl) element);
	}

	public SOAElementImpl lookup(final QName name) throws ESBException {
		// A null name is reported like an unknown one instead of reaching the map, which refuses
		// null keys.
		final SOAElementImpl element = name == null ? null : elements.get(name);
		if (element == null) {
			throw new ESBException("nothing is registered as " + name);
		}
		return element;
	}

	public Collection<SOAElementImpl> getElements() {
		// A live view: elements registered later show up, and iteration keeps working while
		// registration runs alongside.
		return elements.values();
	}
}
