/*
 * Reads a default parameter reply as one four-byte value starting at messageStart.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RobotDataDefaultEepromParam;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataDefaultEepromParamRx extends BasicRobotData implements RobotDataDefaultEepromParam {
    @Override
    public long getEepromParamValue() {
        return getLongFromFourBytesAtIndex(messageStart);
    }
}
