/*
 * Owns one HTTP server for SOAP on the configured port. Listeners can be added before or after
 * start into a concurrent map keyed by the path after /services/. start binds the port and routes
 * each request by that name, answering 404 for an unknown one. start and stop are synchronized,
 * and stop shuts down both the server and its thread pool.
 */
package com.sellefen.easyesb.external.protocol.soap.impl.server;

import com.sellefen.easyesb.soa.api.endpoint.external.ExternalServer;
import com.sellefen.easyesb.transporter.api.transport.TransportException;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The node's HTTP server for SOAP requests: a request to /services/NAME goes to the listener
 * added under NAME.
 */
public class SoapServer implements ExternalServer {

	private static final String SERVICES = "/services/";

	private final SoapServerConfig config;

	private final Map<String, HttpHandler> listeners = new ConcurrentHashMap<String, HttpHandler>();

	private HttpServer server;

	private ExecutorService executor;

	public SoapServer(final SoapServerConfig config) {
		this.config = config;
	}

	public void addListener(final String name, final HttpHandler listener) {
		listeners.put(name, listener);
	}

	@Override
	public synchronized void start() throws TransportException {
		try {
			server = HttpServer.create(new InetSocketAddress(config.getPort()), 0);
		} catch (final IOException e) {
			throw new TransportException("cannot listen on port " + config.getPort(), e);
		}
		server.createContext(SERVICES, exchange -> {
			// The whole rest of the path is the key, so /services/a/b looks up "a/b", and a
			// trailing slash becomes part of the name.
			final HttpHandler listener = listeners.get(exchange.getRequestURI().getPath().substring(SERVICES.length()));
			if (listener == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			} else {
				listener.handle(exchange);
			}
		});
		// A cached pool makes threads as they are needed, so one slow handler does not hold up
		// other requests.
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	@Override
	public synchronized void stop() {
		if (server != null) {
			// Delay 0 stops at once without waiting for exchanges in progress, and shutdownNow
			// interrupts running handlers; calling stop before start or twice does nothing.
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}
}
