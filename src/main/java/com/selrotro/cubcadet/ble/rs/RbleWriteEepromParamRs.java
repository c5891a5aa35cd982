/*
 * Writes one EEPROM parameter with message id 0x07, expecting response 0x04; the payload is the
 * parameter id, the 0xfe bitmap byte and then the long value.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromParamRs  extends BasicRble implements RbleWriteEepromParam {

    public RbleWriteEepromParamRs() {
        messageId = 0x07;
        expectedResponseId=0x04;
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleWriteEepromParam#setParamIdAndValue(int, long)
     */
    @Override
    public void setParamIdAndValue(int paramId, long longValue) {
        appendInt(paramId);
        appendByte((byte)0xfe); //bitmap data
        appendLong(longValue);
    }

}
