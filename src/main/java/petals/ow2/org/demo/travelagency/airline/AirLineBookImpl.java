/*
 * Implements the airline booking contract with fixed answers. cancel logs and prints the id, then
 * returns an empty string. bookFlight prints the request and, whenever it returns, reports a
 * confirmed booking with reservation id 1.
 */
package petals.ow2.org.demo.travelagency.airline;

import java.util.logging.Logger;

import javax.jws.WebService;

@WebService(
                      serviceName = "AirLineBookService",
                      portName = "AirLineBook",
                      targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/",
                      wsdlLocation = "travelagency/AirLineBookService.wsdl",
                      endpointInterface = "petals.ow2.org.demo.travelagency.airline.AirLineBook")

public class AirLineBookImpl implements AirLineBook {

    private static final Logger LOG = Logger.getLogger(AirLineBookImpl.class.getName());

    @Override
    public String cancel(long reservationId) { 
        LOG.info("Executing operation cancel");
        System.out.println(reservationId);
        return "";
    }

    @Override
    public BookingResponse bookFlight(BookingRequest request) {
        LOG.info("Executing operation bookFlight");
        // BookingRequest does not override toString, so this prints its class name and hash rather
        // than the booking fields.
        System.out.println(request);
        try {
            BookingResponse response = new BookingResponse();
            response.setBooked(true);
            response.setReservationId(1L);
            return response;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

}
