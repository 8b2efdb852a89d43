/*
 * Mutable thread count, one by default. It is not checked, and zero or less makes an element's
 * pool creation fail.
 */
package com.sellefen.easyesb.soa10.impl.element;

import com.sellefen.easyesb.soa10.api.element.EndpointInitialContext;

public class EndpointInitialContextImpl implements EndpointInitialContext {

	private int numberOfThreads = 1;

	@Override
	public int getNumberOfThreads() {
		return numberOfThreads;
	}

	@Override
	public void setNumberOfThreads(final int numberOfThreads) {
		this.numberOfThreads = numberOfThreads;
	}
}
