/*
 * Requests several parameters at once with message and response id 32. setParamsList passes the
 * whole int array to the array overload of appendInt.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleReadEepromParamsRc extends BasicRble implements
		RbleReadEepromParams {

	public RbleReadEepromParamsRc() {
		super();
		messageId = 32;
		expectedResponseId = 32;
	}

	@Override
	public void setParamsList(int[] paramsList) {
		appendInt(paramsList);
	}
}
