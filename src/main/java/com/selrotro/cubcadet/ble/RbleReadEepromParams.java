/*
 * Outgoing request to read several EEPROM parameters at once, given an int array of their ids.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleReadEepromParams extends BasicRble {
    void setParamsList(int[] params);
}
