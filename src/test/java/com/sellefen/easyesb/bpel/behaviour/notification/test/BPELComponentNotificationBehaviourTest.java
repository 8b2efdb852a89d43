/*
 * Runs a BPEL component's notification behaviour end to end on one in-process ESB node. setUp
 * builds the node around a SOAP server, creates the BPEL component with its behaviours, and
 * deploys a travel-agency process behind a SOAP client proxy. It also registers a provider proxy
 * endpoint that forwards over SOAP to a notification consumer partner. testSubscribe reads the
 * process instance names, sends a WS-Notification Subscribe and checks the reply, then invokes the
 * process and polls the partner until six notifications arrive or four seconds pass. tearDown
 * stops the node and the SOAP server after each test.
 */
package com.sellefen.easyesb.bpel.behaviour.notification.test;

import com.sellefen.easycommons.xml.DocumentBuilderHelper;
import com.sellefen.easycommons.xml.XMLPrettyPrinter;
import com.sellefen.easyesb.bpel.behaviour.command.impl.BPELComponentCommandBehaviourImpl;
import com.sellefen.easyesb.bpel.behaviour.notification.impl.BPELComponentNotificationBehaviourImpl;
import com.sellefen.easyesb.bpel.behaviour.observation.impl.BPELComponentObservationBehaviourImpl;
import com.sellefen.easyesb.component.bpel.api.BPELComponent;
import com.sellefen.easyesb.component.bpel.api.BPELComponentBehaviour;
import com.sellefen.easyesb.component.bpel.impl.BPELComponentBehaviourImpl;
import com.sellefen.easyesb.component.bpel.impl.BPELComponentImpl;
import com.sellefen.easyesb.exchange10.api.element.Body;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.element.MessageIn;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;
import com.sellefen.easyesb.external.protocol.soap.impl.SOAPListenerImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.SOAPSenderImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.behaviour.proxy.SoapProviderProxyBehaviourImpl;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServer;
import com.sellefen.easyesb.external.protocol.soap.impl.server.SoapServerConfig;
import com.sellefen.easyesb.soa.ESBKernelFactoryImpl;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ESBKernelFactory;
import com.sellefen.easyesb.soa.api.component.ComponentBehaviour;
import com.sellefen.easyesb.soa.api.config.Configuration;
import com.sellefen.easyesb.soa.api.endpoint.ClientEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.ClientProxyEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.ProviderProxyEndpoint;
import com.sellefen.easyesb.soa.api.endpoint.external.ExternalServer;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.api.node.NodeBehaviour;
import com.sellefen.easyesb.soa.api.service.Service;
import com.sellefen.easyesb.soa.api.service.ServiceBehaviour;
import com.sellefen.easyesb.soa.api.util.SOAJAXBContext;
import com.sellefen.easyesb.soa.api.util.SOAUtil;
import com.sellefen.easyesb.soa.impl.config.ConfigurationImpl;
import com.sellefen.easyesb.soa.impl.endpoint.ClientProxyEndpointImpl;
import com.sellefen.easyesb.soa.impl.endpoint.ProviderProxyEndpointImpl;
import com.sellefen.easyesb.soa.impl.endpoint.behaviour.specific.ClientProxyBehaviourImpl;
import com.sellefen.easyesb.soa.impl.service.BusinessServiceImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;
import com.sellefen.easyesb.soa10.api.type.ProviderEndpointType;
import com.sellefen.easyesb.technical.service.registry.RegistryServiceBehaviourImpl;
import com.sellefen.easyesb.technical.service.registry.RegistryServiceImpl;
import com.sellefen.easyesb.transporter.api.transport.TransportException;
import com.sellefen.easyviper.administration.GetProcessInstancesNames;
import com.sellefen.easyviper.administration.GetProcessInstancesNamesResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.logging.LogManager;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.oasis_open.docs.wsn.bw_2.NotificationConsumer_NotificationConsumerPort_Server;
import org.w3c.dom.Document;

import petals.ow2.org.demo.travelagency.airline.AirLineBook_AirLineBook_Server;

public class BPELComponentNotificationBehaviourTest {
	 
	static {
		// Runs once when the class loads, so logging is configured before any fixture is built; an
		// IOException only prints warnings and does not stop the tests.
		try (final InputStream configFile = Thread.currentThread().getContextClassLoader().
					getResourceAsStream("easycommons-logging.properties")) {
			LogManager.getLogManager().readConfiguration(configFile);
		} 
		catch (final IOException ex) {
			System.out.println("WARNING: Could not open configuration file");
			System.out.println("WARNING: Logging not configured (console output only)");
		}
	}
	
	/**
	 * Fixture state written by setUp, read by testSubscribe and released by tearDown; JUnit makes
	 * a fresh instance per test method, so nothing carries over between tests.
	 */
	private EndpointInitialContext context = null;
	private ClientEndpoint clientEndpoint = null;
	private BPELComponent component = null;
	private Node node = null;
	private List<ProviderEndpointType> endpoints = null;
	
	/**
	 * Assigned inside createNode rather than setUp so that tearDown can stop it even when a later
	 * setup step fails.
	 */
	private SoapServer soapServer = null;
	
	/**
	 * Receives the notifications the deployed process emits; its notification list is what the
	 * test counts at the end.
	 */
	private NotificationConsumer_NotificationConsumerPort_Server notifConsumerPartner = null;
	
	/**
	 * Proxy through which the ESB forwards messages to the consumer partner's external SOAP
	 * address.
	 */
	private ProviderProxyEndpoint providerEndpoint = null;

	/**
	 * Builds a node whose configuration holds one external server, a SOAP server on port 8085,
	 * plus the registry service classes; as a side effect it stores both the server and the node
	 * in fields used by tearDown.
	 */
	private Node createNode(QName name, boolean explorer, String host, int port) throws ESBException {
		
		//ESB kernel initialization
		final ESBKernelFactory factory = new ESBKernelFactoryImpl();
		
		//Creating external servers
		soapServer = new SoapServer(new SoapServerConfig(8085));
		
		//Setting configuration
		final Configuration conf = new ConfigurationImpl(explorer, host, port, new ExternalServer[] {soapServer});
		// Registry classes are set on the configuration before the node is created from it.
		conf.setRegistryServiceClass(RegistryServiceImpl.class);
		conf.setRegistryServiceBehaviourClass(RegistryServiceBehaviourImpl.class);
		
		// create node
		node = factory.createNode(name, conf);
		return node;
	}
	
	
	
	@Before
	public void setUp() {
		
		// Passed through to the configuration as its explorer flag.
		final boolean explorer = false;
		
		try {
			// One initial context, with five threads, is shared by every endpoint created below.
			context = (EndpointInitialContext) SOAUtil.getInstance().getXmlObjectFactory().create(EndpointInitialContext.class);
			context.setNumberOfThreads(5);
			final QName nodeName = new QName("http://com.sellefen.easyesb", "node0");
			node = createNode(nodeName, explorer, "localhost", 9001);
			
			
			// create component
			final QName componentName = new QName("http://com.sellefen.easyesb", "BPELEngine");
			// The component is created by the node's behaviour and cast to BPELComponent so
			// behaviours can be attached.
			component = (BPELComponent) node.findBehaviour(NodeBehaviour.class).createComponent(componentName, BPELComponentImpl.class);
			
			// add behaviors
			component.addBehaviourClass(BPELComponentObservationBehaviourImpl.class);
			// Behaviour classes are attached before the .bpel is stored, so the store call below
			// can find BPELComponentBehaviour.
			component.addBehaviourClass(BPELComponentBehaviourImpl.class);
			component.addBehaviourClass(BPELComponentCommandBehaviourImpl.class);
			component.addBehaviourClass(BPELComponentNotificationBehaviourImpl.class);
			
			// create a client endpoint for this component
			final QName clientEndpointName = new QName("http://org.petalslink.easyesb/bpel/client", "myBPELComponentClient");
			
			// The test sends all of its exchanges through this endpoint: the observation and
			// notification calls to the component and the process call.
			clientEndpoint = node.findBehaviour(NodeBehaviour.class).createClientEndpoint(clientEndpointName, ClientProxyEndpointImpl.class, ClientProxyBehaviourImpl.class, context);
			
			
			// deploy a .bpel
			final URL bpel = Thread.currentThread().getContextClassLoader().getResource("travelagency/processforNotifTest.bpel");
			
			// storing
			endpoints = component.findBehaviour(BPELComponentBehaviour.class).store(bpel);
			
			
			// deploy a corresponding client endpoint
			final ClientProxyEndpoint travelAgencyProxyClientEndpoint = (ClientProxyEndpoint) node.findBehaviour(NodeBehaviour.class).
			createClientEndpoint(
					new QName("http://org.ow2.petals/demo/travelagency/agency/", "travelAgencyServiceProxyEndpoint"),
					ClientProxyEndpointImpl.class, 
					ClientProxyBehaviourImpl.class, 
					context);
			
			// The SOAP listener below is bound to this proxy, so inbound SOAP requests reach the
			// deployed process through it.
			travelAgencyProxyClientEndpoint.addBehaviourClass(ClientProxyBehaviourImpl.class);
			
			// Uses the first endpoint returned by store; an empty list throws here, which the
			// catch turns into a failed setup.
			travelAgencyProxyClientEndpoint.setProviderServiceName(endpoints.get(0).getService());
			
			// Service name and endpoint name together identify the process endpoint this proxy
			// forwards to.
			travelAgencyProxyClientEndpoint.setProviderEndpointName(endpoints.get(0).getName());

			// create SOAPListener
			final SOAPListenerImpl soapListener = new SOAPListenerImpl(travelAgencyProxyClientEndpoint, soapServer);
			// put it in client proxy endpoint
			travelAgencyProxyClientEndpoint.getExternalListeners().put("SOAP", soapListener);

			// Create client partner endpoint
			new AirLineBook_AirLineBook_Server();
			
			// The partner is built before the provider endpoint that targets its address.
			notifConsumerPartner = new NotificationConsumer_NotificationConsumerPort_Server();
			
			// The service QName is the consumer service that the notification behaviour sends to
			// through the endpoint created next.
			final Service providerService = node.findBehaviour(ComponentBehaviour.class).
			createService(new QName("http://www.sellefen.com/wsstar/wsn/NotificationConsumer", "NotificationConsumerService"), BusinessServiceImpl.class);
			
			// The endpoint name NotificationConsumerPort also appears in the address expected in
			// the Subscribe response.
			providerEndpoint = (ProviderProxyEndpoint) providerService.findBehaviour(ServiceBehaviour.class).
			createProviderEndpoint("NotificationConsumerPort", ProviderProxyEndpointImpl.class, context);
			
			// The SOAP behaviour and the "soap" sender registered below let this endpoint forward
			// exchanges to its external address.
			providerEndpoint.addBehaviourClass(SoapProviderProxyBehaviourImpl.class);
			
			// The address and the WSDL tell the proxy where the partner listens and what it
			// accepts; a missing WSDL resource makes getResource return null and fails setup.
			providerEndpoint.setExternalAddress("http://localhost:9666/NotificationConsumerEndpoint");
			providerEndpoint.setWSDLDescriptionAddress(Thread.currentThread().getContextClassLoader().
					getResource("notificationPartner/NotificationConsumer.wsdl").toURI());
			
			// The sender is keyed "soap" in lower case, unlike the listener key "SOAP" used above.
			providerEndpoint.getExternalSenders().put("soap", new SOAPSenderImpl());

		} catch (final Exception e) {

			// Any setup exception fails the test here, so the test never runs against a half-built
			// fixture.
			e.printStackTrace();
			Assert.fail();
		}
	}
	
	/**
	 * The null checks cover a setUp that failed before createNode assigned the fields; the node is
	 * stopped before the SOAP server it was configured with.
	 */
	@After
	public void tearDown() {
		try {
			if (node != null) {
				node.stop();
			}
			
			
			// A TransportException from either stop call fails the test.
			if (soapServer != null) { soapServer.stop(); }

		} catch (final TransportException e) {
			e.printStackTrace();
			Assert.fail();
		}
	}

	/**
	 * The steps run in order: query instance names, subscribe, check the deployed endpoints,
	 * invoke the process, then wait for the notifications the process triggers.
	 */
	@Test
	public void testSubscribe() {
		
		
		
		try {

			// The request names the travelAgency process definition and is sent to the component's
			// observation operation.
			final GetProcessInstancesNames instanceIn = new GetProcessInstancesNames();
			final Exchange exchangeGetInstance = clientEndpoint.createExchange();
			exchangeGetInstance.setDestination(component.getQName());
			exchangeGetInstance.setPattern(PatternType.IN_OUT);
			exchangeGetInstance.setStatus(StatusType.ACTIVE);
			// The operation travels as the QName's string form, "{namespace}localPart".
			exchangeGetInstance.setOperation(new QName("http://sellefen.com/easyviper/observation", "getProcessInstancesNames").toString());

			// Builds the in message and its body, so that getMessageIn().getBody() on the next
			// lines returns an object to fill.
			SOAUtil.getInstance().createInMessageStructure(exchangeGetInstance);
			instanceIn.setProcessDefinitionNameDataModel(new QName("http://org.ow2.petals/demo/travelagency/agency/", "travelAgency"));
			exchangeGetInstance.getMessageIn().getBody().setPayload(SOAJAXBContext.unmarshallAnyElement(instanceIn));
			// The JAXB request object is turned into an element for the payload, and the reply
			// payload is read back into GetProcessInstancesNamesResponse.
			final Exchange responseGetInstances = clientEndpoint.sendSync(exchangeGetInstance, 0);

			final GetProcessInstancesNamesResponse res = SOAJAXBContext.marshallAnyType(responseGetInstances.getMessageOut().getBody().getPayload(), GetProcessInstancesNamesResponse.class);
			final String instanceName = res.getProcessDefinitionName().get(0);
			final Exchange exchange = clientEndpoint.createExchange();
			exchange.setDestination(component.getQName());
			exchange.setPattern(PatternType.IN_OUT);
			exchange.setStatus(StatusType.ACTIVE);
			exchange.setOperation(new QName("http://sellefen.com/easyviper/notification", "Subscribe").toString());

			SOAUtil.getInstance().createInMessageStructure(exchange);

			// A namespace-aware builder keeps the WS-Notification prefixes of the subscription
			// resource resolvable.
			Document subDom =
				DocumentBuilderHelper.getNamespaceDocumentBuilder().parse(new File(
						Thread.currentThread().getContextClassLoader().getResource("subscription/subscribe.xml").toURI()));

			exchange.getMessageIn().getBody().setPayload(subDom);
			final Exchange responseSubscribe = clientEndpoint.sendSync(exchange, 0);

			// The same variable now holds the Subscribe reply payload, which must not be null.
			subDom = responseSubscribe.getMessageOut().getBody().getPayload();
			Assert.assertNotNull(subDom);
			System.out.println("##### Subscribe response ########");
			System.out.println(XMLPrettyPrinter.prettyPrint(subDom));
			System.out.println("#################################");

			// The expected Subscribe response: a SubscriptionReference with an address, SOA
			// reference parameters and a resource UUID list, plus a nil TerminationTime.
			final String expectedSubRes = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><wsnt:SubscribeResponse xmlns:wsnt=\"http://docs.oasis-open.org/wsn/b-2\"><wsnt:SubscriptionReference><wsa:Address xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">{http://www.sellefen.com/wsstar/wsn/NotificationConsumer}NotificationProducerService::NotificationConsumerPort</wsa:Address><wsa:ReferenceParameters xmlns:wsa=\"http://www.w3.org/2005/08/addressing\"><ebm:SOAParameter xmlns:ebm=\"http://www.sellefen.com/wsnotification/specificTypes\"><ebm:InterfaceName xmlns=\"http://www.sellefen.com/default\">SubscriptionManager</ebm:InterfaceName><ebm:ServiceName xmlns=\"http://www.sellefen.com/default\">SubscriptionManagerService</ebm:ServiceName><ebm:Endpoint>http://www.sellefen.com/subscriptionManager/default</ebm:Endpoint></ebm:SOAParameter><ebm:ResourceUuidList xmlns:ebm=\"http://www.sellefen.com/wsnotification/specificTypes\"><ebm:Uuid>c3b6de3b-f045-4503-b428-fb6a1c196cbd</ebm:Uuid></ebm:ResourceUuidList></wsa:ReferenceParameters></wsnt:SubscriptionReference><wsnt:TerminationTime xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\"/></wsnt:SubscribeResponse>";
			final String actualSubRes = XMLPrettyPrinter.prettyPrint(subDom);
			System.out.println(SubscribeComparator.isSimilar(expectedSubRes, actualSubRes));
			// The pretty-printed reply is judged by SubscribeComparator.isSimilar against the
			// expected text, not by String.equals.
			Assert.assertTrue(SubscribeComparator.isSimilar(expectedSubRes, actualSubRes));

			System.out.println("endpoints created: " + endpoints);
			// The deployed process must have produced exactly one provider endpoint, named
			// travelAgencyServiceEndpoint.
			Assert.assertEquals(1, endpoints.size());

			Assert.assertEquals("travelAgencyServiceEndpoint", endpoints.get(0).getName().getLocalPart());

			final ProviderEndpointType providerEndpointType = endpoints.get(0);

			final Exchange exchangeTravel = clientEndpoint.createExchange();
			// The exchange targets the provider endpoint directly by its QName, with the
			// travelAgency interface and the process operation.
			exchangeTravel.setDestination(providerEndpointType.getName());

			exchangeTravel.setInterfaceName(new QName("http://org.ow2.petals/demo/travelagency/agency/", "travelAgency"));
			exchangeTravel.setPattern(PatternType.IN_OUT);
			exchangeTravel.setStatus(StatusType.ACTIVE);
			exchangeTravel.setOperation(new QName("http://org.ow2.petals/demo/travelagency/agency/", "process").toString());

			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// The path is resolved against the working directory, giving
			// "./src/test/resources/travelagency/messages/ProcessRequest.xml", so the test expects
			// to run from the project root.
			final String fileName = new File(".") + "/src/test/resources/travelagency/messages/ProcessRequest.xml";
			final Document doc = factory.newDocumentBuilder().parse(new File(fileName));
			final MessageIn msgIn = (MessageIn) SOAUtil.getInstance().getXmlObjectFactory()
					.create(MessageIn.class);

			final Body body = (Body)SOAUtil.getInstance().getXmlObjectFactory().
					create(Body.class);

			msgIn.setBody(body);
			// The message structure is built by hand here instead of through
			// createInMessageStructure. A body must be attached to msgIn before the payload is set
			// below.
			exchangeTravel.setMessageIn(msgIn);

			// The payload is set only after msgIn, with its body, is attached to the exchange.
			exchangeTravel.getMessageIn().getBody().setPayload(doc);

			final Exchange response = clientEndpoint.sendSync(exchangeTravel, 0);

			XMLPrettyPrinter.prettyPrint(response.getMessageOut().getBody().getPayload());

			// Polls every 200 ms with a 4000 ms limit: about twenty sleeps, and because elapsed
			// time is checked after each sleep, the wait can run slightly past four seconds.
			final long begin = System.currentTimeMillis();
			final long timeout = 4000;
			boolean istimeout = false;
			final int NB_MSG = 6;

			// wait until all notifications have arrived or the timeout elapses
			while ((notifConsumerPartner.getNotifications().size() < NB_MSG) && !istimeout) {
				System.out.println("Waiting for all notifications to be sent ..." + notifConsumerPartner.getNotifications().size());
				Thread.sleep(200);
				System.out.println(System.currentTimeMillis() - begin);
				istimeout = (System.currentTimeMillis() - begin) > timeout;
			}

			System.out.println(notifConsumerPartner.getNotifications().size());
			// The count must be exactly six, so fewer notifications after the timeout fail the
			// test, and so do more.
			Assert.assertTrue(notifConsumerPartner.getNotifications().size() == NB_MSG);
		} catch (final Exception e) {
			// Any exception in the exchange chain, parsing or waiting fails the test after its
			// stack trace is printed.
			e.printStackTrace();
			Assert.fail();
		}
	}
}
