/*
 * Uses message id 1 and expects response id 1. The payload is the single reading-type byte passed
 * to setAdReadingType.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleReadAd;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleReadAdRc extends BasicRble implements RbleReadAd {

    public RbleReadAdRc() {
        super();
        messageId = 1;
        expectedResponseId = 1;
    }

    @Override
    public void setAdReadingType(byte readingType) {
        appendByte(readingType);
    }
}
