/*
 * Stays Pending until the response manager marks it TimedOut or Responded.
 */
package com.selrotro.bleapp.ble;

public enum PeripheralRequestStatus {
	Pending,
	TimedOut,
	Responded;
}
