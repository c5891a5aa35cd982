/*
 * Callback through which a matcher hands a matched device to the scanner.
 */
package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothDevice;

public interface IDeviceMatcherListener {
    public void onMatch(BluetoothDevice device);
}
