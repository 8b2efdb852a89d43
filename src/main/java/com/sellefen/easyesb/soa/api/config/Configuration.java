/*
 * Settings a node reads: the external servers it starts and stops, and the classes of its registry
 * service and of that service's behaviour.
 */
package com.sellefen.easyesb.soa.api.config;

import com.sellefen.easyesb.soa.api.endpoint.external.ExternalServer;

public interface Configuration {

	ExternalServer[] getExternalServers();

	Class<?> getRegistryServiceClass();

	void setRegistryServiceClass(Class<?> registryServiceClass);

	Class<?> getRegistryServiceBehaviourClass();

	void setRegistryServiceBehaviourClass(Class<?> registryServiceBehaviourClass);
}
