/*
 * Marks a bus element as a component; it adds no members of its own.
 */
package com.sellefen.easyesb.soa.api.component;

import com.sellefen.easyesb.soa.api.SOAElement;

public interface Component extends SOAElement {
}
