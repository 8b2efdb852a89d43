/*
 * Client endpoint that makes exchanges from the shared factory and sends them through the first
 * ClientProxyBehaviourImpl among its behaviours. NodeBehaviourImpl.createClientEndpoint adds that
 * behaviour when given its class. The endpoint also keeps the provider endpoint name, which serves
 * as the default destination, and a map of outside listeners by protocol.
 */
package com.sellefen.easyesb.soa.impl.endpoint;

import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.endpoint.ClientProxyEndpoint;
import com.sellefen.easyesb.soa.api.util.SOAUtil;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa.impl.endpoint.behaviour.specific.ClientProxyBehaviourImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

public class ClientProxyEndpointImpl extends SOAElementImpl implements ClientProxyEndpoint {

	/**
	 * ConcurrentHashMap: a null key or value is refused with NullPointerException.
	 */
	private final Map<String, Object> externalListeners = new ConcurrentHashMap<String, Object>();

	/**
	 * Volatile, so a name set on one thread is seen by other threads that read it.
	 */
	private volatile QName providerServiceName;

	private volatile QName providerEndpointName;

	public ClientProxyEndpointImpl(final QName name, final SOAElement parent, final EndpointInitialContext context) {
		super(name, parent, context);
	}

	@Override
	public Exchange createExchange() {
		return (Exchange) SOAUtil.getInstance().getXmlObjectFactory().create(Exchange.class);
	}

	@Override
	public Exchange sendSync(final Exchange exchange, final long timeout) throws ESBException {
		final ClientProxyBehaviourImpl behaviour = findBehaviour(ClientProxyBehaviourImpl.class);
		// An endpoint created with any other behaviour class has none, and every send fails here.
		if (behaviour == null) {
			throw new ESBException(getQName() + " has no client behaviour");
		}
		return behaviour.sendSync(exchange, timeout);
	}

	@Override
	public void setProviderServiceName(final QName providerServiceName) {
		this.providerServiceName = providerServiceName;
	}

	@Override
	public QName getProviderEndpointName() {
		return providerEndpointName;
	}

	@Override
	public void setProviderEndpointName(final QName providerEndpointName) {
		this.providerEndpointName = providerEndpointName;
	}

	@Override
	public Map<String, Object> getExternalListeners() {
		return externalListeners;
	}
}
