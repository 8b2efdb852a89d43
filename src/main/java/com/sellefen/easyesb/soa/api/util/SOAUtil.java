package com.sellefen.easyesb.soa.api.util;

import com.sellefen.easyesb.exchange10.api.element.Body;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.element.MessageIn;
import com.sellefen.easyesb.exchange10.api.element.MessageOut;

/**
 * A shared helper that builds the message structure of exchanges.
 */
public final class SOAUtil {

	private static final SOAUtil INSTANCE = new SOAUtil();

	/**
	 * A single factory for all callers; it holds no state of its own.
	 */
	private final XmlObjectFactory xmlObjectFactory = new XmlObjectFactory();

	private SOAUtil() {
	}

	public static SOAUtil getInstance() {
		return INSTANCE;
	}

	public XmlObjectFactory getXmlObjectFactory() {
		return xmlObjectFactory;
	}

	/** Gives the exchange an in message with an empty body, and returns that body. */
	public Body createInMessageStructure(final Exchange exchange) {
		final MessageIn message = (MessageIn) xmlObjectFactory.create(MessageIn.class);
		message.setBody((Body) xmlObjectFactory.create(Body.class));
		exchange.setMessageIn(message);
		// The returned body is where the caller sets the payload.
		return message.getBody();
	}

	/** Gives the exchange an out message with an empty body, and returns that body. */
	public Body createOutMessageStructure(final Exchange exchange) {
		final MessageOut message = (MessageOut) xmlObjectFactory.create(MessageOut.class);
		message.setBody((Body) xmlObjectFactory.create(Body.class));
		exchange.setMessageOut(message);
		return message.getBody();
	}
}
