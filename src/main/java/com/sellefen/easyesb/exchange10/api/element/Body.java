/*
 * Holds the XML payload of an exchange message as a DOM Document.
 */
package com.sellefen.easyesb.exchange10.api.element;

import org.w3c.dom.Document;

public interface Body {

	Document getPayload();

	void setPayload(Document payload);
}
