/*
 * Builds miscellaneous requests with message and response id 0x16. The get methods do not read the
 * robot; each returns the numeric sub-type for one request. A caller passes that number to
 * setMiscellaneousType, or to setMiscellaneousTypeAndData to follow it with one data byte.
 * setMainMenuDisplay does both steps for type 23 in one call.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleMiscellaneousRs extends BasicRble implements RbleMiscellaneous {

    /**
     * 0x27 equals 39, the value getMiscInformation returns.
     */
    public static final int MISC_INFO_TYPE = 0x27;

    public RbleMiscellaneousRs() {
        messageId = 0x16;
        expectedResponseId = 0x16;
    }

    @Override
    public void setMiscellaneousType(int type) {
        appendInt(type);
    }

    @Override
    public void setMiscellaneousTypeAndData(int type, byte data) {
        appendInt(type);
        appendByte(data);
    }

    @Override
    public int getGetDSStatus() {
        // Sub-type ids run from 1 to 27 in declaration order, with 20 returned by both
        // getUISetState and getUART1RxSource, and then jump to 39.
        return 1;
    }

    @Override
    public int getSetVBPower() {
        return 2;
    }

    
    @Override
    public int getEepromParamId() {
        return 3;
    }

    
    @Override
    public int getMainboardCurrentConsumption() {
        return 4;
    }


    @Override
    public int getBatteryCurrentCalibration() {
        return 5;
    }


    @Override
    public int getMowConfiguration() {
        return 6;
    }


    @Override
    public int getDriveConfiguration() {
        return 7;
    }


    @Override
    public int getAntiTheftPasswordReset() {
        return 8;
    }


    @Override
    public int getBluetoothOperationModeSet() {
        return 9;
    }


    @Override
    public int getZoneRemove() {
        return 10;
    }


    @Override
    public int getRobotState() {
        return 11;
    }


    @Override
    public int getDeactivateAntiTheft() {
        return 12;
    }


    @Override
    public int getWeeklyProgram() {
        return 13;
    }


    @Override
    public int getClearUserMessage() {
        return 14;
    }


    @Override
    public int getBluetoothRobotMainboardSerialNumber() {
        return 15;
    }


    @Override
    public int getBluetoothDeviceName() {
        return 16;
    }

    @Override
    public int getBluetoothTest() {
        return 17;
    }


    @Override
    public int getZoneInformation() {
        return 18;
    }


    @Override
    public int getMarkersInformation() {
        return 19;
    }


    @Override
    public int getUISetState() {
        return 20;
    }


    @Override
    public int getUART1RxSource() {
        return 20;
    }


    @Override
    public int getBTFinalTest() {
        return 21;
    }


    @Override
    public int getBatteryCurrent() {
        return 22;
    }


    @Override
    public int getMainMenuDisplay() {
        return 23;
    }


    @Override
    public int getFloaterState() {
        return 24;
    }


    @Override
    public int getGSMActivate() {
        return 25;
    }


    @Override
    public int getRobotDeviceInformation() {
        return 26;
    }


    @Override
    public int getRobotDeviceMacAddress() {
        return 27;
    }


    @Override
    public int getMiscInformation() {
        return 39;
    }


    @Override
    public int getSystemKill() {
        // No Rs id exists for this type, so the result is Integer.MIN_VALUE; check for it before
        // passing the value to setMiscellaneousType.
        return getUnsupportedTypeId();
    }
    
    /**
     * Logs at verbose level with the inherited TAG and returns Integer.MIN_VALUE as the marker for
     * an unsupported sub-type.
     */
    private int getUnsupportedTypeId(){
    	Log.v(TAG, "Request for an unidentified miscellaneous id");
    	return Integer.MIN_VALUE;
    }
    
    @Override
    public void setMainMenuDisplay() {
    	// Uses 23, the same id getMainMenuDisplay returns, and appends no data byte.
    	setMiscellaneousType(23);
    }

}
