/*
 * Queries operation information with message and response id 33. The payload is the single
 * cycled-id byte set by setCycledId.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleGetOperationInformation;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleGetOperationInformationRc extends BasicRble implements RbleGetOperationInformation {

    public RbleGetOperationInformationRc() {
        super();
        messageId = 33;
        expectedResponseId = 33;
    }

    @Override
    public void setCycledId(byte id) {
        appendByte(id);
    }
}
