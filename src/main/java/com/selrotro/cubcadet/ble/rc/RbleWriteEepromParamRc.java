/*
 * Writes one parameter with message 7 and expects response 4. The payload is the int id, type byte
 * 0xfe, then the long value.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromParamRc extends BasicRble implements RbleWriteEepromParam {

    public RbleWriteEepromParamRc() {
        super();
        messageId = 7;
        expectedResponseId = 4;
    }

    @Override
    public void setParamIdAndValue(int paramId, long value) {
        appendInt(paramId);
        appendByte((byte)0xfe); //254; //paramTypeInt
        appendLong(value);
    }
}
