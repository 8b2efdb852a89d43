package petals.ow2.org.demo.travelagency.hotel;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "hotel", 
                  wsdlLocation = "travelagency/hotel.wsdl",
                  targetNamespace = "http://org.ow2.petals/demo/travelagency/hotel/") 
public class Hotel_Service extends Service {

    /**
     * This is set once at class load, from the class path rather than a file path.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://org.ow2.petals/demo/travelagency/hotel/", "hotel");
    /**
     * This local name must match portName "hotelSOAP" in HotelImpl.
     */
    public final static QName HotelSOAP = new QName("http://org.ow2.petals/demo/travelagency/hotel/", "hotelSOAP");
    static {
        // This uses the thread's context class loader. If hotel.wsdl is absent,
        // WSDL_LOCATION is null, and the no-argument constructor passes that null on.
        WSDL_LOCATION = Thread.currentThread().getContextClassLoader().getResource("travelagency/hotel.wsdl");
    }

    public Hotel_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public Hotel_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Hotel_Service() {
        super(WSDL_LOCATION, SERVICE);
    }

    /**
     *
     * @return
     *     returns Hotel
     */
    @WebEndpoint(name = "hotelSOAP")
    public Hotel getHotelSOAP() {
        // The proxy is bound to the HotelSOAP port and is typed by the Hotel interface.
        return super.getPort(HotelSOAP, Hotel.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure
     *            on the proxy. Supported features not in the
     *            <code>features</code> parameter will have their default
     *            values.
     * @return returns Hotel
     */
    @WebEndpoint(name = "hotelSOAP")
    public Hotel getHotelSOAP(WebServiceFeature... features) {
        return super.getPort(HotelSOAP, Hotel.class, features);
    }

}
