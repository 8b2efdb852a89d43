package com.sellefen.easyesb.exchange10.api.element;

import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;

import javax.xml.namespace.QName;

/**
 * The operation travels as QName text and is read back with QName.valueOf. getMessageOut is null
 * while no out message is set.
 */
public interface Exchange {

	/** @return the QName of the component or endpoint it goes to */
	QName getDestination();

	void setDestination(QName destination);

	PatternType getPattern();

	void setPattern(PatternType pattern);

	void setStatus(StatusType status);

	/** @return the operation QName as text, {namespace}localName */
	String getOperation();

	void setOperation(String operation);

	void setInterfaceName(QName interfaceName);

	MessageIn getMessageIn();

	void setMessageIn(MessageIn messageIn);

	MessageOut getMessageOut();

	void setMessageOut(MessageOut messageOut);
}
