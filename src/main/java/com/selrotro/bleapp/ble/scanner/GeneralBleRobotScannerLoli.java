/*
 * Scans through BluetoothLeScanner and a ScanCallback. Results are filtered by robot name prefix
 * and sent to the listener, the matcher and the stats listener. A scan failure is reported as
 * ERROR_SCAN_FAILED_INTERNAL through onScanStartFailed, followed by stopScan. On timeout it runs
 * the same forget-and-retry rounds as the legacy scanner, restarting 500 ms after the sweep. The
 * scanner object is fetched from the adapter on each use, and every path checks it for null.
 */
package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.selrotro.bleapp.stat.Rssi;
import com.selrotro.bleapp.util.Log;

import java.util.TimerTask;

public class GeneralBleRobotScannerLoli extends BaseRbleRobotScanner {
    private ScanCallback _scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {

            // A null result, or a scan marked as stopped, is dropped before the device is read.
            if (_hasStopped || result == null) {
                return;
            }

            BluetoothDevice device = result.getDevice();
            String deviceName = device.getName();
            if (deviceName == null) {
                Log.v(TAG, "No avaiable name for device :" + device);
                return;
            }
            Log.v(TAG, "Have found device with name: " + deviceName);
            boolean isRobot = deviceName.startsWith(IBleRobotScanner.ROBOT_NAME_PREFIX);
            if (isRobot) {
                Log.v(TAG, device + " is a robot!!");
                if (_listener != null) {
                    _listener.onDeviceFound(device);
                }

                if (_matcher != null) {
                    Log.v(TAG, "Sending device to matcher: " + device);
                    _matcher.addDevice(device);
                }

                if (_updateListener != null) {
                    _updateListener.WriteStat(new Rssi(deviceName, result.getRssi()));
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The failure is reported through the start-failure callback with a fixed code, and
            // the platform error code is dropped.
            if (_listener != null) {
                _listener.onScanStartFailed(IBleScannerListener.ERROR_SCAN_FAILED_INTERNAL);
            }
            stopScan();
        }
    };

    @Override
    protected void scan() {
        if (this._btAdapter == null) {
            Log.w(TAG, "Scanning could not start: adapter undefined");
        } else {
            // getBluetoothLeScanner returns null while Bluetooth is off; in that case this only
            // logs, even though startScan has already reported success.
            final BluetoothLeScanner leScanner = _btAdapter.getBluetoothLeScanner();
            if (leScanner != null) {
                leScanner.startScan(_scanCallback);
            } else {
                Log.w(TAG, "Scanning could not start: at end of waiting, scanner state still not set to 'on'");
            }
        }
    }

    @Override
    protected TimerTask getTimeoutTimerTask(final long timeoutMilisec) {
        return new TimerTask() {
            @Override
            public void run() {
                // Example: the first timeout with 2 tries left leaves 1 and sets forget mode; the
                // restart clears forget mode, so the next timeout can run another round.
                if (!_tryingforget && _forgetTriesCount > 0) {
                    Log.v(TAG, "We have " + _forgetTriesCount + " more tries to unbind device for scan retry");
                    _forgetTriesCount--;
                    _tryingforget = true;

                    BluetoothLeScanner leScanner = _btAdapter.getBluetoothLeScanner();
                    // Without a scanner, the try is still used up and forget mode stays set, but
                    // nothing is restarted and the listener receives no callback.
                    if (leScanner == null) {
                        Log.w(TAG, "bluetooth scanner not obtained");
                    } else {
                        leScanner.stopScan(_scanCallback);
                        tryForgetMatchingDevice();

                        // The 500 ms delay separates the bonded-device sweep from the new scan;
                        // startScan then puts a new Timer in _scanPeriodTimer.
                        _scanPeriodTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                GeneralBleRobotScannerLoli.this.startScan(timeoutMilisec);
                            }
                        }, 500L);
                    }

                } else {
                    if (_listener != null) {
                        _listener.onScanError(IBleScannerListener.ERROR_TIMEOUT);
                    }
                    GeneralBleRobotScannerLoli.this.stopScan();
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
            final BluetoothLeScanner leScanner = _btAdapter.getBluetoothLeScanner();
            // Stopping is skipped when no scanner can be obtained; the timer and matcher were
            // already cancelled by super.stopScan.
            if (leScanner == null) {
                Log.w(TAG, "bluetooth scanner not obtained");
            } else {
                leScanner.stopScan(_scanCallback);
            }
        }
    }

}
