/*
 * Builds a single string that starts a JavaScript-style call, MobileAccess.setZoneList({...}),
 * carrying a hand-assembled JSON-like object made from three robot responses: zone info, zone
 * intensity and EEPROM parameters. The three setters store their argument and return the builder,
 * so calls can be chained in any order. build must run only after all three are set, because it
 * reads each field without a null check. It walks seven zones in a fixed order (main, separate a
 * and b, sub 1 to 4), asks a private helper for each zone's object text, then appends the zone
 * limits from the zone info data.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.model.IZoneDataBuilder;

/**
 * Build zone data for the RC robot model
 *
 * <pre>
 * <code>
 *     IZoneDataBuilder zoneDataBuilder = new ZoneDataBuilderRc();
 *     zoneDataBuilder.
 *                        setZoneExtraData().
 *                        setZoneInfoData().
 *                        setZoneIntensityData().
 *                        build();
 * </code>
 * </pre>
 *
 * @see IZoneDataBuilder
 */
public class ZoneDataBuilderRc implements IZoneDataBuilder {

    /**
     * Used as the tag of the verbose log written in build.
     */
    public static final String TAG = "ZoneDataBuilderRc";

    /**
     * Numeric member template ending in a comma; %d accepts only integral arguments such as int or
     * Byte, so any other argument type throws IllegalFormatConversionException; the Last variant
     * below has no comma and closes an object's final member.
     */
    private final String jsonNumericData = "\"%s\":%d,";
    private final String jsonNumericDataLast = "\"%s\":%d";

    /**
     * The value is inserted as is, with no escaping of quotes; build passes only fixed literal
     * names such as "main" or "a".
     */
    private final String jsonStringData = "\"%s\":\"%s\",";

    /**
     * Supplies area indexes, maximal area and intensity, the island bitmap and the sub-zone
     * limits; the intensity field below supplies intensity and mow cycle time.
     */
    private RobotDataMiscellaneousRc zoneInfoData;
    private RobotDataMiscellaneousRc zoneIntensityData;
    private RobotDataReadEepromParams zoneExtraData;

    /**
     * All three fields stay null until their setters are called.
     */
    public ZoneDataBuilderRc() {
    }

    /**
     * Set zone info data miscellaneous request model.
     *
     * @param miscellaneousRc to be processed.
     *
     * @return instance of iZoneDataBuilder
     */
    @Override
    public IZoneDataBuilder setZoneInfoData(RobotDataMiscellaneous miscellaneousRc) {
        // The cast throws ClassCastException unless the argument is an RC miscellaneous object or
        // null.
        this.zoneInfoData = (RobotDataMiscellaneousRc) miscellaneousRc;
        return this;
    }

    /**
     * Set zone intensity data miscellaneous request model.
     *
     * @param miscellaneousRc to be processed.
     *
     * @return instance of iZoneDataBuilder
     */
    @Override
    public IZoneDataBuilder setZoneIntensityData(RobotDataMiscellaneous miscellaneousRc) {
        // Same cast rule as setZoneInfoData; only intensity and mow cycle time are read from this
        // object.
        this.zoneIntensityData = (RobotDataMiscellaneousRc) miscellaneousRc;
        return this;
    }

    /**
     * Holds the EEPROM read whose value array and program array feed the per-zone wire, smart mow,
     * edge overlap and program fields.
     */
    @Override
    public IZoneDataBuilder setZoneExtraData(RobotDataReadEepromParams readEepromParamsRc) {
        this.zoneExtraData = readEepromParamsRc;
        return this;
    }

    /**
     * Build all zone data.
     *
     * @return zone data in string format.
     */
    @Override
    public String build() {
        // wire follow distance
        int[] zoneData = this.zoneExtraData.getValueArray();

        // One bit per zone in build order: 0x01 main, 0x02 a, 0x04 b, 0x08 sub 1 up to 0x40 sub 4;
        // each mask gives 0 or the bit value, for example a bitmap of 0x05 gives main 1, a 0 and b
        // 4, and the helper treats any value above 0 as true.
        byte islandBitmap = this.zoneInfoData.getIslandEnableBitmap();
        // program enable
        int[] programData = this.zoneExtraData.programData();

        // Opens the call, its object and the zone list array; zone z (0 for main through 6 for sub
        // 4) reads zoneData[z], [z+7], [z+14], [z+21] and [z+28] as wire follow, max distance, min
        // distance, smart mow and edge overlap, so the value array needs at least 35 entries and
        // programData at least 7; sub zones pass 0 as their interval.
        StringBuilder resultData = new StringBuilder("MobileAccess.setZoneList({\"list\":[");

        // Main Zone
        resultData.append(this.buildZoneDatafromMiscellaneousResponse(
                this.zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                this.zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                this.zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                this.zoneIntensityData.getZoneMowCycleTime(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                "main",
                "main",
                islandBitmap & 0x01,
                zoneData[0],
                zoneData[7],
                zoneData[14],
                zoneData[21],
                zoneData[28],
                programData[0]));

        // Logs the main flag, the raw bitmap and the text so far, which at this point holds either
        // the main zone object or nothing after the list opening.
        Log.v(TAG, "main base value is %s(%s), the data for the zone is defined as %s", islandBitmap & 0x01, islandBitmap, resultData.toString());

        // Separate Zone A
        resultData.append(this.buildZoneDatafromMiscellaneousResponse(
                this.zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                this.zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                this.zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                this.zoneIntensityData.getZoneMowCycleTime(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                "separate",
                "a",
                islandBitmap & 0x02,
                zoneData[1],
                zoneData[8],
                zoneData[15],
                zoneData[22],
                zoneData[29],
                programData[1]
        ));

        // Separate Zone B
        resultData.append(this.buildZoneDatafromMiscellaneousResponse(
                this.zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                this.zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                this.zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                this.zoneIntensityData.getZoneMowCycleTime(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                "separate",
                "b",
                islandBitmap & 0x04,
                zoneData[2],
                zoneData[9],
                zoneData[16],
                zoneData[23],
                zoneData[30],
                programData[2]
        ));

        // Sub Zone 1
        resultData.append(this.buildZoneDatafromMiscellaneousResponse(
                this.zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                this.zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                this.zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                0,
                "sub",
                "1",
                islandBitmap & 0x08,
                zoneData[3],
                zoneData[10],
                zoneData[17],
                zoneData[24],
                zoneData[31],
                programData[3]
        ));

        // Sub Zone 2
        resultData.append(this.buildZoneDatafromMiscellaneousResponse(
                this.zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                this.zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                this.zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                0,
                "sub",
                "2",
                islandBitmap & 0x10,
                zoneData[4],
                zoneData[11],
                zoneData[18],
                zoneData[25],
                zoneData[32],
                programData[4]
        ));

        // Sub Zone 3
        resultData.append(this.buildZoneDatafromMiscellaneousResponse(
                this.zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                this.zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                this.zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                0,
                "sub",
                "3",
                islandBitmap & 0x20,
                zoneData[5],
                zoneData[12],
                zoneData[19],
                zoneData[26],
                zoneData[33],
                programData[5]
        ));

        // Sub Zone 4
        resultData.append(this.buildZoneDatafromMiscellaneousResponse(
                this.zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                this.zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                this.zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                0,
                "sub",
                "4",
                islandBitmap & 0x40,
                zoneData[6],
                zoneData[13],
                zoneData[20],
                zoneData[27],
                zoneData[34],
                programData[6]
        ));

        // Removes last comma from list of zones
        if (resultData.charAt(resultData.length() - 1) == ',') {
            // Each emitted zone ends with a comma, so only the last one is stripped here; when no
            // zone had an area the last character is '[' and nothing is removed, leaving an empty
            // list.
            resultData.deleteCharAt(resultData.length() - 1);
        }

        // End of zone list array
        resultData.append("], ");

        //Miscellaneous Data fields
        resultData.append(String.format(this.jsonNumericData, "maxSubZones", this.zoneInfoData.getMiscellaneousMaximalNumberOfSubzones()));
        // Max Next zones array
        resultData.append(" \"maxNextSubZoneArea\":{");
        // These entries are written for all seven zones, including zones left out of the list
        // because their area index was below 1.
        resultData.append(String.format(this.jsonNumericData, "zonemain", this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN)));
        resultData.append(String.format(this.jsonNumericData, "zonea", this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A)));
        resultData.append(String.format(this.jsonNumericData, "zoneb", this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B)));
        resultData.append(String.format(this.jsonNumericData, "zone1", this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1)));
        resultData.append(String.format(this.jsonNumericData, "zone2", this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2)));
        resultData.append(String.format(this.jsonNumericData, "zone3", this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3)));
        // The comma-free template is used for the last member so the nested object can be closed
        // directly with the brace that follows.
        resultData.append(String.format(this.jsonNumericDataLast, "zone4", this.zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4)));

        // End of next zones
        resultData.append("},");

        // Final member of the outer object, written without a trailing comma; no further text is
        // appended before the string is returned.
        resultData.append(String.format(this.jsonNumericDataLast, "maxTotalAreaFor2DayInterval", this.zoneInfoData.getIdMaxTotalAreaAllowedFor2DayInterval()));

        return resultData.toString();
    }

    /**
     * Translate all the miscellaneous request model we have to zone Data expected in android.
     *
     * @param areaIndex area data model.
     * @param intensity intensity data model.
     * @param maxAreaIndex max area index data model.
     * @param maxIntensity max intensity index data model.
     * @param mowTime mow time data model.
     * @param recordName record name data model.
     * @param recordType record type data model.
     * @param hasBase base id data model.
     * @param nearWireFollow follow wire mode.
     * @param wireMaxDistance max wire distance.
     * @param wireMinDistance min wire distance.
     *
     * @return StringBuilder with all the data, empty when the zone has no area
     */
    private StringBuilder buildZoneDatafromMiscellaneousResponse(int areaIndex,
                                                                 int intensity,
                                                                 byte maxAreaIndex,
                                                                 byte maxIntensity,
                                                                 int mowTime,
                                                                 String recordName,
                                                                 String recordType,
                                                                 int hasBase,
                                                                 int nearWireFollow,
                                                                 int wireMaxDistance,
                                                                 int wireMinDistance,
                                                                 int smartMow,
                                                                 int edgeOverLap,
                                                                 int programOn) {
        // A fresh builder per zone, so an empty result can be appended by build without affecting
        // the list.
        StringBuilder resultBuilder = new StringBuilder();
        // A zone whose area index is 0 or negative yields empty text and is left out of the list
        // entirely.
        if (areaIndex < 1) {
            return resultBuilder;
        }
        resultBuilder.append("{");
        resultBuilder.append(String.format(this.jsonStringData, "zoneType", recordName));
        resultBuilder.append(String.format(this.jsonNumericData, "area", areaIndex));
        // The same robot type value, 2, is written for every zone object.
        resultBuilder.append(String.format(this.jsonNumericData, "robotType", 2));
        // Maps the raw intensity step to an offset in steps of 10 around 5: a value of 5 gives 0,
        // 3 gives -20 and 8 gives 30.
        resultBuilder.append(String.format(this.jsonNumericData, "intensity", (-50 + (intensity * 10))));
        // maxAreaIndex and maxIntensity are bytes, so %d prints them signed; a raw value of 0xC8
        // would appear as -56.
        resultBuilder.append(String.format(this.jsonNumericData, "maxArea", maxAreaIndex));
        resultBuilder.append(String.format(this.jsonNumericData, "maxIntensity", maxIntensity));
        resultBuilder.append(String.format(this.jsonNumericData, "smartMow", smartMow));
        resultBuilder.append(String.format(this.jsonNumericData, "edgeOverlap", edgeOverLap));
        resultBuilder.append(String.format(this.jsonNumericData, "programOn", programOn));
        resultBuilder.append(String.format(this.jsonNumericData, "interval", mowTime));
        // Written without quotes so the value is a boolean literal; any nonzero wire follow value
        // gives true, only 0 gives false.
        resultBuilder.append(String.format("\"%s\":%s,", "wireEnable", nearWireFollow == 0 ? "false" : "true"));
        resultBuilder.append(String.format(this.jsonNumericData, "wireMaxDistance", wireMaxDistance));
        resultBuilder.append(String.format(this.jsonNumericData, "wireMinDistance", wireMinDistance));
        // Receives the masked island bit from build, which is 0 or a positive power of two, so a
        // set bit gives true.
        resultBuilder.append(String.format("\"%s\":%s,", "hasBase", hasBase > 0 ? "true" : "false"));
        resultBuilder.append(String.format(this.jsonStringData, "identifier", recordType));
        // Drops the comma left by the identifier member so the object closes cleanly; the appended
        // "}," then separates this zone from the next one, and build strips that comma after the
        // last zone.
        resultBuilder.deleteCharAt(resultBuilder.length() - 1);
        resultBuilder.append("},");

        return resultBuilder;
    }


}
