package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleExternalData;
import com.selrotro.cubcadet.ble.out.BasicRble;

import org.joda.time.DateTime;

public class RbleExternalDataRs extends BasicRble implements RbleExternalData {

	/**
	 * Used as the message id; no reply id is set.
	 */
	private static final int kRbleExternalDataId  = 0x1d;

	public RbleExternalDataRs() {
		messageId = kRbleExternalDataId;
		// -1 is set where other requests set a reply id.
		expectedResponseId = -1;
	}

	/**
	 * set appliance date
	 * appends, in order: start index, count, day of month, month, year,
	 * day of week, hour (24 hour format), minute and a zero salt byte
	 */
	@Override
	public void setDate() {
		// Start index 17 and count 1 are written ahead of the date fields.
		appendInt(17); //start index
		appendInt(1); //number of bytes
		
		// DateTime.now() uses the default time zone of the device.
		DateTime dateTime = DateTime.now();

		
		appendByte((byte) dateTime.dayOfMonth().get());
		appendByte((byte) dateTime.monthOfYear().get());
		// The year goes out through appendInt because four-digit years do not fit in a byte.
		appendInt(dateTime.year().get());
		// Joda-Time numbers the weekdays 1 (Monday) to 7 (Sunday).
		appendByte((byte) dateTime.dayOfWeek().get());
		appendByte((byte) dateTime.hourOfDay().get());
		appendByte((byte) dateTime.minuteOfHour().get());
		appendByte((byte) 0x00); // salt
	}




}
