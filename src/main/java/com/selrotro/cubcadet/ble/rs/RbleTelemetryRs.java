/*
 * Requests telemetry with message and response id 0x02; setCommunicationPacketData appends the
 * packet id through appendInt.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleTelemetryRs extends BasicRble implements RbleTelemetry {

	public RbleTelemetryRs() {
		messageId = 0x02;
		expectedResponseId = 0x02;
	}

	@Override
	public void setCommunicationPacketData(int paketId) {
		appendInt(paketId);
	}


}
