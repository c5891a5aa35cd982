/*
 * Message id 32, expecting response id 32; setParamsList passes the whole int array to the array
 * overload of appendInt in one call.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleReadEepromParamsRx extends BasicRble implements RbleReadEepromParams
{
	public RbleReadEepromParamsRx()
	{
		messageId = 32;
		expectedResponseId = 32;
	}

	@Override
	public void setParamsList(int[] paramsList) 
	{
		appendInt(paramsList); 
	}
}
