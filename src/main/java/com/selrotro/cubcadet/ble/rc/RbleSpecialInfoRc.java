/*
 * Uses message and response id 27. The payload is the single type byte passed to
 * setSepcialInfoType.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleSpecialInfo;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleSpecialInfoRc extends BasicRble implements RbleSpecialInfo {

    public RbleSpecialInfoRc() {
        super();
        messageId = 27;
        expectedResponseId = 27;
    }

    @Override
    public void setSepcialInfoType(byte readingType) {
        appendByte(readingType);
    }
}
