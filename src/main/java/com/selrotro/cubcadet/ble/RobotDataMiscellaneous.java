/*
 * Read-only view over a miscellaneous reply's bytes, filled through setData. It exposes hour
 * windows, the weekly program, per-zone area, intensity and mow times, dock and stop reasons, and
 * anti-theft and battery state. Per-zone values are looked up with the nested
 * MiscellaneousZoneIdentifier. RbleFactory uses the same identifier to choose parameter ids.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataMiscellaneous extends BasicRobotData {
    /**
     * Formats a count of minutes since the start of the day as a String, the type returned by the
     * active-hours getters.
     */
    String convertMinutesFromDayStart(int minutes);

    String getActiveHours1From();

    String getActiveHours1To();

    String getActiveHours2From();

    String getActiveHours2To();

    int getInactiveHours1Enable_disable();

    int getInactiveHours2Enable_disable();

    int getWeeklyProgramEnable();

    byte getZoneMaximalAreaIndex(MiscellaneousZoneIdentifier zone);

    int getZoneAreaIndex(MiscellaneousZoneIdentifier zone);

    int getDsNearbyStatus();

    int getOneTimeSetup();

    int getNextZone();

    int getNoDepartReason();

    int getStopReason();

    int getSystemMode();

    /**
     * Program totals and current mow times exist for each of the seven named zones in
     * MiscellaneousZoneIdentifier.
     */
    int getMainZoneTotalProgramTime();

    int getSubZone1TotalProgramTime();

    int getSubZone2TotalProgramTime();

    int getSubZone3TotalProgramTime();

    int getSubZone4TotalProgramTime();

    int getZoneATotalProgramTime();

    int getZoneBTotalProgramTime();

    int getMainZoneCurrentMowTime();

    int getSubZone1CurrentMowTime();

    int getSubZone2CurrentMowTime();

    int getSubZone3CurrentMowTime();

    int getSubZone4CurrentMowTime();

    int getZoneACurrentMowTime();

    int getZoneBCurrentMowTime();

    int getZoneMowCycleTime(MiscellaneousZoneIdentifier zone);

    byte getIsOperationStartedAuto();

    boolean getAutomaticOperationScan();

    boolean getAutomaticOperationEdge();

    /**
     * Returns Number, leaving the numeric type to the caller.
     */
    Number getAutomaticOperationInMinutes();

    int getZoneIntensity(MiscellaneousZoneIdentifier zone);

    byte getMiscellaneousMaximalNumberOfSubzones();

    byte getZoneMaximalIntensity(MiscellaneousZoneIdentifier zone);

    byte getIslandEnableBitmap();

    byte getProgramInactiveDaysBitmap();

    boolean getSearchDockStation();

    int getProgramDisableReason();

    byte getIsInactiveTimeLegal();

    int getIdMaxTotalAreaAllowedFor2DayInterval();

    boolean isMiscInfoData();

    int getActiveZone();

    boolean isDeactivateAntiTheftZone();

    boolean getMowMotorActive();

    int getChargeSource();

    Number getBatteryCapacity();

    Number getMinutesUntillNextDepart();

    boolean getAntiTheftActive();

    boolean getAntiTheftTempDisable();

    boolean getAntiTheftEnabled();

    boolean getProgramEnabled();

    /**
     * Public two-byte integer read at a given index, with the same name as the decoder
     * RobotDataConfiguration inherits.
     */
    int getIntFromTwoBytesAtIndex(int i);

    /**
     * Zone keys, also taken by RbleFactory's per-zone parameter id lookups.
     */
    enum MiscellaneousZoneIdentifier {
        MAIN,
        SEPARATE_A,
        SEPARATE_B,
        SUB_1,
        SUB_2,
        SUB_3,
        SUB_4,
        unrecognized
    }
}
