/*
 * Uses message and response id 27, the same pair as RbleSpecialInfoRc. The payload is the single
 * display-type byte from setSpecialDisplayType.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleUserSpecialDisplay;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleUserSpecialDisplayRc extends BasicRble implements
        RbleUserSpecialDisplay {

    public RbleUserSpecialDisplayRc() {
        super();
        messageId = 27;
        expectedResponseId = 27;
    }

    @Override
    public void setSpecialDisplayType(byte displayType) {
    	appendByte(displayType);
    }
}
