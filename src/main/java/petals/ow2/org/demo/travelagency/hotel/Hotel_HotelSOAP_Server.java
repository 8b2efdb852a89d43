/*
 * Publishes a HotelImpl at a fixed local address; the constructor starts serving and shutdown
 * stops it.
 */
package petals.ow2.org.demo.travelagency.hotel;

import javax.xml.ws.Endpoint;

public class Hotel_HotelSOAP_Server {

    private Endpoint ep = null;

    public Hotel_HotelSOAP_Server() throws Exception {
        Object implementor = new HotelImpl();
        String address = "http://localhost:9102/hotelEndpoint";
        ep = Endpoint.publish(address, implementor);
        System.out.println("Starting Hotel Server at: " + address);
    }

    public void shutdown() {
        ep.stop();
    }
    
    public static void main(String args[]) throws Exception { 
    	// The server is not kept, so shutdown is never called here.
    	new Hotel_HotelSOAP_Server();
        System.out.println("Server ready..."); 
    }
}
