/*
 * Stand-in for the easyviper BPEL engine, which no registry serves: it holds the stored process
 * definitions; ProcessDefinition interprets the activities this project's processes use.
 */
package com.sellefen.easyviper.engine;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

public class Engine {

	private final Map<QName, ProcessDefinition> definitions = new ConcurrentHashMap<QName, ProcessDefinition>();

	/** Reads the process; its first instance waits at its createInstance receive. */
	public ProcessDefinition store(final URL bpel, final ProcessHost host) throws EngineException {
		final ProcessDefinition definition = new ProcessDefinition(bpel, host);
		definitions.put(definition.getName(), definition);
		return definition;
	}

	/** @return the names of the definition's instances, none for an unknown definition */
	public List<String> getProcessInstancesNames(final QName definitionName) {
		final ProcessDefinition definition = definitions.get(definitionName);
		return definition == null ? List.of() : definition.getInstancesNames();
	}
}
