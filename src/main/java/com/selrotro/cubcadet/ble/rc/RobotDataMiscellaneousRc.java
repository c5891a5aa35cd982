/*
 * Decodes a miscellaneous status frame from the robot by reading fixed positions of the inherited
 * byte buffer through getByteAt, getIntFromTwoBytesAtIndex and getLongFromFourBytesAtIndex. Most
 * positions are offsets from kMiscellaneousDataIndex and some are absolute indexes. Several
 * getters read the same byte with different masks, so each getter decodes on its own and the class
 * keeps no state. The zone getters map a MiscellaneousZoneIdentifier to a byte or nibble, and for
 * ids they do not handle they log and return a sentinel. Minute counts are turned into HH:MM text
 * by convertMinutesFromDayStart.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataMiscellaneousRc extends BasicRobotData implements RobotDataMiscellaneous {

	private static final String TAG = RobotDataMiscellaneousRc.class.getSimpleName();
	/**
	 * Buffer index of the first miscellaneous byte, so offset 0 is byte 8, the flag byte read by
	 * the boolean getters.
	 */
	private static final int kMiscellaneousDataIndex = 8;

	@Override
	public int getDsNearbyStatus() {
		// Returns the whole flag byte, and getByteAt yields a byte, so values with bit 7 set come
		// back negative; for example 0x85 reads as -123.
		return getByteAt(kMiscellaneousDataIndex);
	}

	@Override
	public int getChargeSource() {
		// Bits 0 and 1 of byte 8, giving 0 to 3, while other getters test bits 2 through 7 of the
		// same byte.
		return getByteAt(kMiscellaneousDataIndex) & 0x03;
	}

	@Override
	public boolean getAutomaticOperationEdge() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x04;
		return value >0;
	}

	@Override
	public boolean getAutomaticOperationScan() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x08;
		return value >0;
	}

	@Override
	public boolean getSearchDockStation() {
		int value = (getByteAt(kMiscellaneousDataIndex)) & 0x10;
		return value >0;

	}

	@Override
	public boolean getMowMotorActive() {
		int value = (getByteAt(kMiscellaneousDataIndex)) & 0x20;
		return value >0;
	}

	@Override
	public boolean getProgramEnabled() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x40;
		return value >0;
	}

	@Override
	public int getSystemMode() {
		return getByteAt(kMiscellaneousDataIndex + 1) & 0x07;
	}

	@Override
	public int getOneTimeSetup() {
		// Bits 3 and 4 are masked but not shifted, so the result is 0, 8, 16 or 24.
		return getByteAt(kMiscellaneousDataIndex + 1) & 0x18;
	}

	@Override
	public Number getBatteryCapacity() {
		// Low seven bits of byte 10, giving 0 to 127; bit 7 of the same byte is the flag read by
		// getAntiTheftActive.
		return getByteAt(kMiscellaneousDataIndex + 2) & 0x7f;
	}

	@Override
	public boolean getAntiTheftEnabled() {
		// The mask is applied after sign extension but still isolates bit 7, so any byte of 0x80
		// or above gives true.
		int value = getByteAt(kMiscellaneousDataIndex) & 0x80;
		return value >0;
	}

	@Override
	public boolean getAntiTheftActive() {
		int value = getByteAt(kMiscellaneousDataIndex + 2) & 0x80;
		return value >0;
	}

	@Override
	public boolean getAntiTheftTempDisable() {
		// Reports the same bit as getAntiTheftActive, which is bit 7 of byte 10.
		return getAntiTheftActive();
	}

	@Override
	public Number getMinutesUntillNextDepart() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 3);
	}

	@Override
	public Number getAutomaticOperationInMinutes() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 5);
	}

	@Override
	public boolean isDeactivateAntiTheftZone() {
		return false;
	}
	
	@Override
	public String convertMinutesFromDayStart (int minutes){
		String res = "";

		// Example: 605 minutes gives hours 10 and min 5, padded to "10:05". Hours are not wrapped,
		// so 1500 gives "25:00". %S uppercases its argument, which leaves digits unchanged.
		int hours = minutes / 60;
		int min = minutes % 60;
		
		String hoursStr = (hours < 10 ? "0" : "") + hours;
		String minStr = (min < 10 ? "0" : "") + min;
		
		res = String.format("%S:%S", hoursStr, minStr);
		return res;
	}
	@Override
	public byte getIslandEnableBitmap() {
		//TODO: check index
		return getByteAt(70);
	}

	@Override
	public int getZoneAreaIndex(MiscellaneousZoneIdentifier id) {
		// Returned unchanged, after logging, for ids not in the switch; a null id throws
		// NullPointerException at the switch.
		int res = Integer.MIN_VALUE;
		
		switch (id) {
		case MAIN:
			res = getByteAt(kMiscellaneousDataIndex);
			break;
			
		case SEPARATE_A:
			res = getByteAt(kMiscellaneousDataIndex + 1);
			break;
			
		case SEPARATE_B:
			res = getByteAt(kMiscellaneousDataIndex + 2);
			break;
			
		case SUB_1:
			res = getByteAt(kMiscellaneousDataIndex + 3);
			break;
			
		case SUB_2:
			res = getByteAt(kMiscellaneousDataIndex + 4);
			break;
			
		case SUB_3:
			res = getByteAt(kMiscellaneousDataIndex + 5);
			break;
			
		case SUB_4:
			res = getByteAt(kMiscellaneousDataIndex + 6);
			break;

		default:
			Log.e(TAG, "getZoneAreaIndex called with unrecognized value " + id);
			break;
		}
		return res;
	}

	@Override
	public int getZoneIntensity(MiscellaneousZoneIdentifier id) {
		// -1 marks an unrecognized id.
		int res = -1;
		switch (id) {
		case MAIN:
			// Bytes 11 to 13 each pack two zones with the low nibble first, and byte 14 carries
			// only SUB_4 in its low nibble. Example: byte 11 = 0x52 gives MAIN 2 and SEPARATE_A 5.
			// Masking before the shift removes sign extension, so results stay 0 to 15.
			res = getByteAt(kMiscellaneousDataIndex + 3) & 0xf;
			break;
			
		case SEPARATE_A:
			res = (getByteAt(kMiscellaneousDataIndex + 3) & 0xf0) >> 4;
			break;
			
		case SEPARATE_B:
			res = getByteAt(kMiscellaneousDataIndex + 4) & 0xf;
			break;
			
		case SUB_1:
			res = (getByteAt(kMiscellaneousDataIndex + 4) & 0xf0) >> 4;
			break;
			
		case SUB_2:
			res = getByteAt(kMiscellaneousDataIndex + 5) & 0xf;
			break;
			
		case SUB_3:
			res = (getByteAt(kMiscellaneousDataIndex + 5) & 0xf0) >> 4;
			break;
			
		case SUB_4:
			res = getByteAt(kMiscellaneousDataIndex + 6) & 0xf;
			break;

		default:
			Log.e(TAG, "getZoneIntensity called with unrecognized value " + id);
			break;
		}
		return res;
	}

	@Override
	public byte getZoneMaximalAreaIndex(MiscellaneousZoneIdentifier id) {
		// 0xff, read as -1, is returned for unrecognized ids. The maxima sit at absolute indexes
		// 56 to 62, one byte per zone in the order MAIN, SEPARATE_A, SEPARATE_B, SUB_1 to SUB_4.
		// They are not offsets from kMiscellaneousDataIndex.
		byte res = (byte) 0xff;
		switch (id) {
		case MAIN:
			res = getByteAt(56);
			break;
			
		case SEPARATE_A:
			res = getByteAt(57);
			break;
			
		case SEPARATE_B:
			res = getByteAt(58);
			break;
			
		case SUB_1:
			res = getByteAt(59);
			break;
			
		case SUB_2:
			res = getByteAt(60);
			break;
			
		case SUB_3:
			res = getByteAt(61);
			break;
			
		case SUB_4:
			res = getByteAt(62);
			break;

		default:
			Log.e(TAG, "getZoneMaximalAreaIndex called with unrecognized value " + id);
			break;
		}
		
		return res;
	}

	@Override
	public byte getZoneMaximalIntensity(MiscellaneousZoneIdentifier id) {
		// Continues the table at absolute indexes 63 to 69 in the same zone order as
		// getZoneMaximalAreaIndex. getMiscellaneousMaximalNumberOfSubzones reads index 55 just
		// before it, and getIslandEnableBitmap reads index 70 just after it.
		byte res = (byte) 0xff;
		switch (id) {
		case MAIN:
			res = getByteAt(63);
			break;
			
		case SEPARATE_A:
			res = getByteAt(64);
			break;
			
		case SEPARATE_B:
			res = getByteAt(65);
			break;
			
		case SUB_1:
			res = getByteAt(66);

			break;
			
		case SUB_2:
			res = getByteAt(67);

			break;
			
		case SUB_3:
			res = getByteAt(68);

			break;
			
		case SUB_4:
			res = getByteAt(69);

			break;

		default:
			Log.e(TAG, "getZoneMaximalIntensity called with unrecognized value " + id);
			break;
		}
		return res;
	}

	@Override
	public int getZoneMowCycleTime(MiscellaneousZoneIdentifier id) {
		// Only the three main zones are handled, and other ids return 0. Two bits per zone,
		// shifted down so that each zone gives 0 to 3.
		int res = 0;
		switch (id) {
		case MAIN:
			res = (getByteAt(kMiscellaneousDataIndex + 2)) & 0x03;
			break;
			
		case SEPARATE_A:
			// Example: byte 10 = 0x2D gives MAIN 1, SEPARATE_A 3 (0x0C shifted by 2) and
			// SEPARATE_B 2 (0x20 shifted by 4).
			res = ((getByteAt(kMiscellaneousDataIndex + 2)) & 0x0c) >> 2;

			break;
			
		case SEPARATE_B:
			res = ((getByteAt(kMiscellaneousDataIndex + 2)) & 0x30) >> 4;

			break;

		default:
			Log.e(TAG, "getZoneMowCycleTime called with unrecognized value " + id);
			break;
		}
		return res;

	}

	@Override
	public byte getMiscellaneousMaximalNumberOfSubzones() {
		return getByteAt(55);
	}

	@Override
	public int getIdMaxTotalAreaAllowedFor2DayInterval() {
		//----TODO: get idMaxTotalAreaAllowedForDayInterval[2] Index
		//TODO get proper index
		return getIntFromTwoBytesAtIndex(71);
	}


	@Override
	public byte getProgramInactiveDaysBitmap() {
		return getByteAt(kMiscellaneousDataIndex+1);
	}

	@Override
	public int getWeeklyProgramEnable() {
		return getByteAt(kMiscellaneousDataIndex) & 0x01;
	}

	@Override
	public int getProgramDisableReason() {
		// Bits 1 and 2 are masked without a shift, so the result is 0, 2, 4 or 6.
		return getByteAt(kMiscellaneousDataIndex) & 0x06;
	}

	@Override
	public int getInactiveHours1Enable_disable() {
		return getByteAt(kMiscellaneousDataIndex+7)&0x01;
	}

	@Override
	public int getInactiveHours2Enable_disable() {
		// Bit 1 is not shifted, so enabled reads as 2, whereas getInactiveHours1Enable_disable
		// reads 1.
		return getByteAt(kMiscellaneousDataIndex+7)&0x02;
	}

	@Override
	public String getActiveHours1From() {
		// The four minute counts are two-byte values at offsets 8, 10, 12 and 14, which are
		// indexes 16 to 23.
		int minutes = getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 8);
		return convertMinutesFromDayStart(minutes);
	}

	@Override
	public String getActiveHours1To() {
		int intTime = getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 10);
		return convertMinutesFromDayStart(intTime);
	}

	@Override
	public String getActiveHours2From() {
		int minutes = getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 12);
		return convertMinutesFromDayStart(minutes);
	}

	@Override
	public String getActiveHours2To() {
		int intTime = getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 14);
		return convertMinutesFromDayStart(intTime);
	}

	@Override
	//0-Illegal
	//1-Legal
	public byte getIsInactiveTimeLegal() {
		// Absolute index 24, not an offset from kMiscellaneousDataIndex.
		return getByteAt(24);
	}

	@Override
	public byte getIsOperationStartedAuto() {
		return getByteAt(kMiscellaneousDataIndex+1);
	}

	@Override
	public int getMainZoneTotalProgramTime() {
		// Total program times are consecutive four-byte fields at indexes 17 to 44, one per zone
		// from MAIN to SUB_4. The current mow times follow as two-byte fields at indexes 45 to 58.
		return getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 9);
	}

	@Override
	public int getMainZoneCurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+37);
	}

	@Override
	public int getZoneATotalProgramTime() {
		return getLongFromFourBytesAtIndex(kMiscellaneousDataIndex+13);
	}

	@Override
	public int getZoneACurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+39);
	}

	@Override
	public int getZoneBTotalProgramTime() {
		return getLongFromFourBytesAtIndex(kMiscellaneousDataIndex+17);
	}

	@Override
	public int getZoneBCurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+41);
	}

	@Override
	public int getSubZone1TotalProgramTime() {
		return getLongFromFourBytesAtIndex(kMiscellaneousDataIndex+21);
	}

	@Override
	public int getSubZone1CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+43);
	}

	@Override
	public int getSubZone2TotalProgramTime() {
		return getLongFromFourBytesAtIndex(kMiscellaneousDataIndex+25);
	}

	@Override
	public int getSubZone2CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+45);
	}

	@Override
	public int getSubZone3TotalProgramTime() {
		return getLongFromFourBytesAtIndex(kMiscellaneousDataIndex+29);
	}

	@Override
	public int getSubZone3CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+47);
	}

	@Override
	public int getSubZone4TotalProgramTime() {
		return getLongFromFourBytesAtIndex(kMiscellaneousDataIndex+33);
	}

	@Override
	public int getSubZone4CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+49);
	}

	@Override
	public int getActiveZone() {
		return getByteAt(kMiscellaneousDataIndex + 3);
	}

	@Override
	public int getNextZone() {
		return getByteAt(kMiscellaneousDataIndex + 2);		
	}

	@Override
	public int getNoDepartReason() {
		//TODO: Check right index
		return getByteAt(kMiscellaneousDataIndex + 4);

	}

	@Override
	public int getStopReason() {
		// Two-byte value at absolute index 59.
		return getIntFromTwoBytesAtIndex(59);
	}

	@Override
	public boolean isMiscInfoData() {
		// True only when byte 7 equals 0x28; the other getters decode the buffer without checking
		// it.
		return getByteAt(7) == 0x28;
	}
	


}
