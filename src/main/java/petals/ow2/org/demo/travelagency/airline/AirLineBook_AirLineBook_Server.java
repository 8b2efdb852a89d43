/*
 * Starts the airline booking service by publishing an AirLineBookImpl at a fixed local HTTP
 * address on construction. main only builds one, and shutdown stops the endpoint held in ep.
 */
package petals.ow2.org.demo.travelagency.airline;

import javax.xml.ws.Endpoint;

/**
 * Publishes the airline booking service at a fixed address.
 */
public class AirLineBook_AirLineBook_Server {

	private Endpoint ep = null;

	public AirLineBook_AirLineBook_Server() throws Exception {
		final Object implementor = new AirLineBookImpl();
	    String address = "http://localhost:9101/AirLineBookServiceEndpoint";
	    ep = Endpoint.publish(address, implementor);
	    System.out.println("Starting Airline Server at: " + address);
	}

	public static void main(String args[]) throws Exception {
		new AirLineBook_AirLineBook_Server();
	    System.out.println("Server ready...");
	}

	/**
	 * stops the published endpoint
	 */
	public void shutdown() {
		ep.stop();
	}

}
