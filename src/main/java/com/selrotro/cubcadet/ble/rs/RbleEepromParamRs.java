/*
 * Requests one EEPROM parameter with message and response id 0x06; setParamTypeAndId appends the
 * id and then the 0xfe bitmap byte.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleEepromParamRs  extends BasicRble implements RbleEepromParam {

    public RbleEepromParamRs() {
        messageId = 0x06;
        expectedResponseId = 0x06;
    }


    @Override
    public void setParamTypeAndId(int idData) {
        appendInt(idData);
        appendByte((byte)0xfe); //bitmap data
    }


}
