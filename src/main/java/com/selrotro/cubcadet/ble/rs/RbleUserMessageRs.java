/*
 * Sets message and response id 0x1B and defines no payload methods of its own.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleUserMessage;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleUserMessageRs extends BasicRble implements RbleUserMessage {

	public RbleUserMessageRs() {
		messageId = 0x1B;
		expectedResponseId = 0x1B;
	}

}
