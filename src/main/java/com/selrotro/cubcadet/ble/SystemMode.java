package com.selrotro.cubcadet.ble;

/**
 * value - description
 *  1 - idle
 *   2 - charge
 *    3 - automatic operation (robot is mowing)
 *     4 - remote control
 *      5 - bit test
 */
public class SystemMode {
    /**
     * Plain int codes rather than an enum, so values outside 1 to 5 match none of them.
     */
    public static final int Idle = 1;
    public static final int Charge = 2;
    public static final int AutomaticOperation = 3;
    public static final int RemoteControl = 4;
    public static final int Bit = 5;
}
