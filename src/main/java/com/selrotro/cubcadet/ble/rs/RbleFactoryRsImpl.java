/*
 * Maps features of one robot family to numeric parameter and telemetry identifiers, and builds
 * that family's request and data objects behind the RbleFactory interface. Each create method
 * returns a new instance of the matching Rs class. Most id getters return one EEPROM constant from
 * the tables above them. The zone-keyed getters choose an id per MiscellaneousZoneIdentifier, and
 * a zone without an id gets Integer.MIN_VALUE plus an error log. The release version given to the
 * constructor drives the isBefore checks, a second version is kept through setSoftwareVersion, and
 * operation-zone lookups go through one RbleAutomaticOperationRs held for the factory's lifetime.
 */
package com.selrotro.cubcadet.ble.rs;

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
 * The only mutable state is the two version numbers. The autoOp and zoneDataBuilder objects are
 * made once, when the factory is constructed. Repeated create calls therefore never share objects
 * with each other or with those two fields.
 */
public class RbleFactoryRsImpl implements RbleFactory{
    /**
     * Tag passed to every Log.e call in this class, so the error lines for unsupported or
     * unrecognised zones from this factory can be filtered together.
     */
    private final String TAG = "RbleFactoryRsImpl" ;

    /**
     * Release-version thresholds read by isBefore2015 and isBefore2016. A release below 267 counts
     * as before the first threshold and a release below 282 as before the second. For example,
     * release 275 is before2016 but not before2015.
     */
    public final static int first2015Version = 267 ;
    public final static int first2016Version = 282 ;
    //Constants declaration

    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_STATE                  = 30;
    /**
     * Telemetry item codes used on the API side. Across the whole table the values run from 1 to
     * 79 and each is used once, but not in declaration order: WIRE_STATE, declared first, is 30. A
     * new item therefore needs a value checked against the whole table, not the previous line plus
     * one.
     */
    public static final int API_MSG_TYPE_RS_TELEMETRY_BUMPER_STATE                = 1;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BUMPER_LEFT_READING         = 2;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BUMPER_RIGHT_READING        = 3;
    public static final int API_MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE   = 4;
    public static final int API_MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_DROPOFF_READING = 5;
    public static final int API_MSG_TYPE_RS_TELEMETRY_REMOTE_CONTROL_BUTTONS      = 6;
    public static final int API_MSG_TYPE_RS_TELEMETRY_ROBOT_BUTTONS               = 7;
    public static final int API_MSG_TYPE_RS_TELEMETRY_SOFTWARE_VERSION            = 8;
    public static final int API_MSG_TYPE_RS_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID = 9;
    public static final int API_MSG_TYPE_RS_TELEMETRY_HARDWARE_VERSION_ID         = 10;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_PWM              = 11;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_PWM             = 12;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_CURRENT          = 13;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_CURRENT         = 14;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_SPEED            = 15;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_SPEED           = 16;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_OVERCURRENT           = 17;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_PWM                = 18;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_PWM               = 19;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_SPEED              = 20;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_SPEED             = 21;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_CURRENT            = 22;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_CURRENT           = 23;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_TEMPERATURE        = 24;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_TEMPERATURE       = 25;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_OVERCURRENT             = 26;
    public static final int API_MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_X             = 27;
    public static final int API_MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_Y             = 28;
    public static final int API_MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_Z             = 29;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_AMPLITUDE         = 31;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_AMPLITUDE        = 32;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_GAIN                   = 33;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_SIGNAL_DETECT          = 34;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT      = 35;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT     = 36;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION = 37;
    /**
     * Odometer codes run 37 to 40 here, with humidity at 41 and the front-wheel ticks at 42 right
     * after them.
     */
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE = 38;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS   = 39;
    public static final int API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS  = 40;
    public static final int API_MSG_TYPE_RS_TELEMETRY_HUMIDITY_READING            = 41;
    public static final int API_MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS  = 42;
    public static final int API_MSG_TYPE_RS_TELEMETRY_HANDLE_STATE                = 43;
    public static final int API_MSG_TYPE_RS_TELEMETRY_HANDLE_READING              = 44;
    /**
     * Declared out of numeric order: BATTERY_VOLT is 46 and BATTERY_CAPACITY_MAX is 45. Code must
     * refer to these items by name, never by their position in this list.
     */
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_VOLT                = 46;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY_MAX        = 45;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_1_VOLT         = 47;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_2_VOLT         = 48;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_3_VOLT         = 49;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_4_VOLT         = 50;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_5_VOLT         = 51;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_6_VOLT         = 52;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_7_VOLT         = 53;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_8_VOLT         = 54;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_TEMPERATURE         = 55;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY            = 56;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CURRENT             = 57;
    /**
     * Charge items are out of order too. CHARGE_VOLT is 59 and CHARGE_CURRENT is 60, while SOURCE,
     * STAGE and PWM take 63, 62 and 61 in reverse of their declaration order.
     */
    public static final int API_MSG_TYPE_RS_TELEMETRY_CHARGE_VOLT                 = 59;
    public static final int API_MSG_TYPE_RS_TELEMETRY_CHARGE_CURRENT              = 60;
    public static final int API_MSG_TYPE_RS_TELEMETRY_CHARGE_SOURCE               = 63;
    public static final int API_MSG_TYPE_RS_TELEMETRY_CHARGE_STAGE                = 62;
    public static final int API_MSG_TYPE_RS_TELEMETRY_CHARGE_PWM                  = 61;
    /**
     * Tilt and slope codes interleave. TILT_STATE is 64, the two tilt angles are 65 and 66, and
     * SLOPE_STATE, declared second, is 67.
     */
    public static final int API_MSG_TYPE_RS_TELEMETRY_TILT_STATE                  = 64;
    public static final int API_MSG_TYPE_RS_TELEMETRY_SLOPE_STATE                 = 67;
    public static final int API_MSG_TYPE_RS_TELEMETRY_TILT_ANGLE_VERTICAL         = 65;
    public static final int API_MSG_TYPE_RS_TELEMETRY_TILT_ANGLE_HORIZONTAL       = 66;
    public static final int API_MSG_TYPE_RS_TELEMETRY_SYSTEM_SWITCH_STATE         = 68;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MAINBOARD_TEMPERATURE       = 69;
    public static final int API_MSG_TYPE_RS_TELEMETRY_IR_SENSORS                  = 70;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOTORS_DIRECTION            = 71;
    /**
     * BATTERY_STATE fills the value 58 between BATTERY_CURRENT (57) and CHARGE_VOLT (59), even
     * though it is declared among the system items.
     */
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_STATE               = 58;
    public static final int API_MSG_TYPE_RS_TELEMETRY_SYSTEM_SWITCH_VOLTAGE       = 72;
    public static final int API_MSG_TYPE_RS_TELEMETRY_SYSTEM_TIME                 = 73;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE= 74;
    public static final int API_MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE=75;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_ODOMETER_LEFT_TICKS     = 76;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MOW_ODOMETER_RIGHT_TICKS    = 77;
    public static final int API_MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY_CHARGE     = 78;
    public static final int API_MSG_TYPE_RS_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE = 79;
    /**
     * DATA_SIZE is 80, one above the highest item code 79, so an array of that length has a slot
     * for every code from 0 to 79. MSG_SIZE is one more again, at 81.
     */
    public static final int API_MSG_TYPE_RS_TELEMETRY_DATA_SIZE                   = 80;
    public static final int API_MSG_TYPE_RS_TELEMETRY_MSG_SIZE                    = 81;

    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_STATE                  = 0x1F;
    public static final int MSG_TYPE_RS_TELEMETRY_BUMPER_STATE                = 4;
    public static final int MSG_TYPE_RS_TELEMETRY_BUMPER_LEFT_READING         = 2;
    public static final int MSG_TYPE_RS_TELEMETRY_BUMPER_RIGHT_READING        = 3;
    public static final int MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE   = 4;
    public static final int MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_DROPOFF_READING = 5;
    public static final int MSG_TYPE_RS_TELEMETRY_REMOTE_CONTROL_BUTTONS      = 6;
    public static final int MSG_TYPE_RS_TELEMETRY_ROBOT_BUTTONS               = 10;
    public static final int MSG_TYPE_RS_TELEMETRY_SOFTWARE_VERSION            = 8;
    public static final int MSG_TYPE_RS_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID = 9;
    public static final int MSG_TYPE_RS_TELEMETRY_HARDWARE_VERSION_ID         = 11;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_PWM              = 11;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_PWM             = 12;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_CURRENT          = 13;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_CURRENT         = 15;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_SPEED            = 16;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_SPEED           = 16;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_OVERCURRENT           = 17;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_LEFT_PWM                = 18;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_PWM               = 19;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_LEFT_SPEED              = 20;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_SPEED             = 22;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_LEFT_CURRENT            = 23;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_CURRENT           = 24;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_LEFT_TEMPERATURE        = 25;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_TEMPERATURE       = 25;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_OVERCURRENT             = 26;
    public static final int MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_X             = 27;
    public static final int MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_Y             = 29;
    public static final int MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_Z             = 30;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_AMPLITUDE         = 31;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_AMPLITUDE        = 32;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_GAIN                   = 33;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_SIGNAL_DETECT          = 34;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT      = 35;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT     = 37;

    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION = 38;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE = 39;
    public static final int MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS  =  42;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS   = 42;
    public static final int MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS  = 43;
    public static final int MSG_TYPE_RS_TELEMETRY_HUMIDITY_READING            = 44;
    public static final int MSG_TYPE_RS_TELEMETRY_HANDLE_READING              = 44;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_VOLT                = 46;
    public static final int MSG_TYPE_RS_TELEMETRY_HANDLE_STATE                =46;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY_MAX        = 45;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_1_VOLT         = 48;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_2_VOLT         = 49;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_3_VOLT         = 50;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_4_VOLT         = 51;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_5_VOLT         = 52;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_6_VOLT         = 53;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_7_VOLT         = 54;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_8_VOLT         = 55;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_TEMPERATURE         = 56;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY            = 56;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CURRENT             = 58;
    public static final int MSG_TYPE_RS_TELEMETRY_CHARGE_VOLT                 = 59;
    public static final int MSG_TYPE_RS_TELEMETRY_CHARGE_SOURCE               = 63;
    public static final int MSG_TYPE_RS_TELEMETRY_CHARGE_CURRENT              = 61;
    public static final int MSG_TYPE_RS_TELEMETRY_CHARGE_STAGE                = 62;
    public static final int MSG_TYPE_RS_TELEMETRY_CHARGE_PWM                  = 62;
    public static final int MSG_TYPE_RS_TELEMETRY_SLOPE_STATE                 = 68;
    public static final int MSG_TYPE_RS_TELEMETRY_TILT_STATE                  = 64;
    public static final int MSG_TYPE_RS_TELEMETRY_TILT_ANGLE_VERTICAL         = 65;
    public static final int MSG_TYPE_RS_TELEMETRY_TILT_ANGLE_HORIZONTAL       = 67;
    public static final int MSG_TYPE_RS_TELEMETRY_SYSTEM_SWITCH_STATE         = 68;
    public static final int MSG_TYPE_RS_TELEMETRY_MAINBOARD_TEMPERATURE       = 69;
    public static final int MSG_TYPE_RS_TELEMETRY_IR_SENSORS                  = 70;
    public static final int MSG_TYPE_RS_TELEMETRY_MOTORS_DIRECTION            = 71;
    public static final int MSG_TYPE_RS_TELEMETRY_SYSTEM_SWITCH_VOLTAGE       = 72;
    public static final int MSG_TYPE_RS_TELEMETRY_SYSTEM_TIME                 = 74;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE= 74;
    public static final int MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE=75;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_STATE               = 61;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_ODOMETER_LEFT_TICKS     = 76;
    public static final int MSG_TYPE_RS_TELEMETRY_MOW_ODOMETER_RIGHT_TICKS    = 80;
    public static final int MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY_CHARGE     = 81;
    public static final int MSG_TYPE_RS_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE = 80;
    public static final int MSG_TYPE_RS_TELEMETRY_DATA_SIZE                   = 80;
    public static final int MSG_TYPE_RS_TELEMETRY_MSG_SIZE                    = 81;

    /**
     * EEPROM parameter identifiers used as numeric keys in parameter requests. Ids 0 to 219 are
     * declared from here on without gaps. Ids 220 to 260 are declared near the end of the class,
     * and 261 onward resume further down, so a new id must be checked against all three places.
     */
    public final static int EEPROM_PARAM_ID_FINAL_TEST_MAINBOARD_TEST_PERFORM = 0 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_8_VOLT_CALIBRATION = 1 ;
    public final static int EEPROM_PARAM_ID_FIRST_OPERATION_DATE = 2 ;
    public final static int EEPROM_PARAM_ID_ROBOT_TOTAL_WORK_TIME = 3 ;
    public final static int EEPROM_PARAM_ID_REAL_TIME_CLOCK = 4 ;

    /**
     * Per-zone values come in runs of three consecutive ids in the order main, zone A, zone B. For
     * example, the metre edge distances are 5, 6 and 7, and the feet versions below are 11, 12 and
     * 13.
     */
    public final static int EEPROM_PARAM_ID_EDGE_DISTANCE_METER_ZONE_MAIN = 5;
    public final static int EEPROM_PARAM_ID_EDGE_DISTANCE_METER_ZONE_A = 6;
    public final static int EEPROM_PARAM_ID_EDGE_DISTANCE_METER_ZONE_B = 7;
    public final static int EEPROM_PARAM_ID_DATE = 8;
    public final static int EEPROM_PARAM_ID_DRIVE_CONFIGURATION = 9;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_MAX = 10;
    public final static int EEPROM_PARAM_ID_EDGE_DISTANCE_FEET_ZONE_MAIN = 11;
    public final static int EEPROM_PARAM_ID_EDGE_DISTANCE_FEET_ZONE_A = 12;
    public final static int EEPROM_PARAM_ID_EDGE_DISTANCE_FEET_ZONE_B = 13;
    /**
     * Subzone runs hold four consecutive ids for subzones 1 to 4 of the main zone: metres at 14 to
     * 17, then feet at 18 to 21. createZoneEntryParamList uses only the metre run.
     */
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_1 = 14;
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_2 = 15;
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_3 = 16;
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_4 = 17;
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_1 = 18;
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_2 = 19;
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_3 = 20;
    public final static int EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_4 = 21;
    /**
     * First of a ten-slot stop-event history series, where slot n has id 22 + n - 1, so slot 10 is
     * 31. The other stop-event series follow the same rule from their own first id: time 77,
     * number 87, count 227, type 237, zone 247. For example, slot 4 of the time series is 77 + 3 =
     * 80.
     */
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_1 = 22;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_2 = 23;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_3 = 24;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_4 = 25;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_5 = 26;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_6 = 27;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_7 = 28;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_8 = 29;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_9 = 30;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_10 = 31;
    /**
     * Battery run-time history uses the same ten-slot rule. The series start at date 32, minutes
     * 97, volt 107, time 117 and capacity 131. For example, volt slot 7 is 107 + 6 = 113.
     */
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_1 = 32;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_2 = 33;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_3 = 34;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_4 = 35;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_5 = 36;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_6 = 37;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_7 = 38;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_8 = 39;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_9 = 40;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_10 = 41;
    /**
     * Returned by getDebugModeParamId as the debug setting for this family.
     */
    public final static int EEPROM_PARAM_ID_DEBUG_MISC_BITMAP = 42;
    public final static int EEPROM_PARAM_ID_MOW_LEFT_OFF_CURRENT = 43;
    public final static int EEPROM_PARAM_ID_MOW_RIGHT_OFF_CURRENT = 44;
    public final static int EEPROM_PARAM_ID_DRIVE_LEFT_OFF_CURRENT = 45;
    public final static int EEPROM_PARAM_ID_DRIVE_RIGHT_OFF_CURRENT = 46;
    public final static int EEPROM_PARAM_ID_SYSTEM_FAILURE_ID = 47;
    public final static int EEPROM_PARAM_ID_USER_MSG_ID = 48;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_OFFSET = 49;
    public final static int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_X = 50;
    public final static int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_Y = 51;
    public final static int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_Z = 52;
    public final static int EEPROM_PARAM_ID_MOW_RPM_NORMAL = 53;
    public final static int EEPROM_PARAM_ID_MOW_RPM_ECONOMIC = 54;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_AMPLITUDE_MAX = 55;
    /**
     * Left-wire linear amplitude maxima for main, A and B. The right-wire counterparts sit far
     * away at 319 to 321.
     */
    public final static int EEPROM_PARAM_ID_WIRE_LEFT_LINEAR_AMPLITUDE_MAX_ZONE_MAIN = 56;
    public final static int EEPROM_PARAM_ID_WIRE_LEFT_LINEAR_AMPLITUDE_MAX_ZONE_A = 57;
    public final static int EEPROM_PARAM_ID_WIRE_LEFT_LINEAR_AMPLITUDE_MAX_ZONE_B = 58;
    /**
     * Grouped by end rather than by window: both start ids (59 and 60) come before both end ids
     * (61 and 62). So window 2 starts at 60 and window 1 ends at 61, which is the mapping the four
     * inactivity getters return.
     */
    public final static int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_FROM = 59;
    public final static int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_FROM = 60;
    public final static int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_TO = 61;
    public final static int EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_TO = 62;
    /**
     * Returned by getAntiTheftPasswordParamId. The anti-theft enable flag is a separate id, 267.
     */
    public final static int EEPROM_PARAM_ID_ANTI_THEFT_PASSWORD = 63;

    //OPERATION INFORMATION
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN = 64;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_A = 65;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_B = 66;
    /**
     * Program mow time continues past the main/A/B triple into subzones 1 to 4 (67 to 70), giving
     * seven consecutive ids. The same seven-slot order (main, A, B, subzone 1 to 4) recurs in the
     * intensity, area, island, scan-in-motion and enable-program runs that the zone getters read.
     */
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_1 = 67;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_2 = 68;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_3 = 69;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_TIME_ZONE_MAIN_SUBZONE_4 = 70;

    //OPERATION INFORMATION
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_ZONE_MAIN = 71;
    /**
     * Mow cycle time has only the main/A/B triple and no subzone slots, like the interval ids 128
     * to 130 that getIntervalZoneParamId returns.
     */
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_ZONE_A = 72;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_ZONE_B = 73;

    /**
     * Dock-search thresholds by battery capacity for main, A and B. The same thresholds by voltage
     * are at 331 to 333.
     */
    public final static int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_CAPACITY_ZONE_MAIN = 74;
    public final static int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_CAPACITY_ZONE_A = 75;
    public final static int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_CAPACITY_ZONE_B = 76;

    //OPERATION STOP EVENT
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_1 = 77;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_2 = 78;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_3 = 79;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_4 = 80;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_5 = 81;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_6 = 82;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_7 = 83;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_8 = 84;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_9 = 85;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_10 = 86;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_1 = 87;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_2 = 88;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_3 = 89;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_4 = 90;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_5 = 91;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_6 = 92;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_7 = 93;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_8 = 94;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_9 = 95;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_10 = 96;


    //BATTERY RUN TIME
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_1 = 97;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_2 = 98;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_3 = 99;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_4 = 100;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_5 = 101;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_6 = 102;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_7 = 103;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_8 = 104;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_9 = 105;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_10 = 106;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_1 = 107;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_2 = 108;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_3 = 109;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_4 = 110;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_5 = 111;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_6 = 112;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_7 = 113;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_8 = 114;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_9 = 115;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_10 = 116;


    /**
     * Time series of the battery run-time history, slot n at 117 + n - 1. Slot 1 is 117 and slot
     * 10 is 126.
     */
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_1 = 117;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_2 = 118;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_3 = 119;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_4 = 120;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_5 = 121;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_6 = 122;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_7 = 123;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_8 = 124;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_9 = 125;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_10 = 126;

    /**
     * Separate from EEPROM_PARAM_ID_LCD_CONTRAST_CALIBRATION (223), which is the id
     * getLcdContrastParamId returns.
     */
    public final static int EEPROM_PARAM_ID_LCD_CONTRAST_CALIBRATION_TEMPERATURE = 127;
    /**
     * Interval ids for main, A and B, returned by getIntervalZoneParamId. For example, SEPARATE_A
     * gives 129. There are no subzone interval ids.
     */
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_MAIN = 128;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_A = 129;
    public final static int EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_B = 130;

    //BATTERY RUN TIME CAPACITY
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_1  = 131;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_2  = 132;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_3  = 133;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_4  = 134;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_5  = 135;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_6  = 136;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_7  = 137;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_8  = 138;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_9  = 139;
    public final static int EEPROM_PARAM_ID_BATTERY_RUN_TIME_CAPACITY_10 = 140;

    /**
     * Single ids between the capacity series and the language setting. Each is addressed only by
     * its own name, with no zone or slot arithmetic.
     */
    public final static int EEPROM_PARAM_ID_BATTERY_BALANCER_CHARGE_CURRENT  = 141;

    public final static int EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_TEMPERATURE = 142;

    public final static int EEPROM_PARAM_ID_PROGRAM_DS_DEPART_TEMPERATURE_MIN = 143;

    public final static int EEPROM_PARAM_ID_BATTERY_CAPACITY = 144;

    /**
     * Returned by getMowerlanguageParamId.
     */
    public final static int EEPROM_PARAM_ID_LANGUAGE = 145;

    //SW VERSION
    public final static int EEPROM_PARAM_ID_SOFTWARE_VERSION = 146;
    /**
     * String identifiers use their own numbering, separate from parameter ids, so string id 0 and
     * parameter id 0 name different entries. String ids 3 to 26 are declared after
     * EEPROM_PARAM_ID_DUMMY.
     */
    public final static int EEPROM_STRING_ID_MAINBOARD_VERSION_NAME = 0;
    public final static int EEPROM_STRING_ID_ROBOT_SERIAL_NUMBER = 1;
    public final static int EEPROM_STRING_ID_MAINBOARD_SERIAL_NUMBER = 2;

    //BOOL TYPE VARIABLES
    public final static int EEPROM_PARAM_ID_ON_OFF_1 = 147;
    /**
     * Numbered ON_OFF slots are scattered. Slots 1 and 2 are here at 147 and 148, slot 3 is at
     * 195, slot 4 at 203, slot 5 at 221, slot 6 at 263 and slot 7 at 409, with API slot 9 at 473.
     */
    public final static int EEPROM_PARAM_ID_ON_OFF_2 = 148;

    //Wire calibration
    public final static int EEPROM_PARAM_ID_MAX_WIRE_SIGNAL_LEFT = 149;
    /**
     * Left and right wire maxima take adjacent ids, left first.
     */
    public final static int EEPROM_PARAM_ID_MAX_WIRE_SIGNAL_RIGHT= 150;

    /**
     * Eight no-wire gain levels per side: left gains 0 to 7 at 151 to 158, then right gains 0 to 7
     * at 159 to 166. The right id for gain g is 159 + g, so gain 5 right is 164.
     */
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_0_LEFT = 151 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_1_LEFT = 152 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_2_LEFT = 153 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_3_LEFT = 154 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_4_LEFT = 155 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_5_LEFT = 156 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_6_LEFT = 157 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_7_LEFT = 158 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_0_RIGHT = 159 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_1_RIGHT = 160 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_2_RIGHT = 161 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_3_RIGHT = 162 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_4_RIGHT = 163 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_5_RIGHT = 164 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_6_RIGHT = 165 ;
    public final static int EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN_7_RIGHT = 166 ;
    public final static int EEPROM_PARAM_ID_FRONT_WHEEL_DROPOFF_IDLE = 167 ;
    public final static int EEPROM_PARAM_ID_FRONT_WHEEL_DROPOFF_LIFT = 168 ;
    /**
     * Bumper ids are grouped by state and then by side: left idle 169, right idle 170, left press
     * 171, right press 172.
     */
    public final static int EEPROM_PARAM_ID_BUMPER_LEFT_IDLE = 169 ;
    public final static int EEPROM_PARAM_ID_BUMPER_RIGHT_IDLE = 170 ;
    public final static int EEPROM_PARAM_ID_BUMPER_LEFT_PRESS = 171 ;
    public final static int EEPROM_PARAM_ID_BUMPER_RIGHT_PRESS = 172 ;
    public final static int EEPROM_PARAM_ID_BUMPER_FRONT_PRESS_DETECT = 173 ;
    public final static int EEPROM_PARAM_ID_BUMPER_SIDE_PRESS_DETECT = 174 ;
    /**
     * Returned by getHumiditySensorSensitivityParamId, while the sensor's on/off flag is 268.
     */
    public final static int EEPROM_PARAM_ID_HUMIDITY_SENSOR_SENSITIVITY = 175 ;
    public final static int EEPROM_PARAM_ID_ZONE_ACTIVE = 176 ;
    public final static int EEPROM_PARAM_ID_CHARGE_SOURCE = 177 ;
    /**
     * Charger current supply per zone in the main, A, B order at 178 to 180.
     */
    public final static int EEPROM_PARAM_ID_CHARGER_CURRENT_SUPPLY_ZONE_MAIN = 178 ;
    public final static int EEPROM_PARAM_ID_CHARGER_CURRENT_SUPPLY_ZONE_A = 179 ;
    public final static int EEPROM_PARAM_ID_CHARGER_CURRENT_SUPPLY_ZONE_B = 180 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CAPACITY_MAX = 181 ;
    public final static int EEPROM_PARAM_ID_SCAN_NARROW_PASSAGE_LENGTH = 182 ;
    public final static int EEPROM_PARAM_ID_SCAN_NARROW_PASSAGE_WIDTH = 183 ;
    public final static int EEPROM_PARAM_ID_SCAN_FOLLOW_WIRE_DISTANCE_LIMIT = 184 ;
    /**
     * Area run for main, A and B (185 to 187) and subzones 1 to 4 (188 to 191), returned by
     * getZoneAreaIndexParamId. For example, SUB_4 gives 191.
     */
    public final static int EEPROM_PARAM_ID_AREA_ZONE_MAIN = 185 ;
    public final static int EEPROM_PARAM_ID_AREA_ZONE_A = 186 ;
    public final static int EEPROM_PARAM_ID_AREA_ZONE_B = 187 ;
    public final static int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_1 = 188 ;
    public final static int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_2 = 189 ;
    public final static int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_3 = 190 ;
    public final static int EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_4 = 191 ;
    public final static int EEPROM_PARAM_ID_DRIVE_OVERCURRENT_CURRENT = 192 ;
    public final static int EEPROM_PARAM_ID_DRIVE_OVERCURRENT_TIME = 193 ;
    public final static int EEPROM_PARAM_ID_FRONT_WHEEL_SLIPPAGE_DETECT_DISTANCE = 194 ;
    public final static int EEPROM_PARAM_ID_ON_OFF_3 = 195 ;
    public final static int EEPROM_PARAM_ID_MOW_OVERCURRENT_CURRENT = 196 ;
    public final static int EEPROM_PARAM_ID_MOW_OVERCURRENT_TIME = 197 ;
    /**
     * Perimeter board version for main, A and B at 198 to 200. The matching connector flags are
     * 270 to 272.
     */
    public final static int EEPROM_PARAM_ID_PERIMETER_BOARD_VERSION_ZONE_MAIN = 198 ;
    public final static int EEPROM_PARAM_ID_PERIMETER_BOARD_VERSION_ZONE_A = 199 ;
    public final static int EEPROM_PARAM_ID_PERIMETER_BOARD_VERSION_ZONE_B = 200 ;
    public final static int EEPROM_PARAM_ID_DATE_FORMAT = 201 ;
    public final static int EEPROM_PARAM_ID_TIME_FORMAT = 202 ;
    public final static int EEPROM_PARAM_ID_ON_OFF_4 = 203 ;
    public final static int EEPROM_PARAM_ID_ONE_TIME_SETUP_STAGE = 204 ;
    public final static int EEPROM_PARAM_ID_SCAN_BACK_FROM_WIRE_DISTANCE = 205 ;
    /**
     * Edge terminate type per zone in the main, A, B order.
     */
    public final static int EEPROM_PARAM_ID_EDGE_TERMINATE_TYPE_ZONE_MAIN = 206 ;
    public final static int EEPROM_PARAM_ID_EDGE_TERMINATE_TYPE_ZONE_A = 207 ;
    public final static int EEPROM_PARAM_ID_EDGE_TERMINATE_TYPE_ZONE_B = 208 ;
    public final static int EEPROM_PARAM_ID_TEMPERATURE_FORMAT = 209 ;
    public final static int EEPROM_PARAM_ID_DISTANCE_FORMAT = 210 ;
    public final static int EEPROM_PARAM_ID_AREA_FORMAT = 211 ;
    public final static int EEPROM_PARAM_ID_ENGLISH_LANGUAGE_TYPE = 212 ;
    /**
     * Intensity run returned by getIntensityZoneParamId in the seven-slot order. For example,
     * SUB_3 gives 213 + 5 = 218.
     */
    public final static int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN = 213 ;
    public final static int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_A = 214 ;
    public final static int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_B = 215 ;
    public final static int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_1 = 216 ;
    public final static int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_2 = 217 ;
    public final static int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_3 = 218 ;
    public final static int EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_4 = 219 ;

    /**
     * Track-number maxima are not contiguous. Main is 261, while A and B are at 325 and 326 and
     * subzones 1 to 4 at 327 to 330. getWireMaxDistanceParamId therefore maps each zone by name,
     * not by offset.
     */
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN = 261 ;
    public final static int EEPROM_PARAM_ID_DRIVE_TILT_COMPENSATION_INTENSITY = 262 ;
    public final static int EEPROM_PARAM_ID_ON_OFF_6 = 263 ;
    public final static int EEPROM_PARAM_ID_MOW_MOTOR_LEFT_DIRECTION = 264 ;
    public final static int EEPROM_PARAM_ID_MOW_MOTOR_RIGHT_DIRECTION = 265 ;
    public final static int EEPROM_PARAM_ID_ACCELEROMETER_TEMPERATURE_COMPENSATION_INTENSITY = 266 ;

    /**
     * On/off flags start here. ENABLE_ANTI_THEFT is read through getAntiTheftEnabledParamId and
     * ENABLE_HUMIDITY_SENSOR through getHumiditySensorEnableParamId.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_ANTI_THEFT = 267 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_HUMIDITY_SENSOR = 268 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_RESCUE_STUCK_ON_WIRE = 269 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_PERIMETER_BOARD_CONNECTOR_OK_ZONE_MAIN = 270 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_PERIMETER_BOARD_CONNECTOR_OK_ZONE_A = 271 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_PERIMETER_BOARD_CONNECTOR_OK_ZONE_B = 272 ;
    /**
     * ENABLE_PROGRAM is also reached through getSetProgramParamId. The dock flags for main, A and
     * B follow at 279 to 281, and only the A and B flags are appended to the zone lists.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_CHARGE_PROTOCOL = 273 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_FORCE_SET_LANGUAGE = 274 ;
    /**
     * ENABLE_GSM heads createRequestNotificationSettingsParamList and is what getGsmParamId
     * returns.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM = 275 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_NARROW_PASSAGE = 276 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_FRONT_WHEEL_ODOMETER = 277 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM = 278 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_MAIN = 279 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_A = 280 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_B = 281 ;

    public final static int EEPROM_ON_OFF_PARAM_ID_ANTI_THEFT_DETECT = 282 ;
    /**
     * Island flags in the seven-slot order at 283 to 289, returned by getIslandForZoneParamId. For
     * example, SUB_1 gives 286.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN = 283 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_A = 284 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_B = 285 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_1 = 286 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_2 = 287 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_3 = 288 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_4 = 289 ;
    /**
     * Returned by getOperationDataEnableParamId.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_DEBUG_ROBOT_OPERATION = 290 ;
    public final static int EEPROM_ON_OFF_PARAM_ENABLE_FLOATER_HEIGHT_CONTROL = 291 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_BACK_FROM_WIRE = 292 ;
    /**
     * Near-wire follow flags: main 293, A 294 and B 295 here, with subzones 1 to 4 much later at
     * 442 to 445. getWireEnabledParamId and createZoneWireParamList both use this split layout.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN = 293 ;

    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_A = 294 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_B = 295 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_DEMO = 296 ;
    /**
     * Returned by getSoundEnableParamId.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_AUDIO = 297 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW = 298 ;
    /**
     * Enable flags for the two inactivity windows whose start and end ids are 59 to 62.
     * createInactiveHoursEnabledParamList lists them in window order.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1 = 299 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2 = 300 ;
    /**
     * Returned by getChildLockParamId.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_CHILD_LOCK = 301 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW_POWER_SAVE = 302 ;
    /**
     * Per-zone edge program flags (303 to 305) are separate from ENABLE_EDGE below, which
     * getEnableEdgeParamId returns for every one of main, A and B.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_EDGE_ZONE_MAIN = 303 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_EDGE_ZONE_A = 304 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_EDGE_ZONE_B = 305 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE = 306 ;


    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_TURN = 307 ;

    /**
     * The two GSM message flags follow ENABLE_GSM in createRequestNotificationSettingsParamList,
     * in this order.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ANTI_THEFT_MESSAGE = 308 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ROBOT_OPERATION_STOP_MESSAGE = 309 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_DEPART_TEMPERATURE_MIN = 310 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_SERVICE_EMAIL = 311 ;

    /**
     * Partial cell-calibration ids for 1 cell up to 1 to 7 cells at 312 to 318. The 1 to 8 variant
     * is parameter id 1.
     */
    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_VOLT_CALIBRATION = 312 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_2_VOLT_CALIBRATION = 313 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_3_VOLT_CALIBRATION = 314 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_4_VOLT_CALIBRATION = 315 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_5_VOLT_CALIBRATION = 316 ;

    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_6_VOLT_CALIBRATION = 317 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CELLS_1_TO_7_VOLT_CALIBRATION = 318 ;
    public final static int EEPROM_PARAM_ID_WIRE_RIGHT_LINEAR_AMPLITUDE_MAX_ZONE_MAIN = 319 ;
    public final static int EEPROM_PARAM_ID_WIRE_RIGHT_LINEAR_AMPLITUDE_MAX_ZONE_A = 320 ;
    public final static int EEPROM_PARAM_ID_WIRE_RIGHT_LINEAR_AMPLITUDE_MAX_ZONE_B = 321 ;
    public final static int EEPROM_PARAM_ID_MOW_CONFIGURATION = 322;
    public final static int EEPROM_PARAM_ID_FRONT_WHEEL_ODOMETER_IDLE = 323;
    public final static int EEPROM_PARAM_ID_FRONT_WHEEL_ODOMETER_DETECT = 324;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_A = 325;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_B = 326;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1 = 327;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2 = 328;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3 = 329;
    public final static int EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4 = 330;
    public final static int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_VOLT_ZONE_MAIN = 331;

    public final static int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_VOLT_ZONE_A = 332;
    public final static int EEPROM_PARAM_ID_DS_SEARCH_BATTERY_VOLT_ZONE_B = 333;
    /**
     * Single id between the dock-search voltage triple and the marker function runs.
     */
    public final static int EEPROM_PARAM_ID_FLOATER_MOTOR_VOLT_HOLD_UP = 334 ;
    /**
     * Marker function ids: dock markers for main, A and B at 335 to 337, then miscellaneous
     * markers 1 to 10 at 338 to 347. Misc marker k is 337 + k.
     */
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_MAIN_FUNCTION = 335 ;
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_A_FUNCTION = 336 ;
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_B_FUNCTION = 337 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION = 338 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION = 339 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION = 340 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION = 341 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION = 342 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION = 343 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION = 344 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION = 345 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION = 346 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION = 347 ;
    /**
     * Signal sensitivity comes in pairs per marker, function 1 then function 2, in the order dock
     * main, A, B, then misc 1 to 10. Misc marker k, function f is 354 + 2(k - 1) + (f - 1); for
     * example, misc 3 function 2 is 354 + 4 + 1 = 359.
     */
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_MAIN_FUNCTION_1_SIGNAL_SENSITIVITY = 348 ;
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_MAIN_FUNCTION_2_SIGNAL_SENSITIVITY = 349 ;
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_A_FUNCTION_1_SIGNAL_SENSITIVITY = 350 ;
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_A_FUNCTION_2_SIGNAL_SENSITIVITY = 351 ;
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_B_FUNCTION_1_SIGNAL_SENSITIVITY = 352 ;
    public final static int EEPROM_PARAM_ID_MARKER_DS_ZONE_B_FUNCTION_2_SIGNAL_SENSITIVITY = 353 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION_1_SIGNAL_SENSITIVITY = 354 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION_2_SIGNAL_SENSITIVITY = 355 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION_1_SIGNAL_SENSITIVITY = 356 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION_2_SIGNAL_SENSITIVITY = 357 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION_1_SIGNAL_SENSITIVITY = 358 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION_2_SIGNAL_SENSITIVITY = 359 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION_1_SIGNAL_SENSITIVITY = 360 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION_2_SIGNAL_SENSITIVITY = 361 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION_1_SIGNAL_SENSITIVITY = 362 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION_2_SIGNAL_SENSITIVITY = 363 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION_1_SIGNAL_SENSITIVITY = 364 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION_2_SIGNAL_SENSITIVITY = 365 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION_1_SIGNAL_SENSITIVITY = 366 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION_2_SIGNAL_SENSITIVITY = 367 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION_1_SIGNAL_SENSITIVITY = 368 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION_2_SIGNAL_SENSITIVITY = 369 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION_1_SIGNAL_SENSITIVITY = 370 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION_2_SIGNAL_SENSITIVITY = 371 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION_1_SIGNAL_SENSITIVITY = 372 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION_2_SIGNAL_SENSITIVITY = 373 ;

    /**
     * Function 3 sensitivity has one id per marker in the same marker order, from 374 to 386.
     */
    public final static int EEPROM_PARAM_ID_MARKER_ZONE_MAIN_FUNCTION_3_SIGNAL_SENSITIVITY = 374 ;
    public final static int EEPROM_PARAM_ID_MARKER_ZONE_A_FUNCTION_3_SIGNAL_SENSITIVITY = 375 ;
    public final static int EEPROM_PARAM_ID_MARKER_ZONE_B_FUNCTION_3_SIGNAL_SENSITIVITY = 376 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_1_FUNCTION_3_SIGNAL_SENSITIVITY = 377 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_2_FUNCTION_3_SIGNAL_SENSITIVITY = 378 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_3_FUNCTION_3_SIGNAL_SENSITIVITY = 379 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_4_FUNCTION_3_SIGNAL_SENSITIVITY = 380 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_5_FUNCTION_3_SIGNAL_SENSITIVITY = 381 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_6_FUNCTION_3_SIGNAL_SENSITIVITY = 382 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_7_FUNCTION_3_SIGNAL_SENSITIVITY = 383 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_8_FUNCTION_3_SIGNAL_SENSITIVITY = 384 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_9_FUNCTION_3_SIGNAL_SENSITIVITY = 385 ;
    public final static int EEPROM_PARAM_ID_MARKER_MISC_10_FUNCTION_3_SIGNAL_SENSITIVITY = 386 ;

    /**
     * Subzone passage settings come in four-id runs for subzones 1 to 4: marker-ignore at 387,
     * length at 391, enter-marker id at 395 and exit-marker id at 399. Subzone s of a run is its
     * first id + s - 1.
     */
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_1 = 387 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_2 = 388 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_3 = 389 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_IGNORE_ZONE_MAIN_SUBZONE_4 = 390 ;

    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_1 = 391 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_2 = 392 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_3 = 393 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_ZONE_MAIN_SUBZONE_4 = 394 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_1 = 395 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_2 = 396 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_3 = 397 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_ENTER_MARKER_ID_ZONE_MAIN_SUBZONE_4 = 398 ;

    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_1 = 399 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_2 = 400 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_3 = 401 ;
    public final static int EEPROM_PARAM_ID_SUBZONE_PASSAGE_EXIT_MARKER_ID_ZONE_MAIN_SUBZONE_4 = 402 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_MARKER = 403 ;
    public final static int EEPROM_PARAM_ID_MARKER_PROBLEM_BITMAP = 404 ;
    public final static int EEPROM_PARAM_ID_MARKER_BATTERY_LOW_BITMAP = 405 ;
    public final static int EEPROM_PARAM_ID_MARKER_BATTERY_LOW_VOLT = 406 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_BLUETOOTH = 407 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_LAMP = 408 ;
    public final static int EEPROM_PARAM_ID_ON_OFF_7 = 409 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW_MOTOR_THERMISTOR_LEFT = 410 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW_MOTOR_THERMISTOR_RIGHT = 411 ;
    public final static int EEPROM_PARAM_ID_EDGE_QUARTER_COUNT_MIN = 412 ;
    public final static int EEPROM_PARAM_ID_EDGE_QUARTER_COUNT_MAX = 413 ;

    /**
     * Scan-in-motion flags in the seven-slot order, used by getSmartMowONOffParamId and
     * createSmartMowParamList. For example, SEPARATE_B gives 416.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN = 414 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_A = 415 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_B = 416 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_1 = 417 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_2 = 418 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_3 = 419 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_4 = 420 ;

    /**
     * Linear amplitude at 421 to 427, then tangent distance at 428 to 434, both in the seven-slot
     * order.
     */
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN = 421 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_A = 422 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_B = 423 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_1 = 424 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_2 = 425 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_3 = 426 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_LINEAR_AMPLITUDE_ZONE_MAIN_SUBZONE_4 = 427 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN = 428 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_A = 429 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_B = 430 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_1 = 431 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_2 = 432 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_3 = 433 ;
    public final static int EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_4 = 434 ;
    public final static int EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_ZONE_MAIN_CALIBRATION = 435 ;
    public final static int EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_ZONE_A_CALIBRATION = 436 ;
    public final static int EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_ZONE_B_CALIBRATION = 437 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_MOW_POWER_SAVE_EDGE = 438 ;
    public final static int EEPROM_PARAM_ID_BATTERY_HIGH_CURRENT_CALIBRATION = 439 ;
    public final static int EEPROM_PARAM_ID_BATTERY_LOW_CURRENT_CALIBRATION = 440 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CHARGE_FORCE_CHARGE_START_BATTERY_CAPACITY = 441 ;

    /**
     * Subzone near-wire flags, appended after the main/A/B flags at 293 to 295 in
     * createZoneWireParamList.
     */
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1 = 442 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2 = 443 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3 = 444 ;
    public final static int EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4 = 445 ;

    public final static int EEPROM_PARAM_ID_FINAL_TEST_MAINBOARD_IN_CIRCUIT_TEST_PERFORM = 446 ;
    /**
     * Returned by getTurboMowState. It has the same value, 447, as
     * API_EEPROM_PARAM_ID_PROGRAM_MOW_TURBO_ENABLE, so either name selects the same parameter.
     */
    public final static int EEPROM_PARAM_ID_PROGRAM_FIRST_MOW_CYCLE_ENABLE = 447 ;
    public final static int EEPROM_PARAM_ID_BATTERY_CYCLE_NUMBER = 448 ;

    public final static int API_EEPROM_PARAM_ID_PROGRAM_MOW_TURBO_ENABLE = 447 ;
    /**
     * Scan-in-motion performance in the seven-slot order, used by getEdgeOverlapParamId and
     * createEdgeOverlapParamList. For example, MAIN gives 462.
     */
    public final static int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN = 462 ;
    public final static int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_A = 463 ;
    public final static int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_B = 464 ;
    public final static int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1 = 465 ;
    public final static int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2 = 466 ;
    public final static int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3 = 467 ;
    public final static int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4 = 468 ;
    /**
     * Value used in every slot of createProgramOnOffParamList.
     */
    public final static int API_EEPROM_PARAM_ID_ON_OFF_9 = 473 ;
    /**
     * Per-zone program enables in the seven-slot order, returned by getProgramOnZoneParamId. For
     * example, SUB_2 gives 474 + 4 = 478.
     */
    public final static int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN = 474 ;
    public final static int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_A = 475 ;
    public final static int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_B = 476 ;
    public final static int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_1 = 477 ;
    public final static int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_2 = 478 ;
    public final static int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_3 = 479 ;
    public final static int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_4 = 480 ;
    public final static int API_EEPROM_PARAM_ID_ENABLE_MAX_CAPACITY_SETTINGS_ZONE_MAIN = 527 ;
    /**
     * Has the same value, 258, as API_EEPROM_PARAM_ID_MOWING_DIRECTION_ID and
     * EEPROM_PARAM_ID_DUMMY, so a request built from any of the three names addresses the same
     * parameter.
     */
    public final static int API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_ID = 258 ;
    public final static int API_EEPROM_PARAM_ID_MOWING_DIRECTION_ID = 258 ;

    /**
     * Returned by getSoftwareForRxParamId, getWireTypeParamId, getMowingDirectionParamId and
     * getDriveMotorCurrentOffsetParamId. Changing this value changes the id all four return.
     */
    public final static int EEPROM_PARAM_ID_DUMMY = 258 ;

    /**
     * GSM string ids are not declared in numeric order. The client address is 7, the mail server
     * and user entries take 3 to 6, the GPRS entries 8 to 10, and the HTTP and port entries 25 and
     * 26.
     */
    public final static int EEPROM_STRING_ID_GSM_EMAIL_CLIENT_ADDRESS = 7 ;
    public final static int EEPROM_STRING_ID_GSM_EMAIL_PORT_NUMBER = 26 ;
    public final static int EEPROM_STRING_ID_GSM_EMAIL_SERVER_ADDRESS = 3 ;
    public final static int EEPROM_STRING_ID_GSM_EMAIL_USER_ADDRESS = 4 ;
    public final static int EEPROM_STRING_ID_GSM_EMAIL_USER_NAME = 5 ;
    public final static int EEPROM_STRING_ID_GSM_EMAIL_USER_PASSWORD = 6 ;
    public final static int EEPROM_STRING_ID_GSM_GPRS_APN = 8 ;
    public final static int EEPROM_STRING_ID_GSM_GPRS_LOGIN_PASSWORD = 10 ;
    public final static int EEPROM_STRING_ID_GSM_GPRS_LOGIN_USER = 9 ;
    public final static int EEPROM_STRING_ID_GSM_HTTP_SERVER_ADDRESS = 25 ;
    /**
     * Marker address string ids: dock main 12, A 13 and B 14, then misc markers 1 to 10 at 15 to
     * 24. Misc k is 14 + k, although MISC_10 is declared before MISC_1.
     */
    public final static int EEPROM_STRING_ID_MARKER_DS_ZONE_MAIN_MAC_ADDRESS = 12 ;
    public final static int EEPROM_STRING_ID_MARKER_DS_ZONE_A_MAC_ADDRESS = 13 ;
    public final static int EEPROM_STRING_ID_MARKER_DS_ZONE_B_MAC_ADDRESS = 14 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_10_MAC_ADDRESS = 24 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_1_MAC_ADDRESS = 15 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_2_MAC_ADDRESS = 16 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_3_MAC_ADDRESS = 17 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_4_MAC_ADDRESS = 18 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_5_MAC_ADDRESS = 19 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_6_MAC_ADDRESS = 20 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_7_MAC_ADDRESS = 21 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_8_MAC_ADDRESS = 22 ;
    public final static int EEPROM_STRING_ID_MARKER_MISC_9_MAC_ADDRESS = 23 ;
    /**
     * String slot 11 sits between the GPRS ids and the marker addresses.
     */
    public final static int EEPROM_STRING_ID_DUMMY = 11 ;

    /**
     * The parameter ids 220 to 260 are declared here, roughly in descending order down to 220,
     * with the stop-event series after them.
     */
    public final static int EEPROM_PARAM_ID_GSM_MSG_ROBOT_OPERATION_DATA_MODE = 260 ;
    public final static int EEPROM_PARAM_ID_MOW_POWER_SAVE_CURRENT = 259 ;
    public final static int EEPROM_PARAM_ID_MOW_MOTOR_STOP_TIME_SAFETY_SENSOR = 257 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_TIME_SAFETY_SENSOR = 226 ;
    public final static int EEPROM_PARAM_ID_DS_SIGNAL_DETECT_DISTANCE = 225 ;
    public final static int EEPROM_PARAM_ID_MENU_AUTHORIZATION_LEVEL_PASSWORD_COUNT = 224 ;
    /**
     * Returned by getLcdContrastParamId.
     */
    public final static int EEPROM_PARAM_ID_LCD_CONTRAST_CALIBRATION = 223 ;
    /**
     * Returned by getInactiveDaysParamId.
     */
    public final static int EEPROM_PARAM_ID_PROGRAM_INACTIVE_DAY = 220 ;
    public final static int EEPROM_PARAM_ID_ON_OFF_5 = 221 ;
    public final static int EEPROM_PARAM_ID_ANTI_THEFT_PASSWORD_COUNT = 222 ;

    /**
     * Stop-event count series: slot n is 227 + n - 1, so slot 10 is 236. The type and zone series
     * below continue the same numbering at 237 and 247.
     */
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_1 = 227 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_2 = 228 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_3 = 229 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_4 = 230 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_5 = 231 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_6 = 232 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_7 = 233 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_8 = 234 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_9 = 235 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_10 = 236 ;

    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_1 = 237 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_2 = 238 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_3 = 239 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_4 = 240 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_5 = 241 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_6 = 242 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_7 = 243 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_8 = 244 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_9 = 245 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_10 = 246 ;

    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_1 = 247 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_2 = 248 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_3 = 249 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_4 = 250 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_5 = 251 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_6 = 252 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_7 = 253 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_8 = 254 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_9 = 255 ;
    public final static int EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_10 = 256 ;



    /**
     * The Integer.MIN_VALUE initializer is replaced by the constructor argument before any method
     * can read it. Both isBefore checks compare against this field.
     */
    private int softwareReleaseVersion = Integer.MIN_VALUE;
    /**
     * Stays Integer.MIN_VALUE until setSoftwareVersion is called, so getSoftwareVersion returns
     * that value before then. No other method in this class reads it.
     */
    private int softwareVersion = Integer.MIN_VALUE;


    /**
     * One builder per factory, handed out unchanged by getZoneDataBuilder, so every caller of that
     * getter works with the same object.
     */
    private IZoneDataBuilder zoneDataBuilder = new ZoneDataBuilderRs();

    /**
     * Used only by the three operation-zone methods at the end. It is a different object from the
     * instances that createRbleAutomaticOperation returns.
     */
    private RbleAutomaticOperation autoOp = new RbleAutomaticOperationRs();

    /**
     * Stores the release version the isBefore checks compare with. For example, with 270
     * isBefore2015 is false (270 is not below 267) and isBefore2016 is true (270 is below 282).
     */
    public RbleFactoryRsImpl(int mySoftwareReleaseVersion) {
        softwareReleaseVersion = mySoftwareReleaseVersion;
    }



    /**
     * Returns the constant 1 for every instance, independent of either stored version.
     */
    @Override
    public int getRobotFamily() {
        return 1;
    }

    /**
     * Returns the constructor argument as given. No method in this class changes it afterward.
     */
    @Override
    public int getSoftwareReleaseVersion() {
        return softwareReleaseVersion;
    }

    @Override
    public int getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Only stores the value. The isBefore checks keep using the release version, so calling this
     * does not change their answers.
     */
    @Override
    public void setSoftwareVersion(int mySoftwareVersion) {
        softwareVersion = mySoftwareVersion;
    }

    /**
     * Returns false for every instance, so model-based blocking never applies through this
     * factory.
     */
    @Override
    public boolean shouldBlockFunctionalityByModel() {
        return false;
    }

    /**
     * Returns the common BasicRobotData type rather than an Rs class, and a new one on each call.
     */
    @Override
    public BasicRobotData createRbleBasicRobotData() {
        return new BasicRobotData();
    }

    /**
     * A new RbleAutomaticOperationRs on each call, separate from autoOp, so requests built from it
     * do not share state with the zone lookups.
     */
    @Override
    public RbleAutomaticOperation createRbleAutomaticOperation() {
        return new RbleAutomaticOperationRs();
    }

    /**
     * Like every create method in this class, builds a new object per call with no arguments. The
     * caller owns the result, and nothing carries over between requests.
     */
    @Override
    public RbleBitTest createRbleBitTest() {
        return new RbleBitTestRs();
    }

    @Override
    public RbleDefaultEepromParam createRbleDefaultEepromParam() {
        return new RbleDefaultEepromParamRs();
    }

    @Override
    public RbleDummy createRbleDummy() {
        return new RbleDummyRs();
    }

    /**
     * The single-parameter and string-parameter creators that follow pair with the write creators
     * further down, each returning its own Rs class.
     */
    @Override
    public RbleEepromParam createRbleEepromParam() {
        return new RbleEepromParamRs();
    }

    @Override
    public RbleEepromParamString createRbleEepromParamString() {
        return new RbleEepromParamStringRs();
    }

    @Override
    public RbleExternalData createRbleExternalData() {
        return new RbleExternalDataRs();
    }

    @Override
    public RbleMiscellaneous createRbleMiscellaneous() {
        return new RbleMiscellaneousRs();
    }

    @Override
    public RbleReadAd createRbleReadAd() {
        return new RbleReadAdRs();
    }

    @Override
    public RbleReadEepromParams createRbleReadEepromParams() {
        return new RbleReadEepromParamsRs();
    }

    @Override
    public RbleRemoteControl createRbleRemoteControl() {
        return new RbleRemoteControlRs();
    }

    @Override
    public RbleTelemetry createRbleTelemetry() {
        return new RbleTelemetryRs();
    }

    @Override
    public RbleUserMessage createRbleUserMessage() {
        return new RbleUserMessageRs();
    }

    @Override
    public RbleUserSpecialDisplay createRbleUserSpecialDisplay() {
        return new RbleUserSpecialDisplayRs();
    }

    @Override
    public RbleWriteEepromParam createRbleWriteEepromParam() {
        return new RbleWriteEepromParamRs();
    }

    /**
     * The list variant of the write request. It is a separate Rs class from the single-parameter
     * writer above.
     */
    @Override
    public RbleWriteEepromParamList createRbleWriteEepromParamList() {
        return new RbleWriteEepromParamListRs();
    }

    @Override
    public RbleWriteEepromString createRbleWriteEepromString() {
        return new RbleWriteEepromStringRs();
    }

    @Override
    public RbleGetOperationInformation createRbleGetOperationInformation() {
        return new RbleGetOperationInformationRs();
    }


    @Override
    public RbleFakeButtonPress createFakeButtonPress() {
        return new RbleFakeButtonPressRs();
    }


    /**
     * From here the creators return RobotData objects rather than Rble request objects, each a new
     * Rs instance per call.
     */
    @Override
    public RobotDataDefaultEepromParam createRobotDataDefaultEepromParam() {
        return new RobotDataDefaultEepromParamRs();
    }

    @Override
    public RobotDataEepromParam createRobotDataEepromParam() {
        return new RobotDataEepromParamRs();
    }

    @Override
    public RobotDataEepromString createRobotDataEepromString() {
        return new RobotDataEepromStringRs();
    }

    @Override
    public RobotDataMiscellaneous createRobotDataMiscellaneous() {
        return new RobotDataMiscellaneousRs();
    }

    @Override
    public RobotDataReadAd createRobotDataReadAd() {
        return new RobotDataReadAdRs();
    }

    @Override
    public RobotDataReadEepromParams createRobotDataReadEepromParams() {
        return new RobotDataReadEepromParamsRs();
    }

    @Override
    public RobotDataTelemetry createRobotDataTelemetry() {
        return new RobotDataTelemetryRs();
    }

    @Override
    public RobotDataUserMessage createRobotDataUserMessage() {
        return new RobotDataUserMessageRs();
    }

    @Override
    public RobotDataUserSpecialDisplay createRobotDataUserSpecialDisplay() {
        return new RobotDataUserSpecialDisplayRs();
    }

    @Override
    public RobotDataOperationInformation createRobotDataOperationInformation() {
        return new RobotDataOperationInformationRs();
    }


    @Override
    public RobotDataBitTest createRobotDataBitTest() {
        return new RobotDataBitTestRs();
    }

    /**
     * Pairs with createRobotDataSpecialInformation below: one returns the request object and the
     * other the data object, both Rs classes.
     */
    @Override
    public RbleSpecialInfo creatRbleSpecialInformation() {
        return new RbleSpecialInfoRs();
    }

    @Override
    public RobotDataSpecialInfo createRobotDataSpecialInformation() {
        return new RobotDataSpecialInfoRs();
    }



    /**
     * Returns 278, the same id as the program flag, with no zone involved. The per-zone enables
     * come from getProgramOnZoneParamId.
     */
    @Override
    public int getSetProgramParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM ;
    }

    /**
     * The two window-enable getters return 299 and 300, the same pair that
     * createInactiveHoursEnabledParamList lists.
     */
    @Override
    public int getInactivityHours1EnabledParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1 ;
    }

    @Override
    public int getInactivityHours2EnabledParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2 ;
    }

    /**
     * The start and end getters follow the 59 and 60 start, 61 and 62 end layout, so window 1 runs
     * from id 59 to id 61.
     */
    @Override
    public int getInactivityHours1FromParamId() {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_FROM ;
    }

    @Override
    public int getInactivityHours2FromParamId() {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_FROM ;
    }

    @Override
    public int getInactivityHours1ToParamId() {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_TO ;
    }

    @Override
    public int getInactivityHours2ToParamId() {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_TO ;
    }

    /**
     * Returns 220, declared in the late block of ids 220 to 260.
     */
    @Override
    public int getInactiveDaysParamId() {
        return EEPROM_PARAM_ID_PROGRAM_INACTIVE_DAY ;
    }

    /**
     * Returns 290 regardless of either stored version.
     */
    @Override
    public int getOperationDataEnableParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_DEBUG_ROBOT_OPERATION ;
    }

    /**
     * Returns Integer.MIN_VALUE for every zone and logs at error level, the same result an
     * unrecognised zone gets in the switch-based getters. There is no switch here, so a null zone
     * only prints as null and does not throw.
     */
    @Override
    public int getExternalBaseEnabledZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {

        int res = Integer.MIN_VALUE;
        Log.e(TAG,"getExternalBaseEnabledZoneParamId called for RS. value "+ zone);
        return res ;
    }

    /**
     * Same as the enabled-zone variant: Integer.MIN_VALUE for every zone plus an error log, with
     * no exception on null.
     */
    @Override
    public int getExternalBaseDistanceZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE;
        Log.e(TAG,"getExternalBaseDistanceZoneParamId called for RS. value "+ zone);
        return res ;
    }

    /**
     * Returns 42, the bitmap parameter, not the on/off flag 290 that getOperationDataEnableParamId
     * gives.
     */
    @Override
    public int getDebugModeParamId() {
        return EEPROM_PARAM_ID_DEBUG_MISC_BITMAP ;
    }

    /**
     * Switching on an enum throws NullPointerException for a null zone before any case runs. Zones
     * outside the seven listed reach default. For example, SUB_2 gives 478 and SEPARATE_A gives
     * 475.
     */
    @Override
    public int getProgramOnZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;

        switch (zone){
            case MAIN:{
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = API_EEPROM_PARAM_ID_ENABLE_PROGRAM_ZONE_MAIN_SUBZONE_4 ;
                break ;
            }
            // Leaves res at Integer.MIN_VALUE, so a caller has to check for that value before
            // putting the id in a request.
            default:{
                Log.e(TAG,"get program on off id called with unrecognized value "+ zone);
            }
        }

        return res ;
    }

    /**
     * Same seven-zone mapping and failure rules as getProgramOnZoneParamId, over ids 414 to 420.
     * For example, SEPARATE_B gives 416, the third entry of createSmartMowParamList.
     */
    @Override
    public int getSmartMowONOffParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;
        switch (zone){
            case MAIN:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_4 ;
                break ;
            }
            default:{
                Log.e(TAG,"get smart mow id called with unrecognized value "+ zone);
            }
        }

        return res ;
    }

    /**
     * Maps the seven zones to the performance ids 462 to 468 in createEdgeOverlapParamList order.
     * For example, SUB_4 gives 468. Unlisted zones get Integer.MIN_VALUE and a log line, and null
     * throws.
     */
    @Override
    public int getEdgeOverlapParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;
        switch (zone){
            case MAIN:{
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4 ;
                break ;
            }
            default:{
                Log.e(TAG,"get smart mow called with unrecognized value "+ zone);
            }
        }


        return res ;
    }

    /**
     * Returns one flat array whose block order matters to any caller that reads entries by
     * position. The blocks are near-wire flags, track maxima, smart mow flags, edge overlap ids,
     * program on/off ids, then the A and B dock flags, for 44 entries in all.
     */
    @Override
    public int[] createZoneWireParamList() {
        // The literal holds 21 entries: the seven near-wire flags (293, 294, 295, 442 to 445)
        // followed by the track-maximum ids.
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
                EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN,
                EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_A,
                EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_B,
                EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1,
                EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2,
                EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3,
                EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4
        };

        // Append smart mow, edge overlap, program on/off and DS zone A/B ids
        int[] combined = combineArrays(paramList, createSmartMowParamList());
        // After this step the array has 28 + 7 = 35 entries, with the performance ids 462 to 468
        // in slots 28 to 34.
        combined = combineArrays(combined, createEdgeOverlapParamList());
        // Adds the seven entries of createProgramOnOffParamList, giving 42.
        combined = combineArrays(combined, createProgramOnOffParamList());
        // The final two entries, 280 and 281, bring the total to 44. Each combineArrays call
        // allocates a new array, so no earlier array is modified.
        combined = combineArrays(combined, new int[]{
                EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_A,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_B
        });

        return combined;

    }

    /**
     * Builds a new array of length first.length + second.length, with first copied from index 0
     * and second from index first.length. For example, [1, 2] and [3] give [1, 2, 3]. Empty inputs
     * are fine, and a null input throws at its length read.
     */
    private int[] combineArrays(int[] first, int[] second) {
        int firstLength = first.length;
        int secondLength = second.length;

        int[] result = new int[firstLength + secondLength];

        // The second copy must start at firstLength. Any other offset would overwrite the tail of
        // the first array or leave zeros in the result.
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);

        return result;
    }

    /**
     * A fresh array on each call, so a caller can change it without affecting others. It has seven
     * entries in the main, A, B, subzone 1 to 4 order used by getSmartMowONOffParamId.
     */
    public int[] createSmartMowParamList() {
        return new int[]{
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_A,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_B,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_1,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_2,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_3,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_SCAN_IN_MOTION_ZONE_MAIN_SUBZONE_4
    };

    }

    /**
     * A fresh seven-entry array in the same zone order as getEdgeOverlapParamId, so entry i here
     * equals that getter's result for the i-th zone.
     */
    public int[] createEdgeOverlapParamList() {
        return new int[]{
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_A,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_B,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3,
                API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4
        };
    }

    /**
     * A fresh seven-entry array on each call. Its length matches the other seven-entry blocks it
     * is appended after in createZoneWireParamList.
     */
    @Override
    public int[] createProgramOnOffParamList() {
        return new int[]{
                API_EEPROM_PARAM_ID_ON_OFF_9,
                API_EEPROM_PARAM_ID_ON_OFF_9,
                API_EEPROM_PARAM_ID_ON_OFF_9,
                API_EEPROM_PARAM_ID_ON_OFF_9,
                API_EEPROM_PARAM_ID_ON_OFF_9,
                API_EEPROM_PARAM_ID_ON_OFF_9,
                API_EEPROM_PARAM_ID_ON_OFF_9
        };
    }

    /**
     * Six entries: the metre entry distances for subzones 1 to 4 (14 to 17), then the A and B dock
     * flags (280, 281). The feet distances 18 to 21 are not included.
     */
    @Override
    public int[] createZoneEntryParamList() {
        return new int[]{

                EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_1,
                EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_2,
                EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_3,
                EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_4,

                // DS zone A/B flags follow the subzone entry distances
                EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_A,
                EEPROM_ON_OFF_PARAM_ID_ENABLE_DS_ZONE_B
        };
    }

    /**
     * Seven-zone mapping over 213 to 219. For example, MAIN gives 213 and SUB_3 gives 218.
     * Unlisted zones get Integer.MIN_VALUE with a log line, and null throws.
     */
    @Override
    public int getIntensityZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;

        switch (zone){
            case MAIN:{
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = EEPROM_PARAM_ID_PROGRAM_INTENSITY_ZONE_MAIN_SUBZONE_4 ;
                break ;
            }
            default:{
                Log.e(TAG,"get zone intensity called with unrecognized value "+ zone);
            }
        }
        return res ;
    }

    /**
     * Handles only MAIN, SEPARATE_A and SEPARATE_B (128 to 130). Any subzone falls to default,
     * which logs and returns Integer.MIN_VALUE. For example, SUB_1 gives Integer.MIN_VALUE while
     * SEPARATE_B gives 130.
     */
    @Override
    public int getIntervalZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;

        switch (zone){
            case MAIN:{
                res =  EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = EEPROM_PARAM_ID_PROGRAM_MOW_CYCLE_TIME_INTERVAL_ZONE_B ;
                break ;
            }
            default:{
                Log.e(TAG, "getZone interval called with unrecognized value "+ zone);
            }
        }

        return res ;
    }

    /**
     * Seven-zone mapping over 185 to 191. For example, SEPARATE_A gives 186 and SUB_4 gives 191,
     * with the usual Integer.MIN_VALUE and log line for unlisted zones.
     */
    @Override
    public int getZoneAreaIndexParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;
        switch (zone){
            case MAIN:{
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = EEPROM_PARAM_ID_AREA_ZONE_A  ;
                break ;
            }
            case SEPARATE_B:{
                res =  EEPROM_PARAM_ID_AREA_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = EEPROM_PARAM_ID_AREA_ZONE_MAIN_SUBZONE_4 ;
                break ;
            }
            default:{
                Log.e(TAG, "get zone area id called with unrecognized value "+ zone);
            }
        }
        return res ;
    }

    /**
     * Seven-zone mapping over the island flags 283 to 289. For example, SUB_1 gives 286. Unlisted
     * zones get Integer.MIN_VALUE, and a null zone throws.
     */
    @Override
    public int getIslandForZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;

        switch (zone){
            case MAIN:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_4 ;
                break ;
            }
            default:{
                Log.e(TAG, "get island id called with unrecognized value "+ zone);

            }
        }
        return res ;
    }

    /**
     * Follows the split near-wire layout: main, A and B give 293 to 295 and the subzones give 442
     * to 445. So SEPARATE_A gives 294 and SUB_1 gives 442.
     */
    @Override
    public int getWireEnabledParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;

        switch (zone){
            case MAIN:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4 ;
                break ;
            }
            default:{
                Log.e(TAG, "get zone near wire follow id called with unrecognized value "+ zone);

            }
        }

        return res ;
    }

    /**
     * Follows the split track-maximum layout: MAIN gives 261, A and B give 325 and 326, and the
     * subzones give 327 to 330. For example, SUB_2 gives 328.
     */
    @Override
    public int getWireMaxDistanceParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;

        switch (zone){
            case MAIN:{
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN ;
                break ;
            }
            case SEPARATE_A:{
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_A ;
                break ;
            }
            case SEPARATE_B:{
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_B ;
                break ;
            }
            case SUB_1:{
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1 ;
                break ;
            }
            case SUB_2:{
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2 ;
                break ;
            }
            case SUB_3:{
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3 ;
                break ;
            }
            case SUB_4:{
                res = EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4 ;
                break ;
            }
            default:{
                Log.e(TAG, "get max wire follow id called with unrecognized value "+ zone);

            }
        }

        return res ;
    }

    @Override
    public int getWireMinDistanceParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        return getWireMaxDistanceParamId(zone);
    }

    /**
     * Returns 301, the child lock flag, with no zone or version check.
     */
    @Override
    public int getChildLockParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_CHILD_LOCK ;
    }

    /**
     * The enable flag is 268 and the matching sensitivity value comes from the next getter, 175.
     */
    @Override
    public int getHumiditySensorEnableParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_HUMIDITY_SENSOR ;
    }

    @Override
    public int getHumiditySensorSensitivityParamId() {
        return EEPROM_PARAM_ID_HUMIDITY_SENSOR_SENSITIVITY ;
    }

    @Override
    public int getMowerlanguageParamId() {
        return EEPROM_PARAM_ID_LANGUAGE ;
    }

    @Override
    public int getLcdContrastParamId() {
        return EEPROM_PARAM_ID_LCD_CONTRAST_CALIBRATION ;
    }

    @Override
    public int getSoundEnableParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_AUDIO ;
    }

    /**
     * Returns 275, the first entry of createRequestNotificationSettingsParamList.
     */
    @Override
    public int getGsmParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM ;
    }

    /**
     * This getter and the next two all return 258, the dummy id.
     */
    @Override
    public int getSoftwareForRxParamId() {
        return EEPROM_PARAM_ID_DUMMY ;
    }

    @Override
    public int getWireTypeParamId() {
        return EEPROM_PARAM_ID_DUMMY ;
    }

    @Override
    public int getMowingDirectionParamId() {
        return EEPROM_PARAM_ID_DUMMY ;
    }

    /**
     * Main, A and B fall through to one shared case and all get 306. Every subzone reaches default
     * and gets Integer.MIN_VALUE with an error log, and null throws like the other switches.
     */
    @Override
    public int getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone) {
        int res = Integer.MIN_VALUE ;
        switch (zone){
            case MAIN:
            case SEPARATE_A:
            case SEPARATE_B:{
                res = EEPROM_ON_OFF_PARAM_ID_ENABLE_EDGE ;
                break ;
            }
            default:{
                Log.e(TAG,"get Enable Edge ParamId called with unrecognized value "+ zone);
            }
        }

        return res ;
    }

    /**
     * Returns 267, the flag paired with the password id 63 from the next getter.
     */
    @Override
    public int getAntiTheftEnabledParamId() {
        return EEPROM_ON_OFF_PARAM_ID_ENABLE_ANTI_THEFT ;
    }

    @Override
    public int getAntiTheftPasswordParamId() {
        return EEPROM_PARAM_ID_ANTI_THEFT_PASSWORD ;
    }

    /**
     * A fresh two-entry array, window 1 then window 2, matching getInactivityHours1EnabledParamId
     * and getInactivityHours2EnabledParamId.
     */
    @Override
    public int[] createInactiveHoursEnabledParamList() {
        return new int[]{
          EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1,
          EEPROM_ON_OFF_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2
        };
    }

    /**
     * A fresh three-entry array: the GSM enable flag first, then the anti-theft and operation-stop
     * message flags, in that order.
     */
    @Override
    public int[] createRequestNotificationSettingsParamList() {
        return new int[]{
          EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM,
          EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ANTI_THEFT_MESSAGE,
          EEPROM_ON_OFF_PARAM_ID_ENABLE_GSM_ROBOT_OPERATION_STOP_MESSAGE
        };
    }

    /**
     * Returns the id 447 rather than a state value.
     */
    @Override
    public int getTurboMowState() {
        return EEPROM_PARAM_ID_PROGRAM_FIRST_MOW_CYCLE_ENABLE ;
    }

    /**
     * Returns the dummy id 258, like the three dummy getters above.
     */
    @Override
    public int getDriveMotorCurrentOffsetParamId() {
        return EEPROM_PARAM_ID_DUMMY;
    }

    /**
     * Strict comparison, so release 266 counts as before and release 267 does not. Before the
     * constructor runs, the field's initial Integer.MIN_VALUE would compare as before, but callers
     * only see constructed instances.
     */
    @Override
    public boolean isBefore2015() {
        return softwareReleaseVersion < first2015Version;
    }

    /**
     * Release 281 counts as before and release 282 does not. Any release before the 2015 threshold
     * is also before this one, since 267 is below 282.
     */
    @Override
    public boolean isBefore2016() {
        return softwareReleaseVersion < first2016Version;
    }

    /**
     * Returns false for every instance and ignores both stored versions.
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
     * Returns the same builder every time, created with the factory, never a new one.
     */
    @Override
    public IZoneDataBuilder getZoneDataBuilder() {
        return zoneDataBuilder;
    }

    /**
     * Delegates to autoOp, so the result depends only on that one RbleAutomaticOperationRs. This
     * factory does not check or change it.
     */
    @Override
    public ILSOperationZones getValidOperationZone(ILSOperationZones.GenericLSOperationZones zone) {
        return autoOp.getValidOperationZone(zone);
    }

    /**
     * Passes the integer id straight to autoOp's getValidOperationByInteger without range checks
     * of its own.
     */
    @Override
    public ILSOperationZones getValidOperationZoneByInteger(int id) {
        return autoOp.getValidOperationByInteger(id);
    }

    /**
     * Passes autoOp's value through unchanged. Zone numbering built on it therefore follows that
     * object, not the constants in this class.
     */
    @Override
    public int getBaseIndexForSubZones() {
        return autoOp.getBaseIndexForSubZones();
    }


}
