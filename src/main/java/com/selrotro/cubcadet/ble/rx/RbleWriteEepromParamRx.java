/*
 * Builds an outgoing request that writes one parameter, with message id 7 and expected response id
 * 4.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromParamRx extends BasicRble implements RbleWriteEepromParam {

    public RbleWriteEepromParamRx() {
        messageId = 7;
        expectedResponseId = 4;
    }

    @Override
    public void setParamIdAndValue(int paramId, long value) {
        // The fields have no tags and are read by position, so the order must stay as it is: the
        // int id, the constant byte -2, then the long value.
        appendInt(paramId);
        appendByte((byte) -2);
        appendLong(value);
    }
}
