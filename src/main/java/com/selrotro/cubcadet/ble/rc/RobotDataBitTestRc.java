package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataBitTest;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

@SuppressWarnings("unused")
public class RobotDataBitTestRc extends BasicRobotData implements RobotDataBitTest {

	@Override
	public int result() {
		// The result is the two-byte value at the start of the payload.
		return getIntFromTwoBytesAtIndex(super.messageStart);
	}

	@Override
	public int[] bitResults() {
		// No result list here: the count entry and the version entry, both 0, which Home reads at
		// index 1. The drive offset is always 0xFF.
		return new int[2];
	}

    @Override
    public int getAbsoluteDriveOffset() {
        return 0x00FF;
    }
}
