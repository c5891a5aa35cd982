/*
 * Decodes a robot telemetry frame whose fields sit at fixed byte offsets, each field looked up by
 * its 1-based position in a declared list. The first constructor call builds a static table that
 * all instances share. It does this by chaining addData calls, each of which records a field's
 * offset and width and returns the next offset, so fields are packed back to back in declaration
 * order. Readers turn a position into an offset through the sorted key array, add the header
 * length and pass the frame position to the one-, two- or four-byte readers inherited from
 * BasicRobotData.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataTelemetry;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

import java.util.Map;
import java.util.TreeMap;

/**
 * Telemetry data read through a fixed dictionary of field offsets and sizes.
 * 
 */
public class RobotDataTelemetryRs extends BasicRobotData implements
		RobotDataTelemetry {

	private static final String TAG = "RobotDataTelemetryRs";

	/**
	 * Maps each field's byte offset within the payload to its width in bytes; the TreeMap keeps
	 * offsets ascending, which is what lets the key array stand for declaration order.
	 */
	private static Map<Integer, Integer> telemetryDictionary = new TreeMap<Integer, Integer>();

	/**
	 * Sorted offsets taken from the dictionary, so entry i-1 is the offset of the i-th declared
	 * field; null until the first build.
	 */
	private static Integer[] telemetryMap = null;

	/**
	 * Running count of added fields, used only in the verbose log line; it is never reset, so a
	 * rebuild keeps counting upward.
	 */
	private static int order = 0;

	/**
	 * Static so the table is built only by the first constructor call in the process, not once per
	 * instance.
	 */
	private static boolean didBuildDictionary = false;

	/**
	 * Dictionary offsets count from the start of the payload, and the frame carries this many
	 * bytes ahead of it, so every read adds it; offset 5 is read from frame byte 9.
	 */
	private final int numberOfHeaderBytesToSkip = 4;

	public RobotDataTelemetryRs() {
		super();

		if (!didBuildDictionary) {
			// only build dictionary once
			didBuildDictionary = true;
			buildTelemetryDictionary();
		}
	}

	/**
	 * Each field starts where the previous one ended, so inserting, removing or resizing an entry
	 * shifts the offset and position of every entry after it, including the position hard-coded in
	 * getHumidity. For example, bumper state sits at 0, the next four one-byte fields take 1 to 4,
	 * the four-byte remote control buttons sit at 5 and the robot buttons at 9.
	 */
	private static void buildTelemetryDictionary() {

		int location = 0;

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BUMPER_STATE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BUMPER_LEFT_READING", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BUMPER_RIGHT_READING",
				1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE",
				1, location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_DROPOFF_READING", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_REMOTE_CONTROL_BUTTONS",
				4, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_ROBOT_BUTTONS", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_SOFTWARE_VERSION", 1,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_HARDWARE_VERSION_ID", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_PWM", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_PWM", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_CURRENT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_CURRENT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_DRIVE_LEFT_SPEED", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_DRIVE_RIGHT_SPEED", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_DRIVE_OVERCURRENT", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_PWM", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_PWM", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_SPEED", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_SPEED", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_CURRENT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_CURRENT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_LEFT_TEMPERATURE",
				1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_RIGHT_TEMPERATURE",
				1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOW_OVERCURRENT", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_X", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_Y", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_ACCELEROMETER_Z", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_WIRE_STATE", 1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_AMPLITUDE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_AMPLITUDE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_WIRE_GAIN", 1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_WIRE_SIGNAL_DETECT", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT",
				2, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT",
				2, location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION",
				2, location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE",
				4, location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS", 4,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS", 4,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_HUMIDITY_READING", 1,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS", 4,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_HANDLE_STATE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_HANDLE_READING", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY_MAX", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_1_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_2_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_3_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_4_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_5_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_6_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_7_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CELL_8_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_TEMPERATURE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_CURRENT", 4,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_BATTERY_STATE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_CHARGE_VOLT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_CHARGE_CURRENT", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_CHARGE_PWM", 1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_CHARGE_STAGE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_CHARGE_SOURCE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_TILT_STATE", 1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_TILT_ANGLE_VERTICAL", 2,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_TILT_ANGLE_HORIZONTAL",
				2, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_SLOPE_STATE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_SYSTEM_SWITCH_STATE", 1,
				location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MAINBOARD_TEMPERATURE",
				1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_IR_SENSORS", 1, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_MOTORS_DIRECTION", 1,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_SYSTEM_SWITCH_VOLTAGE", 2, location);

		location = addData("API_MSG_TYPE_RS_TELEMETRY_SYSTEM_TIME", 1,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE", 1,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE", 1,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_MOW_ODOMETER_LEFT_TICKS", 4,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_MOW_ODOMETER_RIGHT_TICKS", 4,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_BATTERY_CAPACITY_CHARGE", 2,
				location);

		location = addData(
				"API_MSG_TYPE_RS_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE",
				1, location);

		// The last entry is also stored as a one-byte field at the final offset; the end offset it
		// returns is not needed.
		addData(
				"API_MSG_TYPE_RS_TELEMETRY_DATA_SIZE", 1, location);

		// Key snapshot taken after every entry is in, so the array length equals the number of
		// distinct offsets added.
		telemetryMap = telemetryDictionary.keySet().toArray(new Integer[] {});
	}

	/**
	 * Records one field and returns the offset just past it, for example size 2 at location 11
	 * returns 13. A repeated location replaces the earlier width instead of adding a second entry.
	 */
	private static int addData(String name, int size, int location) {

		Log.v(TAG,
				String.format("%d item %s has size %d at location %d", order,
						name, size, location));
		telemetryDictionary.put(location, size);
		order++;

		return location + size;
	}

	/**
	 * Rebuilds the table when the key array is missing or holds fewer than ten offsets; a rebuild
	 * puts the same keys again, so the TreeMap gains no duplicates.
	 */
	private void sanityCheck() {
		if (telemetryMap == null) {
			buildTelemetryDictionary();
		}

		if (telemetryMap.length < 10) {
			buildTelemetryDictionary();
		}

	}

	/**
	 * Reads a single-byte field by its 1-based position; a position below 1 or past the last field
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private byte getByteAtIndex(int index, boolean isSigned) {
		sanityCheck();

		// index is 1-based
		int location = telemetryMap[index - 1];
		int size = telemetryDictionary.get(location);

		Log.v(TAG, "item at index %d starts at location %d and has size %d",
				index, location, size);

		// A wider field is still read as its first byte only; the width mismatch is just logged.
		if (size != 1) {
			Log.e(TAG,
					"Request for telemetry byte returns data with other size: "
							+ size);
		}

		return getByteAt(location + numberOfHeaderBytesToSkip, isSigned);
	}

	@Override
	public long getHumidity() {
		// Position 41 is the humidity reading: the forty fields before it fill offsets 0 to 64, so
		// it sits at offset 65 and is read from frame byte 69.
		return getByteAtIndex(41, false);
	}

	/**
	 * Looks up offset and width by 1-based position and picks the reader that matches the width.
	 * It relies on the table the constructor has already built, and the same index bounds as
	 * getByteAtIndex apply.
	 */
	@Override
	public Number getDataAtIndex(int oneBasedIndex, boolean isSigned) {

		// index is 1-based
		int location = telemetryMap[oneBasedIndex - 1];
		int size = telemetryDictionary.get(location);

		Log.v(TAG, "Getting item at index %d starts at location %d and has size %d",
				oneBasedIndex, location, size);

		Number result;

		switch (size) {
		case 1:
			result = getByteAt(location + numberOfHeaderBytesToSkip,
					isSigned);
			// A Java byte holds -128 to 127, so unsigned requests are masked to 0 to 255; raw 0xC8
			// gives 200 rather than -56.
			if (!isSigned) {
				result = result.intValue() & 0xFF;
			}
			break;
		case 2:
			// Two- and four-byte fields pass the signed flag on to the inherited readers, which
			// build the int or long result.
			result = getIntFromTwoBytesAtIndex(location
					+ numberOfHeaderBytesToSkip, isSigned);
			break;
		case 4:
			result = getLongFromFourBytesAtIndex(location
					+ numberOfHeaderBytesToSkip, isSigned);
			break;
		// No dictionary entry has a width other than 1, 2 or 4, so this branch yields 0 only for a
		// width outside those three.
		default:
			result = 0;
			break;
		}

		return result;
	}

	@Override
	public boolean isRobotSupportForCalibration() {
		return false;
	}

}
