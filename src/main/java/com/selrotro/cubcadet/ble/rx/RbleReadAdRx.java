/*
 * Message id 1, expecting response id 1; the payload is the single read-type byte given to
 * setAdReadingType.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleReadAd;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleReadAdRx extends BasicRble implements RbleReadAd
{
	public RbleReadAdRx()
	{
		messageId = 1;
		expectedResponseId = 1;
	}

	@Override
	public void setAdReadingType(byte readType) 
	{
		appendByte(readType);
	}
}
