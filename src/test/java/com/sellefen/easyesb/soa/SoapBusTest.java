package com.sellefen.easyesb.soa;

import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;
import com.sellefen.easyesb.external.protocol.soap.impl.SOAPListenerImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.SOAPSenderImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.behaviour.proxy.SoapProviderProxyBehaviourImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServerConfig;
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
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;
import com.sellefen.easyesb.technical.service.registry.RegistryServiceBehaviourImpl;
import com.sellefen.easyesb.technical.service.registry.RegistryServiceImpl;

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

public class SoapBusTest {

	private static final String AIRLINE_NS = "http://org.ow2.petals/demo/travelagency/airline/";

	private static final String BOOK_FLIGHT = new QName(AIRLINE_NS, "bookFlight").toString();

	private static AirLineBook_AirLineBook_Server airline;

	private static NotificationConsumer_NotificationConsumerPort_Server consumer;

	private static SoapServer soapServer;

	private static Node node;

	private static EndpointInitialContext context;

	private static ClientEndpoint client;

	@BeforeClass
	public static void startBus() throws Exception {
		airline = new AirLineBook_AirLineBook_Server();
		consumer = new NotificationConsumer_NotificationConsumerPort_Server();
		soapServer = new SoapServer(new SoapServerConfig(8085));
		final Configuration conf = new ConfigurationImpl(false, "localhost", 9001, new ExternalServer[] {soapServer});
		conf.setRegistryServiceClass(RegistryServiceImpl.class);
		conf.setRegistryServiceBehaviourClass(RegistryServiceBehaviourImpl.class);
		node = new ESBKernelFactoryImpl().createNode(new QName("http://com.sellefen.easyesb", "node0"), conf);
		context = (EndpointInitialContext) SOAUtil.getInstance().getXmlObjectFactory().create(EndpointInitialContext.class);
		context.setNumberOfThreads(2);
		client = node.findBehaviour(NodeBehaviour.class).createClientEndpoint(new QName("http://test", "client"),
				ClientProxyEndpointImpl.class, ClientProxyBehaviourImpl.class, context);
		providerProxy(new QName(AIRLINE_NS, "AirLineBookService"), "AirLineBook", "http://localhost:9101/AirLineBookServiceEndpoint");
		providerProxy(new QName("http://www.sellefen.com/wsstar/wsn/NotificationConsumer", "NotificationConsumerService"),
				"NotificationConsumerPort", "http://localhost:9666/NotificationConsumerEndpoint");
		providerProxy(new QName("http://test", "nowhere"), "nowherePort", "http://localhost:9/nothing");
	}

	@AfterClass
	public static void stopBus() throws Exception {
		node.stop();
		airline.shutdown();
		consumer.shutdown();
	}

	private static void providerProxy(final QName service, final String name, final String address) throws ESBException {
		final ProviderProxyEndpoint endpoint = (ProviderProxyEndpoint) node.findBehaviour(ComponentBehaviour.class)
				.createService(service, BusinessServiceImpl.class).findBehaviour(ServiceBehaviour.class)
				.createProviderEndpoint(name, ProviderProxyEndpointImpl.class, context);
		endpoint.addBehaviourClass(SoapProviderProxyBehaviourImpl.class);
		endpoint.setExternalAddress(address);
		endpoint.getExternalSenders().put("soap", new SOAPSenderImpl());
	}

	private static void listen(final String name, final QName provider) throws ESBException {
		final ClientProxyEndpoint endpoint = (ClientProxyEndpoint) node.findBehaviour(NodeBehaviour.class)
				.createClientEndpoint(new QName("http://test", name), ClientProxyEndpointImpl.class, ClientProxyBehaviourImpl.class, context);
		endpoint.setProviderEndpointName(provider);
		endpoint.getExternalListeners().put("SOAP", new SOAPListenerImpl(endpoint, soapServer));
	}

	private static Document bookFlightRequest() throws Exception {
		SOAJAXBContext.getInstance().addOtherObjectFactory(new Class[] {petals.ow2.org.demo.travelagency.airline.ObjectFactory.class});
		final BookFlight bookFlight = new BookFlight();
		bookFlight.setRequest(new BookingRequest());
		bookFlight.getRequest().setLastname("Doe");
		return SOAJAXBContext.unmarshallAnyElement(bookFlight);
	}

	private static void assertBooked(final Document response) throws Exception {
		final BookFlightResponse booking = SOAJAXBContext.marshallAnyType(response, BookFlightResponse.class);
		Assert.assertTrue(booking.getBookFlightReturn().isBooked());
		Assert.assertEquals(1L, booking.getBookFlightReturn().getReservationId());
	}

	private static Exchange exchange(final QName destination, final PatternType pattern, final String operation, final Document payload) {
		final Exchange exchange = client.createExchange();
		exchange.setDestination(destination);
		exchange.setPattern(pattern);
		exchange.setStatus(StatusType.ACTIVE);
		exchange.setOperation(operation);
		SOAUtil.getInstance().createInMessageStructure(exchange).setPayload(payload);
		return exchange;
	}

	@Test
	public void inOutExchangeToProviderProxyBringsTheAirlineAnswerBack() throws Exception {
		final Exchange served = client.sendSync(exchange(new QName(AIRLINE_NS, "AirLineBook"), PatternType.IN_OUT, BOOK_FLIGHT, bookFlightRequest()), 0);
		assertBooked(served.getMessageOut().getBody().getPayload());
	}

	@Test
	public void inOnlyNotifyReachesTheConsumer() throws Exception {
		final int before = consumer.getNotifications().size();
		final Exchange served = client.sendSync(exchange(new QName("http://www.sellefen.com/wsstar/wsn/NotificationConsumer", "NotificationConsumerPort"),
				PatternType.IN_ONLY, new QName("http://docs.oasis-open.org/wsn/bw-2", "Notify").toString(),
				SOAJAXBContext.unmarshallAnyElement(new Notify())), 5000);
		Assert.assertNull(served.getMessageOut());
		for (int i = 0; i < 50 && consumer.getNotifications().size() == before; i++) {
			Thread.sleep(100);
		}
		Assert.assertEquals(before + 1, consumer.getNotifications().size());
	}

	@Test
	public void soapRequestToClientProxyGoesToItsProvider() throws Exception {
		listen("airlineProxyClient", new QName(AIRLINE_NS, "AirLineBook"));
		assertBooked(new SOAPSenderImpl().send(bookFlightRequest(), "http://localhost:8085/services/airlineProxyClient", AIRLINE_NS + "bookFlight"));
	}

	@Test
	public void failuresAreReportedNotHung() throws Exception {
		try {
			client.sendSync(exchange(new QName("http://test", "unregistered"), PatternType.IN_OUT, BOOK_FLIGHT, bookFlightRequest()), 0);
			Assert.fail("an unregistered destination must fail");
		} catch (final ESBException expected) {
			Assert.assertTrue(expected.getMessage().contains("unregistered"));
		}
		listen("failingProxyClient", new QName("http://test", "nowherePort"));
		try {
			new SOAPSenderImpl().send(bookFlightRequest(), "http://localhost:8085/services/failingProxyClient", AIRLINE_NS + "bookFlight");
			Assert.fail("a failing provider must answer a SOAP fault");
		} catch (final ESBException expected) {
			Assert.assertTrue(expected.getMessage().contains("answered a fault"));
		}
	}
}
