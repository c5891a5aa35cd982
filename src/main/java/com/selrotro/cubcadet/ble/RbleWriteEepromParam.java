/*
 * Outgoing write of one EEPROM parameter, taking an int id and a long value.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleWriteEepromParam extends BasicRble {
    void setParamIdAndValue(int id, long value);
}
