package com.sellefen.easyesb.soa.api.endpoint.external;

import com.sellefen.easyesb.transporter.api.transport.TransportException;

/**
 * A server of the node for outside clients: the node starts and stops it.
 */
public interface ExternalServer {

	/**
	 * Called for each server while the node is constructed; a failure there aborts node creation.
	 */
	void start() throws TransportException;

	void stop() throws TransportException;
}
