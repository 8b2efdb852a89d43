/*
 * Checks that booking a room makes the hotel server post a hotelConfirmation SOAP message to the
 * bus. A local HttpServer stands in for the bus and queues each request as its SOAPAction header,
 * a space and the body. The test waits up to ten seconds for one request and checks it.
 */
package petals.ow2.org.demo.travelagency.hotel;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;
import org.junit.Test;

public class HotelServerTest {

	@Test
	public void bookRoomPostsTheHotelConfirmationToTheBus() throws Exception {
		// stands at the bus's SOAP address and keeps what is posted there
		final BlockingQueue<String> received = new ArrayBlockingQueue<String>(1);
		// Port 8085 must be free, or create throws.
		final HttpServer bus = HttpServer.create(new InetSocketAddress(8085), 0);
		bus.createContext("/services/travelAgencyServiceProxyEndpoint", exchange -> {
			final String request = exchange.getRequestHeaders().getFirst("SOAPAction") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// A length of -1 sends 202 with no body, so the sender gets an empty answer.
			exchange.sendResponseHeaders(202, -1);
			exchange.close();
			received.add(request);
		});
		bus.start();
		final Hotel_HotelSOAP_Server server = new Hotel_HotelSOAP_Server();
		try {
			new Hotel_Service().getHotelSOAP().bookRoom("Doe", "John", "Paris", null);
			final String request = received.poll(10, TimeUnit.SECONDS);
			Assert.assertNotNull(request);
			Assert.assertTrue(request.startsWith("\"http://org.ow2.petals/demo/travelagency/agency/hotelConfirmation\" "));
			Assert.assertTrue(request.contains("Envelope"));
			Assert.assertTrue(request.contains("hotelConfirmation"));
		} finally {
			server.shutdown();
			bus.stop(0);
		}
	}
}
