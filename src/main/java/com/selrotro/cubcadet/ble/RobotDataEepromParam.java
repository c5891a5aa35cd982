/*
 * Parsed reply for numeric EEPROM parameters, looked up by id and returned as a long.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataEepromParam extends BasicRobotData {
    long getEepromParamValue(int id);
}
