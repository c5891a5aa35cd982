/*
 * Decodes a read-AD reply: the first payload byte gives a count n, and n two-byte values follow
 * it. For example, n = 3 reads from messageStart + 1, + 3 and + 5.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataReadAd;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataReadAdRc extends BasicRobotData implements RobotDataReadAd {

	@Override
	public Number[] getValue() {
		// A count byte of 0x80 or above is negative after sign extension, and the allocation then
		// throws NegativeArraySizeException.
		int arraySize = getByteAt(messageStart);
		Number[] valsArray = new Number[arraySize];
		
		for (int i = 0; i < arraySize; i++){
			valsArray[i] = getIntFromTwoBytesAtIndex(i * 2 + messageStart + 1);
		}
		
		return valsArray;
	}
}
