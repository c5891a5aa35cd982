/*
 * Message id 33, expecting response id 33; its payload is the single byte passed to setCycledId.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleGetOperationInformation;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleGetOperationInformationRx extends BasicRble implements RbleGetOperationInformation
{
	public RbleGetOperationInformationRx()
	{
		messageId = 33;
		expectedResponseId = 33;
	}

	@Override
	public void setCycledId(byte id)
	{
		appendByte(id);
	}
}
