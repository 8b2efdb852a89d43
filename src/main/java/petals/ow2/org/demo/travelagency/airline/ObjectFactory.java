/*
 * Registry that JAXB consults to create the airline message types. Each method returns a fresh
 * instance of one of the six request, response and wrapper classes.
 */
package petals.ow2.org.demo.travelagency.airline;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
	/**
	 * Create a new Cancel.
	 * 
	 * @return a new {@link Cancel}.
	 */
	public Cancel createCancel() {
		return new Cancel();
	}
	
	public BookingRequest createBookingRequest() {
		return new BookingRequest();
	}
	
	public BookFlight createBookFlight() {
		return new BookFlight();
	}
	
	public BookingResponse createBookingResponse() {
		return new BookingResponse();
	}

	public BookFlightResponse createBookFlightResponse() {
		return new BookFlightResponse();
	}
	
	public CancelResponse createCancelResponse() {
		return new CancelResponse();
	}
}
