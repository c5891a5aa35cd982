/*
 * Fluent contract: each setter takes a robot data object and returns the builder for chaining, and
 * build returns the assembled String.
 */
package com.selrotro.cubcadet.model;

import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;

public interface IZoneDataBuilder {
    String build();
    IZoneDataBuilder setZoneIntensityData(RobotDataMiscellaneous data);
    IZoneDataBuilder setZoneExtraData(RobotDataReadEepromParams data);
    IZoneDataBuilder setZoneInfoData(RobotDataMiscellaneous data);
}
