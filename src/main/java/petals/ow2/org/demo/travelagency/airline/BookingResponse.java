package petals.ow2.org.demo.travelagency.airline;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour BookingResponse complex type.
 * 
 * <p>Le fragment de schéma suivant indique le contenu attendu figurant dans cette classe.
 * 
 * <pre>
 * &lt;complexType name="BookingResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="reservationId" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="booked" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BookingResponse", propOrder = {
    "reservationId",
    "booked"
})
public class BookingResponse {

    // These fields have no XmlElement and are primitives, so they are always marshaled. On
    // unmarshal, an absent element leaves 0 or false, which cannot be told apart from those values
    // actually sent.
    protected long reservationId;
    protected boolean booked;

    /**
     * Obtient la valeur de la propriété reservationId.
     * 
     */
    public long getReservationId() {
        return reservationId;
    }

    /**
     * Définit la valeur de la propriété reservationId.
     * 
     */
    public void setReservationId(long value) {
        this.reservationId = value;
    }

    /**
     * Obtient la valeur de la propriété booked.
     * 
     */
    public boolean isBooked() {
        return booked;
    }

    /**
     * Définit la valeur de la propriété booked.
     * 
     */
    public void setBooked(boolean value) {
        this.booked = value;
    }

}
