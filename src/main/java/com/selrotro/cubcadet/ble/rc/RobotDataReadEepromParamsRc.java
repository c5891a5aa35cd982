/*
 * Splits an EEPROM parameter reply into four-byte integers starting at messageStart. programData
 * picks entries 35 to 41 of that array.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataReadEepromParamsRc extends BasicRobotData implements
		RobotDataReadEepromParams {

	@Override
	//Return the int value of the response. 4 bytes index.
	public int[] getValueArray() {
		int dataLength = length();
		// Seven bytes of the total length are left out of the count. Example: length 171 gives
		// (171 - 7) / 4 = 41 values, and any remainder bytes are dropped.
		int size = (dataLength - 7) / 4;
		int[] ret = new int[size];

		for (int i = 0; i < size; i++) {

			int location = i * 4 + messageStart;
			ret[i] = getLongFromFourBytesAtIndex(location);
		}
		return ret;
	}

	@Override
	//automaticOperationWeeklyProgramData[7] index 35 - 41
	public int[] programData() {
		// Needs at least 42 values, meaning a length() of at least 175, or map[j + 35] throws
		// ArrayIndexOutOfBoundsException.
		int[] map = getValueArray();
		int[] res = new int[7];
		for (int j = 0; j < 7; j++) {
			res[j] = map[j + 35];
		}
		return res;
	}

}
