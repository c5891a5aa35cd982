/*
 * Outgoing analog-reading request whose reading type is given as one byte.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleReadAd extends BasicRble {
    void setAdReadingType(byte type);
}
