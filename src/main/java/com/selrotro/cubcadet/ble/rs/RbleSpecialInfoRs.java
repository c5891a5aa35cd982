/*
 * Requests special info with message and response id 0x1C, the same pair RbleUserSpecialDisplayRs
 * uses; the payload is one index byte.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleSpecialInfo;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleSpecialInfoRs extends BasicRble implements RbleSpecialInfo {

	public RbleSpecialInfoRs() {
		messageId = 0x1C;
		expectedResponseId = 0x1C;
	}

	@Override
	public void setSepcialInfoType(byte infoDataIndex) {
		appendByte(infoDataIndex);
	}

}
