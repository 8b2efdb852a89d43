/*
 * Exchange status; only ACTIVE exists, set when exchanges are created.
 */
package com.sellefen.easyesb.exchange10.api.type;

public enum StatusType {
	ACTIVE
}
