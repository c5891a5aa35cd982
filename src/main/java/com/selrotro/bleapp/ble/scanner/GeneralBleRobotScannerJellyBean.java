/*
 * Scans with the legacy BluetoothAdapter.startLeScan callback and reports devices whose names
 * start with the robot prefix to the listener, the matcher and the stats listener. On timeout it
 * either starts a forget-and-retry round or reports ERROR_TIMEOUT and stops. With two tries left:
 * the first timeout leaves 1 and restarts, the second leaves 0 and restarts, and the third reports
 * the error, so there are up to three scan periods.
 */
package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.selrotro.bleapp.stat.Rssi;
import com.selrotro.bleapp.util.Log;

import java.util.TimerTask;

public class GeneralBleRobotScannerJellyBean extends BaseRbleRobotScanner implements BluetoothAdapter.LeScanCallback {

    @Override
    protected void scan() {
        if (this._btAdapter == null) {
            Log.w(TAG, "Scanning could not start: adapter undefined");
        } else {
            _btAdapter.startLeScan(this);
        }
    }

    @Override
    protected TimerTask getTimeoutTimerTask(final long timeoutMilisec) {
        return new TimerTask() {
            @Override
            public void run() {
                // A retry round needs forget mode off and tries left; the restart through
                // startScan turns forget mode off again.
                if (!_tryingforget && _forgetTriesCount > 0) {
                    Log.v(TAG, "We have " + _forgetTriesCount + " more tries to unbind device for scan retry");
                    _forgetTriesCount--;
                    _tryingforget = true;

                    // The scan is stopped first so that matches during the bonded-device sweep
                    // come only from tryForgetMatchingDevice.
                    _btAdapter.stopLeScan(GeneralBleRobotScannerJellyBean.this);
                    tryForgetMatchingDevice();

                    // The restart runs on the Timer now firing; startScan then replaces
                    // _scanPeriodTimer with a new Timer.
                    _scanPeriodTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            GeneralBleRobotScannerJellyBean.this.startScan(timeoutMilisec);
                        }
                    }, 500L);
                } else {
                    if (_listener != null) {
                        _listener.onScanError(IBleScannerListener.ERROR_TIMEOUT);
                    }
                    GeneralBleRobotScannerJellyBean.this.stopScan();
                }
            }
        };
    }

    @Override
    public void stopScan() {
        super.stopScan();
        if (this._btAdapter == null) {
            Log.w(TAG, "Adapter undefined at stop scan");
        } else {
            _btAdapter.stopLeScan(this);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        if (this._hasStopped) {
            return;
        }

        String deviceName = device.getName();
        // Devices with no name are skipped because the prefix test needs a name.
        if (deviceName == null) {
            Log.v(TAG, "No avaiable name for device :" + device);
            return;
        }
        Log.v(TAG, "Have found device with name: " + deviceName);

        // String.startsWith is case-sensitive, so only names starting exactly with the prefix
        // count.
        boolean isRobot = deviceName.startsWith(IBleRobotScanner.ROBOT_NAME_PREFIX);
        if (isRobot) {
            Log.v(TAG, device + " is a robot!!");

            if (this._listener != null) {
                _listener.onDeviceFound(device);
            }

            if (_matcher != null) {
                _matcher.addDevice(device);
            }

            if (_updateListener != null) {
                _updateListener.WriteStat(new Rssi(deviceName, rssi));
            }
        }
    }

}
