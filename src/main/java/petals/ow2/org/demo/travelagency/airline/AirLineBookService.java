/*
 * Client-side factory for the airline booking service: it locates the WSDL through the context
 * class loader and hands out proxies that implement AirLineBook. The no-argument constructor uses
 * that bundled WSDL and the fixed service name. The other constructors let a caller point at
 * another WSDL or service QName.
 */
package petals.ow2.org.demo.travelagency.airline;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AirLineBookService",

                  targetNamespace = "http://org.ow2.petals/demo/travelagency/airline/",
                  wsdlLocation = "travelagency/AirLineBookService.wsdl")
public class AirLineBookService extends Service {

    public final static URL WSDL_LOCATION;
    public final static QName SERVICE = new QName("http://org.ow2.petals/demo/travelagency/airline/", "AirLineBookService");
    public final static QName AirLineBook = new QName("http://org.ow2.petals/demo/travelagency/airline/", "AirLineBook");
    static {
        // getResource returns null when the WSDL is not on the classpath of the thread that first
        // loads this class, and WSDL_LOCATION then stays null.
        WSDL_LOCATION = Thread.currentThread().getContextClassLoader().getResource("travelagency/AirLineBookService.wsdl");
    }

    public AirLineBookService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public AirLineBookService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AirLineBookService() {
        super(WSDL_LOCATION, SERVICE);
    }

    /**
     *
     * @return
     *     returns AirLineBook
     */
    @WebEndpoint(name = "AirLineBook")
    public AirLineBook getAirLineBook() {
        // Asks the runtime for a proxy bound to the AirLineBook port QName of the WSDL this
        // service was built from.
        return super.getPort(AirLineBook, AirLineBook.class);
    }

    /**
     *
     * @param features
     *     A list of {@link WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AirLineBook
     */
    @WebEndpoint(name = "AirLineBook")
    public AirLineBook getAirLineBook(WebServiceFeature... features) {
        return super.getPort(AirLineBook, AirLineBook.class, features);
    }

}
