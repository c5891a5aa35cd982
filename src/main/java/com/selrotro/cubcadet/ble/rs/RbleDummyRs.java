/*
 * Payload-free request that only sets message id 0x05 and expects response id 0x04.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleDummy;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleDummyRs extends BasicRble implements RbleDummy {

    public RbleDummyRs() {
        messageId = 0x05;
        expectedResponseId = 0x04;
    }
}
