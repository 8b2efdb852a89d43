/*
 * Declares the JAX-WS contract of the airline booking service, with two operations, cancel and
 * bookFlight, each sent in wrapped request and response elements in the airline namespace. The
 * wrapper classes named in the annotations are the JAXB types that carry the parameters on the
 * wire. The action URIs are what a client sends to select an operation.
 */
package petals.ow2.org.demo.travelagency.airline;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/", name = "AirLineBook")
@XmlSeeAlso({ObjectFactory.class})
public interface AirLineBook {

    // The reservation id travels as the only child of a cancel element, and the string result
    // comes back in an out element inside cancelResponse.
    @WebResult(name = "out", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/")
    @RequestWrapper(localName = "cancel", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/", className = "petals.ow2.org.demo.travelagency.airline.Cancel")
    @WebMethod(action = "http://org.ow2.petals/demo/travelagency/airline/cancel")
    @ResponseWrapper(localName = "cancelResponse", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/", className = "petals.ow2.org.demo.travelagency.airline.CancelResponse")
    public String cancel(
            @WebParam(name = "reservationId", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/")
            long reservationId
    );

    // The whole BookingRequest sits under a request element in bookFlight, and the answer is read
    // from bookFlightReturn inside bookFlightResponse.
    @WebResult(name = "bookFlightReturn", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/")
    @RequestWrapper(localName = "bookFlight", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/", className = "petals.ow2.org.demo.travelagency.airline.BookFlight")
    @WebMethod(action = "http://org.ow2.petals/demo/travelagency/airline/bookFlight")
    @ResponseWrapper(localName = "bookFlightResponse", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/", className = "petals.ow2.org.demo.travelagency.airline.BookFlightResponse")
    public BookingResponse bookFlight(
            @WebParam(name = "request", targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/")
            BookingRequest request
    );
}
