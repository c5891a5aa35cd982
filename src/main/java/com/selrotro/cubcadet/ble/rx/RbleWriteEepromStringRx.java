/*
 * Sets up a string write request with message id 23 and expected response id 4. Sending comes from
 * BasicRble.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleWriteEepromString;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromStringRx extends BasicRble implements RbleWriteEepromString {

    public RbleWriteEepromStringRx() {
        messageId = 23;
        expectedResponseId = 4;
    }

    @Override
    public void setParamTypeAndValue(int paramId, String value) {

    }
}
