/*
 * Parsed special-information reply with its type, the no-depart reason and version names.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataSpecialInfo extends BasicRobotData {
    byte getSpecialInfoType();

    int getNoDepartReason();

    int getMajorVersionName();

    int getMinorVersionName();
}
