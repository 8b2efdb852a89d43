/*
 * Acts as the notification producer for the component's processes. accept answers a Subscribe: it
 * parses a fixed reply template, fills in the producer's address and a fresh UUID, and stores the
 * consumer's endpoint QName under that UUID. activityEnded is reached from the process host when
 * an activity finishes. It builds one Notify document and sends it IN_ONLY, through the
 * component's client endpoint, to every stored consumer. The subscriptions map is the only state
 * the two paths share; as a ConcurrentHashMap it lets a Subscribe add entries while a notification
 * loop is iterating its values.
 */
package com.sellefen.easyesb.bpel.behaviour.notification.impl;

import com.sellefen.easycommons.xml.DocumentBuilderHelper;
import com.sellefen.easyesb.component.bpel.impl.BPELComponentImpl;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ExchangeBehaviour;
import com.sellefen.easyesb.soa.api.util.SOAUtil;

import java.io.StringReader;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * WS-Notification producer of the BPEL component: Subscribe stores the consumer under a new
 * UUID; each ended activity of a process goes as a Notify to every consumer, through the bus.
 */
public class BPELComponentNotificationBehaviourImpl implements ExchangeBehaviour {

	private static final Logger LOG = Logger.getLogger(BPELComponentNotificationBehaviourImpl.class.getName());

	private static final String WSNT = "http://docs.oasis-open.org/wsn/b-2";

	private static final String WSA = "http://www.w3.org/2005/08/addressing";

	private static final String EBM = "http://www.sellefen.com/wsnotification/specificTypes";

	/**
	 * Template of the reply to Subscribe. accept parses a fresh copy on each call and fills in the
	 * first wsa:Address and the first ebm:Uuid, so both elements must stay in it.
	 */
	private static final String SUBSCRIBE_RESPONSE = "<wsnt:SubscribeResponse xmlns:wsnt=\"" + WSNT + "\" xmlns:wsa=\"" + WSA
			+ "\" xmlns:ebm=\"" + EBM + "\"><wsnt:SubscriptionReference><wsa:Address/><wsa:ReferenceParameters><ebm:SOAParameter>"
			+ "<ebm:InterfaceName xmlns=\"http://www.sellefen.com/default\">SubscriptionManager</ebm:InterfaceName>"
			+ "<ebm:ServiceName xmlns=\"http://www.sellefen.com/default\">SubscriptionManagerService</ebm:ServiceName>"
			+ "<ebm:Endpoint>http://www.sellefen.com/subscriptionManager/default</ebm:Endpoint></ebm:SOAParameter>"
			+ "<ebm:ResourceUuidList><ebm:Uuid/></ebm:ResourceUuidList></wsa:ReferenceParameters></wsnt:SubscriptionReference>"
			+ "<wsnt:TerminationTime xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/></wsnt:SubscribeResponse>";

	private final BPELComponentImpl component;

	/** The consumers' endpoint QNames by subscription UUID. */
	private final Map<String, QName> subscriptions = new ConcurrentHashMap<String, QName>();

	public BPELComponentNotificationBehaviourImpl(final BPELComponentImpl component) {
		this.component = component;
	}

	/**
	 * Subscribe: the ConsumerReference Address is {namespace}Service::endpoint, the consumer's
	 * service and endpoint on the bus.
	 */
	@Override
	public void accept(final Exchange exchange) throws ESBException {
		// Only the local part is compared, so a Subscribe in any namespace is accepted; the
		// component has already routed the exchange here by its operation namespace.
		if (!"Subscribe".equals(QName.valueOf(exchange.getOperation()).getLocalPart())) {
			throw new ESBException("unknown notification operation " + exchange.getOperation());
		}
		final Node address = exchange.getMessageIn().getBody().getPayload().getElementsByTagNameNS(WSA, "Address").item(0);
		// A missing Address becomes the empty string, which then fails the separator check below
		// with a message that shows the value.
		final String consumer = address == null ? "" : address.getTextContent().trim();
		final int separator = consumer.indexOf("::");
		// Rejects a value without '::' and an empty endpoint after it; an empty service part
		// before it passes. Example: '{urn:a}Shop::shopEp' gives separator 11, service {urn:a}Shop
		// and endpoint shopEp.
		if (separator < 0 || consumer.length() == separator + 2) {
			throw new ESBException("Subscribe has no consumer address of the form {namespace}Service::endpoint: '" + consumer + "'");
		}
		final QName service = QName.valueOf(consumer.substring(0, separator));
		final String endpoint = consumer.substring(separator + 2);
		// The UUID is made once, so the same value goes into the reply and becomes the map key.
		final String uuid = UUID.randomUUID().toString();
		try {
			final Document response = DocumentBuilderHelper.getNamespaceDocumentBuilder().parse(new InputSource(new StringReader(SUBSCRIBE_RESPONSE)));
			// The address handed back names the producer as NotificationProducerService in the
			// consumer's namespace, plus the consumer's endpoint; for the example above it is
			// {urn:a}NotificationProducerService::shopEp.
			response.getElementsByTagNameNS(WSA, "Address").item(0).setTextContent(
					new QName(service.getNamespaceURI(), "NotificationProducerService") + "::" + endpoint);
			response.getElementsByTagNameNS(EBM, "Uuid").item(0).setTextContent(uuid);
			SOAUtil.getInstance().createOutMessageStructure(exchange).setPayload(response);
		} catch (final Exception e) {
			throw new ESBException("cannot answer Subscribe: " + e, e);
		}
		// The entry is stored only after the reply was built, so a failed Subscribe leaves no
		// subscription. The value joins the service's namespace with the endpoint name,
		// {urn:a}shopEp, which becomes the destination of Notify exchanges; the service's local
		// part is dropped.
		subscriptions.put(uuid, new QName(service.getNamespaceURI(), endpoint));
	}

	/** Sends every consumer a Notify, IN_ONLY, that the activity of the process instance ended. */
	public void activityEnded(final QName process, final String instance, final String activity) {
		// Without subscribers nothing is built or sent.
		if (subscriptions.isEmpty()) {
			return;
		}
		final Document notify;
		try {
			notify = DocumentBuilderHelper.getNamespaceDocumentBuilder().newDocument();
		} catch (final ParserConfigurationException e) {
			LOG.log(Level.WARNING, "cannot make the Notify that " + activity + " of " + instance + " ended", e);
			return;
		}
		// Each appendChild returns the child it appended, so the chain goes one level deeper per
		// call: Notify, NotificationMessage, Message, then activityEnded, and message is the
		// innermost element.
		final Element message = (Element) notify.appendChild(notify.createElementNS(WSNT, "wsnt:Notify"))
				.appendChild(notify.createElementNS(WSNT, "wsnt:NotificationMessage"))
				.appendChild(notify.createElementNS(WSNT, "wsnt:Message"))
				.appendChild(notify.createElementNS(BPELComponentImpl.NOTIFICATION_NS, "activityEnded"));
		message.setAttribute("process", process.toString());
		message.setAttribute("instance", instance);
		message.setAttribute("activity", activity);
		for (final QName consumer : subscriptions.values()) {
			final Exchange exchange = component.getClient().createExchange();
			exchange.setDestination(consumer);
			exchange.setPattern(PatternType.IN_ONLY);
			exchange.setStatus(StatusType.ACTIVE);
			exchange.setOperation(new QName("http://docs.oasis-open.org/wsn/bw-2", "Notify").toString());
			SOAUtil.getInstance().createInMessageStructure(exchange).setPayload(notify);
			try {
				// A failure for one consumer is only logged and the loop moves on, so one
				// unreachable consumer does not stop the others; its subscription stays in the
				// map.
				component.getClient().sendSync(exchange, 0);
			} catch (final ESBException e) {
				LOG.log(Level.WARNING, "cannot notify " + consumer + " that " + activity + " of " + instance + " ended", e);
			}
		}
	}
}
