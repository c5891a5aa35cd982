/*
 * Requests a parameter's default value with message and response id 12. The payload is the int
 * parameter id followed by the fixed type byte 0xfe (254).
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleDefaultEepromParam;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleDefaultEepromParamRc extends BasicRble implements RbleDefaultEepromParam {

        public RbleDefaultEepromParamRc() {
            super();
            messageId = 12;
            expectedResponseId = 12;
        }

        @Override
        public void setParamTypeAndId(int paramId) {
            appendInt(paramId);
            appendByte((byte) 0xfe); // 254; //paramTypeInt
        }

}
