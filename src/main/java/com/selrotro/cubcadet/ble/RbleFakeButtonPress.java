/*
 * Outgoing request that simulates pressing the robot's stop or go button.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleFakeButtonPress extends BasicRble {
    void pressStop();
    void pressGo();
}
