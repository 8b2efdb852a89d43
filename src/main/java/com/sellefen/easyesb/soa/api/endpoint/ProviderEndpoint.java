/*
 * A bus element that is also a provider endpoint, naming its service and itself.
 */
package com.sellefen.easyesb.soa.api.endpoint;

import com.sellefen.easyesb.soa.api.SOAElement;
import com.sellefen.easyesb.soa10.api.type.ProviderEndpointType;

public interface ProviderEndpoint extends SOAElement, ProviderEndpointType {
}
