/*
 * Message id 11, expecting response id 4, that imitates a button press. pressGo and pressStop each
 * append the button index, 0 for go or 1 for stop, followed by the three 0xFF bytes from
 * appendRestOfMessage.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleFakeButtonPress;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleFakeButtonPressRx extends BasicRble implements RbleFakeButtonPress
{
	private final Byte BUTTON_INDEX_GO = 0x00;
	private final Byte BUTTON_INDEX_STOP = 0x01;

	public RbleFakeButtonPressRx()
	{
		messageId = 11;
		expectedResponseId = 4;
	}
	
	/**
	 * Pads the payload after the button index, so each press yields four bytes in all.
	 */
	private void appendRestOfMessage()
	{
		byte[] restOfMessage = new byte[3];
		restOfMessage[0] = (byte) 0xFF;
		restOfMessage[1] = (byte) 0xFF;
		restOfMessage[2] = (byte) 0xFF;
		appendBytes(restOfMessage);
	}

	@Override
	public void pressGo()
	{
		appendByte(BUTTON_INDEX_GO);
		appendRestOfMessage();
	}

	@Override
	public void pressStop()
	{
		appendByte(BUTTON_INDEX_STOP);
		appendRestOfMessage();
	}
}
