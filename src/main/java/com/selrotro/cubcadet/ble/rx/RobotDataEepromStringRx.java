/*
 * Extracts a string parameter from a reply by reading from messageStart up to messageStart +
 * messageLength.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataEepromString;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataEepromStringRx extends BasicRobotData implements RobotDataEepromString {
    @Override
    public String getEepromParamValue() {
        String res = "";
        // A failure while reading the range is logged rather than thrown, so the caller receives
        // the empty string instead.
        try {
            res = StringAtRange(messageStart, messageLength + messageStart);
        }
        catch(Exception e) {
            Log.e("RobotDataEepromString", "Error getting string from data ", e);
        }
        return res;
    }
}
