/*
 * Parses a default EEPROM parameter reply; getEepromParamValue reads the four bytes at
 * messageStart as a long.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataDefaultEepromParam;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataDefaultEepromParamRs  extends BasicRobotData implements RobotDataDefaultEepromParam{

	public RobotDataDefaultEepromParamRs() {
	}


    @Override
    public long getEepromParamValue() {
    	return getLongFromFourBytesAtIndex(messageStart);
    }



}
