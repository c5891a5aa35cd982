/*
 * Builds message 26 with expected response id 1000. The payload is five bytes: flags with counter,
 * direction, speed, then two zero bytes.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleRemoteControl;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleRemoteControlRc extends BasicRble implements RbleRemoteControl {

    public RbleRemoteControlRc() {
        super();
        messageId = 26;
        expectedResponseId = 1000;
    }

    @Override
    public void setRemoteControl(int speed, int direction, boolean bladeOn, int counter) {
        byte button = 0;
        if (bladeOn) {
            button = 0x02;
        }
        // safety counter goes into the upper nibble
        counter = (counter << 4) & 0xFF;
        button = (byte) (button | counter);

        appendByte(button);
        appendByte((byte) direction);
        appendByte((byte) speed);

        appendByte((byte) 0x00);
        appendByte((byte) 0x00);
    }
}
