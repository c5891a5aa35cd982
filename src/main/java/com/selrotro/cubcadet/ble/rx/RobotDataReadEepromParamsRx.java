/*
 * Splits a parameter-read reply into consecutive four-byte values starting at messageStart.
 * programData returns null.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataReadEepromParamsRx extends BasicRobotData implements RobotDataReadEepromParams {

    @Override
    public int[] getValueArray() {
        int dataLength = this.length();
        // The count takes a fixed 7 bytes off the total length rather than using messageStart, and
        // any leftover bytes are ignored. For example, a 23-byte reply gives (23 - 7) / 4 = 4
        // values.
        int size = (dataLength - 7) / 4;
        int[] ret = new int[size];
        for(int i = 0; i < size; i++) {
            int location = i*4 + messageStart;

            ret[i] = getLongFromFourBytesAtIndex(location);
        }
        return ret;
    }

    @Override
    public int[] programData() {
        return null;
    }
}
