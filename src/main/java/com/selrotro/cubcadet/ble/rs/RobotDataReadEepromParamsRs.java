/*
 * Splits the payload from messageStart into four-byte integers, and programData breaks the 36th of
 * them into its lowest seven bits.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataReadEepromParamsRs extends BasicRobotData implements RobotDataReadEepromParams {

	@Override
	public int[] getValueArray() {
		int dataLength = length();
		// Seven bytes are excluded and leftover bytes are dropped: a length of 151 gives 36
		// values, the fewest that programData can index.
		int size = (dataLength - 7) / 4;	// 4 bytes = 1 integer
		int[] ret = new int[size];
		
		for(int i = 0 ; i < size ; i++) {
			int location = i * 4 + messageStart;
			ret[i] = (int) getLongFromFourBytesAtIndex(location);
		}	
		return ret;		
	}

	@Override
	public int[] programData() {
		// Split the lowest seven bits of the value at index 35 into separate entries
		int map = getValueArray()[35];	
		int[] res = new int[7];
			
		// Each entry keeps its bit weight, so res[j] is either 0 or 1 << j, not 0 or 1.
		for (int i = 1, j = 0; i < 128; i <<= 1, j++) {

			res[j] = (map & i);
		}
		
		return res;
	}

}
