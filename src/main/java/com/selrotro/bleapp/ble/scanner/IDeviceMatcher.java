package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * general name matcher
 */
public interface IDeviceMatcher {
    /**
     * add a device instance to the matching list
     * @param device to add to the list
     */
    public void addDevice(BluetoothDevice device);

    /**
     * accept listener
     *
     * @param listener
     */
    public void setListener(IDeviceMatcherListener listener);

    /**
     * cancel matching operation
     */
    public void cancelMatch();
}
