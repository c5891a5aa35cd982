/*
 * Scanner type whose implementations accept only devices with the robot name prefix.
 */
package com.selrotro.bleapp.ble.scanner;

public interface IBleRobotScanner extends IBleScanner {
    public static final String ROBOT_NAME_PREFIX = "Mo";
}
