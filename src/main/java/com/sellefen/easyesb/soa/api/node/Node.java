package com.sellefen.easyesb.soa.api.node;

import com.sellefen.easyesb.soa.api.component.Component;
import com.sellefen.easyesb.transporter.api.transport.TransportException;

/**
 * The root element: it has no parent, so getNode returns the node itself.
 */
public interface Node extends Component {

	/** Stops what the node started: its external servers and the threads of its elements. */
	void stop() throws TransportException;
}
