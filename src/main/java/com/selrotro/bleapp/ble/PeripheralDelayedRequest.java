/*
 * Request variant that the response manager matches with the message's alternate message-id test
 * instead of the usual one.
 */
package com.selrotro.bleapp.ble;

public class PeripheralDelayedRequest extends PeripheralRequest {

	@Override
	public boolean testMatchOfIncomingMessageByMsgId(
			int incomingMessageMessageId, byte dataPacketIdData1,
			byte dataPacketIdData2) {
		return message.testAlternateMatchOfIncomingMessageByMsgId(incomingMessageMessageId, dataPacketIdData1, dataPacketIdData2);
	}

}
