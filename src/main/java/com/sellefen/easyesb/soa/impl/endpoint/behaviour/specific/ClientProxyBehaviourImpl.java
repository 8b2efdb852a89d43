/*
 * The sending thread only looks up the destination and submits the exchange; the exchange is
 * served on a thread of the destination's pool. Every bad end of the wait is reported as an
 * ESBException.
 */
package com.sellefen.easyesb.soa.impl.endpoint.behaviour.specific;

import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.endpoint.ClientProxyEndpoint;
import com.sellefen.easyesb.soa.impl.node.NodeImpl;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Sends the client proxy endpoint's exchanges: to their destination, else to the endpoint's
 * provider, found in the node's registry, and waits for them to be served.
 */
public class ClientProxyBehaviourImpl {

	private final ClientProxyEndpoint endpoint;

	public ClientProxyBehaviourImpl(final ClientProxyEndpoint endpoint) {
		this.endpoint = endpoint;
	}

	public Exchange sendSync(final Exchange exchange, final long timeout) throws ESBException {
		if (exchange.getDestination() == null) {
			// Sets the default on the exchange itself, so the caller sees it. If the provider name
			// is null too, the lookup below fails.
			exchange.setDestination(endpoint.getProviderEndpointName());
		}
		// Lookup throws before anything is submitted when the destination is unregistered.
		final Future<Exchange> served = ((NodeImpl) endpoint.getNode()).getRegistry().lookup(exchange.getDestination()).receive(exchange);
		try {
			// A timeout of 0 waits without limit; 10000 waits ten seconds before the timeout
			// branch runs.
			return timeout == 0 ? served.get() : served.get(timeout, TimeUnit.MILLISECONDS);
		} catch (final ExecutionException e) {
			// ESBExceptions thrown by the behaviour pass through unchanged, so callers see their
			// own message.
			throw e.getCause() instanceof ESBException ? (ESBException) e.getCause()
					: new ESBException(exchange.getDestination() + " failed: " + e.getCause(), e.getCause());
		} catch (final TimeoutException e) {
			// Interrupts the serving thread so it stops working on an exchange nobody waits for.
			served.cancel(true);
			throw new ESBException(exchange.getDestination() + " did not answer within " + timeout + " ms", e);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new ESBException("interrupted while waiting for " + exchange.getDestination(), e);
		}
	}
}
