/*
 * Outgoing telemetry request; it only redeclares setCommunicationPacketData from BasicRble.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleTelemetry extends BasicRble {
    @Override
    void setCommunicationPacketData(int val);
}
