/*
 * Node behaviour that creates components and client endpoints with the node as parent and
 * registers them. Because it inherits createService from ComponentBehaviourImpl, it is also what
 * findBehaviour for ComponentBehaviour returns on a node.
 */
package com.sellefen.easyesb.soa.impl.node;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.component.Component;
import com.sellefen.easyesb.soa.api.endpoint.ClientEndpoint;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa.impl.component.ComponentBehaviourImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

public class NodeBehaviourImpl extends ComponentBehaviourImpl implements NodeBehaviour {

	public NodeBehaviourImpl(final Node node) {
		super(node);
	}

	@Override
	public Component createComponent(final QName name, final Class<?> componentClass) throws ESBException {
		return SOAElementImpl.create(Component.class, componentClass, name, component, null);
	}

	@Override
	public ClientEndpoint createClientEndpoint(final QName name, final Class<?> endpointClass, final Class<?> behaviourClass,
			final EndpointInitialContext context) throws ESBException {
		final ClientEndpoint endpoint = SOAElementImpl.create(ClientEndpoint.class, endpointClass, name, component, context);
		// Added after the endpoint is registered, so if the behaviour cannot be built, the
		// endpoint stays registered without it.
		endpoint.addBehaviourClass(behaviourClass);
		return endpoint;
	}
}
