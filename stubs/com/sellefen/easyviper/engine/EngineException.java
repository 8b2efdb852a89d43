/*
 * Part of the stand-in for the easyviper BPEL engine, which no registry serves.
 */
package com.sellefen.easyviper.engine;

public class EngineException extends Exception {

	private static final long serialVersionUID = 1L;

	public EngineException(final String message) {
		super(message);
	}

	public EngineException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
