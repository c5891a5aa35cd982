/*
 * Builds a JavaScript call string, MobileAccess.setZoneList({"list":[...], "maxSubZones":n, from a
 * miscellaneous-data response and an EEPROM parameter response. Callers must set both through the
 * fluent setters before calling build(), because it dereferences them. build() reads the
 * island-enable bitmap and a value array laid out in blocks of five per setting (main zone, then
 * sub zones 1 to 4), and passes each zone's slice to buildZoneDatafromMiscellaneousResponse. The
 * JSON is assembled by hand from format templates that each end in a comma, and the trailing comma
 * is cut as each object or list closes.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.model.IZoneDataBuilder;

public class ZoneDataBuilderRx implements IZoneDataBuilder {
    public static final String TAG="ZoneDataBuilderRx";

    private RobotDataMiscellaneousRx zoneInfoData;
    private RobotDataReadEepromParams zoneExtraData;

    private final String jsonNumericData = "\"%s\":%d,";
    private final String jsonStringData = "\"%s\":\"%s\",";

    @Override
    public IZoneDataBuilder setZoneInfoData(RobotDataMiscellaneous zoneInfoData){
        // Only the RobotDataMiscellaneousRx implementation is accepted; any other implementation
        // fails this cast.
        this.zoneInfoData = (RobotDataMiscellaneousRx)zoneInfoData;
        return this;
    }

    @Override
    public IZoneDataBuilder setZoneIntensityData(RobotDataMiscellaneous zoneIntensityData){
        return this;
    }

    @Override
    public IZoneDataBuilder setZoneExtraData(RobotDataReadEepromParams zoneExtraData){
        this.zoneExtraData = zoneExtraData;
        return this;
    }


    @Override
    public String build(){

        // The array needs at least 29 entries: 0-4 smart mow, 5-9 edge overlap, 10-13 sub-zone
        // distance, 14-18 wire follow, 19-23 maximum wire distance and 24-28 minimum wire
        // distance.
        int[] zoneExtraDataVals = zoneExtraData.getValueArray();

        byte islandBitmap = zoneInfoData.getIslandEnableBitmap();

        StringBuilder zoneListBuilder = new StringBuilder("MobileAccess.setZoneList({\"list\":[");
        // The main zone has no distance entry, so -1 is passed in its place. Its hasBase comes
        // from bitmap bit 0x01, while sub zones 1 to 4 use bits 0x08, 0x10, 0x20 and 0x40.
        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse("main", "main", islandBitmap & 0x01, zoneExtraDataVals[0],
                zoneExtraDataVals[5], -1, zoneExtraDataVals[14],  zoneExtraDataVals[19],
                zoneExtraDataVals[24]));

        Log.v(TAG, "main base value is %s(%s), the data for the zone is defined as %s", islandBitmap & 0x01, islandBitmap, zoneListBuilder.toString());

        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse("sub", "1", islandBitmap & 0x08, zoneExtraDataVals[1],
                zoneExtraDataVals[6], zoneExtraDataVals[10], zoneExtraDataVals[15],  zoneExtraDataVals[20],
                zoneExtraDataVals[25]));

        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse("sub", "2", islandBitmap & 0x10, zoneExtraDataVals[2],
                zoneExtraDataVals[7], zoneExtraDataVals[11], zoneExtraDataVals[16],  zoneExtraDataVals[21],
                zoneExtraDataVals[26]));

        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse("sub", "3", islandBitmap & 0x20, zoneExtraDataVals[3],
                zoneExtraDataVals[8], zoneExtraDataVals[12], zoneExtraDataVals[17],  zoneExtraDataVals[22],
                zoneExtraDataVals[27]));

        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse("sub", "4", islandBitmap & 0x40, zoneExtraDataVals[4],
                zoneExtraDataVals[9], zoneExtraDataVals[13], zoneExtraDataVals[18],  zoneExtraDataVals[23],
                zoneExtraDataVals[28]));


        // Removes the comma after the last zone object; the main zone is never skipped, so there
        // is always a comma to remove.
        zoneListBuilder = zoneListBuilder.deleteCharAt(zoneListBuilder.length()-1);
        //closing zoneList array object
        zoneListBuilder.append("], ");
        // This template adds a trailing comma that the final deleteCharAt removes, so the returned
        // string ends with the maxSubZones value.
        zoneListBuilder.append(String.format(jsonNumericData, "maxSubZones", zoneInfoData.getMiscellaneousMaximalNumberOfSubzones()));

        return zoneListBuilder.deleteCharAt(zoneListBuilder.length()-1).toString();
    }


    /**
     * Returns one zone as a JSON object followed by a comma, or an empty builder when a sub zone
     * is skipped.
     */
    private StringBuilder buildZoneDatafromMiscellaneousResponse(String zoneType, String zoneIdentifier, int island, int smartMow,
                                                                 int edgeOverLap, int zoneDistance, int nearWireFollow,
                                                                int wireMaxDistance, int wireMinDistance)
    {

        StringBuilder zone = new StringBuilder();

        // sub zones with a negative distance are left out of the list
        if (zoneDistance < 0 && !zoneType.toLowerCase().equals("main"))
            return zone;


        zone.append("{");

        zone.append(String.format(jsonStringData, "zoneType", zoneType));
        zone.append(String.format(jsonNumericData, "robotType", 3));
        zone.append(String.format(jsonNumericData, "smartMow", smartMow));
        zone.append(String.format(jsonNumericData, "edgeOverlap", edgeOverLap));
        // island holds the masked bit (for example 0x10), not 0 or 1, so hasBase is true whenever
        // that bit is set.
        zone.append(String.format("\"%s\":%s,", "hasBase", island > 0? "true":"false"));
        zone.append(String.format(jsonStringData, "identifier", zoneIdentifier));
        zone.append(String.format(jsonNumericData, "distance", zoneDistance));
        // Any nonzero wire-follow value counts as enabled.
        zone.append(String.format("\"%s\":%s,", "wireEnable", nearWireFollow==0? "false":"true"));
        zone.append(String.format(jsonNumericData, "wireMaxDistance", wireMaxDistance));
        zone.append(String.format(jsonNumericData, "wireMinDistance", wireMinDistance));
        // Drops the comma left by the last field before the object is closed.
        zone = zone.deleteCharAt(zone.length()-1);
        zone.append("},");

        return zone;
    }



}
