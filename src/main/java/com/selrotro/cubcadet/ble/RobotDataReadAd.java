/*
 * Parsed analog-reading reply that returns its values as a Number array.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataReadAd extends BasicRobotData {
    Number[] getValue();
}
