package com.sellefen.easyesb.soa.api.endpoint.external;

import com.sellefen.easyesb.soa.api.ESBException;

import org.w3c.dom.Document;

/**
 * Sends a provider proxy endpoint's requests to the outside service.
 */
public interface ExternalSender {

	/** @return the response, or null when the service answers nothing */
	Document send(Document payload, String address, String action) throws ESBException;
}
