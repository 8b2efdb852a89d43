/*
 * Names a provider endpoint: the QName of its service and its own.
 */
package com.sellefen.easyesb.soa10.api.type;

import javax.xml.namespace.QName;

public interface ProviderEndpointType {

	QName getService();

	QName getName();
}
