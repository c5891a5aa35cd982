/*
 * Reads fields from a received telemetry message by position, using a table of field offsets and
 * byte widths built once per process. The first constructor call fills telemetryDictionary (offset
 * to width) and telemetryMap (offsets in field order), which are static and shared by every
 * instance. getDataAtIndex turns a one-based field number into an offset and a width, then reads
 * that many bytes from the message held by BasicRobotData. isRobotSupportForCalibration makes two
 * such reads to decide on a feature from the robot's software version.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataTelemetry;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

import java.util.Map;
import java.util.TreeMap;

public class RobotDataTelemetryRx extends BasicRobotData implements RobotDataTelemetry {
    private static final String TAG="RobotDataTelemetryRx";
    /**
     * Keys are each field's byte offset within the payload and values are its width in bytes; a
     * TreeMap keeps the keys ascending, which is what lets telemetryMap list the fields in
     * declaration order.
     */
    private static Map<Integer, Integer> telemetryDictionary = new TreeMap<>();
    /**
     * Holds the field offsets in ascending order, so entry n-1 is the offset of the nth field; it
     * stays null until the first instance is constructed.
     */
    private static Integer[] telemetryMap =null;
    private static int order = 0;
    private static boolean didBuildDictionary = false;
    /**
     * Dictionary offsets start after these 4 bytes, so payload offset 8 is read at message byte
     * 12.
     */
    private final int numberOfHeaderBytesToSkip = 4;

    public RobotDataTelemetryRx()
    {
        super();

        // Only the first construction builds the table; later instances reuse the static one.
        if (!didBuildDictionary)
        {
            didBuildDictionary = true;
            buildTelemetryDictionary();
        }
    }

    /**
     * Declares the 60 fields in wire order. Each addData call records a field at the running
     * offset and returns the offset just past it, so the order of these calls fixes every later
     * offset, and inserting or resizing a field shifts all the fields after it. For example,
     * LIFT_STATE is at 0 with 1 byte, LIFT_READING at 1, REMOTE_CONTROL_BUTTONS at 2 spanning 4
     * bytes, and ROBOT_BUTTONS at 6.
     */
    private static void buildTelemetryDictionary()
    {
        int location = 0;
        telemetryDictionary.clear();
        location = addData("API_MSG_TYPE_RX_TELEMETRY_LIFT_STATE", 1, location); //1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_LIFT_READING", 1, location); //1 byte // Lift sensor reading
        location = addData("API_MSG_TYPE_RX_TELEMETRY_REMOTE_CONTROL_BUTTONS", 4, location); // 4 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_ROBOT_BUTTONS", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_SOFTWARE_CONFIGURATION", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_HARDWARE_VERSION_ID", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_LEFT_PWM", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_RIGHT_PWM", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_LEFT_CURRENT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_RIGHT_CURRENT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_LEFT_SPEED", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_RIGHT_SPEED", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_OVERCURRENT", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_MOW_PWM", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_MOW_CURRENT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_MOW_OVERCURRENT", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_ACCELEROMETER_X", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_ACCELEROMETER_Y", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_ACCELEROMETER_Z", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_STATE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_LEFT_AMPLITUDE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_RIGHT_AMPLITUDE", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_GAIN_LEFT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_GAIN_RIGHT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_SIGNAL_DETECT", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE", 4, location); // 4 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS", 4, location); // 4 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS", 4, location); // 4 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_BATTERY_VOLT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_BATTERY_CURRENT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_BATTERY_STATE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_CHARGE_VOLT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_CHARGE_CURRENT", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_CHARGE_PWM", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_CHARGE_STAGE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_TILT_STATE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_TILT_ANGLE_VERTICAL", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_TILT_ANGLE_HORIZONTAL", 2, location); // 2 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_SLOPE_STATE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_SYSTEM_SWITCH_STATE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_MAINBOARD_TEMPERATURE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_BUMPER_STATE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_MOTORS_DIRECTION", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_SYSTEM_SWITCH_VOLTAGE", 2, location); // 2 byes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_SYSTEM_TIME", 1, location); // 1 byte

        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_LEFT_AGC_VOLTAGE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_WIRE_RIGHT_AGC_VOLTAGE", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_SOFTWARE_VERSION_TEST_ID", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_COPROCESSOR_SOFTWARE_VERSION", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_COPROCESSOR_SOFTWARE_VERSION_TEST_ID", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_ROBOT_CURRENT_RTC_TIME", 4, location); // 4 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_ROBOT_CURRENT_DATE", 4, location); // 4 bytes
        location = addData("API_MSG_TYPE_RX_TELEMETRY_ROBOT_MODEL_ID", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_BLUETOOTH_SOFTWARE_VERSION", 1, location); // 1 byte
        location = addData("API_MSG_TYPE_RX_TELEMETRY_DATA_SIZE", 1, location); // 1 byte
        // The returned offset is not kept because no field follows this last one.
        addData("API_MSG_TYPE_RX_TELEMETRY_MSG_SIZE", 1, location); // 1 byte
        // The keys are copied only after every field has been added; each width is positive, so
        // the offsets are distinct and strictly increasing, and the array index lines up with the
        // field number minus one.
        telemetryMap = telemetryDictionary.keySet().toArray(new Integer[0]);
    }

    /**
     * Stores the field's width under its start offset and returns the start offset plus the width,
     * which becomes the next field's offset.
     */
    private static int addData(String name, int size, int location)
    {
        //todo add a descriptor to dictionary
        telemetryDictionary.put(location, size);
        order++;
        return location+size;
    }

    /**
     * Always returns 0, and the telemetry table has no humidity field.
     */
    @Override
    public long getHumidity() { return 0; }

    @Override
    public  Number getDataAtIndex(int oneBasedIndex, boolean isSigned)
    {
        // oneBasedIndex must be between 1 and 60; 0 or a larger value indexes outside telemetryMap
        // and throws.
        Integer location = telemetryMap[oneBasedIndex-1];
        int size = telemetryDictionary.get(location);
        Log.v(TAG, "Getting item at index %d starts at location %d and has size %d", oneBasedIndex, location, size);

        // For example, field 6 (SOFTWARE_VERSION_RELEASE_ID) has offset 8 and width 2, so it is
        // read starting at message byte 12.
        location+=numberOfHeaderBytesToSkip;
        Number res =0;

        // A width other than 1, 2 or 4 falls through and returns 0, but every width in the table
        // is one of these three.
        switch (size)
        {
            case 1: res = getByteAt(location, isSigned);
                // Unsigned single bytes are masked to 0..255, so a raw byte of -1 comes back as
                // 255.
                if (!isSigned) res = res.intValue() & 0xFF;
                break;
            case 2: res = getIntFromTwoBytesAtIndex(location, isSigned);
                break;
            case 4: res = getLongFromFourBytesAtIndex(location, isSigned);
                break;
        }
        return res;
    }


    @Override
    public boolean isRobotSupportForCalibration()
    {
        int  API_CALIBRATION_FEATURE_SOFTWARE_VERSION_IS_SINGLE_BYTE_LIMIT = 0xAF;
        // Field 6 is the two-byte release id at message byte 12, read as signed.
        Number drive_calibration_bit_software_version_id_value = getDataAtIndex(6, true); // reading API_MSG_TYPE_RX_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID
        // Field 52 sits at payload offset 83, so it is read as one signed byte at message byte 87.
        Number drive_calibration_bit_software_version_test_id_value = getDataAtIndex(52, true); // reading API_MSG_TYPE_RX_TELEMETRY_SOFTWARE_VERSION_TEST_ID
        // Support is reported unless the release id equals 0xAF (175) and the test id is below 7.
        // Release 175 with test 6 gives false, release 175 with test 7 gives true, and any other
        // release gives true whatever the test id.
        return (drive_calibration_bit_software_version_id_value.intValue() != API_CALIBRATION_FEATURE_SOFTWARE_VERSION_IS_SINGLE_BYTE_LIMIT || drive_calibration_bit_software_version_test_id_value.intValue() >= 0x07);
    }
}
