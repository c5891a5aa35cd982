/*
 * Parsed EEPROM read reply that returns a value array and program data as int arrays.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataReadEepromParams extends BasicRobotData {
    int[] getValueArray();
    int[] programData();
}
