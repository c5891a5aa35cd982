/*
 * Decodes robot status fields from fixed absolute positions in the received buffer, counted from
 * index 8, and from byte 7, which isMiscInfoData compares with 0x27. Many getters read the same
 * positions under different layouts. For example, byte 8 is read as DS nearby status, as the
 * charge source and mode flags, as the MAIN zone area index, and as the weekly program enable and
 * disable reason, so a caller must use the getters that match the message actually held. Flags are
 * tested by masking the sign-extended byte, and minute counts become hh:mm text through
 * convertMinutesFromDayStart.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataMiscellaneousRs extends BasicRobotData implements RobotDataMiscellaneous {

	/**
	 * Base position of the decoded fields; every offset below is added to it, so positions stay
	 * absolute and do not move with messageStart.
	 */
	private static final int kMiscellaneousDataIndex = 8;
	private static final String TAG = RobotDataMiscellaneousRs.class.getSimpleName();
	
	@Override
	public int getDsNearbyStatus() {
		// Returns the whole byte unmasked, including the bits that getChargeSource and the flag
		// getters read, and a set top bit makes the result negative through sign extension.
		return getByteAt(kMiscellaneousDataIndex);
	}

	@Override
	public int getChargeSource() {
		// Low two bits only, so the result is 0 to 3.
		return getByteAt(kMiscellaneousDataIndex) & 0x03;
	}

	@Override
	public boolean getAutomaticOperationEdge() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x04;
		return value > 0;
	}

	@Override
	public boolean getAutomaticOperationScan() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x08;
		return value > 0;
	}

	@Override
	public boolean getSearchDockStation() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x10;
		return value > 0;
	}

	@Override
	public boolean getMowMotorActive() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x20;
		return value > 0;
	}

	@Override
	public boolean getProgramEnabled() {
		int value = getByteAt(kMiscellaneousDataIndex) & 0x40;
		return value > 0;
	}

	@Override
	public boolean getAntiTheftEnabled() {
		// After promotion the mask leaves either 0 or 0x80, so a byte whose top bit makes it
		// negative still tests as set; the lower flags from 0x04 to 0x40 work the same way.
		int value = getByteAt(kMiscellaneousDataIndex) & 0x80;
		return value > 0;
	}

	@Override
	public boolean getAntiTheftActive() {
		// Byte 10 is shared: its top bit is read here and its low seven bits are read by
		// getBatteryCapacity, which keeps that value within 0 to 127.
		int value = getByteAt(kMiscellaneousDataIndex+2) & 0x80;
		return value > 0;
	}

	@Override
	public boolean getAntiTheftTempDisable() {
		// Reports the same bit as getAntiTheftActive, so the two can never differ.
		return getAntiTheftActive();
	}

	@Override
	public int getSystemMode() {
		return getByteAt(kMiscellaneousDataIndex+1) & 0x07;
	}
	@Override
	public int getOneTimeSetup() {
		return 0;
	}

	@Override
	public Number getBatteryCapacity() {
		return getByteAt(kMiscellaneousDataIndex+2) & 0x7F;
	}

	@Override
	public Number getMinutesUntillNextDepart() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+3);
	}

	@Override
	public Number getAutomaticOperationInMinutes() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+5);
	}

	@Override
	public boolean isDeactivateAntiTheftZone() {
		return false;
	}

	@Override
	public String convertMinutesFromDayStart(int minutes) {
		// Integer division splits the count into hours and leftover minutes, and each part is
		// padded to two digits: 605 gives 10 and 5, formatted as "10:05". Counts past one day do
		// not wrap, so 1500 gives "25:00".
		int hours = minutes/60;
		int min = minutes % 60;
		String hoursStr = new StringBuilder((hours<10?"0":"")).append(hours).toString();
		String minStr = new StringBuilder((min<10?"0":"")).append(min).toString();		
		return String.format("%S:%S", hoursStr,minStr);
	}

	@Override
	public byte getIslandEnableBitmap() {
		return getByteAt(kMiscellaneousDataIndex+62);
	}

	@Override
	public int getZoneAreaIndex(MiscellaneousZoneIdentifier id) {
		// Area indexes are the raw signed bytes 8 to 14, one per zone in case order. The method
		// returns -1 only for an identifier with no case, after logging it, and a null id fails in
		// the switch itself.
		int res = -1;
		switch(id){
		case MAIN:
			res = getByteAt(kMiscellaneousDataIndex);
			break;
		case SEPARATE_A:
			res = getByteAt(kMiscellaneousDataIndex+1);
			break;
		case SEPARATE_B:
			res = getByteAt(kMiscellaneousDataIndex+2);
			break;
		case SUB_1:
			res = getByteAt(kMiscellaneousDataIndex+3);
			break;
		case SUB_2:
			res = getByteAt(kMiscellaneousDataIndex+4);
			break;
		case SUB_3:
			res = getByteAt(kMiscellaneousDataIndex+5);
			break;
		case SUB_4:
			res = getByteAt(kMiscellaneousDataIndex+6);
			break;
		default:
			Log.e(TAG, "getZoneAreaIndex called with unrecognized value "+id);
			break;
		}

		return res;
	}

	@Override
	public int getZoneIntensity(MiscellaneousZoneIdentifier id) {
		// Each byte from 11 to 14 holds two 4-bit intensities, low nibble first. If byte 11 is
		// 0x5A, MAIN gets 10 and SEPARATE_A gets 5, while SUB_4 uses only the low nibble of byte
		// 14. Results are 0 to 15, or -1 for an unlisted identifier.
		int res = -1;
		switch(id){
		case MAIN:
			res =  getByteAt(kMiscellaneousDataIndex + 3) & 0x0F;
			break;
		case SEPARATE_A:
			res =  (getByteAt(kMiscellaneousDataIndex + 3) & 0xF0) >> 4;
			break;
		case SEPARATE_B:
			res =  getByteAt(kMiscellaneousDataIndex + 4) & 0x0F;
			break;
		case SUB_1:
			res =  (getByteAt(kMiscellaneousDataIndex +  4) & 0xF0) >> 4;
			break;
		case SUB_2:
			res =  getByteAt(kMiscellaneousDataIndex + 5) & 0x0F;
			break;
		case SUB_3:
			res =  (getByteAt(kMiscellaneousDataIndex + 5) & 0xF0) >> 4;
			break;
		case SUB_4:
			res =  getByteAt(kMiscellaneousDataIndex + 6) & 0x0F;
			break;
		default:
			Log.e(TAG, "getZoneIntensity called with unrecognized value "+id);
			break;
		}
		return res;
	}

	@Override
	public byte getZoneMaximalAreaIndex(MiscellaneousZoneIdentifier id) {
		// Maximal area indexes sit in bytes 56 to 62, and the maximal intensities read by
		// getZoneMaximalIntensity sit in bytes 63 to 69, both in the same zone order as
		// getZoneAreaIndex.
		byte res = -1;
		switch(id){
		case MAIN:
			res = getByteAt(kMiscellaneousDataIndex + 48);
			break;
		case SEPARATE_A:
			res = getByteAt(kMiscellaneousDataIndex + 49);
			break;
		case SEPARATE_B:
			res = getByteAt(kMiscellaneousDataIndex + 50);
			break;
		case SUB_1:
			res = getByteAt(kMiscellaneousDataIndex +  51);
			break;
		case SUB_2:
			res =  getByteAt(kMiscellaneousDataIndex + 52);
			break;
		case SUB_3:
			res =  getByteAt(kMiscellaneousDataIndex + 53);
			break;
		case SUB_4:
			res =  getByteAt(kMiscellaneousDataIndex + 54);
			break;
		default:
			Log.e(TAG, "getZoneMaximalAreaIndex called with unrecognized value "+id);
			break;
		}
		return res;
	}

	@Override
	public byte getZoneMaximalIntensity(MiscellaneousZoneIdentifier id) {
		byte res = -1;
		switch(id){
		case MAIN:
			res = getByteAt(kMiscellaneousDataIndex + 55);
			break;
		case SEPARATE_A:
			res = getByteAt(kMiscellaneousDataIndex + 56);
			break;
		case SEPARATE_B:
			res = getByteAt(kMiscellaneousDataIndex + 57);
			break;
		case SUB_1:
			res = getByteAt(kMiscellaneousDataIndex +  58);
			break;
		case SUB_2:
			res =  getByteAt(kMiscellaneousDataIndex + 59);
			break;
		case SUB_3:
			res =  getByteAt(kMiscellaneousDataIndex + 60);
			break;
		case SUB_4:
			res =  getByteAt(kMiscellaneousDataIndex + 61);
			break;
		default:
			Log.e(TAG, "getZoneMaximalIntensity called with unrecognized value "+id);
			break;
		}
		return res;
	}

	@Override
	public int getZoneMowCycleTime(MiscellaneousZoneIdentifier id) {
		// Only MAIN and the two separate zones have cycle times, two bits each in byte 10; any
		// other zone logs and returns 0 rather than -1. If byte 10 is 0x1B, MAIN gets 3,
		// SEPARATE_A gets 2 and SEPARATE_B gets 1.
		int res = 0;
		switch(id){
		case MAIN:
			res = (int)getByteAt(kMiscellaneousDataIndex + 2) & 0x3;
			break;
		case SEPARATE_A:
			// Two bits per zone, shifted down so that each zone gives 0 to 3.
			res = (int) (getByteAt(kMiscellaneousDataIndex + 2) & 0xC) >> 2;
			break;
		case SEPARATE_B:
			res =  ((int)getByteAt(kMiscellaneousDataIndex + 2) & 0x30) >> 4;
			break;
		default:
			Log.e(TAG, "getZoneMowCycleTime called with unrecognized value "+id);
			break;
		}
		return res;
	}

	@Override
	public byte getMiscellaneousMaximalNumberOfSubzones() {
		return getByteAt(kMiscellaneousDataIndex + 47);
	}

	@Override
	public int getIdMaxTotalAreaAllowedFor2DayInterval() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex+63);
	}

	@Override
	public byte getProgramInactiveDaysBitmap() {
		return getByteAt(kMiscellaneousDataIndex + 1);
	}

	@Override
	public int getWeeklyProgramEnable() {
		// Bit 0 gives 0 or 1. By contrast, getProgramDisableReason and
		// getInactiveHours2Enable_disable mask without shifting, so they yield 0, 2, 4 or 6 and 0
		// or 2 respectively.
		return getByteAt(kMiscellaneousDataIndex) & 0x01;
	}

	@Override
	public int getProgramDisableReason() {
		return getByteAt(kMiscellaneousDataIndex) & 0x06;
	}

	@Override
	public int getInactiveHours1Enable_disable() {
		return getByteAt(kMiscellaneousDataIndex + 7) & 0x01;
	}

	@Override
	public int getInactiveHours2Enable_disable() {
		return getByteAt(kMiscellaneousDataIndex + 7) & 0x02;
	}

	@Override
	public String getActiveHours1From() {
		// The four active-hour bounds are two-byte minute counts at 16, 18, 20 and 22, each
		// rendered as hh:mm.
		return convertMinutesFromDayStart(getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 8));
	}

	@Override
	public String getActiveHours1To() {
		return convertMinutesFromDayStart(getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 10));
	}

	@Override
	public String getActiveHours2From() {
		return convertMinutesFromDayStart(getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 12));
	}

	@Override
	public String getActiveHours2To() {
		return convertMinutesFromDayStart(getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 14));
	}

	@Override
	public byte getIsInactiveTimeLegal() {
		return getByteAt(kMiscellaneousDataIndex + 16);
	}

	@Override
	public byte getIsOperationStartedAuto() {
		return getByteAt(kMiscellaneousDataIndex + 1);
	}

	@Override
	public int getMainZoneTotalProgramTime() {
		// Total program times are four-byte values every four positions from 17 to 41. The cast to
		// int keeps only the low 32 bits of the returned long. Current mow times are two-byte
		// values every two positions from 45 to 57.
		return (int) getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 9);
	}

	@Override
	public int getMainZoneCurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 37);
	}

	@Override
	public int getZoneATotalProgramTime() {
		return (int) getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 13);
	}

	@Override
	public int getZoneACurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 39);
	}

	@Override
	public int getZoneBTotalProgramTime() {
		return (int) getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 17);
	}

	@Override
	public int getZoneBCurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 41);
	}

	@Override
	public int getSubZone1TotalProgramTime() {
		return (int) getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 21);
	}

	@Override
	public int getSubZone1CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 43);
	}

	@Override
	public int getSubZone2TotalProgramTime() {
		return (int) getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 25);
	}

	@Override
	public int getSubZone2CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 45);
	}

	@Override
	public int getSubZone3TotalProgramTime() {
		return (int) getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 29);
	}

	@Override
	public int getSubZone3CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 47);
	}

	@Override
	public int getSubZone4TotalProgramTime() {
		return (int) getLongFromFourBytesAtIndex(kMiscellaneousDataIndex + 33);
	}

	@Override
	public int getSubZone4CurrentMowTime() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 49);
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
		return getByteAt(kMiscellaneousDataIndex + 4);
	}

	@Override
	public int getStopReason() {
		return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 51);
	}

	@Override
	public boolean isMiscInfoData() {
		// Compares the byte just before the field area with 0x27; any other value makes this
		// false.
		return getByteAt(7) == 0x27;
	}
}
