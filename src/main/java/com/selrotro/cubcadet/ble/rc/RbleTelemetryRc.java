/*
 * Uses message and response id 2. setCommunicationPacketData appends the caller's packet data as
 * one int.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleTelemetryRc extends BasicRble implements RbleTelemetry {

    public RbleTelemetryRc() {
        super();
        messageId = 2;
        expectedResponseId = 2;
    }

    @Override
    public void setCommunicationPacketData(int packetData) {
        appendInt(packetData);
    }

}
