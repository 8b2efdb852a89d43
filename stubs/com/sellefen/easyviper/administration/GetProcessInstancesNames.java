/*
 * Stand-in for the easyviper BPEL engine's administration request, which no registry serves:
 * a JAXB root element with only the member this project calls.
 */
package com.sellefen.easyviper.administration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

@XmlRootElement(namespace = "http://sellefen.com/easyviper/administration")
@XmlAccessorType(XmlAccessType.FIELD)
public class GetProcessInstancesNames {

	private QName processDefinitionNameDataModel;

	public QName getProcessDefinitionNameDataModel() {
		return processDefinitionNameDataModel;
	}

	public void setProcessDefinitionNameDataModel(final QName processDefinitionNameDataModel) {
		this.processDefinitionNameDataModel = processDefinitionNameDataModel;
	}
}
