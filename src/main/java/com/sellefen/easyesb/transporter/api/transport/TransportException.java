/*
 * ESBException subtype thrown when external servers start and stop, so ESBException handlers catch
 * it too.
 */
package com.sellefen.easyesb.transporter.api.transport;

import com.sellefen.easyesb.soa.api.ESBException;

public class TransportException extends ESBException {

	private static final long serialVersionUID = 1L;

	public TransportException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
