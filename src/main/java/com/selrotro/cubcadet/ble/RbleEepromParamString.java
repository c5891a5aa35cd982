/*
 * Outgoing request for a string EEPROM parameter, selected either by id or by one of the preset
 * GSM email or serial-number methods. Those methods return void, so they set up the request
 * instead of returning a value.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleEepromParamString extends BasicRble {
    void setParamTypeAndId(int paramId);

    void getGsmEmailUserName();

    void getGsmEmailUserAddress();

    void getGsmEmailClientAddress();

    void getGsmEmailUserPassword();

    void getGsmEmailServerAddress();

    void getSerialNumber();
}
