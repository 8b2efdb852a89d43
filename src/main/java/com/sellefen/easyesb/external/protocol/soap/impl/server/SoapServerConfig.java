/*
 * Holds the port that the SOAP HTTP server binds to.
 */
package com.sellefen.easyesb.external.protocol.soap.impl.server;

public class SoapServerConfig {

	private final int port;

	public SoapServerConfig(final int port) {
		this.port = port;
	}

	public int getPort() {
		return port;
	}
}
