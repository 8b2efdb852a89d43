/*
 * Stand-in for the easyviper BPEL engine's administration response, which no registry serves:
 * a JAXB root element with only the member this project calls.
 */
package com.sellefen.easyviper.administration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://sellefen.com/easyviper/administration")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetProcessInstancesNamesResponse {

	private final List<String> processDefinitionName = new ArrayList<String>();

	/** @return the names of the instances, a live list */
	public List<String> getProcessDefinitionName() {
		return processDefinitionName;
	}
}
