/*
 * Contract for a connector that connects to and disconnects from a device and reports results
 * through an IBleConnectorListener.
 */
package com.selrotro.bleapp.ble.connector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.selrotro.bleapp.stat.IStateUpdateListener;

public interface IBleConnector {

    void setListener(IBleConnectorListener listener);

    //if you need extra param before establishing the connection
    void setExtraParamForConnect(Object singleArg);

    void connect(BluetoothDevice device, long timeoutMilisec);

    void disconnect();
    void setAppContext(Context c);
    /**
     * May return null, as StubBleConnector does.
     */
    BleConnection getConnection();
    long getLastRespondDateTime();
    void doAuth();
    void setUpdateListener(IStateUpdateListener myUpdateListener);

}
