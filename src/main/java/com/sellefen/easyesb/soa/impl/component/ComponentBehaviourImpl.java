/*
 * Default component behaviour: it creates a service of the given class under the wrapped component
 * and registers it in the node's registry. No initial context is passed, so the service gets one
 * thread.
 */
package com.sellefen.easyesb.soa.impl.component;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.component.Component;
import com.sellefen.easyesb.soa.api.component.ComponentBehaviour;
import com.sellefen.easyesb.soa.api.service.Service;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;

import javax.xml.namespace.QName;

public class ComponentBehaviourImpl implements ComponentBehaviour {

	protected final Component component;

	public ComponentBehaviourImpl(final Component component) {
		this.component = component;
	}

	@Override
	public Service createService(final QName name, final Class<?> serviceClass) throws ESBException {
		return SOAElementImpl.create(Service.class, serviceClass, name, component, null);
	}
}
