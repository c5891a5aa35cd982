/*
 * Message id 2, expecting response id 2; setCommunicationPacketData appends its argument as an
 * int.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleTelemetryRx extends BasicRble implements RbleTelemetry
{
	public RbleTelemetryRx()
	{
		messageId = 2; 
		expectedResponseId = 2;
	}

	@Override
	public void setCommunicationPacketData(int data) 
	{
		appendInt(data);
	}
}
