/*
 * Simulates a scanner without Bluetooth. Start and stop report success only when the current
 * milliseconds divide by 4, which is roughly one call in four, and report failure with code 0
 * otherwise. Every start, whatever the outcome, replaces the timeout timer. When that timer fires
 * it reports ERROR_TIMEOUT and stops. The adapter, matcher and stats setters do nothing.
 */
package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothAdapter;

import com.selrotro.bleapp.stat.IStateUpdateListener;

import java.util.Timer;
import java.util.TimerTask;

public class StubBleRobotScanner implements IBleScanner {
    private Timer _timeoutTimer;
    private IBleScannerListener _listener;

    @Override
    public void startScan(long timeoutMilisec) {
        // Example: at 1000 ms the remainder is 0, so the start is reported as successful; at 1001
        // ms the remainder is 1, so it is reported as failed.
        if ((System.currentTimeMillis() % 4) == 0) {
            if (_listener != null) {
                _listener.onScanStartedSuccessfully();
            }
        } else {
            if (_listener != null) {
                _listener.onScanStartFailed(0);
            }
        }
        // Any earlier timeout timer is cancelled first so that only one timeout can fire per
        // start.
        cancelTimeoutTimer();
        _timeoutTimer = new Timer("StubScannerTimeoutTimer");
        _timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onScanError(IBleScannerListener.ERROR_TIMEOUT);
                }
                stopScan();
            }
        }, timeoutMilisec);
    }

    @Override
    public void stopScan() {
        // Cancelling first keeps the timeout task from firing after a manual stop.
        cancelTimeoutTimer();
        if ((System.currentTimeMillis() % 4) == 0) {
            if (_listener != null) {
                _listener.onScanStoppedSuccessfully();
            }
        } else {
            if (_listener != null) {
                _listener.onScanStopFailed(0);
            }
        }
    }

    private void cancelTimeoutTimer() {
        if (_timeoutTimer != null) {
            _timeoutTimer.cancel();
            _timeoutTimer = null;
        }
    }

    @Override
    public void setListener(IBleScannerListener listener) {
        _listener = listener;
    }

    @Override
    public void setAdapter(BluetoothAdapter btAdapter) {

    }

    @Override
    public void setMatcher(IDeviceMatcher robotMatcher) {

    }

    @Override
    public void setUpdateListener(IStateUpdateListener listener) {

    }
}
