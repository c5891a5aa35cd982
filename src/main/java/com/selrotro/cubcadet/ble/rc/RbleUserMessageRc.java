/*
 * Carries only ids, with message and response id 25; this class adds no payload setters of its
 * own.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleUserMessage;
import com.selrotro.cubcadet.ble.out.BasicRble;

@SuppressWarnings("unused")
public class RbleUserMessageRc extends BasicRble implements RbleUserMessage {

    public RbleUserMessageRc() {
        super();
        messageId = 25;
        expectedResponseId = 25;
    }
}
