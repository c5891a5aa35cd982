/*
 * Requests a string-valued EEPROM parameter with message and response id 0x09. The named getters
 * append nothing themselves. Each calls setParamTypeAndId with a fixed id, so the payload becomes
 * that id followed by the 0xfe bitmap byte.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleEepromParamString;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleEepromParamStringRs  extends BasicRble implements RbleEepromParamString {

    public RbleEepromParamStringRs() {
        messageId = 0x09;
        expectedResponseId = 0x09;
    }


    @Override
    public void setParamTypeAndId(int idData) {
        // Each call appends another id-and-marker pair, so calling two getters on one instance
        // puts both pairs in the same payload.
        appendInt(idData);
        appendByte((byte)0xfe); //bitmap data
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleEepromParamString#getGsmEmailServerAddress()
     */
    @Override
    public void getGsmEmailServerAddress() {
        setParamTypeAndId(3); 
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleEepromParamString#getGsmEmailUserAddress()
     */
    @Override
    public void getGsmEmailUserAddress() {
        setParamTypeAndId(4); 
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleEepromParamString#getGsmEmailUserName()
     */
    @Override
    public void getGsmEmailUserName() {
        setParamTypeAndId(5); 
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleEepromParamString#getGsmEmailUserPassword()
     */
    @Override
    public void getGsmEmailUserPassword() {
        setParamTypeAndId(6); 
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleEepromParamString#getGsmEmailClientAddress()
     */
    @Override
    public void getGsmEmailClientAddress() {
        setParamTypeAndId(7);
    }

    
    @Override
    public void getSerialNumber(){
    	// The serial number uses id 1; the e-mail settings above use ids 3 to 7, and no method in
    	// this class requests id 2.
    	setParamTypeAndId(1);
    }

}
