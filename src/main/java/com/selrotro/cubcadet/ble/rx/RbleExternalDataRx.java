/*
 * Message id 29 with expectedResponseId set to -1. setDate writes opcode 17 and server id 1, then
 * the current local date and time taken from a Joda DateTime.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleExternalData;
import com.selrotro.cubcadet.ble.out.BasicRble;

import org.joda.time.DateTime;

public class RbleExternalDataRx extends BasicRble implements RbleExternalData
{
	private static final int kRbleExternalDataId = 29;

	public RbleExternalDataRx()
	{
		messageId = kRbleExternalDataId;
		expectedResponseId = -1;
	}

	@Override
	public void setDate()
	{
		appendInt(17);//opCode: set date and time
		appendInt(1);//ulServerID
		DateTime now = DateTime.now();
		appendByte((byte)now.dayOfMonth().get());
		appendByte((byte)now.monthOfYear().get());
		// The year goes through appendInt because values such as 2000 do not fit in a byte.
		appendInt(now.year().get());
		// Joda numbers the days of the week from 1 for Monday to 7 for Sunday.
		appendByte((byte)now.dayOfWeek().get());
		appendByte((byte)now.hourOfDay().get());
		appendByte((byte)now.minuteOfHour().get());
		// Seconds are always sent as 0, so the time is truncated to the minute.
		appendByte((byte)0);//second
	}
}
