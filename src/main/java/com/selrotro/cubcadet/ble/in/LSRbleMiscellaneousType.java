/*
 * Numbers the miscellaneous message types from 1 to 26, each distinct; convert() gives a
 * constant's number and convert(int) maps a number back to its constant through a shared static
 * map. LSRbleMiscellaneousParameterId builds its parameter ids from these numbers times 1000.
 */
package com.selrotro.cubcadet.ble.in;

import com.selrotro.cubcadet.EnumConverter;
import com.selrotro.cubcadet.ReverseEnumMap;

public enum LSRbleMiscellaneousType implements EnumConverter<LSRbleMiscellaneousType> {
    // 2D: Miscellaneous type ID

    GetDSStatus(1),
    SetVBPower(2),
    ZoneInformation(3),
    RobotState(4),
    DeactivateAntiTheft(5),
    MarkersInformation(6),
    EepromParamId(7),
    WeeklyProgram(8),
    ClearUserMessage(9),
    MainboardCurrentConsumption(10),
    BatteryCurrentCalibration(11),
    BluetoothRobotMainboardSerialNumber(12),
    BluetoothDeviceName(13),
    MowConfiguration(14),
    DriveConfiguration(15),
    AntiTheftPasswordReset(16),
    BluetoothOperationModeSet(17),
    BluetoothTest(18),
    ZoneRemove(19),
    UISetState(20),
    UART1RxSource(21),
    SystemKill(22),
    BTFinalTest(23),
    BatteryCurrent(24),
    MainMenuDisplay(25),
    FloaterState(26),
    ;

    private static ReverseEnumMap<LSRbleMiscellaneousType> map = new ReverseEnumMap<>(LSRbleMiscellaneousType.class);
    private final int value;

    private LSRbleMiscellaneousType(int value) {
        this.value = value;
    }

    @Override
    public int convert() {
        return value;
    }

    @Override
    public LSRbleMiscellaneousType convert(int value) {
        // Looks up any type number regardless of which constant it is called on; e.g. convert(3)
        // gives ZoneInformation.
        return map.get(value);
    }
}
