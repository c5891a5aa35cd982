/*
 * Holds the zone information and zone intensity results on a request callback so that code can
 * read them back through the getters after a setter stores them.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.RbleRequestCallback;

public abstract class ZoneDataCallBack extends RbleRequestCallback  {
    private RobotDataMiscellaneous zoneInformationData;
    private RobotDataMiscellaneous zoneIntensityData;

    public void setZoneInformationData(RobotDataMiscellaneous zoneInformation){
        zoneInformationData = zoneInformation;
    }
    /**
     * The one-argument setter leaves any earlier intensity in place, while this one replaces both
     * values.
     */
    public void setZoneInformationData(RobotDataMiscellaneous zoneInformation, RobotDataMiscellaneous zoneIntensity){
        setZoneInformationData(zoneInformation);
        zoneIntensityData = zoneIntensity;
    }

    public RobotDataMiscellaneous getZoneInformationData(){ return zoneInformationData; }
    public RobotDataMiscellaneous getZoneIntensityData(){ return zoneIntensityData; }


}
