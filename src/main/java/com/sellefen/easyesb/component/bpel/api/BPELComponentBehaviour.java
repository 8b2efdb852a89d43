package com.sellefen.easyesb.component.bpel.api;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa10.api.type.ProviderEndpointType;

import java.net.URL;
import java.util.List;

/**
 * The deploy side of the BPEL component: it takes the location of a process file.
 */
public interface BPELComponentBehaviour {

	/**
	 * Deploys the process and registers the provider endpoint of its own port.
	 *
	 * @return the endpoints that serve the process
	 */
	List<ProviderEndpointType> store(URL bpel) throws ESBException;
}
