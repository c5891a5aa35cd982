/*
 * Outgoing operation-information request, configured with a single byte cycle id.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleGetOperationInformation extends BasicRble {
    void setCycledId(byte id);
}
