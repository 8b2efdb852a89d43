/*
 * Part of the stand-in for the easyviper BPEL engine, which no registry serves.
 */
package com.sellefen.easyviper.engine;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;

/**
 * What runs the engine's processes: it reaches the partners and hears of each ended activity.
 */
public interface ProcessHost {

	/** @return the partner's response, or null for a one-way operation */
	Document invoke(ProcessDefinition.PortRef partner, QName operation, Document request) throws Exception;

	void activityEnded(ProcessDefinition definition, String instanceName, String activity);
}
