/*
 * Initial settings of an element: the number of threads serving its exchanges.
 */
package com.sellefen.easyesb.soa10.api.element;

public interface EndpointInitialContext {

	int getNumberOfThreads();

	void setNumberOfThreads(int numberOfThreads);
}
