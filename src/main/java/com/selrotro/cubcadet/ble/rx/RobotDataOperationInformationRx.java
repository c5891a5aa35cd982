/*
 * Decodes an operation-information reply whose first payload byte, returned by getSent, decides
 * how the rest is read. getData returns text only when that byte is not -1, and getCycleIds
 * returns bytes only when it is -1.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataOperationInformation;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataOperationInformationRx extends BasicRobotData implements RobotDataOperationInformation {
    @Override
    public byte getSent() {
        return getByteAt(messageStart);
    }

    @Override
    public String getData() {
        String res = "";
        if(getSent() != -1) {
            try {
                // The text starts after the marker byte and ends at messageStart + messageLength.
                // A read failure is logged, and the empty string is returned.
                res = StringAtRange(messageStart + 1, messageLength + messageStart);
            } catch (Exception e) {
                Log.e("RobotDataOperationInformation", "Error getting string from data ", e);
            }
        }
        return res;
    }

    @Override
    public byte[] getCycleIds() {
        if(getSent() != -1) {
            return new byte[0];
        }
        return getBytesAt(messageStart + 1, messageStart + messageLength - 1);
    }
}
