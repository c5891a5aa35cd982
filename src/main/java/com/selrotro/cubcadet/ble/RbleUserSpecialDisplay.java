/*
 * Outgoing user special-display request whose display mode is set as one byte.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleUserSpecialDisplay extends BasicRble {
    void setSpecialDisplayType(byte mode);
}
