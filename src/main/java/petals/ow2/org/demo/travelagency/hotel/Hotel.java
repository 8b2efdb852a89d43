/*
 * Declares the hotel SOAP contract, a single one-way bookRoom operation whose four parameters
 * travel wrapped in a bookRoom request element; HotelImpl serves it and Hotel_Service hands out
 * client proxies for it.
 */
package petals.ow2.org.demo.travelagency.hotel;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;

@WebService(targetNamespace = "http://org.ow2.petals/demo/travelagency/hotel/", name = "hotel")
@XmlSeeAlso({ObjectFactory.class})
public interface Hotel {

    @WebMethod(action = "http://org.ow2.petals/demo/travelagency/hotel/bookRoom")
    @RequestWrapper(localName = "bookRoom", targetNamespace = "http://org.ow2.petals/demo/travelagency/hotel/", className = "petals.ow2.org.demo.travelagency.hotel.BookRoom")
    @Oneway
    public void bookRoom(
        @WebParam(targetNamespace = "", name = "lastname")
        java.lang.String lastname,
        @WebParam(targetNamespace = "", name = "firstname")
        java.lang.String firstname,
        @WebParam(targetNamespace = "", name = "address")
        java.lang.String address,
        @WebParam(targetNamespace = "", name = "date")
        javax.xml.datatype.XMLGregorianCalendar date
    );
}
