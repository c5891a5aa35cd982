/*
 * Contract for parsed robot replies: raw bytes go into setData, and isValid reports their state.
 */
package com.selrotro.cubcadet.ble;

public interface BasicRobotData {
    boolean isValid();

    void setData(byte[] data);
}
