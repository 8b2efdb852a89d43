/*
 * Starts the generated airline server, books a flight through the generated client and expects
 * reservation 1, then expects cancelling 1 to answer an empty string; finally shuts the server
 * down even if an assertion fails.
 */
package petals.ow2.org.demo.travelagency.airline;

import org.junit.Assert;
import org.junit.Test;

public class AirLineBookServerTest {

	@Test
	public void publishedServerBooksAndCancels() throws Exception {
		final AirLineBook_AirLineBook_Server server = new AirLineBook_AirLineBook_Server();
		try {
			final AirLineBook client = new AirLineBookService().getAirLineBook();
			final BookingRequest request = new BookingRequest();
			request.setLastname("Doe");
			final BookingResponse response = client.bookFlight(request);
			Assert.assertTrue(response.isBooked());
			Assert.assertEquals(1L, response.getReservationId());
			Assert.assertEquals("", client.cancel(1L));
		} finally {
			server.shutdown();
		}
	}
}
