package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataEepromParam;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataEepromParamRs  extends BasicRobotData implements RobotDataEepromParam{

	public RobotDataEepromParamRs() {
	}


    // each parameter value takes four bytes after a fixed 6-byte offset
    @Override
    public long getEepromParamValue(int paramId) {
    	// The index is absolute, not relative to messageStart. For example, paramId 2 reads bytes
    	// 14 to 17.
    	return getLongFromFourBytesAtIndex(paramId * 4 + 6);
    }


	

}
