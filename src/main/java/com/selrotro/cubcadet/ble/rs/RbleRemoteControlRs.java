/*
 * Sends a remote-control drive command, message id 0x1a with expected response id 1000, as five
 * bytes: flags, direction, speed and two zero bytes.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleRemoteControl;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleRemoteControlRs extends BasicRble implements RbleRemoteControl {

	public RbleRemoteControlRs() {
		messageId = 0x1a;
		expectedResponseId = 1000;
	}

	@Override
	public void setRemoteControl(int speed, int direction, boolean isMowerOn, int safetyCounter) {
		byte flags=0;
		if(isMowerOn)
			flags+=(byte)2;
		// Only the low four bits of safetyCounter survive the shift and byte cast, and they land
		// in the upper nibble; mower on with counter 3 gives 0x02 + 0x30 = 0x32.
		flags +=(byte)(safetyCounter<<4);
		appendByte(flags);
		appendByte((byte) direction);
		appendByte((byte) speed);
		appendByte((byte) 0); // height
		appendByte((byte) 0); // future
	}

}
