package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataUserSpecialDisplay;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

/**
 * Special user display data for changing user display
 * 
 */
public class RobotDataUserSpecialDisplayRs extends BasicRobotData implements
		RobotDataUserSpecialDisplay {

	@Override
	public int getUserDisplayForData(int specialDisplayData) {
		// each entry is two bytes wide
		return getIntFromTwoBytesAtIndex(specialDisplayData * 2 + messageStart + 1);
	}

}
