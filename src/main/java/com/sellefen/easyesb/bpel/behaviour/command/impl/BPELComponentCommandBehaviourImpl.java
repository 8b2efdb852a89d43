package com.sellefen.easyesb.bpel.behaviour.command.impl;

import com.sellefen.easyesb.component.bpel.api.BPELComponent;

/**
 * The BPEL component's command behaviour: nothing sends it a command yet.
 */
public class BPELComponentCommandBehaviourImpl {

	/**
	 * Takes the component only because behaviours are built through a constructor that takes their
	 * element; it keeps nothing.
	 */
	public BPELComponentCommandBehaviourImpl(final BPELComponent component) {
	}
}
