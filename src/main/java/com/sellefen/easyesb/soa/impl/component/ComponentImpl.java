/*
 * A plain component whose constructor adds a ComponentBehaviourImpl first, so findBehaviour for
 * ComponentBehaviour finds it ahead of any behaviour added later.
 */
package com.sellefen.easyesb.soa.impl.component;

import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa.api.component.Component;
import com.sellefen.easyesb.soa.impl.SOAElementImpl;
import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

import javax.xml.namespace.QName;

public class ComponentImpl extends SOAElementImpl implements Component {

	public ComponentImpl(final QName name, final SOAElement parent, final EndpointInitialContext context) {
		super(name, parent, context);
		addBehaviour(new ComponentBehaviourImpl(this));
	}
}
