package com.sellefen.easyesb.soa.api.endpoint.external;

/**
 * Takes outside requests for a client proxy endpoint.
 */
public interface ExternalListener {
}
