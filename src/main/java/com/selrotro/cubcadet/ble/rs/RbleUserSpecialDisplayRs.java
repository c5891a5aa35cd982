/*
 * Selects a special display screen with message and response id 0x1C, the same as
 * RbleSpecialInfoRs; the payload is the one screen id byte.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleUserSpecialDisplay;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleUserSpecialDisplayRs extends  BasicRble implements RbleUserSpecialDisplay {

	public RbleUserSpecialDisplayRs() {
		messageId = 0x1C;
		expectedResponseId = 0x1C;
	}

	@Override
	public void setSpecialDisplayType(byte screenID) {
		appendByte(screenID);
	}

}
