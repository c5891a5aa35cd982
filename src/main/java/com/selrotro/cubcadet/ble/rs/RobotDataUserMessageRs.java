package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataUserMessage;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

/**
 * Robot data for text code that robot sends to user about its status
 * 
 */
public class RobotDataUserMessageRs extends BasicRobotData implements
		RobotDataUserMessage {

	@Override
	public int getTextMessageType() {
		// Fields start at byte 4 and are packed back to back: a 1-byte type, then two-byte fields
		// at 5, 7 and 9.
		return getByteAt(4);
	}

	@Override
	public int getTextMessageId() {
		return getIntFromTwoBytesAtIndex(5);
	}

	@Override
	public int getSystemStopId() {
		return getIntFromTwoBytesAtIndex(7);
	}

	@Override
	public int getSystemFailureId() {
		return getIntFromTwoBytesAtIndex(9);
	}

}
