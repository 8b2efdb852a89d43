/*
 * The message an exchange carries back out, holding one body.
 */
package com.sellefen.easyesb.exchange10.api.element;

public interface MessageOut {

	Body getBody();

	void setBody(Body body);
}
