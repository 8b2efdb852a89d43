package com.sellefen.easyesb.soa.api;

import com.sellefen.easyesb.exchange10.api.element.Exchange;

/**
 * A behaviour that serves the exchanges its element receives.
 */
public interface ExchangeBehaviour {

	/**
	 * Serves the exchange, setting an out message for IN_OUT; an ESBException rejects it.
	 */
	void accept(Exchange exchange) throws ESBException;
}
