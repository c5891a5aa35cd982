/*
 * Returns the message payload from messageStart up to messageStart plus messageLength as text
 * through StringAtRange. If that read throws, it logs the error and returns an empty string.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataEepromString;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataEepromStringRs extends BasicRobotData implements RobotDataEepromString {

	@Override
	public String getEepromParamValue() {
		String res = "";
		try {
			res = StringAtRange(messageStart, messageLength + messageStart);
		} catch (Exception e) {
			Log.e("RobotDataEepromString", "Error getting string from data ", e);
		}		
		return res;
	}

}
