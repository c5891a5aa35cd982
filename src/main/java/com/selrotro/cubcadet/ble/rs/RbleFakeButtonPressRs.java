/*
 * Sets message id 0x0B with expected response 0x04; pressGo and pressStop add nothing to the
 * payload.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleFakeButtonPress;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleFakeButtonPressRs  extends BasicRble implements RbleFakeButtonPress {
    public RbleFakeButtonPressRs() {

        messageId = 0x0B;
        expectedResponseId = 0x04;
    }

    @Override
    public void pressGo() {
    }


    @Override
    public void pressStop() {
    }



}
