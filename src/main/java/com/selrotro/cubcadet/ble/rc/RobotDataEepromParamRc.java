/*
 * Reads a four-byte value at 6 + paramId*4, so paramId 0 reads at index 6 and paramId 3 at index
 * 18.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataEepromParam;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataEepromParamRc extends BasicRobotData implements RobotDataEepromParam {

	@Override
	public long getEepromParamValue(int paramId) {
		return getLongFromFourBytesAtIndex(6 + (paramId*4));
	}

}
