package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleFakeButtonPress;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleFakeButtonPressRc extends BasicRble implements RbleFakeButtonPress {

    public RbleFakeButtonPressRc() {
        super();
        messageId = 11;
        expectedResponseId = 4;
    }

    /**
     * Neither press appends anything, so the payload stays empty.
     */
    @Override
    public void pressGo() {
        //Not available on Remote Control
    }

    @Override
    public void pressStop() {
        //Not available on Remote Control
    }
}
