package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataReadAd;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataReadAdRs extends BasicRobotData implements RobotDataReadAd {

	@Override
	public Number[] getValue() {
		// Two-byte values follow the count byte, so a count of 3 reads the pairs at offsets 1, 3
		// and 5.
		int arraySize = getByteAt(messageStart);	//Each AD (analog-digital) occupies 2 bytes
		Number[] valsArray = new Number[arraySize];
		for (int i=0;i<arraySize;i++){
			// Get the value of each Analog-digital
			valsArray[i] = getIntFromTwoBytesAtIndex((i*2)+messageStart+1);
		}
		
		return valsArray;
	}

}
