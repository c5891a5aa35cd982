package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleUserMessage;
import com.selrotro.cubcadet.ble.out.BasicRble;

/**
 * User message request. It carries no data of its own; only the message ids are set.
 */
public class RbleUserMessageRx extends BasicRble implements RbleUserMessage
{
	public RbleUserMessageRx()
	{
		// Both ids are 27, and no bytes are appended here.
		messageId = 27; 
		expectedResponseId = 27;
	}
}
