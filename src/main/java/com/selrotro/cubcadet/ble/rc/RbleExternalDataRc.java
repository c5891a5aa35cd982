/*
 * Sends the phone's current date and time as message 28, with expected response id -1.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleExternalData;
import com.selrotro.cubcadet.ble.out.BasicRble;

import org.joda.time.DateTime;

public class RbleExternalDataRc extends BasicRble implements
		RbleExternalData {

	private static final int kRbleExternalDataId = 28;

	public RbleExternalDataRc() {
	    super();
		messageId = kRbleExternalDataId;
		expectedResponseId = -1;
	}

	/**
	 * The payload is int type 0x11 and int count 1, then day, month, int year, Joda weekday
	 * (Monday 1 to Sunday 7), hour and minute bytes, and a closing zero byte. DateTime.now() uses
	 * the default time zone.
	 */
	@Override
	public void setDate() {
		appendInt(0x11); // setDate type
		appendInt(1); // count
        DateTime now = DateTime.now();
		appendByte((byte)now.dayOfMonth().get()); // day
		appendByte((byte)now.monthOfYear().get()); // month
		appendInt(now.year().get()); // year
		appendByte((byte)now.dayOfWeek().get()); // day of week
		appendByte((byte)now.hourOfDay().get()); // time is already local
		appendByte((byte)now.minuteOfHour().get());
        appendByte((byte) 0x00);
	}
}
