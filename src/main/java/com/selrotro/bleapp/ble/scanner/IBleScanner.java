package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothAdapter;

import com.selrotro.bleapp.stat.IStateUpdateListener;

/**
 * ble scanner interface
 */
public interface IBleScanner {
    /**
     * start specialized ble scanner
     *
     * @param timeoutMilisec timeout for scan
     */
    void startScan(long timeoutMilisec);

    /**
     * stop specialized ble scanner
     */
    void stopScan();

    /**
     * set ble scanner listener
     *
     * @param listener
     */
    void setListener(IBleScannerListener listener);

    /**
     * set bluetooth adapter
     *
     * @param btAdapter adapter to scan with
     */
    void setAdapter(BluetoothAdapter btAdapter);

    /**
     * set the device matcher
     *
     * @param robotMatcher
     */
    void setMatcher(IDeviceMatcher robotMatcher);

    /**
     * Receives an Rssi record with the device name and signal strength for every robot seen. It
     * may be left unset, and then no statistics are written.
     */
    void setUpdateListener(IStateUpdateListener listener);
}
