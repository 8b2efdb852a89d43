/*
 * Acts as a web service endpoint that keeps each incoming notification in memory and prints it as
 * XML. A notify call first appends the message to the list. It then registers the notification
 * object factory with the shared JAXB context, turns the message into a DOM document and prints it
 * with the running count. getNotifications hands out that same live list, not a copy, so whoever
 * holds it sees notifications that arrive later.
 */
package org.oasis_open.docs.wsn.bw_2;

import com.sellefen.easycommons.xml.XMLPrettyPrinter;
import com.sellefen.easyesb.soa.api.util.SOAJAXBContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.jws.WebService;

import org.oasis_open.docs.wsn.b_2.Notify;
import org.oasis_open.docs.wsn.b_2.ObjectFactory;
import org.w3c.dom.Document;

@WebService(
                      serviceName = "NotificationConsumerService",
                      portName = "NotificationConsumerPort",
                      targetNamespace = "http://www.sellefen.com/wsstar/wsn/NotificationConsumer",
                      wsdlLocation = "notificationPartner/NotificationConsumer.wsdl",
                      endpointInterface = "org.oasis_open.docs.wsn.bw_2.NotificationConsumer")

public class NotificationConsumerImpl implements NotificationConsumer {

    private static final Logger LOG = Logger.getLogger(NotificationConsumerImpl.class.getName());
    /**
     * Copy-on-write, so concurrent service calls can append while another thread iterates the
     * list.
     */
    private List<Notify> notifications = null;

    public NotificationConsumerImpl() {
        System.out.println("Notification Consumer instanciation .....");
        notifications = new CopyOnWriteArrayList<Notify>();
    }
    public List<Notify> getNotifications() {
        return notifications;
    }
    /* (non-Javadoc)
     * @see org.oasis_open.docs.wsn.bw_2.NotificationConsumer#notify(org.oasis_open.docs.wsn.b_2.Notify  notify )*
     */
    @Override
    public void notify(Notify notify) {
        System.out.println("Executing operation notify ");
        notifications.add(notify);
        try {
            //enables unmarshalling on Elements
            SOAJAXBContext.getInstance().addOtherObjectFactory(
                    new Class[]{ObjectFactory.class});

            //converts the notification into a DOM document for printing
            final Document doc = SOAJAXBContext.unmarshallAnyElement(notify);
            System.out.println(XMLPrettyPrinter.prettyPrint(doc));
            System.out.println("notify n: " + notifications.size());
        } catch (Exception ex) {
            ex.printStackTrace();
            // A printing failure reaches the web service caller wrapped in a runtime exception,
            // yet the notification added above stays in the list.
            throw new RuntimeException(ex);
        }
    }


}
