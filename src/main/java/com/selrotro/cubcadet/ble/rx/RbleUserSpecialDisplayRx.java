/*
 * Uses message id 28 and expected response id 28, the same ids as RbleSpecialInfoRx, and the same
 * payload of one type byte.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleUserSpecialDisplay;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleUserSpecialDisplayRx extends BasicRble implements RbleUserSpecialDisplay 
{
    public RbleUserSpecialDisplayRx()
    {
        messageId = 28;
        expectedResponseId = 28;
    }	
	
	@Override
	public void setSpecialDisplayType(byte readType) 
	{
		appendByte(readType);
	}
}
