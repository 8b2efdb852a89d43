/*
 * Holds the component's BPEL engine and wires each deployed process into the bus. store hands the
 * BPEL file to the engine with this object as ProcessHost. Each partner port then becomes a SOAP
 * provider proxy endpoint, and the process's own port becomes a provider endpoint whose exchanges
 * run the process. When a process calls a partner, invoke sends an IN_OUT exchange through the
 * component's client endpoint to that partner's proxy. When an activity ends, activityEnded passes
 * it to the notification behaviour if the component holds one.
 */
package com.sellefen.easyesb.component.bpel.impl;

import com.sellefen.easyesb.bpel.behaviour.notification.impl.BPELComponentNotificationBehaviourImpl;
import com.sellefen.easyesb.component.bpel.api.BPELComponentBehaviour;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;
import com.sellefen.easyesb.external.protocol.soap.impl.SOAPSenderImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.behaviour.proxy.SoapProviderProxyBehaviourImpl;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ExchangeBehaviour;
import com.sellefen.easyesb.soa.api.component.ComponentBehaviour;
import com.sellefen.easyesb.soa.api.endpoint.ProviderEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.ProviderProxyEndpoint;
import com.sellefen.easyesb.soa.api.service.ServiceBehaviour;
import com.sellefen.easyesb.soa.api.util.SOAUtil;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa.impl.endpoint.ProviderEndpointImpl;
import com.sellefen.easyesb.soa.impl.endpoint.ProviderProxyEndpointImpl;
import com.sellefen.easyesb.soa.impl.service.BusinessServiceImpl;
import com.sellefen.easyesb.soa10.api.type.ProviderEndpointType;
import com.sellefen.easyviper.engine.Engine;
import com.sellefen.easyviper.engine.EngineException;
import com.sellefen.easyviper.engine.ProcessDefinition;
import com.sellefen.easyviper.engine.ProcessDefinition.PortRef;
import com.sellefen.easyviper.engine.ProcessHost;

import java.net.URL;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * Deploys processes on the engine: the process's own port becomes a provider endpoint whose
 * exchanges feed the process, each partner's port a SOAP provider proxy endpoint at its address.
 */
public class BPELComponentBehaviourImpl implements BPELComponentBehaviour, ProcessHost {

	private final BPELComponentImpl component;

	/**
	 * One engine holds every definition stored through this behaviour; the observation behaviour
	 * reads it through getEngine.
	 */
	private final Engine engine = new Engine();

	public BPELComponentBehaviourImpl(final BPELComponentImpl component) {
		this.component = component;
	}

	public Engine getEngine() {
		return engine;
	}

	@Override
	public List<ProviderEndpointType> store(final URL bpel) throws ESBException {
		final ProcessDefinition definition;
		try {
			// Passing this makes this object the engine's ProcessHost, the interface that invoke
			// and activityEnded implement.
			definition = engine.store(bpel, this);
		} catch (final EngineException e) {
			throw new ESBException("cannot store " + bpel + ": " + e.getMessage(), e);
		}
		// Each partner port gets an endpoint named by its port in a service named by its service
		// QName; invoke later addresses it as {service namespace}port.
		for (final PortRef partner : definition.getPartnerPorts()) {
			final ProviderProxyEndpoint proxy = (ProviderProxyEndpoint) createEndpoint(partner, ProviderProxyEndpointImpl.class);
			proxy.addBehaviourClass(SoapProviderProxyBehaviourImpl.class);
			proxy.setExternalAddress(partner.address());
			// The proxy behaviour looks its sender up under the key "soap", so the two keys must
			// match.
			proxy.getExternalSenders().put("soap", new SOAPSenderImpl());
		}
		final ProviderEndpoint endpoint = createEndpoint(definition.getMyRolePort(), ProviderEndpointImpl.class);
		((SOAElementImpl) endpoint).addBehaviour((ExchangeBehaviour) exchange -> {
			final Document reply;
			try {
				// The operation's local part selects the process operation; its namespace is
				// ignored.
				reply = definition.run(QName.valueOf(exchange.getOperation()).getLocalPart(), exchange.getMessageIn().getBody().getPayload());
			} catch (final EngineException e) {
				throw new ESBException(e.getMessage(), e);
			}
			// For IN_ONLY the reply from run is dropped and no out message is made.
			if (exchange.getPattern() == PatternType.IN_OUT) {
				SOAUtil.getInstance().createOutMessageStructure(exchange).setPayload(reply);
			}
		});
		// Only the process's own endpoint is returned; the partner proxies are not in the list.
		return List.of(endpoint);
	}

	/**
	 * Creates, through the component behaviour, a service named by the port's service QName and,
	 * in it, a provider endpoint named by the port of the given implementation class.
	 */
	private ProviderEndpoint createEndpoint(final PortRef port, final Class<?> endpointClass) throws ESBException {
		return component.findBehaviour(ComponentBehaviour.class).createService(port.service(), BusinessServiceImpl.class)
				.findBehaviour(ServiceBehaviour.class).createProviderEndpoint(port.port(), endpointClass, null);
	}

	/** Sends the request through the bus to the partner's provider proxy endpoint. */
	@Override
	public Document invoke(final PortRef partner, final QName operation, final Document request) throws ESBException {
		final Exchange exchange = component.getClient().createExchange();
		// Example: service {urn:p}Bank with port bankPort gives destination {urn:p}bankPort,
		// matching the proxy created in store.
		exchange.setDestination(new QName(partner.service().getNamespaceURI(), partner.port()));
		exchange.setInterfaceName(partner.portType());
		exchange.setPattern(PatternType.IN_OUT);
		exchange.setStatus(StatusType.ACTIVE);
		exchange.setOperation(operation.toString());
		SOAUtil.getInstance().createInMessageStructure(exchange).setPayload(request);
		final Exchange served = component.getClient().sendSync(exchange, 0);
		// A served exchange without an out message yields null instead of failing.
		return served.getMessageOut() == null ? null : served.getMessageOut().getBody().getPayload();
	}

	@Override
	public void activityEnded(final ProcessDefinition definition, final String instanceName, final String activity) {
		final BPELComponentNotificationBehaviourImpl notification = component.findBehaviour(BPELComponentNotificationBehaviourImpl.class);
		// The notification behaviour is optional; without it, ended activities are not reported.
		if (notification != null) {
			notification.activityEnded(definition.getName(), instanceName, activity);
		}
	}
}
