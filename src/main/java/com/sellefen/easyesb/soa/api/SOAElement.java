package com.sellefen.easyesb.soa.api;

import com.sellefen.easyesb.soa.api.node.Node;

import javax.xml.namespace.QName;

/**
 * A node, component, service or endpoint of the bus: it holds behaviours.
 */
public interface SOAElement {

	/**
	 * Listeners and client endpoint names are derived from its local part.
	 */
	QName getQName();

	Node getNode();

	/** Creates a behaviour of this class, whose constructor takes this element, and holds it. */
	void addBehaviourClass(Class<?> behaviourClass) throws ESBException;

	/** @return the first behaviour held of this type, or null */
	<B> B findBehaviour(Class<B> type);
}
