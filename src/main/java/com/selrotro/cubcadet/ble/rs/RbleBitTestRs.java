/*
 * Builds the Rs built-in-test request with message id 0x03 and expected response 0x04. A request
 * is a test-type byte followed by a test-number byte taken from the id fields below. Only
 * setTestTypeAndNumber and the two GSM methods add bytes; setTestAndThresholds,
 * setDriveTestForCalibration and setAutoDriveCalibration leave the payload unchanged.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleBitTestRs extends BasicRble implements RbleBitTest {


    /**
     * The test ids are per-instance final fields, not static constants; no field here holds 0x14
     * or 0x18.
     */
    public final byte BIT_TEST_ID_NONE = 0x00;
    public final byte BIT_TEST_ID_WIRE_CALIBRATION = 0x01;
    public final byte BIT_TEST_ID_FRONT_WHEEL_CALIBRATION = 0x02;
    public final byte BIT_TEST_ID_BUMPER_CALIBRATION = 0x03;
    public final byte BIT_TEST_ID_BATTERY_VOLT_CALIBRATION = 0x04;
    public final byte BIT_TEST_ID_TILT_CALIBRATION = 0x05;
    public final byte BIT_TEST_ID_DRIVE_TEST = 0x06;
    public final byte BIT_TEST_ID_MOW_TEST = 0x07;
    public final byte BIT_TEST_ID_BUMPER_TEST = 0x08;
    public final byte BIT_TEST_ID_FRONT_WHEEL_TEST = 0x09;
    public final byte BIT_TEST_ID_TILT_TEST = 0x0a;
    public final byte BIT_TEST_ID_HUMIDITY_TEST = 0x0b;
    public final byte BIT_TEST_ID_IR_TEST = 0x0c;
    public final byte BIT_TEST_ID_WIRE_ON_TEST = 0x0d;
    public final byte BIT_TEST_ID_WIRE_OFF_TEST = 0x0e;
    public final byte BIT_TEST_ID_BUTTON_TEST = 0x0f;
    public final byte BIT_TEST_ID_BATTERY_TEST = 0x10;
    public final byte BIT_TEST_ID_GSM_EMAIL_TEST = (byte) 0x11;
    public final byte BIT_TEST_ID_UI_TEST = (byte) 0x12;
    public final byte BIT_TEST_ID_GSM_HTTP_TEST = (byte) 0x13;
    public final byte BIT_TEST_ID_BLUETOOTH_TEST = (byte) 0x15;
    public final byte BIT_TEST_ID_BATTERY_CURRENT_CALIBRATION_1 = (byte) 0x16;
    public final byte BIT_TEST_ID_BATTERY_CURRENT_CALIBRATION_2 = (byte) 0x17;

    public final byte BIT_TEST_ID_GSM_ACTIVATE = (byte) 0x19;


    public RbleBitTestRs() {
        messageId = 0x03;
        expectedResponseId = 0x04;
    }

    @Override
    public void setTestAndThresholds(int[] testsAndThresholds) {
    }


    @Override
    public void setTestTypeAndNumber(byte testBytes, byte testNum) {
        // The type byte goes first, then the test number, so a GSM activation appends 0x01 and
        // then 0x19.
        appendByte(testBytes);
        appendByte(testNum);
    }

    @Override
    public boolean testAlternateMatchOfIncomingMessageByMsgId(int msgId, byte testBytes, byte testNum) {
        // Matches any incoming message whose id is 3, the same value as this request's messageId,
        // whatever testBytes and testNum hold.
        if (msgId == 3)
            return true;
        return false;
    }


    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleBitTest#setDriveTestForCalibration()
     */
    @Override
    public void setDriveTestForCalibration() {
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleBitTest#setAutoDriveCalibration()
     */
    @Override
    public void setAutoDriveCalibration() {
    }

    @Override
    public void setGsmActivation() {
        // Test type 1 with the GSM activation id 0x19.
        setTestTypeAndNumber((byte) 1, BIT_TEST_ID_GSM_ACTIVATE);
    }

    @Override
    public void setGsmTesting() {
        // Test type 1 with BIT_TEST_ID_GSM_HTTP_TEST (0x13), not the e-mail test id 0x11.
        setTestTypeAndNumber((byte) 1, BIT_TEST_ID_GSM_HTTP_TEST);
    }
}
