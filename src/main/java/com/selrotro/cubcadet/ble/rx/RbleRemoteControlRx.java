/*
 * Message id 26 with expectedResponseId 1000. Each command appends five bytes: options, direction,
 * speed and two zero bytes.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleRemoteControl;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleRemoteControlRx extends BasicRble implements RbleRemoteControl
{
	public RbleRemoteControlRx()
	{
		messageId = 26;
		expectedResponseId = 1000; 
	}

	@Override
	public void setRemoteControl(int speed, int direction, boolean isMowerOn,
			int safetyCounter) 
	{
		//Safety counter in the high nibble, mower flag in bit 1
		byte safetyCountShifted = (byte)(safetyCounter << 4);
		byte remoteControlOptions = 0x00;
		if(isMowerOn)
		{
			remoteControlOptions = 0x02;
		}
		// For example, safety counter 3 with the mower on gives 0x30 | 0x02 = 0x32. Counters above
		// 15 lose their high bits, so 17 is sent as 0x10.
		safetyCountShifted |= remoteControlOptions;
		
		appendByte(safetyCountShifted);
		appendByte((byte)direction);
		appendByte((byte)speed);
		appendByte((byte)0);
		appendByte((byte)0);
	}
}
