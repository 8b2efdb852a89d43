/*
 * Part of the stand-in for the easyviper BPEL engine, which no registry serves: a small interpreter
 * of just the WS-BPEL 2.0 activities this project's processes use: sequence, receive
 * (createInstance), assign/copy (variable, query, literal), invoke and reply. A variable holds the
 * element of its message's one part (document/literal). WSDL imports are read relative to the
 * process, or from the class path where their location starts with "classpath:".
 */
package com.sellefen.easyviper.engine;

import com.sellefen.easycommons.xml.DocumentBuilderHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ProcessDefinition {

	private static final String CLASSPATH = "classpath:";

	private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

	private static final String PLNK_NS = "http://docs.oasis-open.org/wsbpel/2.0/plnktype";

	/** A port of a WSDL service, where a partner link's role is served. */
	public record PortRef(QName service, String port, String address, QName portType) {
	}

	private final QName name;

	private final ProcessHost host;

	private final Element activity;

	private String startOperation;

	private PortRef myRolePort;

	private final Map<String, PortRef> partners = new HashMap<String, PortRef>();

	private final List<String> running = new ArrayList<String>();

	private String waiting;

	private int instanceCount;

	ProcessDefinition(final URL bpel, final ProcessHost host) throws EngineException {
		this.host = host;
		try {
			final Element process = parse(bpel);
			name = new QName(process.getAttribute("targetNamespace"), process.getAttribute("name"));
			final List<Element> wsdls = new ArrayList<Element>();
			for (final Element element : children(process)) {
				final String location = element.getAttribute("location");
				if ("import".equals(element.getLocalName()) && WSDL_NS.equals(element.getAttribute("importType"))) {
					wsdls.add(parse(location.startsWith(CLASSPATH) ? Thread.currentThread().getContextClassLoader()
							.getResource(location.substring(CLASSPATH.length())) : new URL(bpel, location)));
				}
				for (final Element link : "partnerLinks".equals(element.getLocalName()) ? children(element) : List.<Element>of()) {
					final boolean mine = link.hasAttribute("myRole");
					final PortRef port = port(wsdls, portType(wsdls, qname(link, link.getAttribute("partnerLinkType")),
							link.getAttribute(mine ? "myRole" : "partnerRole")));
					if (mine) {
						myRolePort = port;
					} else {
						partners.put(link.getAttribute("name"), port);
					}
				}
			}
			final List<Element> elements = children(process);
			activity = elements.get(elements.size() - 1);
			for (final Element receive : elements(activity.getElementsByTagNameNS(activity.getNamespaceURI(), "receive"))) {
				if ("yes".equals(receive.getAttribute("createInstance")) && startOperation == null) {
					startOperation = receive.getAttribute("operation");
				}
			}
		} catch (final EngineException e) {
			throw e;
		} catch (final Exception e) {
			throw new EngineException("cannot read " + bpel + ": " + e, e);
		}
		if (startOperation == null) {
			throw new EngineException("no receive creates an instance of " + name);
		}
		waiting = nextInstanceName();
	}

	public QName getName() {
		return name;
	}

	/** @return the port of the partner link where the process plays its own role */
	public PortRef getMyRolePort() {
		return myRolePort;
	}

	/** @return the ports of the partner links where the partner plays the role */
	public Iterable<PortRef> getPartnerPorts() {
		return partners.values();
	}

	/** @return the instances that run and, last, the one that waits */
	public synchronized List<String> getInstancesNames() {
		final List<String> names = new ArrayList<String>(running);
		names.add(waiting);
		return names;
	}

	private String nextInstanceName() {
		return name.getLocalPart() + "-" + ++instanceCount;
	}

	/**
	 * The waiting instance takes the message and runs to its end; a new instance waits.
	 *
	 * @return the reply, or null when the process replied nothing
	 */
	public Document run(final String operation, final Document message) throws EngineException {
		if (!startOperation.equals(operation)) {
			throw new EngineException("no instance of " + name + " waits for operation " + operation);
		}
		final String instance;
		synchronized (this) {
			instance = waiting;
			running.add(instance);
			waiting = nextInstanceName();
		}
		final Execution execution = new Execution(instance, message);
		try {
			execution.execute(activity);
			return execution.reply;
		} catch (final EngineException e) {
			throw e;
		} catch (final Exception e) {
			throw new EngineException(instance + " failed: " + e, e);
		} finally {
			synchronized (this) {
				running.remove(instance);
			}
		}
	}

	private final class Execution {

		private final String instance;

		private final Document message;

		private final Map<String, Element> variables = new HashMap<String, Element>();

		private Document reply;

		Execution(final String instance, final Document message) {
			this.instance = instance;
			this.message = message;
		}

		void execute(final Element activity) throws Exception {
			switch (activity.getLocalName()) {
			case "sequence":
				for (final Element child : children(activity)) {
					execute(child);
				}
				break;
			case "receive":
				variables.put(activity.getAttribute("variable"), copyOf(message.getDocumentElement()));
				break;
			case "assign":
				for (final Element copy : children(activity)) {
					copy(child(copy, "from"), child(copy, "to"));
				}
				break;
			case "invoke":
				final PortRef partner = partners.get(activity.getAttribute("partnerLink"));
				final String operation = activity.getAttribute("operation");
				final Document response = host.invoke(partner, new QName(partner.portType().getNamespaceURI(), operation),
						variable(activity.getAttribute("inputVariable")).getOwnerDocument());
				if (activity.hasAttribute("outputVariable")) {
					if (response == null) {
						throw new EngineException(operation + " answered nothing");
					}
					variables.put(activity.getAttribute("outputVariable"), response.getDocumentElement());
				}
				break;
			case "reply":
				reply = variable(activity.getAttribute("variable")).getOwnerDocument();
				break;
			default:
				throw new EngineException("unsupported activity " + activity.getLocalName());
			}
			host.activityEnded(ProcessDefinition.this, instance, activity.getLocalName());
		}

		private Element variable(final String variableName) throws EngineException {
			final Element value = variables.get(variableName);
			if (value == null) {
				throw new EngineException("variable " + variableName + " of " + instance + " is not initialized");
			}
			return value;
		}

		/** To a whole variable copies the element; else the content of the target element is replaced. */
		private void copy(final Element from, final Element to) throws Exception {
			final Element literal = child(from, "literal");
			final Element source = literal != null ? children(literal).get(0) : select(from);
			if (child(to, "query") == null) {
				variables.put(to.getAttribute("variable"), copyOf(source));
				return;
			}
			final Element target = select(to);
			while (target.hasChildNodes()) {
				target.removeChild(target.getFirstChild());
			}
			for (Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
				target.appendChild(target.getOwnerDocument().importNode(child, true));
			}
		}

		/** @return the variable's element, or what its query, a path of child element names, selects there */
		private Element select(final Element spec) throws Exception {
			final Element query = child(spec, "query");
			Element node = variable(spec.getAttribute("variable"));
			for (final String step : query == null ? new String[0] : query.getTextContent().trim().split("/")) {
				final QName stepName = qname(query, step);
				node = children(node).stream().filter(child -> stepName.equals(new QName(child.getNamespaceURI(), child.getLocalName())))
						.findFirst().orElseThrow(() -> new EngineException("query " + query.getTextContent().trim() + " selects nothing in " + instance));
			}
			return node;
		}
	}

	private static Element parse(final URL url) throws Exception {
		return DocumentBuilderHelper.getNamespaceDocumentBuilder().parse(url.toString()).getDocumentElement();
	}

	private static Element copyOf(final Element element) throws Exception {
		final Document document = DocumentBuilderHelper.getNamespaceDocumentBuilder().newDocument();
		return (Element) document.appendChild(document.importNode(element, true));
	}

	private static List<Element> elements(final NodeList nodes) {
		final List<Element> elements = new ArrayList<Element>();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				elements.add((Element) nodes.item(i));
			}
		}
		return elements;
	}

	private static List<Element> children(final Element parent) {
		return elements(parent.getChildNodes());
	}

	private static Element child(final Element parent, final String localName) {
		return children(parent).stream().filter(child -> localName.equals(child.getLocalName())).findFirst().orElse(null);
	}

	private static QName qname(final Element context, final String prefixed) {
		final int colon = prefixed.indexOf(':');
		return new QName(context.lookupNamespaceURI(colon < 0 ? null : prefixed.substring(0, colon)), prefixed.substring(colon + 1));
	}

	private static QName portType(final List<Element> wsdls, final QName partnerLinkType, final String role) throws EngineException {
		for (final Element wsdl : wsdls) {
			for (final Element type : elements(wsdl.getElementsByTagNameNS(PLNK_NS, "partnerLinkType"))) {
				for (final Element candidate : children(type)) {
					if (partnerLinkType.equals(new QName(wsdl.getAttribute("targetNamespace"), type.getAttribute("name")))
							&& role.equals(candidate.getAttribute("name"))) {
						return qname(candidate, candidate.getAttribute("portType"));
					}
				}
			}
		}
		throw new EngineException("no role " + role + " in partner link type " + partnerLinkType);
	}

	/** @return the first port whose binding is of the port type */
	private static PortRef port(final List<Element> wsdls, final QName portType) throws EngineException {
		final List<QName> bindings = new ArrayList<QName>();
		for (final Element wsdl : wsdls) {
			for (final Element binding : elements(wsdl.getElementsByTagNameNS(WSDL_NS, "binding"))) {
				if (portType.equals(qname(binding, binding.getAttribute("type")))) {
					bindings.add(new QName(wsdl.getAttribute("targetNamespace"), binding.getAttribute("name")));
				}
			}
		}
		for (final Element wsdl : wsdls) {
			for (final Element port : elements(wsdl.getElementsByTagNameNS(WSDL_NS, "port"))) {
				if (bindings.contains(qname(port, port.getAttribute("binding")))) {
					final List<Element> address = children(port);
					return new PortRef(new QName(wsdl.getAttribute("targetNamespace"), ((Element) port.getParentNode()).getAttribute("name")),
							port.getAttribute("name"), address.isEmpty() ? null : address.get(0).getAttribute("location"), portType);
				}
			}
		}
		throw new EngineException("no port serves " + portType);
	}
}
