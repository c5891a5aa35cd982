/*
 * Outgoing remote-control drive command with front, right and rear ints and a pivot flag.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleRemoteControl extends BasicRble {
    void setRemoteControl(int front, int right, boolean pivot, int rear);
}
