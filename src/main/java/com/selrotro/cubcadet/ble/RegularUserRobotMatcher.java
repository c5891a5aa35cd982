/*
 * Scanner matcher that picks out the user's robot from the devices it is handed. A device matches
 * when its name equals "Mo" plus the last four characters of the robot name. If a MAC address was
 * saved, the device's address must also match. Call setRobotName, and setDeviceMacAddressToMatch
 * if needed, before devices arrive through addDevice, because each device is checked at once.
 * cancelMatch detaches the listener; later matches are still logged but reported to no one.
 */
package com.selrotro.cubcadet.ble;

import android.bluetooth.BluetoothDevice;

import com.selrotro.bleapp.ble.scanner.IDeviceMatcher;
import com.selrotro.bleapp.ble.scanner.IDeviceMatcherListener;
import com.selrotro.cubcadet.Log;

public class RegularUserRobotMatcher implements IDeviceMatcher {

    public final String TAG = getClass().getSimpleName();
    private String _deviceNameToTarget;
    private IDeviceMatcherListener _listener;
    private String _savedDeviceMacAddress;

    @Override
    public void setListener(IDeviceMatcherListener listener) {
        _listener = listener;
    }

    public void setRobotName(String robotName) {
        if (robotName != null) {
            // A null name, or one of four characters or fewer, leaves the previous target
            // unchanged. Example: "Robot1234" yields "Mo1234".
            if (robotName.length() > 4) {
                String deviceNamePostFix = robotName.substring(robotName.length() - 4);
                _deviceNameToTarget = String.format("%s%s", "Mo", deviceNamePostFix);
            }
        }
    }

    public void setDeviceMacAddressToMatch(String macAddress) {
        _savedDeviceMacAddress = macAddress;
    }

    @Override
    public void addDevice(BluetoothDevice device) {
        checkForMatch(device);
    }

    private void checkForMatch(BluetoothDevice robot) {
        String currentRobotName = robot.getName();
        if (currentRobotName != null) {
            // If no target name was ever set, equals(null) is false, so no device matches.
            if (currentRobotName.equals(_deviceNameToTarget)) {
                if (_savedDeviceMacAddress != null) {
                    if (robot.getAddress().equals(_savedDeviceMacAddress)) {
                        notifyMatch(robot);
                    }
                } else {
                    notifyMatch(robot);
                }
            }
        }
    }

    private void notifyMatch(BluetoothDevice robot) {
        Log.v(TAG, "found a match: " + robot);
        // This check is what makes cancelMatch silence reporting.
        if (_listener != null) {
            _listener.onMatch(robot);
        }
    }

    @Override
    public void cancelMatch() {
        _listener = null;
    }

}
