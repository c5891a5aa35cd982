/*
 * Gets each raw incoming packet first; returning true stops normal message matching.
 */
package com.selrotro.bleapp.ble;

public interface CableReplacmentClient {
	
	public boolean handleCableReplacementPacket(final byte[] data);
	
}
