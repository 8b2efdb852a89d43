package com.sellefen.easyesb.component.bpel.api;

import com.sellefen.easyesb.soa.api.component.Component;

/**
 * The component that runs BPEL processes on the bus.
 */
public interface BPELComponent extends Component {
}
