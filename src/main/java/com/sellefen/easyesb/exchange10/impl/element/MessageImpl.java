/*
 * One class serves as both the in and the out message, each holding just a Body that stays null
 * until set.
 */
package com.sellefen.easyesb.exchange10.impl.element;

import com.sellefen.easyesb.exchange10.api.element.Body;
import com.sellefen.easyesb.exchange10.api.element.MessageIn;
import com.sellefen.easyesb.exchange10.api.element.MessageOut;

/**
 * The in or out message of an exchange.
 */
public class MessageImpl implements MessageIn, MessageOut {

	private Body body;

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public void setBody(final Body body) {
		this.body = body;
	}
}
