/*
 * Parses a robot configuration reply. Family is at byte 4, software version at byte 5, release at
 * the two bytes starting at index 6, and mainboard version at byte 8.
 */
package com.selrotro.cubcadet.ble;

public class RobotDataConfiguration extends com.selrotro.cubcadet.ble.in.BasicRobotData {
    public int getFamily(){
        return getByteAt(4);
    }

    public int getSoftwareVersion(){
        return getByteAt(5);
    }

    public int getSoftwareVersionRelease(){
        return getIntFromTwoBytesAtIndex(6);
    }

    public int getMainBoardVersion(){
        return getByteAt(8);
    }
}
