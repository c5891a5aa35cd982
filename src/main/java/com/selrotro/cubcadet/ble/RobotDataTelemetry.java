/*
 * Parsed telemetry reply with indexed values, calibration support and humidity.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataTelemetry extends BasicRobotData {
    Number getDataAtIndex(int index, boolean formatAsDouble);

    boolean isRobotSupportForCalibration();

    long getHumidity();
}
