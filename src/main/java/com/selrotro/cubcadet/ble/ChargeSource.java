/*
 * Integer codes for the robot's charge source, held as plain int constants.
 */
package com.selrotro.cubcadet.ble;

public class ChargeSource {
    public static final int DockStation = 0;
    public static final int ChargeAdapter = 1;
    public static final int Unknown = 2;

}
