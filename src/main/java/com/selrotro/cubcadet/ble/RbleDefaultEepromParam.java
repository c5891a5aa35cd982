/*
 * Outgoing request for the default value of one EEPROM parameter, chosen by id.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleDefaultEepromParam extends BasicRble {
    void setParamTypeAndId(int paramId);
}
