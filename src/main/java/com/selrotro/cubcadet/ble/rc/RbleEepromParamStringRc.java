/*
 * Reads a string parameter with message and response id 9. The payload is the int parameter id
 * followed by type byte 0xfe.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleEepromParamString;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleEepromParamStringRc extends BasicRble implements RbleEepromParamString {

    public RbleEepromParamStringRc() {
        super();
        messageId = 9;
        expectedResponseId = 9;
    }

    @Override
    public void setParamTypeAndId(int paramId) {
        appendInt(paramId);
        appendByte((byte) 0xfe); // 254; //paramTypeInt
    }

    /**
     * Despite the get prefix, these methods return nothing. Each one passes a fixed id to
     * setParamTypeAndId: 3 to 7 for the GSM email fields and 1 for the serial number.
     */
    public void getGsmEmailServerAddress() {
        setParamTypeAndId(3);
    }

    public void getGsmEmailUserAddress() {
        setParamTypeAndId(4);
    }

    public void getGsmEmailUserName() {
        setParamTypeAndId(5);
    }

    public void getGsmEmailUserPassword() {
        setParamTypeAndId(6);
    }

    public void getGsmEmailClientAddress() {
        setParamTypeAndId(7);
    }

    public void getSerialNumber() {
        setParamTypeAndId(1);
    }
}
