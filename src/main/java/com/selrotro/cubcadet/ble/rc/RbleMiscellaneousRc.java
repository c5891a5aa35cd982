/*
 * Builds miscellaneous requests with message and response id 22, whose payload is an int type
 * code, optionally followed by one data byte. The getters return this variant's type codes for use
 * with setMiscellaneousType or setMiscellaneousTypeAndData. The codes run 1 to 26 in sequence,
 * plus 0x28 (40) for misc information. Types this variant lacks log a verbose line and return
 * Integer.MIN_VALUE.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleMiscellaneousRc extends BasicRble implements RbleMiscellaneous {

    /**
     * Integer.MIN_VALUE marks an unsupported type. setMiscellaneousType appends any int it
     * receives, so check for this value before building a message with it.
     */
    private int getUnsupportedTypeId() {
        Log.v(TAG, "Request for an unidentified miscellaneous id");
        return Integer.MIN_VALUE;
    }

    public RbleMiscellaneousRc() {
        super();
        messageId = 22;
        expectedResponseId = 22;
    }

    @Override
    public void setMiscellaneousType(int type) {
        appendInt(type);
    }

    /**
     * The type int comes first, then the data byte; this order is the payload layout.
     */
    @Override
    public void setMiscellaneousTypeAndData(int type, byte data) {
        appendInt(type);
        appendByte(data);
    }

    @Override
    public int getGetDSStatus() {
        return 0x01;
    }

    @Override
    public int getSetVBPower() {
        return 0x02;
    }

    @Override
    public int getZoneInformation() {
        return 0x03;
    }

    @Override
    public int getRobotState() {
        return 0x04;
    }

    @Override
    public int getDeactivateAntiTheft() {
        return 0x05;
    }

    @Override
    public int getMarkersInformation() {
        return 0x06;
    }

    @Override
    public int getEepromParamId() {
        return 0x07;
    }

    @Override
    public int getWeeklyProgram() {
        return 0x08;
    }

    @Override
    public int getClearUserMessage() {
        return 0x09;
    }

    @Override
    public int getMainboardCurrentConsumption() {
        return 0x0A;
    }

    @Override
    public int getBatteryCurrentCalibration() {
        return 0x0B;
    }

    /**
     * The codes switch from hex to decimal literals here but continue the same sequence: 12
     * follows 0x0B (11).
     */
    @Override
    public int getBluetoothRobotMainboardSerialNumber() {
        return 12;
    }

    @Override
    public int getBluetoothDeviceName() {
        return 13;

    }

    @Override
    public int getMowConfiguration() {
        return 14;
    }

    @Override
    public int getDriveConfiguration() {
        return 15;
    }

    @Override
    public int getAntiTheftPasswordReset() {
        return 16;
    }

    @Override
    public int getBluetoothOperationModeSet() {
        return 17;
    }

    @Override
    public int getBluetoothTest() {
        return 18;
    }

    @Override
    public int getZoneRemove() {
        return 19;
    }

    @Override
    public int getUISetState() {
        return 20;
    }

    @Override
    public int getUART1RxSource() {
        return 21;
    }

    @Override
    public int getSystemKill() {
        return 22;
    }

    @Override
    public int getBTFinalTest() {
        return 23;
    }

    @Override
    public int getBatteryCurrent() {
        return 24;
    }

    @Override
    public int getMainMenuDisplay() {
        return 25;
    }

    /**
     * Returned by getMiscInformation; it lies outside the 1 to 26 run.
     */
    public static final int MISC_INFO_TYPE = 0x28;

    /**
     * Floater state, robot device information and MAC address all return the unsupported marker on
     * this variant.
     */
    @Override
    public int getFloaterState() {
        return getUnsupportedTypeId();
    }

    @Override
    public int getGSMActivate() {
        return 26;
    }

    @Override
    public int getRobotDeviceInformation() {
        return getUnsupportedTypeId();
    }

    @Override
    public int getRobotDeviceMacAddress() {
        return getUnsupportedTypeId();
    }

    @Override
    public int getMiscInformation() {
        return MISC_INFO_TYPE;
    }

    /**
     * Appends type 25 directly, the same value getMainMenuDisplay returns, so the two must change
     * together.
     */
    @Override
    public void setMainMenuDisplay() {
        setMiscellaneousType(25);
    }
}
