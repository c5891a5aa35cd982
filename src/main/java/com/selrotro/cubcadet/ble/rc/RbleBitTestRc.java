/*
 * Builds the built-in test request: message id 3, expected response id 4, and a payload of a test
 * type byte followed by a test number byte. The byte constants name the test numbers, and the GSM
 * methods pick one of them with type 1. The drive calibration and threshold calls append nothing.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.out.BasicRble;

@SuppressWarnings("unused")
public class RbleBitTestRc extends BasicRble implements RbleBitTest {

    //No tests
    public final byte BIT_TEST_RC_ID_NONE = 0;

    public RbleBitTestRc() {
        super();
        messageId = 3;
        expectedResponseId = 4;
    }

    /**
     * Matches an incoming message when its id is 3, whatever its sub-message and record ids are.
     * The parameter shadows the messageId field, so the field is not read here.
     */
    @Override
    public boolean testAlternateMatchOfIncomingMessageByMsgId(int messageId, byte subMessageId, byte recordId) {
        if (messageId == 3 /*kRBLEBitTest*/) {
            return true;
        }
        return false;
    }

    @Override
    public void setTestAndThresholds(int[] thresholds) {
        //do nothing
    }

    /**
     * Appends the type first, then the number, and that order is the payload layout.
     */
    @Override
    public void setTestTypeAndNumber(byte type, byte number) {
        appendByte(type);
        appendByte(number);
    }


    public final byte BIT_TEST_RC_ID_WIRE_CALIBRATION		= 1;

    public final byte BIT_TEST_RC_ID_FRONT_WHEEL_CALIBRATION	= 2;

    public final byte BIT_TEST_RC_ID_BATTERY_VOLT_CALIBRATION = 3;

    public final byte BIT_TEST_RC_ID_TILT_CALIBRATION	= 4;

    public final byte BIT_TEST_RC_ID_DRIVE_TEST	= 5;

    public final byte BIT_TEST_RC_ID_MOW_TEST	= 6;

    public final byte BIT_TEST_RC_ID_FRONT_WHEEL_TEST	= 7;

    public final byte BIT_TEST_RC_ID_TILT_TEST	= 8;

    public final byte BIT_TEST_RC_ID_HUMIDITY_TEST	= 9;

    public final byte BIT_TEST_RC_ID_WIRE_ON_TEST = 10;

    public final byte BIT_TEST_RC_ID_WIRE_OFF_TEST	= 11;

    public final byte BIT_TEST_RC_ID_BUTTON_TEST	= 12;

    public final byte BIT_TEST_RC_ID_BATTERY_TEST	= 13;

    public final byte BIT_TEST_RC_ID_GSM_EMAIL_TEST	= 14;

    public final byte BIT_TEST_RC_ID_UI_TEST = 15;

    public final byte BIT_TEST_RC_ID_BLUETOOTH_TEST = 16;

    public final byte BIT_TEST_RC_ID_GSM_HTTP_TEST = 17;

    /**
     * No constant uses 18; the numbering jumps from 17 to 19.
     */
    public final byte BIT_TEST_RC_ID_BATTERY_CURRENT_CALIBRATION_1 = 19;

    public final byte BIT_TEST_RC_ID_BATTERY_CURRENT_CALIBRATION_2 = 20;

    public final byte BIT_TEST_RC_ID_GSM_ACTIVATE	= 21;



    @Override
    public void setAutoDriveCalibration() {
        //Remote control does not have this function
    }

    @Override
    public void setDriveTestForCalibration() {
        //Remote control does not have this function
    }

    @Override
    public void setGsmActivation() {
        setTestTypeAndNumber((byte) 0x1, BIT_TEST_RC_ID_GSM_ACTIVATE);
    }

    @Override
    public void setGsmTesting() {
        setTestTypeAndNumber((byte) 0x1, BIT_TEST_RC_ID_GSM_HTTP_TEST);
    }

}
