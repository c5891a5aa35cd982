/*
 * Reads one parameter with message and response id 6. The payload is the int parameter id followed
 * by type byte 0xfe, the same layout as the id-12 default request.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleEepromParamRc extends BasicRble implements RbleEepromParam {

    public RbleEepromParamRc() {
        super();
        messageId = 6;
        expectedResponseId = 6;
    }

    @Override
    public void setParamTypeAndId(int paramId) {
        appendInt(paramId);
        appendByte((byte) 0xfe); // 254; //paramTypeInt
    }
}
