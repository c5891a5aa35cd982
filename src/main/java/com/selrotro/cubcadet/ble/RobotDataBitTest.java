/*
 * Parsed built-in test reply with an overall result, per-test results and the drive offset.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataBitTest extends BasicRobotData {
    int result();
    int[] bitResults();
    int getAbsoluteDriveOffset();
}
