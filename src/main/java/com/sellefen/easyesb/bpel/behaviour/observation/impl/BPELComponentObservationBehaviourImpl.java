/*
 * Answers the getProcessInstancesNames observation operation. The in payload is bound to a JAXB
 * request, and the process-definition model it carries goes to the engine of the component's
 * BPELComponentBehaviourImpl. The names returned are wrapped in a response set as the out payload,
 * and any other operation is refused.
 */
package com.sellefen.easyesb.bpel.behaviour.observation.impl;

import com.sellefen.easyesb.component.bpel.api.BPELComponent;
import com.sellefen.easyesb.component.bpel.impl.BPELComponentBehaviourImpl;
import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.soa.api.ESBException;
import com.sellefen.easyesb.soa.api.ExchangeBehaviour;
import com.sellefen.easyesb.soa.api.util.SOAJAXBContext;
import com.sellefen.easyesb.soa.api.util.SOAUtil;
import com.sellefen.easyviper.administration.GetProcessInstancesNames;
import com.sellefen.easyviper.administration.GetProcessInstancesNamesResponse;

import javax.xml.namespace.QName;

/**
 * Serves the observation operations: getProcessInstancesNames.
 */
public class BPELComponentObservationBehaviourImpl implements ExchangeBehaviour {

	private final BPELComponent component;

	public BPELComponentObservationBehaviourImpl(final BPELComponent component) {
		this.component = component;
	}

	@Override
	public void accept(final Exchange exchange) throws ESBException {
		// Only the local part is checked; the component has already matched the observation
		// namespace.
		if (!"getProcessInstancesNames".equals(QName.valueOf(exchange.getOperation()).getLocalPart())) {
			throw new ESBException("unknown observation operation " + exchange.getOperation());
		}
		// Every failure, whether in binding, in the engine or from a findBehaviour that returns
		// null, is wrapped in one ESBException naming the operation.
		try {
			final GetProcessInstancesNames request = SOAJAXBContext.marshallAnyType(
					exchange.getMessageIn().getBody().getPayload(), GetProcessInstancesNames.class);
			final GetProcessInstancesNamesResponse response = new GetProcessInstancesNamesResponse();
			response.getProcessDefinitionName().addAll(component.findBehaviour(BPELComponentBehaviourImpl.class).getEngine()
					.getProcessInstancesNames(request.getProcessDefinitionNameDataModel()));
			SOAUtil.getInstance().createOutMessageStructure(exchange).setPayload(SOAJAXBContext.unmarshallAnyElement(response));
		} catch (final Exception e) {
			throw new ESBException("getProcessInstancesNames failed: " + e, e);
		}
	}
}
