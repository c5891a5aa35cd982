/*
 * Parses the default-value reply, reading the value from the four bytes at messageStart through
 * getLongFromFourBytesAtIndex.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataDefaultEepromParam;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataDefaultEepromParamRc extends BasicRobotData implements RobotDataDefaultEepromParam {

	@Override
	public long getEepromParamValue() {
		return getLongFromFourBytesAtIndex(messageStart);
	}

}
