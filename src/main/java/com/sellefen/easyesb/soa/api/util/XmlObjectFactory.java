/*
 * Maps each supported element interface of the bus to a constructor of its implementation, and
 * returns a new object on every create call. MessageIn and MessageOut share one implementation
 * class, so callers cast the result to the interface they passed.
 */
package com.sellefen.easyesb.soa.api.util;

import com.sellefen.easyesb.exchange10.api.element.Body;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.element.MessageIn;
import com.sellefen.easyesb.exchange10.api.element.MessageOut;
import com.sellefen.easyesb.exchange10.impl.element.BodyImpl;
import com.sellefen.easyesb.exchange10.impl.element.ExchangeImpl;
import com.sellefen.easyesb.exchange10.impl.element.MessageImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;
import com.sellefen.easyesb.soa10.impl.element.EndpointInitialContextImpl;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Makes the implementation of an element interface of the bus.
 */
public class XmlObjectFactory {

	private static final Map<Class<?>, Supplier<Object>> IMPLEMENTATIONS = Map.of(
			Exchange.class, ExchangeImpl::new,
			MessageIn.class, MessageImpl::new,
			MessageOut.class, MessageImpl::new,
			Body.class, BodyImpl::new,
			EndpointInitialContext.class, EndpointInitialContextImpl::new);

	public Object create(final Class<?> elementInterface) {
		final Supplier<Object> implementation = IMPLEMENTATIONS.get(elementInterface);
		// Only the five listed interfaces have an entry; any other class, including an
		// implementation class itself, fails here instead of returning null.
		if (implementation == null) {
			throw new IllegalArgumentException("no implementation of " + elementInterface.getName());
		}
		return implementation.get();
	}
}
