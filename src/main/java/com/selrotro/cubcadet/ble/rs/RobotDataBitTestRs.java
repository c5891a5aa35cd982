package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RobotDataBitTest;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataBitTestRs  extends BasicRobotData implements RobotDataBitTest {

	public RobotDataBitTestRs() {
	}


    
    @Override
    public int result() {
    	// Reads the result as a 16-bit value from the two bytes starting at messageStart.
    	return getIntFromTwoBytesAtIndex(messageStart);
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RobotDataBitTest#bitResults()
     */
    @Override
    public int[] bitResults() {
    	// No result list here: the count entry and the version entry, both 0 whatever the message
    	// contains, which Home reads at index 1.
    	return new int [2];
    }

	@Override
	public int getAbsoluteDriveOffset() {
		// Always 0xff (255), independent of the received data.
		return 0xff;
	}

}
