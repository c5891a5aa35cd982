/*
 * Outgoing miscellaneous request identified by an int subtype code. The get methods return this
 * model's code for each subtype. Those codes match the int parameter of setMiscellaneousType and
 * setMiscellaneousTypeAndData, and the second of these also carries one data byte.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleMiscellaneous extends BasicRble {
    void setMiscellaneousType(int type);

    void setMiscellaneousTypeAndData(int type, byte data);

    /**
     * Selects the main-menu-display subtype without passing a code.
     */
    void setMainMenuDisplay();

    /**
     * Subtype codes are model-specific, so read them from the instance rather than writing literal
     * numbers.
     */
    int getGetDSStatus();

    int getMiscInformation();

    int getZoneInformation();

    int getWeeklyProgram();

    int getUISetState();

    int getGSMActivate();

    int getZoneRemove();

    int getMowConfiguration();

    int getSystemKill();

    int getSetVBPower();

    int getRobotDeviceMacAddress();

    int getRobotDeviceInformation();

    int getBluetoothOperationModeSet();

    int getBluetoothDeviceName();

    int getRobotState();

    int getMainMenuDisplay();

    int getUART1RxSource();

    int getMainboardCurrentConsumption();

    int getBatteryCurrentCalibration();

    int getBatteryCurrent();

    int getClearUserMessage();

    int getDriveConfiguration();

    int getEepromParamId();

    int getBTFinalTest();

    int getMarkersInformation();

    int getFloaterState();

    int getBluetoothTest();

    int getDeactivateAntiTheft();

    int getAntiTheftPasswordReset();

    int getBluetoothRobotMainboardSerialNumber();
}
