/*
 * Behaviour of a node. Besides creating services as any component behaviour does, it creates
 * components, and client endpoints with an initial context and a behaviour class to attach.
 */
package com.sellefen.easyesb.soa.api.node;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.component.Component;
import com.sellefen.easyesb.soa.api.component.ComponentBehaviour;
import com.sellefen.easyesb.soa.api.endpoint.ClientEndpoint;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

public interface NodeBehaviour extends ComponentBehaviour {

	Component createComponent(QName name, Class<?> componentClass) throws ESBException;

	ClientEndpoint createClientEndpoint(QName name, Class<?> endpointClass, Class<?> behaviourClass,
			EndpointInitialContext context) throws ESBException;
}
