/*
 * Reads the fields of a special-info reply at fixed absolute byte offsets, not relative to
 * messageStart.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RobotDataSpecialInfo;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataSpecialInfoRx extends BasicRobotData implements RobotDataSpecialInfo {
    @Override
    public byte getSpecialInfoType() {
        return getByteAt(6);
    }

    @Override
    public int getNoDepartReason() {
        return getIntFromTwoBytesAtIndex(21);
    }

    @Override
    public int getMajorVersionName() {
        // The version words at bytes 41 and 43 are read only when messageLength is at least 42.
        // Shorter replies report 0.
        return messageLength < 42 ? 0 : getIntFromTwoBytesAtIndex(41);
    }

    @Override
    public int getMinorVersionName() {
        return messageLength < 42 ? 0 : getIntFromTwoBytesAtIndex(43);
    }
}
