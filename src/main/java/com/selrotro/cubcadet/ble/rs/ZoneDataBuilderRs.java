/*
 * Turns the robot's zone replies into the text of a MobileAccess.setZoneList call that carries a
 * JSON zone list. The three setters store the zone info reply, the intensity reply and the EEPROM
 * parameter reply. build() reads all three, so each setter must be called first or build() throws
 * a NullPointerException. build() asks buildZoneDatafromMiscellaneousResponse for one object per
 * zone in the fixed order main, a, b, 1, 2, 3, 4, handing it that zone's slice of the wire and
 * program arrays and its bit of the island bitmap. It then appends the maximum sub-zone count,
 * each zone's maximum area and the two-day-interval area limit.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.model.IZoneDataBuilder;

public class ZoneDataBuilderRs implements IZoneDataBuilder {

    public static final String TAG = "ZoneDataBuilderRs";

    private RobotDataReadEepromParams zoneExtraData;
    /**
     * The cast in setZoneInfoData means any RobotDataMiscellaneous that is not a
     * RobotDataMiscellaneousRs fails with ClassCastException when it is set, not later in build().
     */
    private RobotDataMiscellaneousRs zoneInfoData;
    private RobotDataMiscellaneousRs zoneIntensityData;
    /**
     * Templates for one key/value pair. The plain numeric and string forms end in a comma so pairs
     * can be chained; the "Last" form has none and is used for the final key of an object.
     */
    private final String jsonNumericData = "\"%s\":%d,";
    private final String jsonNumericDataLast = "\"%s\":%d";
    private final String jsonStringData =  "\"%s\":\"%s\",";
    
    @Override
    public IZoneDataBuilder setZoneInfoData(RobotDataMiscellaneous zoneInfoData) {
        // Returns this so the setters can be chained before build().
        this.zoneInfoData = (RobotDataMiscellaneousRs) zoneInfoData;
        return this;
    }

    @Override
    public IZoneDataBuilder setZoneIntensityData(RobotDataMiscellaneous zoneIntensityData) {
        this.zoneIntensityData = (RobotDataMiscellaneousRs) zoneIntensityData;
        return this;
    }

    @Override
    public IZoneDataBuilder setZoneExtraData(RobotDataReadEepromParams zoneExtraData) {
        this.zoneExtraData = zoneExtraData;
        return this;
    }

    @Override
    public String build() {

        // wire data holds each parameter as a block of 7 values, one per zone
        int[] zoneWireData = zoneExtraData.getValueArray();
        // Bit n of this bitmap belongs to the n-th zone in emit order: 0x1 is main, 0x2 is a, and
        // so on up to 0x40 for sub 4. Each masked value is passed as the island argument.
        byte base = zoneInfoData.getIslandEnableBitmap();
        // One program flag per zone, indexed 0 to 6 in the same order as the bitmap bits.
        int[] zoneProgramData = zoneExtraData.programData();
        StringBuilder zoneListBuilder = new StringBuilder("MobileAccess.setZoneList({\"list\":[");
        // Zone z reads zoneWireData[z + k*7] for k = 0..4, giving near-wire follow, max distance,
        // min distance, smart mow and edge overlap. Sub 4 (z = 6) reaches index 34, so the array
        // needs at least 35 values and the program array at least 7.
        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse(
                        zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                        zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                        zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                        zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                        zoneIntensityData.getZoneMowCycleTime(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                        "main",
                        "main",(base&0x1),
                        zoneWireData[0+(0*7)],zoneWireData[0+(1*7)],zoneWireData[0+(2*7)],
                        zoneWireData[0+(3*7)],zoneWireData[0+(4*7)],zoneProgramData[0]
                )
        );
        // Logs the masked bit, the whole bitmap and the text built so far, which is the prefix
        // plus the main zone at most.
        Log.v(TAG,"main base value is %s(%s), the data for the zone is defined as %s",base&0x1,base,zoneListBuilder.toString());
        // Separate zones a and b use the same getters as main, including the intensity reply's mow
        // cycle time.
        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse(
                        zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                        zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                        zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                        zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                        zoneIntensityData.getZoneMowCycleTime(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A),
                        "separate",
                        "a",(base&0x2),
                        zoneWireData[1+(0*7)],zoneWireData[1+(1*7)],zoneWireData[1+(2*7)],
                        zoneWireData[1+(3*7)],zoneWireData[1+(4*7)],zoneProgramData[1]
                )
        );
        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse(
                        zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                        zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                        zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                        zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                        zoneIntensityData.getZoneMowCycleTime(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B),
                        "separate",
                        "b",(base&0x4),
                        zoneWireData[2+(0*7)],zoneWireData[2+(1*7)],zoneWireData[2+(2*7)],
                        zoneWireData[2+(3*7)],zoneWireData[2+(4*7)],zoneProgramData[2]
                )
        );
        // Sub zones pass 0 as the mow cycle time, so their "interval" field is always 0.
        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse(
                        zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                        zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                        zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                        zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1),
                        0,
                        "sub",
                        "1",(base&0x8),
                        zoneWireData[3+(0*7)],zoneWireData[3+(1*7)],zoneWireData[3+(2*7)],
                        zoneWireData[3+(3*7)],zoneWireData[3+(4*7)],zoneProgramData[3]
                )
        );
        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse(
                        zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                        zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                        zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                        zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2),
                        0,
                        "sub",
                        "2",(base&0x10),
                        zoneWireData[4+(0*7)],zoneWireData[4+(1*7)],zoneWireData[4+(2*7)],
                        zoneWireData[4+(3*7)],zoneWireData[4+(4*7)],zoneProgramData[4]
                )
        );
        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse(
                        zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                        zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                        zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                        zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3),
                        0,
                        "sub",
                        "3",(base&0x20),
                        zoneWireData[5+(0*7)],zoneWireData[5+(1*7)],zoneWireData[5+(2*7)],
                        zoneWireData[5+(3*7)],zoneWireData[5+(4*7)],zoneProgramData[5]
                )
        );

        zoneListBuilder.append(buildZoneDatafromMiscellaneousResponse(
                        zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                        zoneIntensityData.getZoneIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                        zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                        zoneInfoData.getZoneMaximalIntensity(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4),
                        0,
                        "sub",
                        "4",(base&0x40),
                        zoneWireData[6+(0*7)],zoneWireData[6+(1*7)],zoneWireData[6+(2*7)],
                        zoneWireData[6+(3*7)],zoneWireData[6+(4*7)],zoneProgramData[6]
                )
        );
        // Drops the comma after the last emitted zone; with no zone emitted there is none.
        if (zoneListBuilder.charAt(zoneListBuilder.length() - 1) == ',') {
            // deleteCharAt changes the builder in place and returns it, so this reassignment keeps
            // the same object.
            zoneListBuilder = zoneListBuilder.deleteCharAt(zoneListBuilder.length() - 1);
        }
        // Ends the zone array; the remaining fields are siblings of "list" in the same object.
        zoneListBuilder.append("], ");
        zoneListBuilder.append(String.format(jsonNumericData,"maxSubZones", zoneInfoData.getMiscellaneousMaximalNumberOfSubzones()));
        // Opens a nested object with one maximum-area value per zone, keyed zonemain, zonea, zoneb
        // and zone1 to zone4.
        zoneListBuilder.append(" \"maxNextSubZoneArea\":{");
        zoneListBuilder.append(String.format(jsonNumericData,"zonemain", zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN)));
        zoneListBuilder.append(String.format(jsonNumericData,"zonea", zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A)));
        zoneListBuilder.append(String.format(jsonNumericData,"zoneb", zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B)));
        zoneListBuilder.append(String.format(jsonNumericData,"zone1", zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1)));
        zoneListBuilder.append(String.format(jsonNumericData,"zone2", zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2)));
        zoneListBuilder.append(String.format(jsonNumericData,"zone3", zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3)));
        // The last key uses the comma-free template so the nested object closes cleanly with the
        // "}," below.
        zoneListBuilder.append(String.format(jsonNumericDataLast,"zone4", zoneInfoData.getZoneMaximalAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4)));
        zoneListBuilder.append("},");
        // Uses the comma-free template because this is the final field the method appends; the
        // result ends here.
        zoneListBuilder.append(String.format(jsonNumericDataLast,"maxTotalAreaFor2DayInterval", zoneInfoData.getIdMaxTotalAreaAllowedFor2DayInterval()));
        return zoneListBuilder.toString();
    }

    /**
     * Returns one zone as a JSON object followed by a comma, or an empty builder when the zone is
     * not emitted. build() depends on that trailing comma when it joins and trims the list.
     */
    private StringBuilder buildZoneDatafromMiscellaneousResponse(int zoneAreaIndex,
                                                                 int zoneIntensity,
                                                                 byte zoneMaximalAreaIndex,
                                                                 byte zoneMaximalIntensity,
                                                                 int zoneMowCycleTime, String zoneType, String zoneIdentifier,
                                                                 int island,
                                                                 int nearWireFollow,int wireMaxDistance,int wireMinDistance,
                                                                 int smartMow,int edgeOverLap,int programOn
    ){
        StringBuilder zone = new StringBuilder();
        // An area index below 1 marks the zone as absent. Nothing is appended for it, so it adds
        // no entry and no comma to the list.
        if (zoneAreaIndex < 1) {
            return zone;

        }
        zone.append("{");
        zone.append(String.format(jsonStringData,"zoneType",zoneType));
        zone.append(String.format(jsonNumericData,"area",zoneAreaIndex));
        // robotType is fixed at 1 for every zone this builder emits.
        zone.append(String.format(jsonNumericData,"robotType",1));
        // Maps the raw intensity step to the value sent, for example raw 7 gives 7*10-50 = 20 and
        // raw 5 gives 0.
        zone.append(String.format(jsonNumericData,"intensity",(zoneIntensity * 10) - 50));
        // The byte maxima are boxed to Byte, which %d formats as a signed decimal.
        zone.append(String.format(jsonNumericData,"maxArea",zoneMaximalAreaIndex));
        zone.append(String.format(jsonNumericData,"maxIntensity",zoneMaximalIntensity));
        zone.append(String.format(jsonNumericData,"smartMow",smartMow));
        zone.append(String.format(jsonNumericData,"edgeOverlap",edgeOverLap));
        zone.append(String.format(jsonNumericData,"programOn",programOn));
        zone.append(String.format(jsonNumericData,"interval",zoneMowCycleTime));
        // Written without quotes so the value is a JSON boolean; any nonzero near-wire-follow
        // value counts as enabled.
        zone.append(String.format("\"%s\":%s,","wireEnable",(nearWireFollow==0)?"false":"true"));
        zone.append(String.format(jsonNumericData,"wireMaxDistance",wireMaxDistance));
        zone.append(String.format(jsonNumericData,"wireMinDistance",wireMinDistance));
        // island is the bitmap masked with this zone's bit, so it is either 0 or that bit's value
        // (for example 0x40 = 64 for sub 4); any set bit gives true.
        zone.append(String.format("\"%s\":%s,","hasBase", (island > 0)?"true":"false"));
        zone.append(String.format(jsonStringData,"identifier",zoneIdentifier));
        // Removes the comma left by the identifier pair, the last field, before closing the object
        // with "}," for the list separator.
        zone = zone.deleteCharAt(zone.length() - 1);
        zone.append("},");
        return zone;
    }
}
