/*
 * Outgoing built-in test request. It sets a test type and number, or thresholds, or one of the GSM
 * and drive calibration commands.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleBitTest extends BasicRble {
    /**
     * Test type codes, typed as byte to match the first argument of setTestTypeAndNumber.
     */
    byte BIT_TEST_TYPE_NORMAL = 1;
    byte BIT_TEST_TYPE_FAILURE = 2;
    byte BIT_TEST_TYPE_FINAL = 3;

    void setTestTypeAndNumber(byte testType, byte testNumber);

    void setTestAndThresholds(int[] intsToSend);

    void setGsmActivation();

    void setGsmTesting();

    void setDriveTestForCalibration();

    void setAutoDriveCalibration();

}
