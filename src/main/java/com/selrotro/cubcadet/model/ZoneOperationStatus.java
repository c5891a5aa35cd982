/*
 * Gson-mapped snapshot of current and total program times for a main zone, four sub-zones and
 * zones A and B, plus the name of the active zone. The active zone name is derived from a zone id
 * and a model code. Codes 1 and 2 look the id up through LSOperationZonesRcRs, and any other code
 * stores the fixed name Main.
 */
package com.selrotro.cubcadet.model;

import com.google.gson.annotations.SerializedName;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import com.selrotro.cubcadet.zones.LSOperationZonesRcRs;

public class ZoneOperationStatus {

    @SerializedName("CurrentTimeMain")
    public int _mainZoneCurrentMowTime;

    @SerializedName("CurrentTimeSubZone1")
    public int _subZone1CurrentMowTime;

    @SerializedName("CurrentTimeSubZone2")
    public int _subZone2CurrentMowTime;

    @SerializedName("CurrentTimeSubZone3")
    public int _subZone3CurrentMowTime;

    @SerializedName("CurrentTimeSubZone4")
    public int _subZone4CurrentMowTime;

    @SerializedName("TotalTimeMain")
    public int _mainZoneTotalProgramTime;

    @SerializedName("TotalTimeSubZone1")
    public int _subZone1TotalProgramTime;

    @SerializedName("TotalTimeSubZone2")
    public int _subZone2TotalProgramTime;

    @SerializedName("TotalTimeSubZone3")
    public int _subZone3TotalProgramTime;

    @SerializedName("TotalTimeSubZone4")
    public int _subZone4TotalProgramTime;

    @SerializedName("CurrentTimeA")
    public int _zoneACurrentMowTime;

    @SerializedName("CurrentTimeB")
    public int _zoneBCurrentMowTime;

    @SerializedName("TotalTimeA")
    public int _zoneATotalProgramTime;

    @SerializedName("TotalTimeB")
    public int _zoneBTotalProgramTime;

    @SerializedName("ActiveZone")
    private String _currentActiveZone;

    /**
     * Example: with model 2 and an id for which fromInteger returns null, an empty string is
     * stored; with model 3 the id is ignored and the name is Main.
     */
    public void setCurrentActvieZone(final int currentZoneId, final int effRobotModel){
        if (2 == effRobotModel || 1 == effRobotModel){
            setCurrentActiveZoneForRcRs(currentZoneId);
        }else {
            setCurrentActiveZoneForRx();
        }
    }

    private void setCurrentActiveZoneForRcRs(final int currentZoneId){
        final ILSOperationZones zone = LSOperationZonesRcRs.fromInteger(currentZoneId);
        // A null lookup result gives an empty name instead of keeping the previous value.
        if (null != zone){
            _currentActiveZone = zone.toString();
        }else{
            _currentActiveZone = "";
        }
    }

    private void setCurrentActiveZoneForRx(){
        _currentActiveZone = "Main";
    }
}
