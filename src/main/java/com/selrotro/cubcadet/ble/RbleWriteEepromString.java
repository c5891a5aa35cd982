/*
 * Outgoing write of a string EEPROM parameter, chosen by an int type.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleWriteEepromString extends BasicRble {
    void setParamTypeAndValue(int type, String val);
}
