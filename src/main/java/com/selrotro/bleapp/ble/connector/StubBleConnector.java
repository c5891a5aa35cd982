/*
 * Stands in for a real connector: connect and disconnect call the listener synchronously with an
 * outcome picked from the clock, and the other methods do nothing or return fixed values.
 */
package com.selrotro.bleapp.ble.connector;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.selrotro.bleapp.stat.IStateUpdateListener;

//stub connector, randomly reports success or failure
public class StubBleConnector implements IBleConnector {
    private IBleConnectorListener _listener;

    public StubBleConnector() {

    }

    @Override
    public void setListener(IBleConnectorListener listener) {
        _listener = listener;
    }

    @Override
    public void setExtraParamForConnect(Object singleArg) {

    }

    @Override
    public void connect(BluetoothDevice device, long timeoutMilisec) {
        if (_listener != null) {
            // Succeeds only when the current millisecond count is divisible by 4, about one call
            // in four; at 1000 it succeeds, and at 1001 it fails with code 0. Without a listener
            // nothing happens.
            if ((System.currentTimeMillis() % 4) == 0)
                _listener.onConnectionEstablished();
            else
                _listener.onConnectingFailed(0);
        }

    }

    @Override
    public void disconnect() {
        if (_listener != null) {
            if ((System.currentTimeMillis() % 4) == 0)
                _listener.onDisconnectSuccess();
            else
                _listener.onDisconnectFailed(0);
        }
    }

    @Override
    public void setAppContext(Context c) {

    }

    public BleConnection getConnection() {
        return null;
    }

    public long getLastRespondDateTime() {
        // Long.MAX_VALUE makes the last response look as recent as possible.
        return Long.MAX_VALUE;
    }

    @Override
    public void doAuth() {

    }

    @Override
    public void setUpdateListener(IStateUpdateListener myUpdateListener) {

    }
}
