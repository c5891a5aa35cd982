/*
 * Requests operation information with message and response id 0x21; each setCycledId call appends
 * the single cycle id byte it is given.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleGetOperationInformation;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleGetOperationInformationRs extends BasicRble implements RbleGetOperationInformation{

    public RbleGetOperationInformationRs() {
        messageId = 0x21;
        expectedResponseId = 0x21;
    }

    @Override
    public void setCycledId(byte cycledId) {
        appendByte(cycledId);
    }
    
    
}
