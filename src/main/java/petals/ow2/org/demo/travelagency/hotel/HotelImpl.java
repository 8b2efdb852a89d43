/*
 * Serves the one-way bookRoom operation by printing the booking fields and then sending a
 * confirmation back over SOAP. It loads a prepared confirmation XML from a fixed path, wraps it as
 * a SOAP request and posts it to the travel agency proxy endpoint with the hotelConfirmation
 * action.
 */
package petals.ow2.org.demo.travelagency.hotel;

import com.sellefen.easycommons.soap.handler.SOAPSender;
import com.sellefen.easycommons.xml.XMLPrettyPrinter;

import java.io.File;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

@WebService(
                      serviceName = "hotel",
                      portName = "hotelSOAP",
                      targetNamespace = "http://org.ow2.petals/demo/travelagency/hotel/",
                      wsdlLocation = "travelagency/hotel.wsdl",
                      endpointInterface = "petals.ow2.org.demo.travelagency.hotel.Hotel")
                      
public class HotelImpl implements Hotel {

    private static final Logger LOG = Logger.getLogger(HotelImpl.class.getName());

    @Override
    public void bookRoom(java.lang.String lastname,java.lang.String firstname,java.lang.String address,javax.xml.datatype.XMLGregorianCalendar date) { 
        LOG.info("Executing operation bookRoom");
        System.out.println(lastname);
        System.out.println(firstname);
        System.out.println(address);
        System.out.println(date);
        System.out.println("***************** IN HOTEL");

        try{
        	SOAPSender sender = new SOAPSender();

        	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	// Without this, the parsed elements carry no namespace URIs.
        	factory.setNamespaceAware(true); 
        	// The path is relative to the process working directory, so the server must be started
        	// from the project root or parsing fails.
        	String fileName = new File(".")+"/src/test/resources/travelagency/messages/HotelConfirmation.xml";
        	Document doc = factory.newDocumentBuilder().parse(new File(fileName));

        	System.out.println("***************** SEND HOTEL Confirmation");
        	Document soapRequest = SOAPSender.createSOAPMessageRequest( doc );
        	System.out.println("********** SOAP REQ:\n"+ XMLPrettyPrinter.prettyPrint(soapRequest) );
        	// This outgoing request is the only way the agency learns of the booking.
        	sender.sendSoapRequest(
        			soapRequest, 
        			"http://localhost:8085/services/travelAgencyServiceProxyEndpoint",
        			"http://org.ow2.petals/demo/travelagency/agency/hotelConfirmation");

        } catch (Exception ex) {
            // Any failure while loading, wrapping or sending is printed and then rethrown
            // unchecked, which ends the call.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }

}
