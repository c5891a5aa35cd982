/*
 * Parsed special-display reply whose values are read by index.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataUserSpecialDisplay extends BasicRobotData {
    int getUserDisplayForData(int index);
}
