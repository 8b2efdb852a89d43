/*
 * Checked exception for bus failures, with or without an underlying cause.
 */
package com.sellefen.easyesb.soa.api;

public class ESBException extends Exception {

	private static final long serialVersionUID = 1L;

	public ESBException(final String message) {
		super(message);
	}

	public ESBException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
