/**
 * Puts every mapped element of this package in the airline namespace, qualified by default.
 */
@XmlSchema(namespace = "http://org.ow2.petals/demo/travelagency/airline/", elementFormDefault = XmlNsForm.QUALIFIED)
package petals.ow2.org.demo.travelagency.airline;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
