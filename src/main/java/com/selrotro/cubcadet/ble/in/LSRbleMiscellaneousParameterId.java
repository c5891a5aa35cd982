/*
 * Enumerates miscellaneous parameter ids, each encoded as its LSRbleMiscellaneousType number times
 * 1000 plus a one-based index within that type, so value / 1000 recovers the type and value % 1000
 * the index while indices stay below 1000. LSRbleMiscellaneousParamaterIdNoID is the only constant
 * at 0. convert() returns a constant's encoded number, and convert(int) turns a number back into
 * its constant through one static map built from the class. Every value is distinct, and a new
 * constant must reuse no index already taken under its type, or two constants would share one
 * number.
 */
package com.selrotro.cubcadet.ble.in;

import com.selrotro.cubcadet.EnumConverter;
import com.selrotro.cubcadet.ReverseEnumMap;

public enum LSRbleMiscellaneousParameterId implements EnumConverter<LSRbleMiscellaneousParameterId> {
    // 2D: Miscellaneous Parameter ID



    LSRbleMiscellaneousParamaterIdNoID(0),


    /**
     * GetDSStatus is 1, so this is 1*1000 + 1 = 1001, the only parameter under that type.
     */
    DSNearByStatus(LSRbleMiscellaneousType.GetDSStatus.convert()*1000+ 1),
// 2D: Zone Information Parameters
    ZoneMainAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+1),
    /**
     * ZoneInformation is 3, so this block runs from 3001 for ZoneMainAreaIndex up to 3039 for
     * IslandEnableBitmap; this constant is 3002.
     */
    ZoneAAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+2),
    ZoneBAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+3),
    Subzone1AreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+4),
    Subzone2AreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+5),
    Subzone3AreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+6),
    Subzone4AreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+7),
    Subzone1PassageEntranceMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+8),
    Subzone2PassageEntranceMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+9),
    Subzone3PassageEntranceMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+10),
    Subzone4PassageEntranceMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+11),
    Subzone1PassageExitMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+12),
    Subzone2PassageExitMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+13),
    Subzone3PassageExitMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+14),
    Subzone4PassageExitMarkerId(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+15),
    /**
     * From here the indices alternate by subzone, ignore bitmap then passage length: 3016 and 3017
     * for subzone 1, up to 3022 and 3023 for subzone 4.
     */
    Subzone1EnterMarkerIgnoreBitmap(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+16),
    Subzone1PassageLength(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+17),
    Subzone2EnterMarkerIgnoreBitmap(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+18),
    Subzone2PassageLength(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+19),
    Subzone3EnterMarkerIgnoreBitmap(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+20),
    Subzone3PassageLength(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+21),
    Subzone4EnterMarkerIgnoreBitmap(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+22),
    Subzone4PassageLength(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+23),
    /**
     * 3024 holds the maximal number of subzones, and the maximal area indices follow from 3025 to
     * 3031, main zone first.
     */
    ZoneMainMaximalNumberOfSubzones(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+24),
    zoneMainMaximalAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+25),
    zoneAMaximalAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+26),
    zoneBMaximalAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+27),
    Subzone1MaximalAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+28),
    Subzone2MaximalAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+29),
    Subzone3MaximalAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+30),
    Subzone4MaximalAreaIndex(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+31),
    /**
     * Maximal intensities take 3032 to 3038, in the same order of main, A, B, then subzones 1 to 4
     * as the area indices.
     */
    ZoneMainMaximalIntensity(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+32),
    ZoneAMaximalIntensity(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+33),
    ZoneBMaximalIntensity(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+34),
    Subzone1MaximalIntensity(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+35),
    Subzone2MaximalIntensity(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+36),
    Subzone3MaximalIntensity(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+37),
    Subzone4MaximalIntensity(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+38),
    IslandEnableBitmap(LSRbleMiscellaneousType.ZoneInformation.convert()*1000+39),
// 2D: Robot State Parameters
    ChargeSource(LSRbleMiscellaneousType.RobotState.convert()*1000+1),
    /**
     * RobotState is 4, so this block is 4001 to 4013; BatteryCapacityPercent, for one, is 4*1000 +
     * 10 = 4010.
     */
    AutomaticOperationDuringEdge(LSRbleMiscellaneousType.RobotState.convert()*1000+2),
    AutomaticOperationDuringScan(LSRbleMiscellaneousType.RobotState.convert()*1000+3),
    SearchingDockingStation(LSRbleMiscellaneousType.RobotState.convert()*1000+4),
    MowMotorActive(LSRbleMiscellaneousType.RobotState.convert()*1000+5),
    RobotStateProgramEnable(LSRbleMiscellaneousType.RobotState.convert()*1000+6),
    AntiTheftEnable(LSRbleMiscellaneousType.RobotState.convert()*1000+7),
    SystemMode(LSRbleMiscellaneousType.RobotState.convert()*1000+8),
    OneTimeSetup(LSRbleMiscellaneousType.RobotState.convert()*1000+9),
    BatteryCapacityPercent(LSRbleMiscellaneousType.RobotState.convert()*1000+10),
    AntiTheftActive(LSRbleMiscellaneousType.RobotState.convert()*1000+11),
    NextDepartTime(LSRbleMiscellaneousType.RobotState.convert()*1000+12),
    AutomaticOperationTime(LSRbleMiscellaneousType.RobotState.convert()*1000+13),
// 2D: Markers Information Parameters
    MarkerMacAddress(LSRbleMiscellaneousType.MarkersInformation.convert()*1000+1),
    /**
     * MarkersInformation is 6, giving 6001 for MarkerMacAddress through 6005.
     */
    MarkerFunctionBitmap(LSRbleMiscellaneousType.MarkersInformation.convert()*1000+2),
    Function1SignalIntensity(LSRbleMiscellaneousType.MarkersInformation.convert()*1000+3),
    Function2SignalIntensity(LSRbleMiscellaneousType.MarkersInformation.convert()*1000+4),
    Function3SignalIntensity(LSRbleMiscellaneousType.MarkersInformation.convert()*1000+5),

    /**
     * The type constant EepromParamId is 7, so this same-named parameter is 7001 and
     * EepromStringId is 7002.
     */
    EepromParamId(LSRbleMiscellaneousType.EepromParamId.convert()*1000+1),
    EepromStringId(LSRbleMiscellaneousType.EepromParamId.convert()*1000+2),
// 2D: Weekly Program Parameters
    WeeklyProgramProgramEnable(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+1),
    /**
     * WeeklyProgram is 8, so the block spans 8001 to 8020; this constant is 8002.
     */
    ProgramDisableReason(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+2),
    ProgramInactiveDaysBitmap(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+3),
    ZoneMainMowCycleTime(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+4),
    ZoneAMowCycle(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+5),
    ZoneBMowCycleTime(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+6),
    ZoneMainIntensity(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+7),
    ZoneAIntensity(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+8),
    ZoneBIntensity(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+9),
    Subzone1Intensity(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+10),
    Subzone2Intensity(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+11),
    Subzone3Intensity(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+12),
    Subzone4Intensity(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+13),
    InactiveHours1Enable_disable(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+14),
    InactiveHours2Enable_disable(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+15),
    /**
     * The inactive-hours bounds come as from/to pairs: 8016 and 8017 for the first window, and
     * 8018 and 8019 for the second.
     */
    InActiveHours1From(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+16),
    InActiveHours1To(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+17),
    InActiveHours2From(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+18),
    InActiveHours2To(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+19),
    IsInactiveTimeLegal(LSRbleMiscellaneousType.WeeklyProgram.convert()*1000+20),

    /**
     * Types 10 and 11 give 10001 here, then 11001 and 11002 for the low and high calibration.
     */
    MainBoardCurrentConsumption(LSRbleMiscellaneousType.MainboardCurrentConsumption.convert()*1000+1),
    BatteryLowCurrentCalibration(LSRbleMiscellaneousType.BatteryCurrentCalibration.convert()*1000+1),
    BatteryHighCurrentCalibration(LSRbleMiscellaneousType.BatteryCurrentCalibration.convert()*1000+2),

    BluetoothRobotMainboardSerialNumber(LSRbleMiscellaneousType.BluetoothRobotMainboardSerialNumber.convert()*1000+1),

    /**
     * BluetoothDeviceName is 13, giving 13001; mow configuration (14) follows at 14001 to 14003,
     * and drive configuration (15) at 15001 to 15004.
     */
    BluetoothDeviceName(LSRbleMiscellaneousType.BluetoothDeviceName.convert()*1000+1),
    MotorType(LSRbleMiscellaneousType.MowConfiguration.convert()*1000+1),
    MowMotorRPMMax(LSRbleMiscellaneousType.MowConfiguration.convert()*1000+2),
    OdometerPolesNumber(LSRbleMiscellaneousType.MowConfiguration.convert()*1000+3),
    GearRation(LSRbleMiscellaneousType.DriveConfiguration.convert()*1000+1),
    DriveMotorRPMMax(LSRbleMiscellaneousType.DriveConfiguration.convert()*1000+2),
    Wheeltype(LSRbleMiscellaneousType.DriveConfiguration.convert()*1000+3),
    WheelRadius(LSRbleMiscellaneousType.DriveConfiguration.convert()*1000+4),
    /**
     * BluetoothTest is 18, giving 18001 and 18002; the BTFinalTest parameter below is 23001.
     */
    MarkerDetected(LSRbleMiscellaneousType.BluetoothTest.convert()*1000+1),
    arkerMacAddress(LSRbleMiscellaneousType.BluetoothTest.convert()*1000+2),
    BTFinalTest(LSRbleMiscellaneousType.BTFinalTest.convert()*1000+1),
    /**
     * BatteryCurrent is 24, so its four parameters are 24001 to 24004, the highest values in the
     * enum.
     */
    BatteryHighCurrentFiltered(LSRbleMiscellaneousType.BatteryCurrent.convert()*1000+1),
    BatteryLowCurrentFiltered(LSRbleMiscellaneousType.BatteryCurrent.convert()*1000+2),
    BatteryHighCurrent(LSRbleMiscellaneousType.BatteryCurrent.convert()*1000+3),
    LSRbleMiscellaneousParamaterIdBatteryLowCurrent(LSRbleMiscellaneousType.BatteryCurrent.convert()*1000+4),
    ;

    /**
     * Static and shared by all constants, so convert(int) looks values up in the same map
     * whichever constant it is called on.
     */
    private static ReverseEnumMap<LSRbleMiscellaneousParameterId> map = new ReverseEnumMap<>(LSRbleMiscellaneousParameterId.class);
    /**
     * Holds the encoded number, set once in the constructor, for example 3001 for
     * ZoneMainAreaIndex.
     */
    private final int value;

    private LSRbleMiscellaneousParameterId(int value) {
        this.value = value;
    }

    @Override
    public int convert() {
        // Gives the encoded number, from which the type is value / 1000 and the index is value %
        // 1000; e.g. 8020 splits into WeeklyProgram (8) and index 20.
        return value;
    }

    @Override
    public LSRbleMiscellaneousParameterId convert(int value) {
        // Maps a number back to its constant, e.g. 4010 to BatteryCapacityPercent. Several types,
        // such as SetVBPower (2) and ZoneRemove (19), have no parameter here, so no constant holds
        // a value in their ranges.
        return map.get(value);
    }
}
