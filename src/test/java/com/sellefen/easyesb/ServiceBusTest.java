/*
 * Integration test that builds, once for the class, one node with a SOAP server and a client
 * endpoint. The node also gets SOAP provider proxies for an airline service, a notification
 * consumer and a third service, plus a BPEL component holding a stored process. Tests send
 * exchanges through the client endpoint, or SOAP requests through listeners they add, then check
 * answers, faults, notification counts and process instances. All state is static and shared, and
 * test order is not fixed, so notification and instance checks compare with values taken at the
 * test's start.
 */
package com.sellefen.easyesb;

import com.sellefen.easycommons.xml.DocumentBuilderHelper;
import com.sellefen.easyesb.bpel.behaviour.notification.impl.BPELComponentNotificationBehaviourImpl;
import com.sellefen.easyesb.bpel.behaviour.notification.test.SubscribeComparator;
import com.sellefen.easyesb.bpel.behaviour.observation.impl.BPELComponentObservationBehaviourImpl;
import com.sellefen.easyesb.component.bpel.api.BPELComponent;
import com.sellefen.easyesb.component.bpel.api.BPELComponentBehaviour;
import com.sellefen.easyesb.component.bpel.impl.BPELComponentBehaviourImpl;
import com.sellefen.easyesb.component.bpel.impl.BPELComponentImpl;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;
import com.sellefen.easyesb.external.protocol.soap.impl.SOAPListenerImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.SOAPSenderImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.behaviour.proxy.SoapProviderProxyBehaviourImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServerConfig;
import com.sellefen.easyesb.soa.ESBKernelFactoryImpl;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.component.ComponentBehaviour;
import com.sellefen.easyesb.soa.api.config.Configuration;
import com.sellefen.easyesb.soa.api.endpoint.ClientEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.ClientProxyEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.ProviderProxyEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.external.ExternalServer;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.easyesb.soa.api.service.ServiceBehaviour;
import com.sellefen.easyesb.soa.api.util.SOAJAXBContext;
import com.sellefen.easyesb.soa.api.util.SOAUtil;
import com.sellefen.easyesb.soa.impl.config.ConfigurationImpl;
import com.sellefen.easyesb.soa.impl.endpoint.ClientProxyEndpointImpl;
import com.sellefen.easyesb.soa.impl.endpoint.ProviderProxyEndpointImpl;
import com.sellefen.easyesb.soa.impl.endpoint.behaviour.specific.ClientProxyBehaviourImpl;
import com.sellefen.easyesb.soa.impl.service.BusinessServiceImpl;
import com.sellefen.easyesb.soa10.api.type.ProviderEndpointType;
import com.sellefen.easyesb.technical.service.registry.RegistryServiceBehaviourImpl;
import com.sellefen.easyesb.technical.service.registry.RegistryServiceImpl;
import com.sellefen.easyviper.administration.GetProcessInstancesNames;
import com.sellefen.easyviper.administration.GetProcessInstancesNamesResponse;

import java.util.List;

import javax.xml.namespace.QName;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.oasis_open.docs.wsn.b_2.Notify;
import org.oasis_open.docs.wsn.bw_2.NotificationConsumer_NotificationConsumerPort_Server;
import org.w3c.dom.Document;

import petals.ow2.org.demo.travelagency.airline.AirLineBook_AirLineBook_Server;
import petals.ow2.org.demo.travelagency.airline.BookFlight;
import petals.ow2.org.demo.travelagency.airline.BookFlightResponse;
import petals.ow2.org.demo.travelagency.airline.BookingRequest;
import petals.ow2.org.demo.travelagency.airline.ObjectFactory;

/**
 * One node joined as BPELComponentNotificationBehaviourTest joins it, with the partners: the bus's
 * jobs, then the rules the BPEL component rests on.
 */
public class ServiceBusTest {

	/**
	 * Namespace of the airline messages; with bookFlight appended, it is also the SOAP action used
	 * by the SOAP tests.
	 */
	private static final String AIRLINE_NS = "http://org.ow2.petals/demo/travelagency/airline/";

	private static final String AGENCY_NS = "http://org.ow2.petals/demo/travelagency/agency/";

	/**
	 * Endpoint QName that soapProxy produces for the airline: the service's namespace with local
	 * part airline.
	 */
	private static final QName AIRLINE = new QName("http://test", "airline");

	private static final QName BOOK_FLIGHT = new QName(AIRLINE_NS, "bookFlight");

	/**
	 * Consumer endpoint QName, which soapProxy rebuilds from the consumer service in this
	 * namespace and the local part.
	 */
	private static final QName CONSUMER = new QName("http://www.sellefen.com/wsstar/wsn/NotificationConsumer", "NotificationConsumerPort");

	/**
	 * Outside services the proxies forward to, created before the node and shut down after it.
	 */
	private static AirLineBook_AirLineBook_Server airline;

	private static NotificationConsumer_NotificationConsumerPort_Server consumer;

	/**
	 * The configuration's only external server, so the node's start and stop loops run it.
	 */
	private static SoapServer soapServer;

	private static Node node;

	private static ClientEndpoint client;

	private static BPELComponent component;

	/**
	 * First endpoint returned by storing the process file; runProcess sends to its name.
	 */
	private static ProviderEndpointType process;

	@BeforeClass
	public static void startBus() throws Exception {
		airline = new AirLineBook_AirLineBook_Server();
		consumer = new NotificationConsumer_NotificationConsumerPort_Server();
		soapServer = new SoapServer(new SoapServerConfig(8085));
		final Configuration conf = new ConfigurationImpl(false, "localhost", 9001, new ExternalServer[] {soapServer});
		// Both registry classes are set before the node is created, since NodeImpl's constructor
		// reads them.
		conf.setRegistryServiceClass(RegistryServiceImpl.class);
		conf.setRegistryServiceBehaviourClass(RegistryServiceBehaviourImpl.class);
		node = new ESBKernelFactoryImpl().createNode(new QName("http://com.sellefen.easyesb", "node0"), conf);
		// A null context gives the client one thread; the behaviour class is built with the new
		// endpoint as its constructor argument.
		client = node.findBehaviour(NodeBehaviour.class).createClientEndpoint(new QName("http://test", "client"),
				ClientProxyEndpointImpl.class, ClientProxyBehaviourImpl.class, null);
		soapProxy(new QName("http://test", "airlineService"), AIRLINE.getLocalPart(), "http://localhost:9101/AirLineBookServiceEndpoint");
		soapProxy(new QName(CONSUMER.getNamespaceURI(), "NotificationConsumerService"), CONSUMER.getLocalPart(), "http://localhost:9666/NotificationConsumerEndpoint");
		// Third proxy, reached by busFailuresAreReportedNotHung, where the failure of this
		// provider must come back as a SOAP fault.
		soapProxy(new QName("http://test", "nowhereService"), "nowhere", "http://localhost:9/nothing");
		// Created under the node with one thread; the cast needs BPELComponentImpl to implement
		// BPELComponent.
		component = (BPELComponent) node.findBehaviour(NodeBehaviour.class).createComponent(new QName("http://com.sellefen.easyesb", "BPELEngine"), BPELComponentImpl.class);
		// findBehaviour returns the first match in the order added, so this order decides which
		// behaviour answers a type that more than one of them implements.
		component.addBehaviourClass(BPELComponentObservationBehaviourImpl.class);
		component.addBehaviourClass(BPELComponentBehaviourImpl.class);
		component.addBehaviourClass(BPELComponentNotificationBehaviourImpl.class);
		// The process file comes from the test classpath; only the first stored endpoint is kept.
		process = component.findBehaviour(BPELComponentBehaviour.class).store(ServiceBusTest.class.getClassLoader().getResource("travelagency/processforNotifTest.bpel")).get(0);
		// Added last, but before any test converts airline messages, so every conversion's context
		// includes the airline ObjectFactory.
		SOAJAXBContext.getInstance().addOtherObjectFactory(new Class[] {ObjectFactory.class});
	}

	@AfterClass
	public static void stopBus() throws Exception {
		// The node goes first, stopping the SOAP server and each registered element's threads
		// before the outside services go away.
		node.stop();
		airline.shutdown();
		consumer.shutdown();
	}

	/**
	 * Builds a service under the node with one SOAP proxy endpoint in it. The node's
	 * NodeBehaviourImpl answers as ComponentBehaviour, BusinessServiceImpl supplies the
	 * ServiceBehaviour, and the endpoint QName is the service namespace plus name. The endpoint is
	 * registered before its behaviour, address and sender are set, so nothing should be sent to it
	 * until this returns.
	 */
	private static void soapProxy(final QName service, final String name, final String address) throws ESBException {
		final ProviderProxyEndpoint endpoint = (ProviderProxyEndpoint) node.findBehaviour(ComponentBehaviour.class)
				.createService(service, BusinessServiceImpl.class).findBehaviour(ServiceBehaviour.class)
				.createProviderEndpoint(name, ProviderProxyEndpointImpl.class, null);
		endpoint.addBehaviourClass(SoapProviderProxyBehaviourImpl.class);
		endpoint.setExternalAddress(address);
		// The sender is stored under the key soap.
		endpoint.getExternalSenders().put("soap", new SOAPSenderImpl());
	}

	/** A SOAP listener at /services/{name} for a client proxy endpoint of that provider. */
	private static void listen(final String name, final QName provider) throws ESBException {
		// Each call registers a new endpoint, and a name used twice would replace the earlier
		// registry entry, so tests use distinct names.
		final ClientProxyEndpoint endpoint = (ClientProxyEndpoint) node.findBehaviour(NodeBehaviour.class)
				.createClientEndpoint(new QName("http://test", name), ClientProxyEndpointImpl.class, ClientProxyBehaviourImpl.class, null);
		// Becomes the destination of exchanges that reach this endpoint without one.
		endpoint.setProviderEndpointName(provider);
		endpoint.getExternalListeners().put("SOAP", new SOAPListenerImpl(endpoint, soapServer));
	}

	/**
	 * Builds an ACTIVE exchange from the client with the destination set explicitly, the operation
	 * in the QName's string form and the payload in a new in message. It then waits up to 10000
	 * ms, so a stuck provider fails the test with an ESBException after ten seconds instead of
	 * hanging it.
	 */
	private static Exchange send(final QName destination, final PatternType pattern, final QName operation, final Document payload) throws ESBException {
		final Exchange exchange = client.createExchange();
		exchange.setDestination(destination);
		exchange.setPattern(pattern);
		exchange.setStatus(StatusType.ACTIVE);
		exchange.setOperation(operation.toString());
		SOAUtil.getInstance().createInMessageStructure(exchange).setPayload(payload);
		return client.sendSync(exchange, 10000);
	}

	private static Document bookFlight() throws Exception {
		final BookFlight bookFlight = new BookFlight();
		bookFlight.setRequest(new BookingRequest());
		// Converts an empty booking request into a DOM Document through the shared JAXB context.
		return SOAJAXBContext.unmarshallAnyElement(bookFlight);
	}

	private static void assertBooked(final Document response) throws Exception {
		final BookFlightResponse booking = SOAJAXBContext.marshallAnyType(response, BookFlightResponse.class);
		Assert.assertTrue(booking.getBookFlightReturn().isBooked());
		Assert.assertEquals(1L, booking.getBookFlightReturn().getReservationId());
	}

	/**
	 * Polls up to 20 times at 100 ms intervals, about two seconds, until the count is reached. It
	 * then waits 200 ms more so that a late extra notification breaks the exact assert; when the
	 * count is already met, only that 200 ms wait happens.
	 */
	private static void awaitNotifications(final int count) throws InterruptedException {
		for (int i = 0; i < 20 && consumer.getNotifications().size() < count; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		Assert.assertEquals(count, consumer.getNotifications().size());
	}

	@Test
	public void inOutExchangeToProviderProxyBringsTheAirlineAnswerBack() throws Exception {
		// IN_OUT: the airline's answer comes back in the exchange's out message.
		assertBooked(send(AIRLINE, PatternType.IN_OUT, BOOK_FLIGHT, bookFlight()).getMessageOut().getBody().getPayload());
	}

	@Test
	public void inOnlyNotifyReachesTheConsumer() throws Exception {
		// Counted first, because other tests may already have notified the consumer.
		final int before = consumer.getNotifications().size();
		// IN_ONLY: the exchange returns without an out message.
		Assert.assertNull(send(CONSUMER, PatternType.IN_ONLY, new QName("http://docs.oasis-open.org/wsn/bw-2", "Notify"),
				SOAJAXBContext.unmarshallAnyElement(new Notify())).getMessageOut());
		awaitNotifications(before + 1);
	}

	@Test
	public void soapRequestToClientProxyGoesToItsProvider() throws Exception {
		// The listener's client proxy endpoint has AIRLINE as its provider endpoint, which
		// ClientProxyBehaviourImpl uses as the default destination.
		listen("airlineProxyClient", AIRLINE);
		// Goes over SOAP to the node's SOAP server at the listener's path, not through the client
		// endpoint.
		assertBooked(new SOAPSenderImpl().send(bookFlight(), "http://localhost:8085/services/airlineProxyClient", AIRLINE_NS + "bookFlight"));
	}

	@Test
	public void busFailuresAreReportedNotHung() throws Exception {
		try {
			// Registry lookup fails before anything is submitted, and its message names the
			// destination, which contains unregistered.
			send(new QName("http://test", "unregistered"), PatternType.IN_OUT, BOOK_FLIGHT, bookFlight());
			Assert.fail("an unregistered destination must fail");
		} catch (final ESBException expected) {
			Assert.assertTrue(expected.getMessage().contains("unregistered"));
		}
		// A listener whose provider is the third proxy.
		listen("failingProxyClient", new QName("http://test", "nowhere"));
		try {
			// The proxy's failure must reach the SOAP caller as a fault within the wait, not as a
			// hang.
			new SOAPSenderImpl().send(bookFlight(), "http://localhost:8085/services/failingProxyClient", AIRLINE_NS + "bookFlight");
			Assert.fail("a failing provider must answer a SOAP fault");
		} catch (final ESBException expected) {
			Assert.assertTrue(expected.getMessage().contains("answered a fault"));
		}
	}

	private static Document runProcess() throws Exception {
		// Relative path, so the test must run from the project directory.
		final Document request = DocumentBuilderHelper.getNamespaceDocumentBuilder().parse("src/test/resources/travelagency/messages/ProcessRequest.xml");
		// Sent to the process endpoint's name with the process operation; the out payload is
		// returned.
		return send(process.getName(), PatternType.IN_OUT, new QName(AGENCY_NS, "process"), request).getMessageOut().getBody().getPayload();
	}

	private static List<String> instances() throws Exception {
		final GetProcessInstancesNames request = new GetProcessInstancesNames();
		// Asks the component's observation operation for the instances of the travelAgency process
		// definition.
		request.setProcessDefinitionNameDataModel(new QName(AGENCY_NS, "travelAgency"));
		// The answer is converted to GetProcessInstancesNamesResponse, and its list of names is
		// returned.
		return SOAJAXBContext.marshallAnyType(send(component.getQName(), PatternType.IN_OUT,
				new QName("http://sellefen.com/easyviper/observation", "getProcessInstancesNames"), SOAJAXBContext.unmarshallAnyElement(request))
				.getMessageOut().getBody().getPayload(), GetProcessInstancesNamesResponse.class).getProcessDefinitionName();
	}

	@Test
	public void subscribeWithoutConsumerAddressIsRefusedAndNothingIsNotified() throws Exception {
		final Document subscribe = DocumentBuilderHelper.getNamespaceDocumentBuilder().parse("src/test/resources/subscription/subscribe.xml");
		// Empties the first addressing Address element, so the Subscribe carries no consumer
		// address.
		subscribe.getElementsByTagNameNS("http://www.w3.org/2005/08/addressing", "Address").item(0).setTextContent("");
		try {
			send(component.getQName(), PatternType.IN_OUT, new QName("http://sellefen.com/easyviper/notification", "Subscribe"), subscribe);
			Assert.fail("a Subscribe without consumer address must be refused");
		} catch (final ESBException expected) {
			Assert.assertTrue(expected.getMessage().contains("no consumer address"));
		}
		// Counted after the refused Subscribe; running the process must then add no notification,
		// which the 200 ms wait in awaitNotifications checks.
		final int before = consumer.getNotifications().size();
		runProcess();
		awaitNotifications(before);
	}

	@Test
	public void eachProcessRunIsServedByTheNextWaitingInstance() throws Exception {
		final List<String> before = instances();
		// Exactly one instance waits before a run.
		Assert.assertEquals(1, before.size());
		Assert.assertEquals("bookFlightResponse", runProcess().getDocumentElement().getLocalName());
		final List<String> after = instances();
		Assert.assertEquals(1, after.size());
		// The run consumed the waiting instance, and a new one with another name now waits.
		Assert.assertNotEquals(before.get(0), after.get(0));
		runProcess();
		// A second run consumes that instance too.
		Assert.assertFalse(instances().contains(after.get(0)));
	}

	@Test
	public void subscribeComparatorSeesAnyDifferenceButTheUuid() throws Exception {
		final String response = "<r:SubscribeResponse xmlns:r=\"urn:r\"><r:Endpoint>default</r:Endpoint><r:Uuid>%s</r:Uuid></r:SubscribeResponse>";
		// Changes the prefix r to x in the tags and the declaration but keeps the namespace, and
		// changes the Uuid from 1 to 2; the comparator must still call the two similar.
		Assert.assertTrue(SubscribeComparator.isSimilar(String.format(response, "1"), String.format(response.replace("r:", "x:").replace(":r=", ":x="), "2")));
		// Same Uuid, but changing the Endpoint from default to other must be seen as a difference.
		Assert.assertFalse(SubscribeComparator.isSimilar(String.format(response, "1"), String.format(response.replace("default", "other"), "1")));
	}
}
