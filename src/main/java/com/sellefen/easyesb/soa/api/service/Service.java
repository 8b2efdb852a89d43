/*
 * Marks a bus element as a service; it adds no members of its own.
 */
package com.sellefen.easyesb.soa.api.service;

import com.sellefen.easyesb.soa.api.SOAElement;

public interface Service extends SOAElement {
}
