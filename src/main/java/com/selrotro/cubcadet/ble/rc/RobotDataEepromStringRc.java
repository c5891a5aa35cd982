/*
 * Reads an EEPROM parameter reply as text: the range from messageStart to messageStart plus
 * messageLength, or an empty string when extraction throws, which is logged.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataEepromString;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataEepromStringRc extends BasicRobotData implements RobotDataEepromString {
	@Override
	public String getEepromParamValue(){
		String res = "";
		try{
			res = StringAtRange(messageStart, messageLength + messageStart);
		} catch (Exception e){
			Log.e("RobotDataEepromString", "Error getting string from data " ,e);
		}
		return res;
	}
}
