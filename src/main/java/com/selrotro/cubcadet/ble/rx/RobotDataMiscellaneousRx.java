/*
 * Decodes a miscellaneous status reply whose fields sit at fixed offsets from byte 8, stored as
 * single bits, bit groups, nibbles, whole bytes or 16-bit words. Several getters read the same
 * bytes with different masks, so one offset backs several differently named fields. Getters with
 * no field in this layout return fixed values such as 0, false or -1, and some of them also log an
 * error.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataMiscellaneousRx extends BasicRobotData implements RobotDataMiscellaneous {
    private static final String TAG = RobotDataMiscellaneousRx.class.getSimpleName();

    /**
     * Absolute index of the first data byte. Every field offset below is relative to it rather
     * than to messageStart.
     */
    private static final int kMiscellaneousDataIndex = 8;

    @Override
    public int getDsNearbyStatus() {
        // Returns the whole signed byte, so a set top bit gives a negative number. The status
        // flags below read the same byte.
        return this.getByteAt(kMiscellaneousDataIndex);
    }

    @Override
    public int getChargeSource() {
        return 0;
    }

    @Override
    public boolean getAutomaticOperationEdge() {
        // The flag getters each test one bit of byte 8, from 0x02 up to 0x40, and return true when
        // it is set.
        int value = this.getByteAt(kMiscellaneousDataIndex) & 0x02;
        return value > 0;
    }

    @Override
    public boolean getAutomaticOperationScan() {
        int value = this.getByteAt(kMiscellaneousDataIndex) & 0x04;
        return value > 0;
    }

    @Override
    public boolean getSearchDockStation() {
        int value = this.getByteAt(kMiscellaneousDataIndex) & 0x08;
        return value > 0;
    }

    @Override
    public boolean getMowMotorActive() {
        int value = this.getByteAt(kMiscellaneousDataIndex) & 0x10;
        return value > 0;
    }

    @Override
    public boolean getProgramEnabled() {
        int value = this.getByteAt(kMiscellaneousDataIndex) & 0x20;
        return value > 0;
    }

    @Override
    public boolean getAntiTheftEnabled() {
        int value = this.getByteAt(kMiscellaneousDataIndex) & 0x40;
        return value > 0;
    }

    @Override
    public boolean getAntiTheftActive() {
        // The anti-theft active and temporary-disable flags use the top bit of bytes 9 and 10. The
        // lower bits of those bytes hold the system mode and the battery capacity.
        int value = this.getByteAt(kMiscellaneousDataIndex + 1) & 0x80;
        return value > 0;
    }

    @Override
    public boolean getAntiTheftTempDisable() {
        int value = this.getByteAt(kMiscellaneousDataIndex + 2) & 0x80;
        return value > 0;
    }

    @Override
    public int getSystemMode() {
        // The low three bits of byte 9 give a value from 0 to 7.
        return this.getByteAt(kMiscellaneousDataIndex + 1) & 7;
    }

    @Override
    public int getOneTimeSetup() {
        // The mask is not shifted down, so the result is 0, 8, 16 or 24.
        return getByteAt(kMiscellaneousDataIndex + 1) & 0x18;
    }

    @Override
    public Number getBatteryCapacity() {
        // Masking off the top bit, which getAntiTheftTempDisable reads, leaves a value from 0 to
        // 127.
        return (getByteAt(kMiscellaneousDataIndex + 2) & 0x7F);
    }

    @Override
    public Number getMinutesUntillNextDepart() {
        // These two 16-bit words start at bytes 11 and 13, the same bytes that getZoneIntensity
        // splits into nibbles.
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
    public String convertMinutesFromDayStart(int minutes) {
        // Splits a count of minutes into zero-padded hours and minutes. For example, 545 gives
        // "09:05". Counts of 1440 or more do not wrap, so 1500 gives "25:00".
        int hours = minutes / 60;
        int min = minutes % 60;
        String hoursStr = new StringBuilder(hours < 10 ? "0" : "").append(hours).toString();
        String minStr = new StringBuilder(min < 10 ? "0" : "").append(min).toString();
        return String.format("%S:%S", hoursStr, minStr);
    }

    @Override
    public byte getIslandEnableBitmap() {
        // Returns byte 9 unmasked, so the system-mode bits and the anti-theft bit are included.
        // getProgramInactiveDaysBitmap returns the same byte.
        return getByteAt(kMiscellaneousDataIndex + 1);
    }

    @Override
    public int getZoneAreaIndex(MiscellaneousZoneIdentifier id) {
        Log.e(TAG, "No zone index for RX");
        // Integer.MIN_VALUE marks that there is no value, and every call logs an error.
        return Integer.MIN_VALUE;
    }

    @Override
    public int getZoneIntensity(MiscellaneousZoneIdentifier id) {
        int res = -1;
        // Intensities are packed as nibbles, two per byte from byte 11, low nibble first. For
        // example, byte 11 = 0x5A gives MAIN 10 and SEPARATE_A 5. Results run from 0 to 15, and
        // any other id gives -1.
        switch (id) {
            case MAIN:
                res = (getByteAt(kMiscellaneousDataIndex + 3) & 0x0F);
                break;
            case SEPARATE_A:
                res = (getByteAt(kMiscellaneousDataIndex + 3) & 0xF0 )>> 4;
                break;
            case SEPARATE_B:
                res = (getByteAt(kMiscellaneousDataIndex + 4) & 0x0F);
                break;
            case SUB_1:
                res = (getByteAt(kMiscellaneousDataIndex + 4) & 0xF0 )>> 4;
                break;
            case SUB_2:
                res = (getByteAt(kMiscellaneousDataIndex + 5) & 0x0F);
                break;
            case SUB_3:
                res = (getByteAt(kMiscellaneousDataIndex + 5) & 0xF0 )>> 4;
                break;
            case SUB_4:
                res = (getByteAt(kMiscellaneousDataIndex + 6) & 0x0F);
                break;
            default:
                Log.e(TAG, "getZoneIntensity called with unrecognized value " + id);
        }
        return res;
    }

    @Override
    public byte getZoneMaximalAreaIndex(MiscellaneousZoneIdentifier id) {
        Log.e(TAG, "No area index by zone for RX");
        return -1;
    }

    @Override
    public byte getZoneMaximalIntensity(MiscellaneousZoneIdentifier id) {
        Log.e(TAG, "No max intensity by zone for RX");
        return -1;
    }

    @Override
    public int getZoneMowCycleTime(MiscellaneousZoneIdentifier id) {
        int res = 0;
        // Each zone has a two-bit field in byte 10, and the masks are not shifted. MAIN gives 0 to
        // 3, SEPARATE_A gives 0, 4, 8 or 12, SEPARATE_B gives 0, 16, 32 or 48, and other ids give
        // 0.
        switch(id) {
            case MAIN:
                res = getByteAt(kMiscellaneousDataIndex + 2) & 0x03;
                break;
            case SEPARATE_A:
                res = getByteAt(kMiscellaneousDataIndex + 2) & 0x0C;
                break;
            case SEPARATE_B:
                res = getByteAt(kMiscellaneousDataIndex + 2) & 0x30;
                break;
            default:
                Log.e(TAG, "getZoneMowCycleTime called with unrecognized value " + id);
        }
        return res;
    }

    @Override
    public byte getMiscellaneousMaximalNumberOfSubzones() {
        // Returns all of byte 8, the byte also read for the status flags and by getDsNearbyStatus.
        return getByteAt(kMiscellaneousDataIndex);
    }
    
    @Override
    public int getIdMaxTotalAreaAllowedFor2DayInterval() {
        // Reads a 16-bit word at absolute byte 71, well beyond the other fields, so it needs a
        // reply of at least 73 bytes.
        return getIntFromTwoBytesAtIndex(kMiscellaneousDataIndex + 63);
    }

    @Override
    public byte getProgramInactiveDaysBitmap() {
        return getByteAt(kMiscellaneousDataIndex + 1);
    }

    @Override
    public int getWeeklyProgramEnable() {
        // Bit 0 of byte 8 gives 0 or 1.
        return getByteAt(kMiscellaneousDataIndex) & 1;
    }

    @Override
    public int getProgramDisableReason() {
        // Bits 1 and 2 are not shifted, so the result is 0, 2, 4 or 6.
        return getByteAt(kMiscellaneousDataIndex) & 6;
    }

    @Override
    public int getInactiveHours1Enable_disable() {
        return getByteAt(kMiscellaneousDataIndex + 7) & 1;
    }

    @Override
    public int getInactiveHours2Enable_disable() {
        // The second enable bit of byte 15 is not shifted, so the result is 0 or 2.
        return getByteAt(kMiscellaneousDataIndex + 7) & 2;
    }

    @Override
    public String getActiveHours1From() {
        // The active-hours windows are four 16-bit minute counts at bytes 16, 18, 20 and 22, each
        // formatted as HH:MM by convertMinutesFromDayStart.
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
        return this.getByteAt(kMiscellaneousDataIndex + 16);
    }

    @Override
    public boolean isMiscInfoData() {
        // From here on, each getter returns a fixed false or 0 whatever the reply holds.
        return false;
    }

    @Override
    public byte getIsOperationStartedAuto() {
        return 0;
    }

    @Override
    public int getMainZoneTotalProgramTime() {
        return 0;
    }

    @Override
    public int getZoneATotalProgramTime() {
        return 0;
    }

    @Override
    public int getZoneBTotalProgramTime() {
        return 0;
    }

    @Override
    public int getSubZone1TotalProgramTime() {
        return 0;
    }

    @Override
    public int getSubZone2TotalProgramTime() {
        return 0;
    }

    @Override
    public int getSubZone3TotalProgramTime() {
        return 0;
    }

    @Override
    public int getSubZone4TotalProgramTime() {
        return 0;
    }

    @Override
    public int getMainZoneCurrentMowTime() {
        return 0;
    }

    @Override
    public int getZoneACurrentMowTime() {
        return 0;
    }

    @Override
    public int getZoneBCurrentMowTime() {
        return 0;
    }

    @Override
    public int getSubZone1CurrentMowTime() {
        return 0;
    }

    @Override
    public int getSubZone2CurrentMowTime() {
        return 0;
    }

    @Override
    public int getSubZone3CurrentMowTime() {
        return 0;
    }

    @Override
    public int getSubZone4CurrentMowTime() {
        return 0;
    }

    @Override
    public int getActiveZone() {
        return 0;
    }

    @Override
    public int getNextZone() {
        return 0;
    }

    @Override
    public int getNoDepartReason() {
        return 0;
    }

    @Override
    public int getStopReason() {
        return 0;
    }
}
