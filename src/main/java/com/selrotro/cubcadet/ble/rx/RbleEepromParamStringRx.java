/*
 * Message id 9, expecting response id 9, with the same payload layout as the other EEPROM
 * requests: an int parameter id and then 0xFE. The get* methods return nothing. Each one builds
 * the payload by passing a fixed id (2, or 4 to 8) to setParamTypeAndId, and the value itself
 * comes back in the response.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleEepromParamString;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleEepromParamStringRx extends BasicRble implements RbleEepromParamString
{
	public RbleEepromParamStringRx()
	{
		messageId = 9;
		expectedResponseId = 9;
	}

	@Override
	public void setParamTypeAndId(int paramId) 
	{
		appendInt(paramId); 
		appendByte((byte)0xFE); 
	}

	@Override
	public void getGsmEmailServerAddress() 
	{ 
		setParamTypeAndId(4);
	}

	@Override
	public void getGsmEmailUserAddress() 
	{
		setParamTypeAndId(5);
	}

	@Override
	public void getGsmEmailUserName() 
	{
		setParamTypeAndId(6);
	}

	@Override
	public void getGsmEmailUserPassword()
	{
		setParamTypeAndId(7);
	}

	@Override
	public void getGsmEmailClientAddress() 
	{
		setParamTypeAndId(8);
	}

	@Override
	public void getSerialNumber() 
	{
		setParamTypeAndId(2);
	}
}
