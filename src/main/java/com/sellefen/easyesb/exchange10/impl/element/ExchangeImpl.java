/*
 * Plain mutable data holder for one exchange. Setters store values as given and getters return
 * them unchanged, with no checks, and every field stays null until it is set. The operation is
 * kept as text in the form {namespace}local, which callers parse with QName.valueOf. Status and
 * interface name have setters but no getters here, so they can be written but not read through
 * this type.
 */
package com.sellefen.easyesb.exchange10.impl.element;

import com.sellefen.easyesb.exchange10.api.element.Exchange;
import com.sellefen.easyesb.exchange10.api.element.MessageIn;
import com.sellefen.easyesb.exchange10.api.element.MessageOut;
import com.sellefen.easyesb.exchange10.api.type.PatternType;
import com.sellefen.easyesb.exchange10.api.type.StatusType;

import javax.xml.namespace.QName;

public class ExchangeImpl implements Exchange {

	private QName destination;

	private PatternType pattern;

	private StatusType status;

	private String operation;

	private QName interfaceName;

	private MessageIn messageIn;

	/**
	 * Stays null until an out message is made; callers read null as no reply.
	 */
	private MessageOut messageOut;

	@Override
	public QName getDestination() {
		return destination;
	}

	@Override
	public void setDestination(final QName destination) {
		this.destination = destination;
	}

	@Override
	public PatternType getPattern() {
		return pattern;
	}

	@Override
	public void setPattern(final PatternType pattern) {
		this.pattern = pattern;
	}

	@Override
	public void setStatus(final StatusType status) {
		this.status = status;
	}

	@Override
	public String getOperation() {
		return operation;
	}

	@Override
	public void setOperation(final String operation) {
		this.operation = operation;
	}

	@Override
	public void setInterfaceName(final QName interfaceName) {
		this.interfaceName = interfaceName;
	}

	@Override
	public MessageIn getMessageIn() {
		return messageIn;
	}

	@Override
	public void setMessageIn(final MessageIn messageIn) {
		this.messageIn = messageIn;
	}

	@Override
	public MessageOut getMessageOut() {
		return messageOut;
	}

	@Override
	public void setMessageOut(final MessageOut messageOut) {
		this.messageOut = messageOut;
	}
}
