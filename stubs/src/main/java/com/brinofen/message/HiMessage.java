// Stand-in for the batch host platform, which no registry serves: only what acmbat calls.
package com.brinofen.message;

/**
 * The message a component works on; its GWA data area holds the batch fields.
 */
public class HiMessage {
	private final HiETF gwa = new HiETF();

	public HiETF getGWA() {
		return gwa;
	}
}
