/*
 * Listens for Bluetooth bond-state broadcasts and runs one of two optional callbacks when a device
 * becomes bonded or loses its bond. Either callback may be null, and then that change is only
 * logged.
 */
package com.selrotro.bleapp.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrotro.bleapp.util.Log;

public class ACLStatusReceiver extends BroadcastReceiver {
    private Runnable _onDeviceBondedCallback;
    private Runnable _onDeviceUnBondedCallback;

    private static final String TAG = "ACLStatusReceiver";

    public ACLStatusReceiver() {

    }

    public void setOnDeviceBondedCallback(Runnable callback){
        _onDeviceBondedCallback  = callback;
    }

    public void setOnDeviceUnBondedCallback(Runnable callback){
        _onDeviceUnBondedCallback  = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Every delivered intent must carry EXTRA_DEVICE, because its address is read for the log
        // before the action is checked.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Log.v(TAG,"Got callback for bind state changed for device: %s",
                device.getAddress().toString());

        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

            // A missing extra yields -1, which bondNameByVal maps to null, so the log shows
            // "null".
            int currentBondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
            Log.v(TAG,"device: " + device + " has become " + bondNameByVal(currentBondState) +
            " after state: " + bondNameByVal(previousBondState));

            // BOND_BONDING and any other state run neither callback.
            if(currentBondState == BluetoothDevice.BOND_BONDED && _onDeviceBondedCallback != null)
                _onDeviceBondedCallback.run();
            else if(currentBondState == BluetoothDevice.BOND_NONE && _onDeviceUnBondedCallback != null)
                _onDeviceUnBondedCallback.run();
        }
    }

    /**
     * Turns a BluetoothDevice bond constant into a log label; unknown values give null.
     */
    private String bondNameByVal(int bondNum) {
        switch (bondNum) {
            case BluetoothDevice.BOND_NONE:
                return "not bond";
            case BluetoothDevice.BOND_BONDING:
                return "bonding";
            case BluetoothDevice.BOND_BONDED:
                return "bonded";
            default:
                return null;
        }
    }

}
