/*
 * Reads special info at fixed absolute positions: the info type from byte 6 and a no-depart reason
 * as a two-byte value at index 29. Both version getters return a constant 0.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataSpecialInfo;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataSpecialInfoRc extends BasicRobotData implements RobotDataSpecialInfo{

	@Override
	public byte getSpecialInfoType() {

		return getByteAt(6);
	}

	@Override
	public int getNoDepartReason() {
		//TODO: Check this
		return getIntFromTwoBytesAtIndex(29);
	}

	@Override
	public int getMajorVersionName() {
		//TODO: Get the SoftwareVersionInfo
		return 0;
	}

	@Override
	public int getMinorVersionName() {
		//TODO: Get the SoftwareVersionInfo
		return 0;
	}
	
}
