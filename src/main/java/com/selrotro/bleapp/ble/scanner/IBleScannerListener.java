package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * general ble scanner listener
 */
public interface IBleScannerListener {
    /**
     * All codes are negative. onScanStartFailed gets NO_BT_ADAPTER, INVALID_TIMEOUT_VAL or
     * SCAN_FAILED_INTERNAL, and onScanError gets TIMEOUT.
     */
    public static final int ERROR_NO_BT_ADAPTER = -22;
    public static final int ERROR_SCAN_FAILED_INTERNAL = -23;
    public static final int ERROR_TIMEOUT = -20;
    public static final int ERROR_INVALID_TIMEOUT_VAL = -25;

    /**
     * when a request for scan start was started successfully
     */
    public void onScanStartedSuccessfully();

    /**
     * when a request for scan start failed
     *
     * @param errorCode error code
     */
    public void onScanStartFailed(int errorCode);

    /**
     * when a robot device was found by the scan
     */
    public void onDeviceFound(BluetoothDevice device);

    /**
     * when the matcher reported a matching device
     */
    public void onMatchingFound(BluetoothDevice device);

    /**
     * Among these scanners, only the stub calls the stop callbacks.
     */
    public void onScanStoppedSuccessfully();

    public void onScanStopFailed(int errorCode);

    public void onScanError(int error);
}
