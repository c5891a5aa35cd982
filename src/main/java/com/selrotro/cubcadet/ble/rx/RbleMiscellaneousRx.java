/*
 * Message id 22, expecting response id 22. The get* methods send nothing: they return a type code
 * that a caller passes to setMiscellaneousType or setMiscellaneousTypeAndData. Those methods
 * append the code as an int, and the second one adds a data byte. Six of the getters return
 * Integer.MIN_VALUE through getUnsupportedTypeId to mark a type with no code here.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleMiscellaneousRx extends BasicRble implements RbleMiscellaneous
{
	public RbleMiscellaneousRx()
	{
		messageId = 22;
		expectedResponseId = 22;
	}

	@Override 
	public void setMiscellaneousType(int type)
	{
		appendInt(type);
	}

	/**
	 * The data byte follows the int type, so the receiver reads the type first.
	 */
	@Override
	public void setMiscellaneousTypeAndData(int type, byte miscellaneousData)
	{
        appendInt(type);
        appendByte(miscellaneousData);
	}

	@Override
	public int getGetDSStatus() 
	{
		return 1;
	}

	@Override
	public int getSetVBPower() 
	{
		return 2;
	}

	@Override
	public int getMiscInformation() {
		// Gives no code, so the sentinel from getUnsupportedTypeId is returned.
		return getUnsupportedTypeId();
	}

	@Override
	public int getZoneInformation() {
		return 18;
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
	public int getMarkersInformation() {
		return 19;
	}

	@Override
	public int getEepromParamId() {
		return 3;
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
	public int getMainboardCurrentConsumption() {
		return 4;
	}

	@Override
	public int getBatteryCurrentCalibration() {
		return getUnsupportedTypeId();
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
	public int getBluetoothTest() {
		return 17;
	}

	@Override
	public int getZoneRemove() {
		return 10;
	}

	@Override
	public int getUISetState() {
		return getUnsupportedTypeId();
	}

	@Override
	public int getUART1RxSource() {
		return 20;
	}

	@Override
	public int getSystemKill() {
		return getUnsupportedTypeId();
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
	public void setMainMenuDisplay() 
	{
		// Appends type 25 directly, rather than a value returned by one of the getters.
		setMiscellaneousType(25);
	}

	@Override
	public int getMainMenuDisplay() {
		return 23;
	}

	@Override
	public int getFloaterState() {
		return getUnsupportedTypeId();
	}

	@Override
	public int getGSMActivate() {
		return getUnsupportedTypeId();
	}

	@Override
	public int getRobotDeviceInformation() {
		return 26;
	}

	@Override
	public int getRobotDeviceMacAddress() {
		return 27;
	}

	/**
	 * Logs the request and returns Integer.MIN_VALUE; none of the supported codes in this class
	 * use that value, so a caller can compare against it before appending.
	 */
	private int getUnsupportedTypeId()
	{
		Log.v(TAG, "Request for an unidentified miscellaneous id");
		return Integer.MIN_VALUE;
	}
}
