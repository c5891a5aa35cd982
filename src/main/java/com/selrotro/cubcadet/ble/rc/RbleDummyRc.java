/*
 * Carries no payload; it has message id 5 and expects response id 4.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleDummy;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleDummyRc extends BasicRble implements RbleDummy {

    public RbleDummyRc() {
        super();
        messageId = 5;
        expectedResponseId = 4;
    }
}
