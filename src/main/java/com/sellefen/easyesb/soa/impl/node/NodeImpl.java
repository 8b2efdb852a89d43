/*
 * Root element of the bus: it has no parent and one thread, holds the configuration, and owns the
 * registry service that created elements are registered in. stop shuts down the servers, then each
 * registered element's threads, then its own.
 */
package com.sellefen.easyesb.soa.impl.node;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.config.Configuration;
import com.sellefen.easyesb.soa.api.endpoint.external.ExternalServer;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.technical.service.registry.RegistryServiceBehaviourImpl;
import com.sellefen.easyesb.transporter.api.transport.TransportException;

import javax.xml.namespace.QName;

public class NodeImpl extends SOAElementImpl implements Node {

	private final Configuration configuration;

	private final SOAElementImpl registryService;

	/**
	 * Creates the registry service and its behaviour from the configuration's classes, then
	 * starts the configuration's external servers.
	 */
	public NodeImpl(final QName name, final Configuration configuration) throws ESBException {
		super(name, null, null);
		this.configuration = configuration;
		addBehaviour(new NodeBehaviourImpl(this));
		// Made with newInstance rather than create, since create would ask this node for its
		// registry, which does not exist yet. A node named node0 gets node0Registry.
		registryService = (SOAElementImpl) newInstance(configuration.getRegistryServiceClass(),
				new QName(name.getNamespaceURI(), name.getLocalPart() + "Registry"), this, null);
		registryService.addBehaviourClass(configuration.getRegistryServiceBehaviourClass());
		getRegistry().register(registryService);
		for (final ExternalServer server : configuration.getExternalServers()) {
			// A failing start throws out of the constructor, leaving servers started earlier
			// running.
			server.start();
		}
	}

	public RegistryServiceBehaviourImpl getRegistry() {
		return registryService.findBehaviour(RegistryServiceBehaviourImpl.class);
	}

	@Override
	public void stop() throws TransportException {
		for (final ExternalServer server : configuration.getExternalServers()) {
			server.stop();
		}
		for (final SOAElementImpl element : getRegistry().getElements()) {
			element.stopThreads();
		}
		// The node does not register itself, so its own pool is shut down here.
		stopThreads();
	}
}
