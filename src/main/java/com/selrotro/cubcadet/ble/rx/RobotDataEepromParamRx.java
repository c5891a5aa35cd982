/*
 * Reads one four-byte value from a list at absolute offset 6 + 4n. For example, index 2 reads from
 * byte 14.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RobotDataEepromParam;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataEepromParamRx extends BasicRobotData implements RobotDataEepromParam {

    @Override
    public long getEepromParamValue(int paramValIndex) {
        return getLongFromFourBytesAtIndex(paramValIndex * 4 + 6);
    }
}
