/*
 * Reads the special info type from absolute byte 6 and a two-byte no-depart reason from index 29;
 * both version getters return a fixed 0.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataSpecialInfo;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataSpecialInfoRs extends BasicRobotData implements RobotDataSpecialInfo {

	@Override
	public byte getSpecialInfoType() {
	
		return getByteAt(6);
	}

	@Override
	public int getNoDepartReason() {
	 
		return getIntFromTwoBytesAtIndex(29);
	}

	@Override
	public int getMajorVersionName() {
		return 0;
	}

	@Override
	public int getMinorVersionName() {
		return 0;
	}

}
