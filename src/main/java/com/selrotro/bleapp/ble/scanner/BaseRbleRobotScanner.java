/*
 * Runs a timed BLE scan whose steps are shared by its subclasses. startScan checks the timeout and
 * the adapter, reports that the scan started, registers this object with the matcher, schedules
 * the subclass's timeout task on a new Timer and then calls the subclass's scan(). The matcher
 * reports back through onMatch. Normally a match stops the scan and is passed to the listener.
 * While the forget flag is set, a match instead has its bond removed. tryForgetMatchingDevice
 * feeds every bonded device to the matcher so that those matches reach the forget branch.
 */
package com.selrotro.bleapp.ble.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.bleapp.util.Log;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseRbleRobotScanner implements IBleRobotScanner, IDeviceMatcherListener {
    protected final String TAG = getClass().getSimpleName();
    protected BluetoothAdapter _btAdapter;
    protected IBleScannerListener _listener;
    /**
     * Cleared on each start; subclass scan callbacks drop results while it is true.
     */
    protected boolean _hasStopped;
    protected Timer _scanPeriodTimer;
    protected IStateUpdateListener _updateListener;
    protected IDeviceMatcher _matcher;
    /**
     * Chooses which branch onMatch takes; the subclass timeout tasks set it, and each startScan
     * clears it.
     */
    protected boolean _tryingforget;
    /**
     * Forget-and-retry rounds left. The shown code only decrements it, so with a start of 2 this
     * object gets two retries over its whole life, not two per scan.
     */
    protected short _forgetTriesCount = 2;


    @Override
    public void setListener(IBleScannerListener listener) {
        this._listener = listener;
    }

    @Override
    public void setAdapter(BluetoothAdapter btAdapter) {
        this._btAdapter = btAdapter;
    }

    @Override
    public void startScan(final long timeoutMilisec) {
        this._hasStopped = false;
        // A zero or negative timeout reports ERROR_INVALID_TIMEOUT_VAL and returns before any
        // timer or scan is started.
        if (timeoutMilisec <= 0L) {
            if (_listener != null) {
                _listener.onScanStartFailed(IBleScannerListener.ERROR_INVALID_TIMEOUT_VAL);
            }
            return;
        }

        if (_btAdapter == null) {
            Log.v(TAG, "No adapter to scan with");
            if (_listener != null) {
                _listener.onScanStartFailed(IBleScannerListener.ERROR_NO_BT_ADAPTER);
            }
            return;
        }

        // Success is reported before the timer and scan() run, so a scan() that can only log a
        // problem still follows this callback.
        if (_listener != null) {
            _listener.onScanStartedSuccessfully();
        }

        if (this._matcher != null) {
            this._matcher.setListener(this);
        }

        // A retry reaches startScan again after 500 ms, so this reset sends matches from the new
        // scan to handleMatchOnScan.
        this._tryingforget = false;
        this._scanPeriodTimer = new Timer("RbleRobotScannerTimeoutTimer");

        // One-shot task; with 10000 it fires 10 s after this call.
        this._scanPeriodTimer.schedule(getTimeoutTimerTask(timeoutMilisec), timeoutMilisec);

        scan();
    }

    protected abstract void scan();

    protected abstract TimerTask getTimeoutTimerTask(final long timeoutMilisec);

    @Override
    public void stopScan() {
        Log.v(TAG, "Stop general scanner");
        // Cancelling the Timer also discards a pending 500 ms restart task scheduled on it.
        cancelTimeoutTimer();
        if (this._matcher != null) {
            this._matcher.cancelMatch();
        }
    }

    protected void cancelTimeoutTimer() {
        if (_scanPeriodTimer != null) {
            _scanPeriodTimer.cancel();
            _scanPeriodTimer = null;
        }
    }

    @Override
    public void setMatcher(IDeviceMatcher robotMatcher) {
        this._matcher = robotMatcher;
        this._matcher.setListener(this);
    }

    @Override
    public void onMatch(BluetoothDevice device) {
        // The same matcher serves both the normal scan and the bonded-device sweep, and this flag
        // tells the two apart.
        if (this._tryingforget) {
            handleMatchOnForget(device);
        } else {
            handleMatchOnScan(device);
        }
    }

    private void handleMatchOnScan(BluetoothDevice device) {
        Log.v(TAG, "We got a matching robot: " + device.getName() + "<>" + device.getAddress());
        // The scan is stopped before the listener hears of the match, so the timer and matcher are
        // already cancelled when the listener runs.
        this.stopScan();
        if (_listener != null)
            this._listener.onMatchingFound(device);
    }

    private void handleMatchOnForget(BluetoothDevice device) {
        Log.v(TAG, "Trying forget robot: " + device.getName() + "<>" + device.getAddress());
        try {
            // removeBond is a hidden API, so it is reached through reflection
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Log.e(TAG, "Cannot make a forget after scan timeout for device: " + device.getName() + "<>" + device.getAddress());
        }
    }

    protected void tryForgetMatchingDevice() {
        // Needs a non-null adapter and matcher, since both are dereferenced here without checks.
        Set<BluetoothDevice> allBondedDevices = _btAdapter.getBondedDevices();
        for (BluetoothDevice device : allBondedDevices) {
            this._matcher.addDevice(device);
        }
    }

    @Override
    public void setUpdateListener(IStateUpdateListener listener) {
        this._updateListener = listener;
    }
}
