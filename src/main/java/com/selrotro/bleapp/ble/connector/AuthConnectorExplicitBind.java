/*
 * Requests Bluetooth bonding when the connection's device is not yet bonded, and passes already
 * bonded devices to the inherited doAuth step.
 */
package com.selrotro.bleapp.ble.connector;

import android.bluetooth.BluetoothDevice;

import com.selrotro.bleapp.util.Log;

public class AuthConnectorExplicitBind extends AuthConnectorImplicitBind {
    public static final String TAG = "AuthConnectorExplicitBind";
    @Override
    public void doAuth() {
        //failsafe
        try {
            //check if the device is already bonded
            if (_bleConnection.getDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
                // On this path only the bond request is made; the inherited doAuth is not called.
                _bleConnection.getDevice().createBond();
            }
            //already bonded
            else
            {
                //then let the implicitbind continue
                super.doAuth();
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, so doAuth returns normally.
            Log.e(TAG, "Cannot make an explicit binding");
            e.printStackTrace();
        }
    }

}
