/*
 * Parsed reply that carries one default EEPROM parameter value as a long.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataDefaultEepromParam extends BasicRobotData{
        long getEepromParamValue();
}
