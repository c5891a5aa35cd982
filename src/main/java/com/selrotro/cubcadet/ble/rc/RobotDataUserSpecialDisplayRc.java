/*
 * Reads two-byte display values laid out back to back, starting one byte after the inherited
 * messageStart.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataUserSpecialDisplay;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataUserSpecialDisplayRc extends BasicRobotData implements RobotDataUserSpecialDisplay {

    @Override
    public int getUserDisplayForData(int dataIndex) {
        // Each entry is two bytes wide, so dataIndex 3 reads from messageStart + 7.
        return getIntFromTwoBytesAtIndex(dataIndex * 2 + messageStart + 1);
    }
}
