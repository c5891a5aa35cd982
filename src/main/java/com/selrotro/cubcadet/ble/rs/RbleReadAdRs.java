/*
 * Requests an Ad reading with message and response id 0x01; setAdReadingType appends the one
 * reading-type byte.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleReadAd;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleReadAdRs extends BasicRble implements RbleReadAd {

    public RbleReadAdRs() {
        messageId = 0x01;
        expectedResponseId = 0x01;
    }

    
    @Override
    public void setAdReadingType(byte type) {
        appendByte(type);
    }


}
