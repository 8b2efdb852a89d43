package com.sellefen.easyesb.soa.api.endpoint;

import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.SOAElement;

/**
 * An endpoint that puts exchanges into the bus and waits for them to be served.
 */
public interface ClientEndpoint extends SOAElement {

	Exchange createExchange();

	/**
	 * Sends the exchange to its destination and waits for it to be served.
	 *
	 * @param timeout in milliseconds, 0 for no limit
	 * @return the exchange, with its out message for IN_OUT
	 */
	Exchange sendSync(Exchange exchange, long timeout) throws ESBException;
}
