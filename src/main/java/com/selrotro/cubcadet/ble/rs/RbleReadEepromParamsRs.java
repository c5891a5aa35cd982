/*
 * Reads several EEPROM parameters at once with message and response id 0x20; setParamsList appends
 * the whole id array through the int[] overload of appendInt.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleReadEepromParamsRs extends BasicRble implements RbleReadEepromParams {
	public RbleReadEepromParamsRs() {
		messageId = 0x20;
		expectedResponseId = 0x20;
	}

	@Override
	public void setParamsList(int[] params) {
		appendInt(params);
	}
}
