/*
 * Parsed reply that carries one string EEPROM parameter value.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataEepromString extends BasicRobotData {
    String getEepromParamValue();
}
