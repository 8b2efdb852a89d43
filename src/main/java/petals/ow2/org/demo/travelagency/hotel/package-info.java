/**
 * Puts this package's JAXB root elements, such as bookRoom, in the hotel namespace.
 */
@XmlSchema(namespace = "http://org.ow2.petals/demo/travelagency/hotel/")
package petals.ow2.org.demo.travelagency.hotel;

import javax.xml.bind.annotation.XmlSchema;
