/*
 * Whether an exchange only goes in, or also expects an out message.
 */
package com.sellefen.easyesb.exchange10.api.type;

public enum PatternType {
	IN_ONLY, IN_OUT
}
