/*
 * Message id 28, expecting response id 28; the payload is the single type byte passed to
 * setSepcialInfoType.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleSpecialInfo;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleSpecialInfoRx extends BasicRble implements RbleSpecialInfo
{
	public RbleSpecialInfoRx()
	{
		messageId = 28;
		expectedResponseId = 28;
	}

	@Override 
	public void setSepcialInfoType(byte type)
	{
		appendByte(type);
	}
}
