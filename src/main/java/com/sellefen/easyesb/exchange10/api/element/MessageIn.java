/*
 * The message an exchange carries in, holding one body.
 */
package com.sellefen.easyesb.exchange10.api.element;

public interface MessageIn {

	Body getBody();

	void setBody(Body body);
}
