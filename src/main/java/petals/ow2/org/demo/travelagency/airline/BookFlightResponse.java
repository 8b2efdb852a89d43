package petals.ow2.org.demo.travelagency.airline;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour anonymous complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://org.ow2.petals/demo/travelagency/airline/}bookFlightReturn"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "bookFlightReturn"
})
@XmlRootElement(name = "bookFlightResponse")
public class BookFlightResponse {

    // required only shapes the schema. Without a Schema set, a reply lacking bookFlightReturn
    // unmarshals with this field null.
    @XmlElement(required = true)
    protected BookingResponse bookFlightReturn;

    /**
     * Obtient la valeur de la propriété bookFlightReturn.
     * 
     * @return
     *     possible object is
     *     {@link BookingResponse }
     *     
     */
    public BookingResponse getBookFlightReturn() {
        return bookFlightReturn;
    }

    /**
     * Définit la valeur de la propriété bookFlightReturn.
     * 
     * @param value
     *     allowed object is
     *     {@link BookingResponse }
     *     
     */
    public void setBookFlightReturn(BookingResponse value) {
        this.bookFlightReturn = value;
    }

}
