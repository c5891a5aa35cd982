/*
 * Requests a default EEPROM parameter with message and response id both 0x0c; the payload is the
 * parameter id followed by the 0xfe bitmap byte.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleDefaultEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleDefaultEepromParamRs  extends BasicRble implements RbleDefaultEepromParam {

    public RbleDefaultEepromParamRs() {
        messageId = 0x0c;
        expectedResponseId = 0x0c;
    }


    @Override
    public void setParamTypeAndId(int idData) {
        appendInt(idData);
        appendByte((byte)0xfe); //bitmap data
    }


}
