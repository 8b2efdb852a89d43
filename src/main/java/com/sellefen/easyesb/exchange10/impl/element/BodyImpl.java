/*
 * Plain holder of a body's payload: the getter returns the very Document that was set, with no
 * copy.
 */
package com.sellefen.easyesb.exchange10.impl.element;

import com.sellefen.easyesb.exchange10.api.element.Body;

import org.w3c.dom.Document;

public class BodyImpl implements Body {

	private Document payload;

	@Override
	public Document getPayload() {
		return payload;
	}

	@Override
	public void setPayload(final Document payload) {
		this.payload = payload;
	}
}
