/*
 * The BPEL component. Its constructor creates a client endpoint named after the component with a
 * Client suffix and gives it a client proxy behaviour; the component's behaviours and processes
 * send their exchanges through that endpoint. Exchanges addressed to the component are routed by
 * the namespace of their operation: observation operations go to the observation behaviour and
 * notification operations to the notification behaviour.
 */
package com.sellefen.easyesb.component.bpel.impl;

import com.sellefen.easyesb.bpel.behaviour.notification.impl.BPELComponentNotificationBehaviourImpl;
import com.sellefen.easyesb.bpel.behaviour.observation.impl.BPELComponentObservationBehaviourImpl;
import com.sellefen.easyesb.component.bpel.api.BPELComponent;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ExchangeBehaviour;
import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.endpoint.ClientEndpoint;
import com.sellefen.easyesb.soa.impl.component.ComponentImpl;
import com.sellefen.easyesb.soa.impl.endpoint.ClientProxyEndpointImpl;
import com.sellefen.easyesb.soa.impl.endpoint.behaviour.specific.ClientProxyBehaviourImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

/**
 * Exchanges addressed to the component go to the behaviour of their operation's namespace; its
 * client endpoint sends what the component's processes and behaviours send on the bus.
 */
public class BPELComponentImpl extends ComponentImpl implements BPELComponent {

	public static final String OBSERVATION_NS = "http://sellefen.com/easyviper/observation";

	public static final String NOTIFICATION_NS = "http://sellefen.com/easyviper/notification";

	private final ClientEndpoint client;

	public BPELComponentImpl(final QName name, final SOAElement parent, final EndpointInitialContext context) throws ESBException {
		super(name, parent, context);
		// Example: a component {urn:x}bpel gets the client endpoint {urn:x}bpelClient.
		client = create(ClientEndpoint.class, ClientProxyEndpointImpl.class,
				new QName(name.getNamespaceURI(), name.getLocalPart() + "Client"), this, context);
		client.addBehaviourClass(ClientProxyBehaviourImpl.class);
	}

	public ClientEndpoint getClient() {
		return client;
	}

	@Override
	protected void accept(final Exchange exchange) throws ESBException {
		// An operation without braces has the empty namespace, which matches neither constant and
		// is refused.
		final String namespace = QName.valueOf(exchange.getOperation()).getNamespaceURI();
		final ExchangeBehaviour behaviour = OBSERVATION_NS.equals(namespace) ? findBehaviour(BPELComponentObservationBehaviourImpl.class)
				: NOTIFICATION_NS.equals(namespace) ? findBehaviour(BPELComponentNotificationBehaviourImpl.class) : null;
		// Null covers both an unknown namespace and a known one whose behaviour is not held.
		if (behaviour == null) {
			throw new ESBException(getQName() + " has no behaviour for " + exchange.getOperation());
		}
		behaviour.accept(exchange);
	}
}
