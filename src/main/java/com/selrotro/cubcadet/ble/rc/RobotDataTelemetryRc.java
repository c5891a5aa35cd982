/*
 * Decodes remote-control telemetry packets by turning a 1-based field index into a byte offset and
 * width inside the packet payload. A static table is built once, on first construction, by walking
 * a fixed list of fields and adding up their widths. Each field's start offset is the key and its
 * width (1, 2 or 4 bytes) is the value, and the sorted keys are copied into an array that is
 * indexed by field number. Readers look up the offset, add the 4-byte header, and call the
 * inherited BasicRobotData readers. The table is static and shared by every instance.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataTelemetry;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

import java.util.Map;
import java.util.TreeMap;

public class RobotDataTelemetryRc extends BasicRobotData implements RobotDataTelemetry {
    private static final String TAG = "RobotDataTelemetryRc";

    /**
     * Keyed by each field's byte offset after the header, holding the field's width; TreeMap keeps
     * offsets sorted, and because every width is positive the offsets rise in the order fields are
     * added, so sorted order equals packet order.
     */
    private static Map<Integer, Integer> telemetryDictionary = new TreeMap<Integer, Integer>();
    /**
     * Sorted offsets copied from the dictionary after each build, so telemetryMap[i] is the offset
     * of the field with 1-based index i+1; null until the first build.
     */
    private static Integer[] telemetryMap = null;
    /**
     * Running count of added fields, used only in the verbose log and never reset, so a rebuild
     * keeps counting from the previous total.
     */
    private static int order = 0;
    /**
     * Static, so only the first constructed instance builds the table and later instances reuse
     * it.
     */
    private static boolean didBuildDictionary = false;

    /**
     * Offsets in the table exclude the packet header, so this is added before every read.
     */
    private final int numberOfHeaderBytesToSkip = 4;

    public RobotDataTelemetryRc() {
        if (!didBuildDictionary) {
            didBuildDictionary = true;
            buildTelemetryDictionary();
        }
    }

    /**
     * Clears and refills the static table, then snapshots its keys into telemetryMap; 69 fields
     * are added, so valid indices run from 1 to 69.
     */
    private static void buildTelemetryDictionary() {
        int location = 0;

        telemetryDictionary.clear();

        // Each call places a field right after the previous one and returns the next free offset:
        // the first field sits at 0 with width 1, the second at 1, the four-byte buttons field at
        // 2, and the next field at 6. The order and widths here define the packet layout and the
        // indices used by readers, so moving or inserting a line shifts every later index and
        // offset.
        location = addData("API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_READING", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_REMOTE_CONTROL_BUTTONS", 4, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_ROBOT_BUTTONS", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_HARDWARE_VERSION_ID", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_PWM", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_PWM", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_CURRENT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_CURRENT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_SPEED", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_SPEED", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_OVERCURRENT", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_MOW_PWM", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_MOW_SPEED", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_MOW_CURRENT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_MOW_TEMPERATURE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_MOW_OVERCURRENT", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_X", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Y", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Z", 2, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_STATE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_AMPLITUDE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_AMPLITUDE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_GAIN", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_SIGNAL_DETECT", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT", 2, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE", 4, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS", 4, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS", 4, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_HUMIDITY_READING", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS", 4, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_MAX", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_1_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_2_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_3_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_4_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_5_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_6_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_7_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_8_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_TEMPERATURE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CURRENT", 4, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_STATE", 1, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_CHARGE_VOLT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_CHARGE_CURRENT", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_CHARGE_PWM", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_CHARGE_STAGE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_CHARGE_SOURCE", 1, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_TILT_STATE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_VERTICAL", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_HORIZONTAL", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_SLOPE_STATE", 1, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_STATE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_MAINBOARD_TEMPERATURE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BUMPER_STATE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_MOTORS_DIRECTION", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_VOLTAGE", 2, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_SYSTEM_TIME", 1, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE", 1, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE", 1, location);

        location = addData("API_MSG_TYPE_RC_TELEMETRY_MOW_ODOMETER_TICKS", 4, location);
        location = addData("API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_CHARGE", 2, location);
        // The returned offset is dropped because no field follows this last one.
        addData("API_MSG_TYPE_RC_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE", 1, location);

        // the telemetry map holds the keys to the dictionary
        // the telemetry dictionary holds [location, size] pairs
        telemetryMap = telemetryDictionary.keySet().toArray(new Integer[0]);
    }

    /**
     * Records a field of the given width at the given offset and returns the offset just past it;
     * a repeated offset would overwrite the earlier width.
     */
    private static int addData(String name, int size, int location) {
        Log.v(TAG, "%d item %s has size %d at location %d", order, name, size, location);
        telemetryDictionary.put(location, size);
        order++;
        return location + size;
    }


    /**
     * Rebuilds when the table is absent or holds fewer than 10 entries; the rebuild clears the
     * dictionary first, so no stale offsets remain.
     */
    private void sanityCheck() {
        // rebuild the dictionary if it is missing or incomplete
        if (telemetryMap == null) buildTelemetryDictionary();
        if (telemetryMap.length < 10) buildTelemetryDictionary();
    }

    /**
     * Reads only the first byte of the field at the 1-based index; a wider field is logged as an
     * error but still read as its first byte. An index of 0 or above 69 falls outside
     * telemetryMap.
     */
    private byte getByteAtIndex(int idx, boolean isSigned) {
        sanityCheck();

        Integer location = telemetryMap[idx - 1];
        int size = telemetryDictionary.get(location);
        Log.v(TAG, "item at index %d starts at location %d and has size %d", idx, location, size);
        if (size != 1) {
            Log.e(TAG, "Request for telemetry byte returns data with other size: " + size);
        }
        return super.getByteAt(numberOfHeaderBytesToSkip + location, isSigned);
    }

    @Override
    public long getHumidity() {
        // Index 0x22 is the 34th field, humidity: the fields before it take 56 bytes, so it sits
        // at offset 56 and is read from byte 60.
        return getByteAtIndex(0x22, false);
    }

    @Override
    public Number getDataAtIndex(int idx, boolean isSigned) {
        Integer location = telemetryMap[idx - 1];
        int size = telemetryDictionary.get(location);
        Log.v(TAG, "Getting item at index %d starts at location %d and has size %d", idx, location, size);

        Number returnValue = 0;

        // Shifting once here gives every branch the position within the whole packet.
        location += numberOfHeaderBytesToSkip;
        switch (size) {
            case 1:
                if (isSigned) {
                    returnValue = getByteAt(location, isSigned);
                } else {
                    // Masking gives 0 to 255 instead of a negative byte, so a raw 0xFF reads as
                    // 255 rather than -1.
                    returnValue = getByteAt(location, isSigned) & 0xFF;
                }
                break;
            case 2:
                returnValue = getIntFromTwoBytesAtIndex(location, isSigned);
                break;
            case 4:
                returnValue = getLongFromFourBytesAtIndex(location, isSigned);
                break;
            // Every width in the table is 1, 2 or 4, so this branch only returns the initial 0 for
            // any other width.
            default:
                break;
        }
        return returnValue;
    }

    @Override
    public boolean isRobotSupportForCalibration() {
        return false;
    }
}
