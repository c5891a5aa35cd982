/*
 * Supplies the RC robot family's RbleFactory implementation. It builds a fresh message and data
 * object on every create call and returns fixed EEPROM parameter ids, alone or as ordered arrays.
 * It maps zone identifiers to per-zone ids and compares the stored release version against two
 * thresholds. The zone lookups share one pattern: they switch on MiscellaneousZoneIdentifier, and
 * a zone with no id here is logged and returned as Integer.MIN_VALUE. Instance state is the
 * release version fixed at construction, a software version set later, one zone data builder and
 * one automatic-operation helper that serves the zone-validation calls. The constants at the end
 * define the parameter, string and telemetry numbering that every lookup returns.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleAutomaticOperation;
import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.RbleDefaultEepromParam;
import com.selrotro.cubcadet.ble.RbleDummy;
import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.RbleEepromParamString;
import com.selrotro.cubcadet.ble.RbleExternalData;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleFakeButtonPress;
import com.selrotro.cubcadet.ble.RbleGetOperationInformation;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadAd;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleRemoteControl;
import com.selrotro.cubcadet.ble.RbleSpecialInfo;
import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.RbleUserMessage;
import com.selrotro.cubcadet.ble.RbleUserSpecialDisplay;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RbleWriteEepromString;
import com.selrotro.cubcadet.ble.RobotDataBitTest;
import com.selrotro.cubcadet.ble.RobotDataDefaultEepromParam;
import com.selrotro.cubcadet.ble.RobotDataEepromParam;
import com.selrotro.cubcadet.ble.RobotDataEepromString;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataOperationInformation;
import com.selrotro.cubcadet.ble.RobotDataReadAd;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.RobotDataSpecialInfo;
import com.selrotro.cubcadet.ble.RobotDataTelemetry;
import com.selrotro.cubcadet.ble.RobotDataUserMessage;
import com.selrotro.cubcadet.ble.RobotDataUserSpecialDisplay;
import com.selrotro.cubcadet.ble.in.BasicRobotData;
import com.selrotro.cubcadet.model.IZoneDataBuilder;
import com.selrotro.cubcadet.zones.ILSOperationZones;

/**
 * Implements RbleFactory for family code 2. Its four instance fields are assigned when the object
 * is built, and only softwareVersion is written again later, by setSoftwareVersion. Everything
 * else is either a new object per call or a constant.
 */
public class RbleFactoryRcImpl implements RbleFactory {

    /**
     * Log tag passed to every Log.e call in the zone lookups, so their error lines can be filtered
     * by this class name.
     */
    private final String TAG = "RbleFactoryRcImpl";
    /**
     * Starts at Integer.MIN_VALUE, but the constructor always overwrites it. isBefore2015 and
     * isBefore2016 compare against this field.
     */
    private int softwareReleaseVersion = Integer.MIN_VALUE;
    /**
     * Stays Integer.MIN_VALUE until setSoftwareVersion runs, so getSoftwareVersion returns that
     * sentinel if it is read first.
     */
    private int softwareVersion = Integer.MIN_VALUE;

    /**
     * One builder for the factory's whole life. getZoneDataBuilder hands out this same instance
     * every time rather than a new one.
     */
    private IZoneDataBuilder zoneDataBuilder = new ZoneDataBuilderRc();

    /**
     * Kept only for zone validation: getValidOperationZone, getValidOperationZoneByInteger and
     * getBaseIndexForSubZones all delegate to this object. It is a different instance from the one
     * createRbleAutomaticOperation returns.
     */
    private RbleAutomaticOperation autoOp = new RbleAutomaticOperationRc();

    /**
     * Stores the release version. No other method here writes that field, so isBefore2015 and
     * isBefore2016 give the same answer for the life of the object.
     */
    public RbleFactoryRcImpl(int mySoftwareReleaseVersion)
    {
        softwareReleaseVersion = mySoftwareReleaseVersion;
    }

    /**
     * Fixed family code for this factory. It does not depend on either version field.
     */
    @Override
    public int getRobotFamily()
    {
        return 2;
    }

    @Override
    public int getSoftwareReleaseVersion()
    {
        return softwareReleaseVersion;
    }

    /**
     * Unlike the release version, this value can be replaced at any time, and the last value set
     * wins. Nothing else in this class reads it except getSoftwareVersion.
     */
    @Override
    public void setSoftwareVersion(int mySoftwareVersion)
    {
        softwareVersion = mySoftwareVersion;
    }

    @Override
    public int getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Returns false for every call, so this family never reports functionality blocked by model,
     * whatever the versions are.
     */
    @Override
    public boolean shouldBlockFunctionalityByModel()
    {
        return false;
    }


    /**
     * Returns the shared BasicRobotData type itself rather than an Rc-specific type, unlike the
     * other create methods.
     */
    @Override
    public BasicRobotData createRbleBasicRobotData()
    {
        return new BasicRobotData();
    }

    /**
     * Builds a new RbleAutomaticOperationRc on each call instead of returning the autoOp field.
     * The object a caller receives is therefore separate from the one the zone-validation methods
     * use.
     */
    @Override
    public RbleAutomaticOperation createRbleAutomaticOperation()
    {
        return new RbleAutomaticOperationRc();
    }

    /**
     * This and each create method below returns a new instance on every call, so two callers never
     * share one object.
     */
    @Override
    public RbleBitTest createRbleBitTest()
    {
        return new RbleBitTestRc();
    }

    @Override
    public RbleDefaultEepromParam    createRbleDefaultEepromParam()
    {
        return new RbleDefaultEepromParamRc();
    }

    @Override
    public RbleDummy createRbleDummy()
    {
        return new RbleDummyRc();
    }

    @Override
    public RbleEepromParam createRbleEepromParam()
    {
        return new RbleEepromParamRc();
    }

    @Override
    public RbleEepromParamString createRbleEepromParamString()
    {
        return new RbleEepromParamStringRc();
    }

    @Override
    public RbleExternalData createRbleExternalData()
    {
        return new RbleExternalDataRc();
    }

    @Override
    public RbleMiscellaneous createRbleMiscellaneous()
    {
        return new RbleMiscellaneousRc();
    }

    @Override
    public RbleReadAd createRbleReadAd()
    {
        return new RbleReadAdRc();
    }

    @Override
    public RbleReadEepromParams  createRbleReadEepromParams()
    {
        return new RbleReadEepromParamsRc();
    }

    @Override
    public RbleRemoteControl createRbleRemoteControl()
    {
        return new RbleRemoteControlRc();
    }

    @Override
    public RbleTelemetry createRbleTelemetry()
    {
        return new RbleTelemetryRc();
    }

    @Override
    public RbleUserMessage createRbleUserMessage()
    {
        return new RbleUserMessageRc();
    }

    @Override
    public RbleUserSpecialDisplay createRbleUserSpecialDisplay()
    {
        return new RbleUserSpecialDisplayRc();
    }

    @Override
    public RbleWriteEepromParam createRbleWriteEepromParam()
    {
        return new RbleWriteEepromParamRc();
    }

    @Override
    public RbleWriteEepromParamList createRbleWriteEepromParamList()
    {
        return new RbleWriteEepromParamListRc();
    }

    @Override
    public RbleWriteEepromString createRbleWriteEepromString()
    {
        return new RbleWriteEepromStringRc();
    }

    @Override
    public RbleGetOperationInformation createRbleGetOperationInformation()
    {
        return new RbleGetOperationInformationRc();
    }

    @Override
    public RbleFakeButtonPress createFakeButtonPress()
    {
        return new RbleFakeButtonPressRc();
    }


    /**
     * The RobotData create methods below follow the same rule as the Rble ones: each call returns
     * a new Rc instance typed as the shared interface.
     */
    @Override
    public RobotDataDefaultEepromParam createRobotDataDefaultEepromParam()
    {
        return new RobotDataDefaultEepromParamRc();
    }

    @Override
    public RobotDataEepromParam createRobotDataEepromParam()
    {
        return new RobotDataEepromParamRc();
    }

    @Override
    public RobotDataEepromString createRobotDataEepromString()
    {
        return new RobotDataEepromStringRc();
    }

    @Override
    public RobotDataMiscellaneous createRobotDataMiscellaneous()
    {
        return new RobotDataMiscellaneousRc();
    }

    @Override
    public RobotDataReadAd createRobotDataReadAd()
    {
        return new RobotDataReadAdRc();
    }

    @Override
    public RobotDataReadEepromParams createRobotDataReadEepromParams()
    {
        return new RobotDataReadEepromParamsRc();
    }

    @Override
    public RobotDataTelemetry createRobotDataTelemetry()
    {
        return new RobotDataTelemetryRc();
    }

    @Override
    public RobotDataUserMessage createRobotDataUserMessage()
    {
        return new RobotDataUserMessageRc();
    }

    @Override
    public RobotDataUserSpecialDisplay createRobotDataUserSpecialDisplay() {
        return new RobotDataUserSpecialDisplayRc();
    }

    @Override
    public RobotDataOperationInformation createRobotDataOperationInformation()
    {
        return new RobotDataOperationInformationRc();
    }

    @Override
    public RobotDataSpecialInfo createRobotDataSpecialInformation()
    {
        return new RobotDataSpecialInfoRc();
    }

    @Override
    public RobotDataBitTest createRobotDataBitTest()
    {
        return new RobotDataBitTestRc();
    }

    /**
     * Sits among the RobotData creators but returns the Rble counterpart, RbleSpecialInfoRc. The
     * RobotData counterpart comes from createRobotDataSpecialInformation.
     */
    @Override
    public RbleSpecialInfo creatRbleSpecialInformation()
    {
        return new RbleSpecialInfoRc();
    }

    /**
     * Returns the single ENABLE_PROGRAM on/off id 290. It is not one of the per-zone
     * ENABLE_PROGRAM_ZONE ids 509 to 515 that getProgramOnZoneParamId returns.
     */
    @Override
    public int getSetProgramParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM;
    }

    /**
     * The two inactivity windows use paired ids. Window 1 is enabled by 311, with bounds 79 (from)
     * and 81 (to); window 2 is enabled by 312, with 80 and 82. The two from ids sit next to each
     * other, not next to their to ids, so one window's bounds cannot be found by adding 1.
     */
    @Override
    public int getInactivityHours1EnabledParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1;
    }

    @Override
    public int getInactivityHours2EnabledParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2;
    }

    @Override
    public int getInactivityHours1FromParamId()
    {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_FROM;
    }

    @Override
    public int getInactivityHours2FromParamId()
    {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_FROM;
    }

    @Override
    public int getInactivityHours1ToParamId()
    {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_TO;
    }

    @Override
    public int getInactivityHours2ToParamId()
    {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_TO;
    }

    /**
     * A single id, 233, covers the inactive-day setting for the whole program.
     */
    @Override
    public int getInactiveDaysParamId()
    {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_DAY;
    }

    /**
     * Returns 302, ENABLE_DEBUG_ROBOT_OPERATION, so the operation-data switch and the debug robot
     * operation switch are the same parameter.
     */
    @Override
    public int getOperationDataEnableParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_DEBUG_ROBOT_OPERATION;
    }

    /**
     * Builds the full per-zone settings id list in a fixed order. It has 7 near-wire on/off ids, 7
     * max track ids and 7 min track ids, then the smart-mow, edge-overlap and program on/off
     * lists, then the DS on/off ids for zones A and B. That gives 21 + 7 + 7 + 7 + 2 = 44 ids. A
     * new array is built on every call, so callers may change it freely.
     */
    @Override
    public int [] createZoneWireParamList()
    {
        // Within each block of seven the order is MAIN, A, B, then subzones 1 to 4, the same order
        // the zone switch methods use. Max track MAIN is 272 while the rest of that block is 408
        // to 413, so the array cannot be rebuilt from a base and an offset.
        int[] paramList = {EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN,
        EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_A,
        EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_B,
        EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1,
        EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2,
        EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3,
        EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_A,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_B,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_MAIN,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_A,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_B,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_1,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_2,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_3,
        EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_4};

        // The nested calls append left to right. Smart mow starts at index 21, edge overlap at 28,
        // program on/off at 35, and the two DS ids sit at 42 and 43. Reordering the calls moves
        // every later index.
        return combineArrays(combineArrays(combineArrays(combineArrays(
                paramList, createSmartMowParamList()), createEdgeOverlapParamList()), createProgramOnOffParamList()),
                new int[]{EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_A, EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_B});
    }

    /**
     * Concatenates a then b into a new array of length a.length + b.length, and neither input is
     * changed. Example: {420, 421} and {509} give {420, 421, 509}. A null argument fails with
     * NullPointerException when its length is read, and an empty one simply adds nothing.
     */
    private int[] combineArrays(int[] a, int[] b)
    {
        int aLen = a.length;
        int bLen = b.length;
        int[] c = new int[aLen + bLen];
        // The first copy fills indices 0 to aLen - 1. The second starts at aLen, so b lands right
        // after a with no gap or overlap.
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    /**
     * Returns the seven SCAN_IN_MOTION on/off ids, 420 to 426, in MAIN, A, B, SUB_1 to SUB_4
     * order. getSmartMowONOffParamId maps each zone to the same ids, so the two must change
     * together. createZoneWireParamList appends this list right after its own 21 ids.
     */
    public int [] createSmartMowParamList()
    {
        int[] paramList = {EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_A,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_B,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_1,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_2,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_3,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_4
        };
        return paramList;
    }

    /**
     * Holds the seven SCAN_IN_MOTION_PERFORMANCE ids, 496 to 502, in zone order.
     * getEdgeOverlapParamId returns the same ids one zone at a time, so keep the two in step.
     */
    public int [] createEdgeOverlapParamList()
    {
        int[] paramList = {API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_A,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_B,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4
        };
        return paramList;
    }

    /**
     * The seven per-zone program on/off ids, 509 to 515. Id 508, ON_OFF_10, sits just below the
     * run but is not part of the list. getProgramOnZoneParamId returns these ids element by
     * element.
     */
    @Override
    public int [] createProgramOnOffParamList()
    {
        int[] paramList = {API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN,
                API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_A,
                API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_B,
                API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_1,
                API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_2,
                API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_3,
                API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_4
        };
        return paramList;
    }

    /**
     * Mixes two kinds of id: the four subzone entry-point distances in meters, 14 to 17, and the
     * DS on/off ids 292 and 293 for zones A and B. The feet variants 18 to 21 are not included.
     * The same DS pair also ends createZoneWireParamList.
     */
    @Override
    public int [] createZoneEntryParamList()
    {
        int[] paramList = {EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_1,
                EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_2,
                EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_3,
                EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_4,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_A,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_B
        };
        return paramList;
    }


    /**
     * Maps each of seven zone values to the intensity ids 226 to 232; for example, SUB_2 gives
     * 230. Any other value is logged through Log.e and returns Integer.MIN_VALUE, which callers
     * must check before using it as an id. A null zone throws NullPointerException at the switch,
     * because Java dereferences an enum before switching on it.
     */
    @Override
    public int getIntensityZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        // Integer.MIN_VALUE is the not-found sentinel that every zone lookup in this class starts
        // from. It survives only when no case matches.
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_B;
                break;
            case SUB_1:
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_1;
                break;
            case SUB_2:
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_2;
                break;
            case SUB_3:
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_3;
                break;
            case SUB_4:
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_4;
                break;

            // Reached for zone values with no case here. The method logs and then returns the
            // sentinel instead of throwing.
            default:
                Log.e(TAG, "get zone intensity called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Only MAIN, SEPARATE_A and SEPARATE_B have interval ids, 147 to 149. A subzone such as SUB_1
     * lands in default, is logged and yields Integer.MIN_VALUE, so subzones cannot get a cycle
     * interval id through this method.
     */
    @Override
    public int getIntervalZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_B;
                break;

            default:
                Log.e(TAG, "getZone interval called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Area ids run from 199 to 205 in MAIN, A, B, SUB_1 to SUB_4 order; for example, SEPARATE_B
     * yields 201. Unmatched zones return the sentinel after logging.
     */
    @Override
    public int getZoneAreaIndexParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_PARAM_ID_AREA_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_PARAM_ID_AREA_ZONE_B;
                break;
            case SUB_1:
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_1;
                break;
            case SUB_2:
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_2;
                break;
            case SUB_3:
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_3;
                break;
            case SUB_4:
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_4;
                break;

            default:
                Log.e(TAG, "get zone area id called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * On/off island ids run from 295 to 301 in the same zone order; for example, SUB_3 yields 300.
     * An unmatched zone is logged and returns Integer.MIN_VALUE.
     */
    @Override
    public int getIslandForZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_B;
                break;
            case SUB_1:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_1;
                break;
            case SUB_2:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_2;
                break;
            case SUB_3:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_3;
                break;
            case SUB_4:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_4;
                break;

            default:
                Log.e(TAG, "get zone area id called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * MAIN, A and B map to 305 to 307, but the subzones jump to 449 to 452, so the id cannot be
     * derived by adding the zone's position to a base. The same seven ids open
     * createZoneWireParamList.
     */
    @Override
    public int getWireEnabledParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_B;
                break;
            case SUB_1:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1;
                break;
            case SUB_2:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2;
                break;
            case SUB_3:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3;
                break;
            case SUB_4:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4;
                break;

            default:
                Log.e(TAG, "get zone near wire follow id called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * The ids are split: MAIN is 272, while A through SUB_4 run from 408 to 413. For example,
     * SEPARATE_A gives 408 and SUB_4 gives 413.
     */
    @Override
    public int getWireMaxDistanceParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_B;
                break;
            case SUB_1:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1;
                break;
            case SUB_2:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2;
                break;
            case SUB_3:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3;
                break;
            case SUB_4:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4;
                break;

            default:
                Log.e(TAG, "get max wire follow id called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Unlike the max ids, the min ids are contiguous: 484 for MAIN through 490 for SUB_4. For
     * example, SUB_1 yields 487.
     */
    @Override
    public int getWireMinDistanceParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_B;
                break;
            case SUB_1:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_1;
                break;
            case SUB_2:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_2;
                break;
            case SUB_3:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_3;
                break;
            case SUB_4:
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_4;
                break;

            default:
                Log.e(TAG, "get min wire follow id called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Only the three top-level zones have external DS on/off ids, 456 to 458. Subzones get the
     * sentinel and an error log.
     */
    @Override
    public int getExternalBaseEnabledZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_B;
                break;

            default:
                Log.e(TAG, "get External Base Enabled Zone ParamId called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * The distance ids 459 to 461 pair with the enable ids 456 to 458 of the same zone, three
     * apart; MAIN gives 459 here and 456 from getExternalBaseEnabledZoneParamId.
     */
    @Override
    public int getExternalBaseDistanceZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_PARAM_ID_EXTERNAL_DS_DISTANCE_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_PARAM_ID_EXTERNAL_DS_DISTANCE_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_PARAM_ID_EXTERNAL_DS_DISTANCE_ZONE_B;
                break;

            default:
                Log.e(TAG, "get External Base Distance Zone ParamId called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Per-zone program ids 509 to 515, matching createProgramOnOffParamList element by element;
     * for example, SUB_1 yields 512.
     */
    @Override
    public int getProgramOnZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_A;
                break;

            case SEPARATE_B:
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_B;
                break;
            case SUB_1:
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_1;
                break;
            case SUB_2:
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_2;
                break;
            case SUB_3:
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_3;
                break;
            case SUB_4:
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_4;
                break;


            default:
                Log.e(TAG, "get get Program On Zone ParamId id called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Returns 420 to 426 in zone order; for example, SEPARATE_A yields 421. These are the same ids
     * createSmartMowParamList returns as a list.
     */
    @Override
    public int getSmartMowONOffParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_B;
                break;
            case SUB_1:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_1;
                break;
            case SUB_2:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_2;
                break;
            case SUB_3:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_3;
                break;
            case SUB_4:
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_4;
                break;
            default:
                Log.e(TAG, "get smart mow called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Returns the SCAN_IN_MOTION_PERFORMANCE ids 496 to 502; for example, SUB_4 yields 502. Keep
     * it in step with createEdgeOverlapParamList.
     */
    @Override
    public int getEdgeOverlapParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_A;
                break;

            case SEPARATE_B:
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_B;
                break;
            case SUB_1:
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1;
                break;
            case SUB_2:
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2;
                break;
            case SUB_3:
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3;
                break;
            case SUB_4:
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4;
                break;
            default:
                Log.e(TAG, "get smart mow called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * Returns the on/off id 454. Like the other single-id getters, it ignores versions and zones.
     */
    @Override
    public int getChildLockParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_CHILD_LOCK;
    }

    /**
     * The humidity sensor has an on/off id, 280, and a separate value id, 189, which
     * getHumiditySensorSensitivityParamId returns.
     */
    @Override
    public int getHumiditySensorEnableParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_HUMIDITY_SENSOR;
    }

    @Override
    public int getHumiditySensorSensitivityParamId()
    {
        return EEPROM_PARAM_ID_HUMIDITY_SENSOR_SENSITIVITY;
    }

    /**
     * Returns 165, the LANGUAGE id.
     */
    @Override
    public int getMowerlanguageParamId()
    {
        return EEPROM_PARAM_ID_LANGUAGE;
    }

    /**
     * Returns the same Integer.MIN_VALUE sentinel the zone lookups use for an unknown zone, so
     * this family exposes no contrast id.
     */
    @Override
    public int getLcdContrastParamId()
    {
        return Integer.MIN_VALUE;
    }

    /**
     * Returns the AUDIO on/off id 309.
     */
    @Override
    public int getSoundEnableParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_AUDIO;
    }

    /**
     * Returns 287, which is also the first entry of createRequestNotificationSettingsParamList.
     */
    @Override
    public int getGsmParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM;
    }

    /**
     * Returns 0, the value of EEPROM_PARAM_ID_DUMMY. This is not the Integer.MIN_VALUE sentinel
     * that getLcdContrastParamId returns.
     */
    @Override
    public int getSoftwareForRxParamId()
    {
        return 0;
    }

    /**
     * Also returns 0, matching API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_ID.
     */
    @Override
    public int getWireTypeParamId()
    {
        return 0;
    }

    /**
     * Returns 0, matching API_EEPROM_PARAM_ID_MOWING_DIRECTION_ID.
     */
    @Override
    public int getMowingDirectionParamId()
    {
        return 0;
    }

    /**
     * Edge enable ids 478 to 480 exist for the three top-level zones only. They are plain
     * parameter ids, separate from the ENABLE_PROGRAM_EDGE on/off ids 314 to 316 and the single
     * ENABLE_EDGE on/off id 317.
     */
    @Override
    public int getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone)
    {
        int res = Integer.MIN_VALUE;
        switch (zone)
        {
            case MAIN:
                res = EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_MAIN;
                break;

            case SEPARATE_A:
                res = EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_A;
                break;

            case SEPARATE_B:
                res = EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_B;
                break;

            default:
                Log.e(TAG, "get Enable Edge ParamId ParamId called with unrecognized value " + zone);
                break;
        }
        return res;
    }

    /**
     * The anti-theft feature uses the on/off id 279, and its password uses the separate id 83,
     * returned below.
     */
    @Override
    public int getAntiTheftEnabledParamId()
    {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_ANTI_THEFT;
    }

    @Override
    public int getAntiTheftPasswordParamId()
    {
        return EEPROM_PARAM_ID_ANTI_THEFT_PASSWORD;
    }

    /**
     * Returns 42, DEBUG_MISC_BITMAP, a plain parameter id rather than one of the ON_OFF ids.
     */
    @Override
    public int getDebugModeParamId()
    {
        return EEPROM_PARAM_ID_DEBUG_MISC_BITMAP;
    }


    /**
     * Three ids in a fixed order: GSM on/off 287, then the anti-theft and operation-stop message
     * switches 319 and 320. A new array is built on each call.
     */
    @Override
    public int[] createRequestNotificationSettingsParamList()
    {
        return new  int[]{EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM, EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ANTI_THEFT_MESSAGE,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ROBOT_OPERATION_STOP_MESSAGE};
    }

    /**
     * The same two ids as getInactivityHours1EnabledParamId and getInactivityHours2EnabledParamId,
     * 311 and 312, in window order.
     */
    @Override
    public int[] createInactiveHoursEnabledParamList() {
        return new  int[] {EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2};
    }

    /**
     * Returns the parameter id 463, not a read value. 463 is also
     * EEPROM_PARAM_ID_PROGRAM_FIRST_MOW_CYCLE_ENABLE, so both names address one parameter.
     */
    @Override
    public int getTurboMowState()
    {
        return API_EEPROM_PARAM_ID_PROGRAM_MOW_TURBO_ENABLE;
    }

    /**
     * Returns 0, like the other getters here that have no id of their own.
     */
    @Override
    public int getDriveMotorCurrentOffsetParamId()
    {
        return 0;
    }

    /**
     * True when the release version is below 164. For example, release 170 gives false here but
     * true from isBefore2016, since 170 < 179.
     */
    @Override
    public boolean isBefore2015() {
        return softwareReleaseVersion < first2015Version;
    }

    /**
     * True below 179. Every value below 164 is also below 179, so whenever isBefore2015 is true
     * this is true as well.
     */
    @Override
    public boolean isBefore2016() {
        return softwareReleaseVersion < first2016Version;
    }

    /**
     * Returns false for this family regardless of either version field.
     */
    @Override
    public boolean isRxBefore1_76t24() {
        return false;
    }

    @Override
    public void setMajorVersionName(int myMajorVersionName) {

    }

    @Override
    public void setMinorVersionName(int myMinorVersionName) {

    }

    @Override
    public void setInitialProperties(RbleFactory original) {

    }

    /**
     * Returns the instance created with the factory, so any state it keeps is shared by every
     * caller.
     */
    @Override
    public IZoneDataBuilder getZoneDataBuilder()
    {
        return zoneDataBuilder;
    }

    /**
     * Delegates to autoOp and adds no checks of its own.
     */
    @Override
    public ILSOperationZones getValidOperationZone(ILSOperationZones.GenericLSOperationZones zone) {
        return autoOp.getValidOperationZone(zone);
    }

    /**
     * The integer-keyed variant passes id through unchanged to the helper's
     * getValidOperationByInteger.
     */
    @Override
    public ILSOperationZones getValidOperationZoneByInteger(int id) {
        return autoOp.getValidOperationByInteger(id);
    }

    /**
     * Forwards to autoOp on every call, with no caching in this class.
     */
    @Override
    public int getBaseIndexForSubZones() {
        return autoOp.getBaseIndexForSubZones();
    }

    /**
     * Release-version thresholds read by isBefore2015 and isBefore2016, compared with a plain
     * less-than test.
     */
    public static final int first2015Version = 164;
    public static final int first2016Version = 179;

    /**
     * Numeric EEPROM parameter ids; these are the values the get...ParamId methods and the param
     * lists return. 0 is the DUMMY id.
     */
    public static final int EEPROM_PARAM_ID_DUMMY = 0;
    public static final int EEPROM_PARAM_ID_FIRST_OPERATION_DATE = 2;
    public static final int EEPROM_PARAM_ID_ROBOT_TOTAL_WORK_TIME = 3;
    public static final int EEPROM_PARAM_ID_REAL_TIME_CLOCK = 4;
    /**
     * Zone-specific settings usually come as consecutive triples in MAIN, A, B order, for example
     * edge distance in meters at 5, 6, 7 and in feet at 11, 12, 13.
     */
    public static final int EEPROM_PARAM_ID_EDGE_DISTANCE_METER_ZONE_MAIN = 5;
    public static final int EEPROM_PARAM_ID_EDGE_DISTANCE_METER_ZONE_A = 6;
    public static final int EEPROM_PARAM_ID_EDGE_DISTANCE_METER_ZONE_B = 7;
    public static final int EEPROM_PARAM_ID_DATE = 8;
    public static final int EEPROM_PARAM_ID_DRIVE_CONFIGURATION = 9;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_MAX = 10;
    public static final int EEPROM_PARAM_ID_EDGE_DISTANCE_FEET_ZONE_MAIN = 11;
    public static final int EEPROM_PARAM_ID_EDGE_DISTANCE_FEET_ZONE_A = 12;
    public static final int EEPROM_PARAM_ID_EDGE_DISTANCE_FEET_ZONE_B = 13;
    /**
     * Entry-point distances exist only for the four main-zone subzones: meters at 14 to 17, feet
     * at 18 to 21. createZoneEntryParamList uses only the meter ids.
     */
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_1 = 14;
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_2 = 15;
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_3 = 16;
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_4 = 17;
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_1 = 18;
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_2 = 19;
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_3 = 20;
    public static final int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_4 = 21;
    /**
     * Ten-slot histories: stop-event dates at 22 to 31 and battery run-time dates at 32 to 41.
     * Slot n of a history has id base + n - 1; for example, stop-event DATE_4 is 22 + 3 = 25.
     */
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_1 = 22;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_2 = 23;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_3 = 24;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_4 = 25;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_5 = 26;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_6 = 27;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_7 = 28;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_8 = 29;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_9 = 30;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_10 = 31;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_1 = 32;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_2 = 33;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_3 = 34;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_4 = 35;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_5 = 36;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_6 = 37;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_7 = 38;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_8 = 39;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_9 = 40;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_10 = 41;
    /**
     * 42 is the id getDebugModeParamId returns.
     */
    public static final int EEPROM_PARAM_ID_DEBUG_MISC_BITMAP = 42;
    public static final int EEPROM_PARAM_ID_DAY_COUNT = 43;
    /**
     * Day-count histories follow the same ten-slot pattern: stop events at 44 to 53 and battery
     * run time at 54 to 63.
     */
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_1 = 44;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_2 = 45;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_3 = 46;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_4 = 47;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_5 = 48;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_6 = 49;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_7 = 50;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_8 = 51;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_9 = 52;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_10 = 53;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_1 = 54;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_2 = 55;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_3 = 56;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_4 = 57;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_5 = 58;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_6 = 59;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_7 = 60;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_8 = 61;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_9 = 62;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_10 = 63;
    /**
     * Off-current ids cover one mow and two drive readings, 64 to 66.
     */
    public static final int EEPROM_PARAM_ID_MOW_OFF_CURRENT = 64;
    public static final int EEPROM_PARAM_ID_DRIVE_LEFT_OFF_CURRENT = 65;
    public static final int EEPROM_PARAM_ID_DRIVE_RIGHT_OFF_CURRENT = 66;
    public static final int EEPROM_PARAM_ID_SYSTEM_FAILURE_ID = 67;
    public static final int EEPROM_PARAM_ID_USER_MSG_ID = 68;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_OFFSET = 69;
    /**
     * The accelerometer calibration axes are 70 to 72, and the matching temperature id is 161,
     * further down.
     */
    public static final int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_X = 70;
    public static final int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_Y = 71;
    public static final int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_Z = 72;
    public static final int EEPROM_PARAM_ID_MOW_RPM_NORMAL = 73;
    public static final int EEPROM_PARAM_ID_MOW_RPM_ECONOMIC = 74;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_AMPLITUDE_MAX = 75;
    /**
     * Left-side linear amplitude max per top-level zone, 76 to 78. The right-side counterparts are
     * 331 to 333.
     */
    public static final int EEPROM_PARAM_ID_WIRE_LEFT_LINEAR_AMPLITUDE_MAX_ZONE_MAIN = 76;
    public static final int EEPROM_PARAM_ID_WIRE_LEFT_LINEAR_AMPLITUDE_MAX_ZONE_A = 77;
    public static final int EEPROM_PARAM_ID_WIRE_LEFT_LINEAR_AMPLITUDE_MAX_ZONE_B = 78;
    /**
     * The four inactive-hour bounds interleave: FROM_1 is 79, FROM_2 is 80, TO_1 is 81 and TO_2 is
     * 82.
     */
    public static final int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_FROM = 79;
    public static final int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_FROM = 80;
    public static final int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_TO = 81;
    public static final int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_TO = 82;
    /**
     * 83 holds the anti-theft password value, separate from its on/off switch 279.
     */
    public static final int EEPROM_PARAM_ID_ANTI_THEFT_PASSWORD = 83;
    /**
     * Mow time ids cover all seven zones, 84 to 90, while the cycle time ids just after cover only
     * MAIN, A and B, 91 to 93.
     */
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN = 84;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_A = 85;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_B = 86;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_1 = 87;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_2 = 88;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_3 = 89;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_4 = 90;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_ZONE_MAIN = 91;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_ZONE_A = 92;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_ZONE_B = 93;
    /**
     * The DS search battery capacity triple, 94 to 96, pairs with the DS search battery volt
     * triple, 414 to 416.
     */
    public static final int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_CAPACITY_ZONE_MAIN = 94;
    public static final int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_CAPACITY_ZONE_A = 95;
    public static final int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_CAPACITY_ZONE_B = 96;
    /**
     * More ten-slot histories: stop-event time at 97 to 106, stop-event number at 107 to 116,
     * battery minutes at 117 to 126, volts at 127 to 136 and time at 137 to 146.
     */
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_1 = 97;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_2 = 98;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_3 = 99;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_4 = 100;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_5 = 101;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_6 = 102;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_7 = 103;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_8 = 104;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_9 = 105;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_10 = 106;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_1 = 107;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_2 = 108;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_3 = 109;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_4 = 110;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_5 = 111;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_6 = 112;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_7 = 113;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_8 = 114;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_9 = 115;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_10 = 116;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_1 = 117;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_2 = 118;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_3 = 119;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_4 = 120;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_5 = 121;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_6 = 122;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_7 = 123;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_8 = 124;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_9 = 125;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_10 = 126;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_1 = 127;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_2 = 128;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_3 = 129;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_4 = 130;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_5 = 131;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_6 = 132;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_7 = 133;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_8 = 134;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_9 = 135;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_10 = 136;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_1 = 137;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_2 = 138;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_3 = 139;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_4 = 140;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_5 = 141;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_6 = 142;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_7 = 143;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_8 = 144;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_9 = 145;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_10 = 146;
    /**
     * The interval ids 147 to 149 are returned by getIntervalZoneParamId. They sit between the
     * battery histories, which resume with capacity slots 150 to 159.
     */
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_MAIN = 147;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_A = 148;
    public static final int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_B = 149;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_1 = 150;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_2 = 151;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_3 = 152;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_4 = 153;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_5 = 154;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_6 = 155;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_7 = 156;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_8 = 157;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_9 = 158;
    public static final int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_10 = 159;
    public static final int EEPROM_PARAM_ID_BATTERY_BALANCER_CHARGE_CURRENT = 160;
    public static final int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_TEMPERATURE = 161;
    public static final int EEPROM_PARAM_ID_PROGRAM_DS_DEPART_TEMPERATURE_MIN = 162;
    public static final int EEPROM_PARAM_ID_BUMPER_DETECT_DRIVE_MOTOR_CURRENT = 163;
    public static final int EEPROM_PARAM_ID_BATTERY_CAPACITY = 164;
    /**
     * 165 is the language id returned by getMowerlanguageParamId.
     */
    public static final int EEPROM_PARAM_ID_LANGUAGE = 165;
    public static final int EEPROM_PARAM_ID_SOFTWARE_VERSION = 166;
    /**
     * The numbered ON_OFF ids are spread out rather than contiguous: 167, 168, 209, 217, 234, 274,
     * 453, 455, and API 508.
     */
    public static final int EEPROM_PARAM_ID_ON_OFF_1 = 167;
    public static final int EEPROM_PARAM_ID_ON_OFF_2 = 168;
    public static final int EEPROM_PARAM_ID_MAX_WIRE_SIGNAL_LEFT = 169;
    public static final int EEPROM_PARAM_ID_MAX_WIRE_SIGNAL_RIGHT = 170;
    /**
     * Per-gain readings, eight for the left side at 171 to 178 and eight for the right at 179 to
     * 186. Right gain n equals left gain n plus 8.
     */
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_0_LEFT = 171;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_1_LEFT = 172;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_2_LEFT = 173;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_3_LEFT = 174;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_4_LEFT = 175;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_5_LEFT = 176;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_6_LEFT = 177;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_7_LEFT = 178;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_0_RIGHT = 179;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_1_RIGHT = 180;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_2_RIGHT = 181;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_3_RIGHT = 182;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_4_RIGHT = 183;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_5_RIGHT = 184;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_6_RIGHT = 185;
    public static final int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_7_RIGHT = 186;
    public static final int EEPROM_PARAM_ID_FRONT_WHEEL_DROPOFF_IDLE = 187;
    public static final int EEPROM_PARAM_ID_FRONT_WHEEL_DROPOFF_LIFT = 188;
    /**
     * 189 is the sensitivity value paired with the humidity on/off id 280.
     */
    public static final int EEPROM_PARAM_ID_HUMIDITY_SENSOR_SENSITIVITY = 189;
    public static final int EEPROM_PARAM_ID_ZONE_ACTIVE = 190;
    public static final int EEPROM_PARAM_ID_CHARGE_SOURCE = 191;
    /**
     * Charger current supply triple per top-level zone, 192 to 194.
     */
    public static final int EEPROM_PARAM_ID_CHARGER_CURRENT_SUPPLY_ZONE_MAIN = 192;
    public static final int EEPROM_PARAM_ID_CHARGER_CURRENT_SUPPLY_ZONE_A = 193;
    public static final int EEPROM_PARAM_ID_CHARGER_CURRENT_SUPPLY_ZONE_B = 194;
    public static final int EEPROM_PARAM_ID_BATTERY_CAPACITY_MAX = 195;
    public static final int EEPROM_PARAM_ID_SCAN_NARROW_PASSAGE_LENGTH = 196;
    public static final int EEPROM_PARAM_ID_SCAN_NARROW_PASSAGE_WIDTH = 197;
    public static final int EEPROM_PARAM_ID_SCAN_FOLLOW_WIRE_DISTANCE_LIMIT = 198;
    /**
     * Area ids 199 to 205, returned by getZoneAreaIndexParamId in zone order.
     */
    public static final int EEPROM_PARAM_ID_AREA_ZONE_MAIN = 199;
    public static final int EEPROM_PARAM_ID_AREA_ZONE_A = 200;
    public static final int EEPROM_PARAM_ID_AREA_ZONE_B = 201;
    public static final int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_1 = 202;
    public static final int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_2 = 203;
    public static final int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_3 = 204;
    public static final int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_4 = 205;
    public static final int EEPROM_PARAM_ID_DRIVE_OVERCURRENT_CURRENT = 206;
    public static final int EEPROM_PARAM_ID_DRIVE_OVERCURRENT_TIME = 207;
    public static final int EEPROM_PARAM_ID_FRONT_WHEEL_SLIPPAGE_DETECT_DISTANCE = 208;
    public static final int EEPROM_PARAM_ID_ON_OFF_3 = 209;
    public static final int EEPROM_PARAM_ID_MOW_OVERCURRENT_CURRENT = 210;
    public static final int EEPROM_PARAM_ID_MOW_OVERCURRENT_TIME = 211;
    /**
     * Perimeter board version triple, 212 to 214; the connector-ok on/off triple for the same
     * zones is 282 to 284.
     */
    public static final int EEPROM_PARAM_ID_PERIMETER_BOARD_VERSION_ZONE_MAIN = 212;
    public static final int EEPROM_PARAM_ID_PERIMETER_BOARD_VERSION_ZONE_A = 213;
    public static final int EEPROM_PARAM_ID_PERIMETER_BOARD_VERSION_ZONE_B = 214;
    public static final int EEPROM_PARAM_ID_DATE_FORMAT = 215;
    public static final int EEPROM_PARAM_ID_TIME_FORMAT = 216;
    public static final int EEPROM_PARAM_ID_ON_OFF_4 = 217;
    public static final int EEPROM_PARAM_ID_ONE_TIME_SETUP_STAGE = 218;
    public static final int EEPROM_PARAM_ID_SCAN_BACK_FROM_WIRE_DISTANCE = 219;
    /**
     * Edge terminate type triple, 220 to 222, followed by the display format ids 223 to 225.
     */
    public static final int EEPROM_PARAM_ID_EDGE_TERMINATE_TYPE_ZONE_MAIN = 220;
    public static final int EEPROM_PARAM_ID_EDGE_TERMINATE_TYPE_ZONE_A = 221;
    public static final int EEPROM_PARAM_ID_EDGE_TERMINATE_TYPE_ZONE_B = 222;
    public static final int EEPROM_PARAM_ID_TEMPERATURE_FORMAT = 223;
    public static final int EEPROM_PARAM_ID_DISTANCE_FORMAT = 224;
    public static final int EEPROM_PARAM_ID_AREA_FORMAT = 225;
    /**
     * Intensity ids 226 to 232, used by getIntensityZoneParamId.
     */
    public static final int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN = 226;
    public static final int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_A = 227;
    public static final int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_B = 228;
    public static final int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_1 = 229;
    public static final int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_2 = 230;
    public static final int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_3 = 231;
    public static final int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_4 = 232;
    /**
     * 233 is the single inactive-day id returned by getInactiveDaysParamId.
     */
    public static final int EEPROM_PARAM_ID_PROGRAM_INACTIVE_DAY = 233;
    public static final int EEPROM_PARAM_ID_ON_OFF_5 = 234;
    public static final int EEPROM_PARAM_ID_ANTI_THEFT_PASSWORD_COUNT = 235;
    public static final int EEPROM_PARAM_ID_DS_SIGNAL_DETECT_DISTANCE = 236;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_TIME_SAFETY_SENSOR = 237;
    /**
     * Stop-event count, type and zone histories, ten slots each: 238 to 247, 248 to 257 and 258 to
     * 267.
     */
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_1 = 238;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_2 = 239;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_3 = 240;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_4 = 241;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_5 = 242;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_6 = 243;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_7 = 244;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_8 = 245;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_9 = 246;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_10 = 247;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_1 = 248;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_2 = 249;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_3 = 250;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_4 = 251;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_5 = 252;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_6 = 253;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_7 = 254;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_8 = 255;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_9 = 256;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_10 = 257;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_1 = 258;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_2 = 259;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_3 = 260;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_4 = 261;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_5 = 262;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_6 = 263;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_7 = 264;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_8 = 265;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_9 = 266;
    public static final int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_10 = 267;
    public static final int EEPROM_PARAM_ID_MOW_MOTOR_STOP_TIME_SAFETY_SENSOR = 268;
    public static final int EEPROM_PARAM_ID_FINAL_TEST_MAINBOARD_TEST_PERFORM = 269;
    public static final int EEPROM_PARAM_ID_MOW_POWER_SAVE_CURRENT = 270;
    public static final int EEPROM_PARAM_ID_GSM_MSG_ROBOT_OPERATION_DATA_MODE = 271;
    /**
     * 272 is the MAIN entry of the near-wire max track group. The other six entries of that group
     * are 408 to 413, further down.
     */
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN = 272;
    public static final int EEPROM_PARAM_ID_DRIVE_TILT_COMPENSATION_INTENSITY = 273;
    public static final int EEPROM_PARAM_ID_ON_OFF_6 = 274;
    public static final int EEPROM_PARAM_ID_MOW_MOTOR_DIRECTION = 275;
    public static final int EEPROM_PARAM_ID_ACCELEROMETER_TEMPERATURE_COMPENSATION_INTENSITY = 276;
    public static final int EEPROM_PARAM_ID_MENU_AUTHORIZATION_LEVEL_PASSWORD_COUNT = 277;
    public static final int EEPROM_PARAM_ID_BUMPER_DETECT_TIME = 278;
    /**
     * From here most ids carry the ON_OFF prefix, running from 279 to 321, with 303
     * (MOW_CONFIGURATION) as a plain id inside the run.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_ANTI_THEFT = 279;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_HUMIDITY_SENSOR = 280;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_RESCUE_STUCK_ON_WIRE = 281;
    public static final int EEPROM_ON_OFF_PARAM_ID_PERIMETER_BOARD_CONNECTOR_OK_ZONE_MAIN = 282;
    public static final int EEPROM_ON_OFF_PARAM_ID_PERIMETER_BOARD_CONNECTOR_OK_ZONE_A = 283;
    public static final int EEPROM_ON_OFF_PARAM_ID_PERIMETER_BOARD_CONNECTOR_OK_ZONE_B = 284;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_CHARGE_PROTOCOL = 285;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_DEPART_TEMPERATURE_MIN = 286;
    /**
     * 287 is both getGsmParamId's result and the first entry of
     * createRequestNotificationSettingsParamList.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM = 287;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_NARROW_PASSAGE = 288;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_FRONT_WHEEL_ODOMETER = 289;
    /**
     * 290 is returned by getSetProgramParamId. 291 to 293 are the DS on/off ids per zone, and 292
     * and 293 appear in both createZoneWireParamList and createZoneEntryParamList.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM = 290;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_MAIN = 291;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_A = 292;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_B = 293;
    public static final int EEPROM_ON_OFF_PARAM_ID_ANTI_THEFT_DETECT = 294;
    /**
     * Island on/off ids for all seven zones, 295 to 301, returned by getIslandForZoneParamId.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN = 295;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_A = 296;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_B = 297;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_1 = 298;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_2 = 299;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_3 = 300;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_4 = 301;
    /**
     * 302 is returned by getOperationDataEnableParamId.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_DEBUG_ROBOT_OPERATION = 302;
    public static final int EEPROM_PARAM_ID_MOW_CONFIGURATION = 303;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_BACK_FROM_WIRE = 304;
    /**
     * Near-wire on/off for the top-level zones, 305 to 307. The subzone entries are 449 to 452.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN = 305;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_A = 306;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_B = 307;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_DEMO = 308;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_AUDIO = 309;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW = 310;
    /**
     * The inactivity window switches 311 and 312, used by two getters and
     * createInactiveHoursEnabledParamList.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1 = 311;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2 = 312;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW_POWER_SAVE = 313;

    /**
     * Program edge on/off per top-level zone, 314 to 316, separate from the plain edge enable ids
     * 478 to 480.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_EDGE_ZONE_MAIN = 314;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_EDGE_ZONE_A = 315;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_EDGE_ZONE_B = 316;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE = 317;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_TURN = 318;
    /**
     * GSM message switches 319 and 320 follow the GSM on/off id 287 in
     * createRequestNotificationSettingsParamList.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ANTI_THEFT_MESSAGE = 319;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ROBOT_OPERATION_STOP_MESSAGE = 320;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_SERVICE_EMAIL = 321;
    public static final int EEPROM_PARAM_ID_FRONT_WHEEL_ODOMETER_IDLE = 322;
    public static final int EEPROM_PARAM_ID_FRONT_WHEEL_ODOMETER_DETECT = 323;


    /**
     * The battery cell calibration ids for 1 cell through cells 1 to 7 run from 324 to 330.
     */
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_VOLT_CALIBRATION = 324;
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_2_VOLT_CALIBRATION = 325;
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_3_VOLT_CALIBRATION = 326;
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_4_VOLT_CALIBRATION = 327;
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_5_VOLT_CALIBRATION = 328;
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_6_VOLT_CALIBRATION = 329;
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_7_VOLT_CALIBRATION = 330;
    public static final int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_8_VOLT_CALIBRATION = 1;

    /**
     * Right-side linear amplitude max per top-level zone, 331 to 333, the counterpart of the
     * left-side ids 76 to 78.
     */
    public static final int EEPROM_PARAM_ID_WIRE_RIGHT_LINEAR_AMPLITUDE_MAX_ZONE_MAIN = 331;
    public static final int EEPROM_PARAM_ID_WIRE_RIGHT_LINEAR_AMPLITUDE_MAX_ZONE_A = 332;
    public static final int EEPROM_PARAM_ID_WIRE_RIGHT_LINEAR_AMPLITUDE_MAX_ZONE_B = 333;
    /**
     * Marker function ids: one DS marker per top-level zone at 334 to 336, then ten misc markers
     * at 337 to 346.
     */
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_MAIN_FUNCTION = 334;
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_A_FUNCTION = 335;
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_B_FUNCTION = 336;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION = 337;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION = 338;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION = 339;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION = 340;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION = 341;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION = 342;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION = 343;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION = 344;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION = 345;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION = 346;
    /**
     * Signal sensitivity ids come in pairs, function 1 then function 2: DS markers at 347 to 352
     * and misc markers at 353 to 372. Misc marker n, function 1, is 353 + 2(n - 1); for example,
     * misc 4 gives 359.
     */
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_MAIN_FUNCTION_1_SIGNAL_SENSITIVITY = 347;
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_MAIN_FUNCTION_2_SIGNAL_SENSITIVITY = 348;
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_A_FUNCTION_1_SIGNAL_SENSITIVITY = 349;
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_A_FUNCTION_2_SIGNAL_SENSITIVITY = 350;
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_B_FUNCTION_1_SIGNAL_SENSITIVITY = 351;
    public static final int EEPROM_PARAM_ID_MARKER_DS_ZONE_B_FUNCTION_2_SIGNAL_SENSITIVITY = 352;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION_1_SIGNAL_SENSITIVITY = 353;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION_2_SIGNAL_SENSITIVITY = 354;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION_1_SIGNAL_SENSITIVITY = 355;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION_2_SIGNAL_SENSITIVITY = 356;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION_1_SIGNAL_SENSITIVITY = 357;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION_2_SIGNAL_SENSITIVITY = 358;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION_1_SIGNAL_SENSITIVITY = 359;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION_2_SIGNAL_SENSITIVITY = 360;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION_1_SIGNAL_SENSITIVITY = 361;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION_2_SIGNAL_SENSITIVITY = 362;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION_1_SIGNAL_SENSITIVITY = 363;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION_2_SIGNAL_SENSITIVITY = 364;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION_1_SIGNAL_SENSITIVITY = 365;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION_2_SIGNAL_SENSITIVITY = 366;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION_1_SIGNAL_SENSITIVITY = 367;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION_2_SIGNAL_SENSITIVITY = 368;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION_1_SIGNAL_SENSITIVITY = 369;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION_2_SIGNAL_SENSITIVITY = 370;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION_1_SIGNAL_SENSITIVITY = 371;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION_2_SIGNAL_SENSITIVITY = 372;

    /**
     * Function 3 sensitivities are a separate run, one per marker, at 373 to 385, not interleaved
     * with the pairs above.
     */
    public static final int EEPROM_PARAM_ID_MARKER_ZONE_MAIN_FUNCTION_3_SIGNAL_SENSITIVITY = 373;
    public static final int EEPROM_PARAM_ID_MARKER_ZONE_A_FUNCTION_3_SIGNAL_SENSITIVITY = 374;
    public static final int EEPROM_PARAM_ID_MARKER_ZONE_B_FUNCTION_3_SIGNAL_SENSITIVITY = 375;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION_3_SIGNAL_SENSITIVITY = 376;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION_3_SIGNAL_SENSITIVITY = 377;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION_3_SIGNAL_SENSITIVITY = 378;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION_3_SIGNAL_SENSITIVITY = 379;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION_3_SIGNAL_SENSITIVITY = 380;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION_3_SIGNAL_SENSITIVITY = 381;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION_3_SIGNAL_SENSITIVITY = 382;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION_3_SIGNAL_SENSITIVITY = 383;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION_3_SIGNAL_SENSITIVITY = 384;
    public static final int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION_3_SIGNAL_SENSITIVITY = 385;

    /**
     * Subzone passage settings, four each: enter-marker ignore at 386 to 389, length at 390 to
     * 393, enter marker id at 394 to 397 and exit marker id at 398 to 401. Subzone n of a group is
     * base + n - 1.
     */
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_1 = 386;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_2 = 387;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_3 = 388;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_4 = 389;

    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_1 = 390;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_2 = 391;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_3 = 392;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_4 = 393;

    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_1 = 394;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_2 = 395;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_3 = 396;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_4 = 397;

    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_1 = 398;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_2 = 399;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_3 = 400;
    public static final int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_4 = 401;

    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_MARKER = 402;
    public static final int EEPROM_PARAM_ID_BUMPER_DETECT_DRIVE_MOTOR_CURRENT_CHANGE_CURRENT = 403;
    public static final int EEPROM_PARAM_ID_BUMPER_DETECT_DRIVE_MOTOR_CURRENT_CHANGE_TIME = 404;
    public static final int EEPROM_PARAM_ID_MARKER_PROBLEM_BITMAP = 405;
    public static final int EEPROM_PARAM_ID_MARKER_BATTERY_LOW_BITMAP = 406;
    public static final int EEPROM_PARAM_ID_MARKER_BATTERY_LOW_VOLT = 407;

    /**
     * The rest of the near-wire max group: getWireMaxDistanceParamId maps SEPARATE_A to 408 and
     * SUB_4 to 413.
     */
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_A = 408;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_B = 409;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1 = 410;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2 = 411;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3 = 412;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4 = 413;

    /**
     * DS search battery volt per top-level zone, 414 to 416, matching the capacity triple 94 to
     * 96.
     */
    public static final int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_VOLT_ZONE_MAIN = 414;
    public static final int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_VOLT_ZONE_A = 415;
    public static final int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_VOLT_ZONE_B = 416;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW_MOTOR_THERMISTOR = 417;
    public static final int EEPROM_PARAM_ID_EDGE_QUARTER_COUNT_MIN = 418;
    public static final int EEPROM_PARAM_ID_EDGE_QUARTER_COUNT_MAX = 419;

    /**
     * Scan-in-motion groups for all seven zones: on/off at 420 to 426, linear amplitude at 427 to
     * 433 and tangent distance at 434 to 440. Within each group the zone adds 0 to 6 to the base.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN = 420;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_A = 421;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_B = 422;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_1 = 423;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_2 = 424;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_3 = 425;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_4 = 426;

    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN = 427;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_A = 428;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_B = 429;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_1 = 430;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_2 = 431;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_3 = 432;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_4 = 433;

    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN = 434;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_A = 435;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_B = 436;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_1 = 437;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_2 = 438;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_3 = 439;
    public static final int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_4 = 440;
    /**
     * Linear amplitude calibration per top-level zone, 441 to 443.
     */
    public static final int EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_ZONE_MAIN_CALIBRATION = 441;
    public static final int EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_ZONE_A_CALIBRATION = 442;
    public static final int EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_ZONE_B_CALIBRATION = 443;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW_POWER_SAVE_EDGE = 444;
    public static final int EEPROM_PARAM_ID_BATTERY_HIGH_CURRENT_CALIBRATION = 445;
    public static final int EEPROM_PARAM_ID_BATTERY_LOW_CURRENT_CALIBRATION = 446;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_DRIVE_CONFIGURATION_AUTOMATIC_DETECT = 447;
    public static final int EEPROM_PARAM_ID_BATTERY_CHARGE_FORCE_CHARGE_START_BATTERY_CAPACITY = 448;

    /**
     * Subzone entries of the near-wire on/off group, whose top-level entries are 305 to 307.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1 = 449;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2 = 450;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3 = 451;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4 = 452;
    public static final int EEPROM_PARAM_ID_ON_OFF_8 = 453;
    /**
     * 454 is returned by getChildLockParamId.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_CHILD_LOCK = 454;
    public static final int EEPROM_PARAM_ID_ON_OFF_9 = 455;
    /**
     * External DS on/off at 456 to 458 and distance at 459 to 461, three apart per zone.
     */
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_MAIN = 456;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_A = 457;
    public static final int EEPROM_ON_OFF_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_B = 458;
    public static final int EEPROM_PARAM_ID_EXTERNAL_DS_DISTANCE_ZONE_MAIN = 459;
    public static final int EEPROM_PARAM_ID_EXTERNAL_DS_DISTANCE_ZONE_A = 460;
    public static final int EEPROM_PARAM_ID_EXTERNAL_DS_DISTANCE_ZONE_B = 461;
    public static final int EEPROM_PARAM_ID_FINAL_TEST_MAINBOARD_IN_CIRCUIT_TEST_PERFORM = 462;
    /**
     * 463 is also API_EEPROM_PARAM_ID_PROGRAM_MOW_TURBO_ENABLE, the id getTurboMowState returns.
     */
    public static final int EEPROM_PARAM_ID_PROGRAM_FIRST_MOW_CYCLE_ENABLE = 463;
    public static final int EEPROM_PARAM_ID_BATTERY_CYCLE_NUMBER = 464;
    /**
     * Its value, 465, is one more than the highest id listed before it. The ids defined after it,
     * from 478 on, are above that value.
     */
    public static final int EEPROM_PARAM_ID_NUMBER = 465;

    /**
     * Edge enable ids for the top-level zones, returned by getEnableEdgeParamId.
     */
    public static final int EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_MAIN = 478;
    public static final int EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_A = 479;
    public static final int EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_B = 480;
    /**
     * Near-wire min track ids, contiguous from 484 to 490 in zone order.
     */
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_MAIN = 484;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_A = 485;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_B = 486;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_1 = 487;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_2 = 488;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_3 = 489;
    public static final int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_4 = 490;

    /**
     * API-prefixed ids: turbo reuses 463, the performance group is 496 to 502, and the per-zone
     * program on/off group is 509 to 515.
     */
    public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TURBO_ENABLE = 463;
    public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN = 496;
    public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_A = 497;
    public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_B = 498;
    public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1 = 499;
    public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2 = 500;
    public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3 = 501;
    public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4 = 502;
    /**
     * 508 sits just below the program on/off run but belongs to no list here.
     */
    public static final int API_EEPROM_PARAM_ID_ON_OFF_10 = 508;
    public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN = 509;
    public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_A = 510;
    public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_B = 511;
    public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_1 = 512;
    public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_2 = 513;
    public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_3 = 514;
    public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_4 = 515;
    public static final int API_EEPROM_PARAM_ID_ENABLE_MAX_CAPACITY_SETTINGS_ZONE_MAIN = 535;

    /**
     * Both are 0, the value returned by getWireTypeParamId and getMowingDirectionParamId.
     */
    public static final int API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_ID = 0;
    public static final int API_EEPROM_PARAM_ID_MOWING_DIRECTION_ID = 0;

    /**
     * String parameter ids have their own numbering, 0 to 26, so their values overlap the numeric
     * parameter ids; 0 here is MAINBOARD_VERSION_NAME, not DUMMY.
     */
    public static final int EEPROM_STRING_ID_MAINBOARD_VERSION_NAME = 0;
    public static final int EEPROM_STRING_ID_ROBOT_SERIAL_NUMBER = 1;
    public static final int EEPROM_STRING_ID_MAINBOARD_SERIAL_NUMBER = 2;
    /**
     * The GSM email and GPRS login strings take 3 to 10.
     */
    public static final int EEPROM_STRING_ID_GSM_EMAIL_SERVER_ADDRESS = 3;
    public static final int EEPROM_STRING_ID_GSM_EMAIL_USER_ADDRESS = 4;
    public static final int EEPROM_STRING_ID_GSM_EMAIL_USER_NAME = 5;
    public static final int EEPROM_STRING_ID_GSM_EMAIL_USER_PASSWORD = 6;
    public static final int EEPROM_STRING_ID_GSM_EMAIL_CLIENT_ADDRESS = 7;
    public static final int EEPROM_STRING_ID_GSM_GPRS_APN = 8;
    public static final int EEPROM_STRING_ID_GSM_GPRS_LOGIN_USER = 9;
    public static final int EEPROM_STRING_ID_GSM_GPRS_LOGIN_PASSWORD = 10;
    public static final int EEPROM_STRING_ID_DUMMY = 11;
    /**
     * Marker MAC address strings mirror the marker function ids: three DS markers at 12 to 14 and
     * ten misc markers at 15 to 24.
     */
    public static final int EEPROM_STRING_ID_MARKER_DS_ZONE_MAIN_MAC_ADDRESS = 12;
    public static final int EEPROM_STRING_ID_MARKER_DS_ZONE_A_MAC_ADDRESS = 13;
    public static final int EEPROM_STRING_ID_MARKER_DS_ZONE_B_MAC_ADDRESS = 14;
    public static final int EEPROM_STRING_ID_MARKER_MISC_1_MAC_ADDRESS = 15;
    public static final int EEPROM_STRING_ID_MARKER_MISC_2_MAC_ADDRESS = 16;
    public static final int EEPROM_STRING_ID_MARKER_MISC_3_MAC_ADDRESS = 17;
    public static final int EEPROM_STRING_ID_MARKER_MISC_4_MAC_ADDRESS = 18;
    public static final int EEPROM_STRING_ID_MARKER_MISC_5_MAC_ADDRESS = 19;
    public static final int EEPROM_STRING_ID_MARKER_MISC_6_MAC_ADDRESS = 20;
    public static final int EEPROM_STRING_ID_MARKER_MISC_7_MAC_ADDRESS = 21;
    public static final int EEPROM_STRING_ID_MARKER_MISC_8_MAC_ADDRESS = 22;
    public static final int EEPROM_STRING_ID_MARKER_MISC_9_MAC_ADDRESS = 23;
    public static final int EEPROM_STRING_ID_MARKER_MISC_10_MAC_ADDRESS = 24;
    /**
     * The HTTP server address and email port strings close the string numbering at 25 and 26.
     */
    public static final int EEPROM_STRING_ID_GSM_HTTP_SERVER_ADDRESS = 25;
    public static final int EEPROM_STRING_ID_GSM_EMAIL_PORT_NUMBER = 26;

    /**
     * Telemetry message types numbered 1 to 69 in a single run. DATA_SIZE, 70, follows the last
     * item, and MSG_SIZE is 71.
     */
    public static final int API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE = 1;
    public static final int API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_READING = 2;
    public static final int API_MSG_TYPE_RC_TELEMETRY_REMOTE_CONTROL_BUTTONS = 3;
    public static final int API_MSG_TYPE_RC_TELEMETRY_ROBOT_BUTTONS = 4;
    public static final int API_MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION = 5;
    public static final int API_MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID = 6;
    public static final int API_MSG_TYPE_RC_TELEMETRY_HARDWARE_VERSION_ID = 7;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_PWM = 8;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_PWM = 9;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_CURRENT = 10;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_CURRENT = 11;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_SPEED = 12;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_SPEED = 13;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_OVERCURRENT = 14;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_PWM = 15;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_SPEED = 16;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_CURRENT = 17;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_TEMPERATURE = 18;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_OVERCURRENT = 19;
    public static final int API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_X = 20;
    public static final int API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Y = 21;
    public static final int API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Z = 22;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_STATE = 23;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_AMPLITUDE = 24;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_AMPLITUDE = 25;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_GAIN = 26;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_SIGNAL_DETECT = 27;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT = 28;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT = 29;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION = 30;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE = 31;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS = 32;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS = 33;
    public static final int API_MSG_TYPE_RC_TELEMETRY_HUMIDITY_READING = 34;
    public static final int API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS = 35;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_MAX = 36;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_VOLT = 37;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_1_VOLT = 38;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_2_VOLT = 39;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_3_VOLT = 40;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_4_VOLT = 41;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_5_VOLT = 42;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_6_VOLT = 43;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_7_VOLT = 44;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_8_VOLT = 45;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_TEMPERATURE = 46;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY = 47;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CURRENT = 48;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_STATE = 49;
    public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_VOLT = 50;
    public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_CURRENT = 51;
    public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_PWM = 52;
    public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_STAGE = 53;
    public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_SOURCE = 54;
    public static final int API_MSG_TYPE_RC_TELEMETRY_TILT_STATE = 55;
    public static final int API_MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_VERTICAL = 56;
    public static final int API_MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_HORIZONTAL = 57;
    public static final int API_MSG_TYPE_RC_TELEMETRY_SLOPE_STATE = 58;
    public static final int API_MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_STATE = 59;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MAINBOARD_TEMPERATURE = 60;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BUMPER_STATE = 61;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MOTORS_DIRECTION = 62;
    public static final int API_MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_VOLTAGE = 63;
    public static final int API_MSG_TYPE_RC_TELEMETRY_SYSTEM_TIME = 64;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE = 65;
    public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE = 66;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_ODOMETER_TICKS = 67;
    public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_CHARGE = 68;
    public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE = 69;
    public static final int API_MSG_TYPE_RC_TELEMETRY_DATA_SIZE = 70;
    public static final int API_MSG_TYPE_RC_TELEMETRY_MSG_SIZE = 71;

    /**
     * A second telemetry numbering alongside the API_MSG_TYPE set. Some names agree, for example
     * SOFTWARE_VERSION is 5 in both, but others differ: MOW_CURRENT is 17 in the API set and 18
     * here, and ROBOT_BUTTONS is 4 there and 7 here. A value from one set must not be looked up in
     * the other.
     */
    public static final int MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_READING = 2;

    public static final int MSG_TYPE_RC_TELEMETRY_REMOTE_CONTROL_BUTTONS = 3;

    public static final int MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE = 4;

    public static final int MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION = 5;

    public static final int MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID = 6;

    public static final int MSG_TYPE_RC_TELEMETRY_HARDWARE_VERSION_ID = 8;
  
    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_PWM = 8;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_PWM = 9;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_CURRENT = 10;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_CURRENT = 12;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_SPEED = 13;
    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_SPEED = 13;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_OVERCURRENT = 14;

    public static final int MSG_TYPE_RC_TELEMETRY_MOW_PWM = 15;

    public static final int MSG_TYPE_RC_TELEMETRY_MOW_SPEED = 16;

    public static final int MSG_TYPE_RC_TELEMETRY_MOW_CURRENT = 18;

    public static final int MSG_TYPE_RC_TELEMETRY_MOW_OVERCURRENT = 19;
    public static final int MSG_TYPE_RC_TELEMETRY_MOW_TEMPERATURE = 19;

    public static final int MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_X = 20;

    public static final int MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Y = 22;

    public static final int MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Z = 23;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_STATE = 24;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_AMPLITUDE = 24;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_AMPLITUDE = 25;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_GAIN = 26;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_SIGNAL_DETECT = 27;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT = 28;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT = 30;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION = 31;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE = 32;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS = 35;

    public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS = 36;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_VOLT = 37;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_MAX = 39;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_1_VOLT = 39;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_2_VOLT = 40;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_3_VOLT = 41;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_4_VOLT = 42;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_5_VOLT = 43;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_6_VOLT = 44;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_7_VOLT = 45;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_8_VOLT = 46;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_TEMPERATURE = 47;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY = 47;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CURRENT = 49;

    public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_VOLT = 50;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_STATE = 52;

    public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_CURRENT = 52;

    public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_PWM = 53;

    public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_STAGE = 53;

    public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_SOURCE = 54;

    public static final int MSG_TYPE_RC_TELEMETRY_TILT_STATE = 55;

    public static final int MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_VERTICAL = 56;

    public static final int MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_HORIZONTAL = 58;

    public static final int MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_STATE = 59;

    public static final int MSG_TYPE_RC_TELEMETRY_SLOPE_STATE = 59;

    public static final int MSG_TYPE_RC_TELEMETRY_MAINBOARD_TEMPERATURE = 60;

    public static final int MSG_TYPE_RC_TELEMETRY_BUMPER_STATE = 61;

    public static final int MSG_TYPE_RC_TELEMETRY_MOTORS_DIRECTION = 62;

    public static final int MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_VOLTAGE = 63;

    public static final int MSG_TYPE_RC_TELEMETRY_SYSTEM_TIME = 65;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE = 65;

    public static final int MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE = 66;

    public static final int MSG_TYPE_RC_TELEMETRY_MOW_ODOMETER_TICKS = 67;

    public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_CHARGE = 71;

    public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE = 70;

    public static final int MSG_TYPE_RC_TELEMETRY_DATA_SIZE = 70;

    public static final int MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS = 35;

    public static final int MSG_TYPE_RC_TELEMETRY_HUMIDITY_READING = 37;

    /**
     * MSG_SIZE is 71 in both telemetry sets.
     */
    public static final int MSG_TYPE_RC_TELEMETRY_MSG_SIZE = 71;

    public static final int MSG_TYPE_RC_TELEMETRY_ROBOT_BUTTONS = 7;

}
