/*
 * Creates bus nodes: each call returns a new NodeImpl built from the given name and configuration,
 * with nothing cached or shared.
 */
package com.sellefen.easyesb.soa;

import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ESBKernelFactory;
import com.sellefen.easyesb.soa.api.config.Configuration;
import com.sellefen.easyesb.soa.api.node.Node;
import com.sellefen.easyesb.soa.impl.node.NodeImpl;

import javax.xml.namespace.QName;

public class ESBKernelFactoryImpl implements ESBKernelFactory {

	@Override
	public Node createNode(final QName name, final Configuration configuration) throws ESBException {
		return new NodeImpl(name, configuration);
	}
}
