/*
 * Behaviour through which a component creates services under itself, each named by a QName and
 * built from a given class.
 */
package com.sellefen.easyesb.soa.api.component;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.service.Service;

import javax.xml.namespace.QName;

public interface ComponentBehaviour {

	Service createService(QName name, Class<?> serviceClass) throws ESBException;
}
