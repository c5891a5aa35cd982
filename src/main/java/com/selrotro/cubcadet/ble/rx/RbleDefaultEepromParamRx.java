/*
 * Sends message id 12 and expects response id 12; the payload is the parameter id as an int
 * followed by a fixed 0xFE byte.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleDefaultEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

/**
 * Requests an EEPROM parameter by its identifier.
 * @see RbleDefaultEepromParam
 */
public class RbleDefaultEepromParamRx extends BasicRble implements RbleDefaultEepromParam
{
	public RbleDefaultEepromParamRx()
	{
		messageId = 12;
		expectedResponseId = 12; 
	}

	@Override
	public void setParamTypeAndId(int paramId)
	{
		appendInt(paramId); 
		appendByte((byte) 0xFE); 
	}
}
