/*
 * Message id 6, expecting response id 6; setParamTypeAndId appends the int parameter id and then a
 * fixed 0xFE byte.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleEepromParamRx extends BasicRble implements RbleEepromParam
{
	public RbleEepromParamRx()
	{
		messageId = 6; 
		expectedResponseId = 6;
	}

	@Override
	public void setParamTypeAndId(int paramId) 
	{
		appendInt(paramId); 
		appendByte((byte)0xFE); 
	}
}
