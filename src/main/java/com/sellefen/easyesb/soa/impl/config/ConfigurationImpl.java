/*
 * Holds the node's external servers, fixed at construction, and the registry service and behaviour
 * classes. Those classes start out null and must be set before a NodeImpl is built from this
 * configuration.
 */
package com.sellefen.easyesb.soa.impl.config;

import com.sellefen.easyesb.soa.api.config.Configuration;
import com.sellefen.easyesb.soa.api.endpoint.external.ExternalServer;

public class ConfigurationImpl implements Configuration {

	private final ExternalServer[] externalServers;

	private Class<?> registryServiceClass;

	private Class<?> registryServiceBehaviourClass;

	/**
	 * The bus runs one node: no inter-node transport reads the explorer flag, host or port.
	 */
	public ConfigurationImpl(final boolean explorer, final String host, final int port, final ExternalServer[] externalServers) {
		// Kept as passed, not copied; a null array makes NodeImpl's start and stop loops throw
		// NullPointerException.
		this.externalServers = externalServers;
	}

	@Override
	public ExternalServer[] getExternalServers() {
		return externalServers;
	}

	@Override
	public Class<?> getRegistryServiceClass() {
		return registryServiceClass;
	}

	@Override
	public void setRegistryServiceClass(final Class<?> registryServiceClass) {
		this.registryServiceClass = registryServiceClass;
	}

	@Override
	public Class<?> getRegistryServiceBehaviourClass() {
		return registryServiceBehaviourClass;
	}

	@Override
	public void setRegistryServiceBehaviourClass(final Class<?> registryServiceBehaviourClass) {
		this.registryServiceBehaviourClass = registryServiceBehaviourClass;
	}
}
