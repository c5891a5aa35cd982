/*
 * Supplies the RX robot family's side of the RbleFactory contract. It builds a new RX message or
 * data object on every create call, turns settings and mowing zones into numeric EEPROM parameter
 * ids, and assembles ordered id lists for schedule and zone/wire reads. The version fields are the
 * only mutable state. softwareVersion decides whether the day on/off and entry-point lists come
 * back zero-filled, and majorVersionName with minorVersionName drives isRxBefore1_76t24, so those
 * setters must run before the builders and checks that read them. Zone validity and the sub-zone
 * base index are forwarded to one RbleAutomaticOperationRx made in the constructor.
 */
package com.selrotro.cubcadet.ble.rx;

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
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous.MiscellaneousZoneIdentifier;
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
import com.selrotro.cubcadet.zones.ILSOperationZones.GenericLSOperationZones;

/**
 * Performs no I/O itself. Each public method returns a fresh object, a constant id, an array built
 * on the spot, or a value forwarded to autoOp. Two different sentinels come back for "no
 * parameter": features the RX family lacks give API_EEPROM_PARAM_ID_DUMMY (0), while zones a
 * lookup does not map give Integer.MIN_VALUE plus an error log. Callers must tell these two apart.
 */
public class RbleFactoryRxImpl implements RbleFactory {
	
	/**
	 * Instance-level tag that every zone lookup passes to Log.e when it meets a zone it has no
	 * case for.
	 */
	private final String TAG = "RbleFactoryRxImpl";

	/**
	 * Version codes compared against softwareVersion. NONE and DEFAULT are both 0, so storing
	 * either one gives the same behaviour in this class.
	 */
	public static final int SOFTWARE_VERSION_NONE = 0; 

	/**
	 * The only code that shouldBlockFunctionalityByModel tests for. When softwareVersion equals 1,
	 * the per-day on/off list and the entry-point list are replaced by zeros of the same length.
	 */
	public static final int SOFTWARE_VERSION_RX12 = 1;
	public static final int SOFTWARE_VERSION_DEFAULT = 0;

	/**
	 * No method here tests for RX20 (2) or PRO_RX20 (3), so either value leaves every id list at
	 * its full content.
	 */
	public static final int SOFTWARE_VERSION_RX20 = 2;

	public static final int SOFTWARE_VERSION_PRO_RX20 = 3;
	
	/**
	 * Overwritten by the constructor straight away and never changed afterwards, so
	 * getSoftwareReleaseVersion always returns the value the creator passed in.
	 */
	private int softwareReleaseVersion = Integer.MIN_VALUE;

	/**
	 * Starts at Integer.MIN_VALUE, which equals none of the SOFTWARE_VERSION codes. Until
	 * setSoftwareVersion is called nothing is blocked and all lists are full. setInitialProperties
	 * does not copy this field from another factory.
	 */
	private int softwareVersion = Integer.MIN_VALUE;

	/**
	 * Major and minor parts of the firmware version name, both 0 until set. With those defaults
	 * isRxBefore1_76t24 answers true, because 0 is below 176.
	 */
	private int majorVersionName = 0;

	private int minorVersionName = 0;

	/**
	 * Built once in the constructor and returned by reference from getZoneDataBuilder, so every
	 * caller gets the same instance.
	 */
	private IZoneDataBuilder zoneDataBuilder;

	/**
	 * Kept only as a delegate for the zone-validation and sub-zone-index methods.
	 * createRbleAutomaticOperation does not return this object; it makes a separate one on each
	 * call.
	 */
	private RbleAutomaticOperation autoOp;

	/**
	 * Fixes the release version at construction. softwareVersion and the version-name parts keep
	 * their defaults until the setters or setInitialProperties run.
	 */
	public RbleFactoryRxImpl(int mySoftwareReleaseVersion) {

		// Created here rather than lazily, so getZoneDataBuilder never returns null once
		// construction has finished.
		this.zoneDataBuilder = new ZoneDataBuilderRx();
		this.autoOp = new RbleAutomaticOperationRx();
		softwareReleaseVersion = mySoftwareReleaseVersion;
	}
	
	/**
	 * Returns a constant family code that does not depend on any version field.
	 */
	public int getRobotFamily(){
		return 3;
	}

	public int getSoftwareReleaseVersion() {
		return softwareReleaseVersion;
	}

	public int getMajorVersionName() {
		return majorVersionName;
	}

	public int getMinorVersionName() {
		return minorVersionName;
	}

	public int getSoftwareVersion() {
		return softwareVersion;
	}

	/**
	 * A new value changes later results of createOnOffPerScheduleDayParamsList and
	 * createZoneEntryParamList, and through them createWeeklyScheduleParamList and
	 * createZoneWireParamList. Arrays already returned keep the contents they were built with.
	 */
	public void setSoftwareVersion(int mySoftwareVersion) {
		this.softwareVersion = mySoftwareVersion;
	}

	public void setMajorVersionName(int myMajorVersionName) {
		this.majorVersionName = myMajorVersionName;
	}

	public void setMinorVersionName(int myMinorVersionName) {
		this.minorVersionName = myMinorVersionName;
	}

	/**
	 * Copies only the major and minor version names from another factory, leaving this instance's
	 * softwareVersion and release version as they were. Because of the cast, the argument must be
	 * an RbleFactoryRxImpl: any other RbleFactory throws ClassCastException, and null throws
	 * NullPointerException when its fields are read.
	 */
	@Override
	public void setInitialProperties(RbleFactory original) {
		RbleFactoryRxImpl ori = (RbleFactoryRxImpl)original;
		// Reads the other instance's private fields directly, which Java allows because both
		// objects are of this class.
		this.setMajorVersionName(ori.majorVersionName);
		this.setMinorVersionName(ori.minorVersionName);
	}

	/**
	 * True only when softwareVersion is exactly SOFTWARE_VERSION_RX12 (1). Every other value,
	 * including the initial Integer.MIN_VALUE, gives false.
	 */
	@Override
	public boolean shouldBlockFunctionalityByModel() {
		return softwareVersion == SOFTWARE_VERSION_RX12;

	}

	/**
	 * Returns the shared BasicRobotData type itself rather than an RX subclass. The create methods
	 * that follow each make a new RX-specific object per call and cache nothing, so every call
	 * gives a distinct instance.
	 */
	@Override
	public BasicRobotData createRbleBasicRobotData() {
		return new BasicRobotData();
	}
	
	/**
	 * Gives a new RbleAutomaticOperationRx on each call, separate from the autoOp instance that
	 * getValidOperationZone and getBaseIndexForSubZones consult.
	 */
	@Override
	public RbleAutomaticOperation createRbleAutomaticOperation() {
		return new RbleAutomaticOperationRx();
	}

	@Override
	public RbleBitTest createRbleBitTest() {
		return new RbleBitTestRx();
	}

	@Override
	public RbleDefaultEepromParam createRbleDefaultEepromParam() {
		return new RbleDefaultEepromParamRx();
	}

	@Override
	public RbleDummy createRbleDummy() {
		return new RbleDummyRx();
	}
	
	@Override
	public RbleEepromParam createRbleEepromParam() {
		return new RbleEepromParamRx();
	}

	@Override
	public RbleEepromParamString createRbleEepromParamString() {
		return new RbleEepromParamStringRx();
	}

	@Override
	public RbleExternalData createRbleExternalData() {
		return new RbleExternalDataRx();
	}

	@Override
	public RbleSpecialInfo creatRbleSpecialInformation() {
		return new RbleSpecialInfoRx();
	}

	@Override
	public RbleMiscellaneous createRbleMiscellaneous() {
		return new RbleMiscellaneousRx();
	}

	@Override
	public RbleReadAd createRbleReadAd() {
		return new RbleReadAdRx();
	}

	@Override
	public RbleReadEepromParams createRbleReadEepromParams() {
		return new RbleReadEepromParamsRx();
	}

	@Override
	public RbleRemoteControl createRbleRemoteControl() {
		return new RbleRemoteControlRx();
	}

	@Override
	public RbleTelemetry createRbleTelemetry() {
		return new RbleTelemetryRx();
	}

	@Override
	public RbleUserMessage createRbleUserMessage() {
		return new RbleUserMessageRx();
	}

	@Override
	public RbleUserSpecialDisplay createRbleUserSpecialDisplay() {
		return new RbleUserSpecialDisplayRx();
	}

	@Override
	public RbleWriteEepromParam createRbleWriteEepromParam() {
		return new RbleWriteEepromParamRx();
	}

	@Override
	public RbleWriteEepromParamList createRbleWriteEepromParamList() {
		return new RbleWriteEepromParamListRx();
	}

	@Override
	public RbleWriteEepromString createRbleWriteEepromString() {
		return new RbleWriteEepromStringRx();
	}

	@Override
	public RbleGetOperationInformation createRbleGetOperationInformation() {
		return new RbleGetOperationInformationRx();
	}

	@Override
	public RbleFakeButtonPress createFakeButtonPress() {
		return new RbleFakeButtonPressRx();
	}

	/*****
	 * Messaging Data builders
	 *****/

	@Override
	public RobotDataDefaultEepromParam createRobotDataDefaultEepromParam() {
		// Data-side counterparts of the message objects above. Each returns a new RX data object
		// for one kind of robot data, again with no caching.
		return new RobotDataDefaultEepromParamRx();
	}

	@Override
	public RobotDataEepromParam createRobotDataEepromParam() {
		return new RobotDataEepromParamRx();
	}
	
	@Override
	public RobotDataEepromString createRobotDataEepromString() {
		return new RobotDataEepromStringRx();
	}

	@Override
	public RobotDataMiscellaneous createRobotDataMiscellaneous() {
		return new RobotDataMiscellaneousRx();
	}

	@Override
	public RobotDataReadAd createRobotDataReadAd() {
		return new RobotDataReadAdRx();
	}

	@Override
	public RobotDataReadEepromParams createRobotDataReadEepromParams() {
		return new RobotDataReadEepromParamsRx();
	}

	@Override
	public RobotDataTelemetry createRobotDataTelemetry() {
		return new RobotDataTelemetryRx();
	}

	@Override
	public RobotDataUserMessage createRobotDataUserMessage() {
		return new RobotDataUserMessageRx();
	}

	@Override
	public RobotDataUserSpecialDisplay createRobotDataUserSpecialDisplay() {
		return new RobotDataUserSpecialDisplayRx();
	}

	@Override
	public RobotDataOperationInformation createRobotDataOperationInformation() {
		return new RobotDataOperationInformationRx();
	}

	@Override
	public RobotDataBitTest createRobotDataBitTest() {
		return new RobotDataBitTestRx();
	}
	
	@Override
	public RobotDataSpecialInfo createRobotDataSpecialInformation(){
		return new RobotDataSpecialInfoRx();
	}
	
	/*****
	 * General Setting / Characteristic Ids
	 *****/

	public static final int API_EEPROM_PARAM_ID_UNDEFINED = 0x00;
	/**
	 * The value 0 serves both as UNDEFINED and as DUMMY. Id getters for features the RX family
	 * lacks return it, and the zero-filled lists are made of it, so a 0 in any id list or result
	 * marks an entry with no parameter behind it.
	 */
	public static final int API_EEPROM_PARAM_ID_DUMMY = 0x00;

	/**
	 * ON_OFF_1 is 1, while ON_OFF_2 to ON_OFF_4 are declared much further down at 0x27-0x29
	 * (39-41).
	 */
	public static final int API_EEPROM_PARAM_ID_ON_OFF_1 = 0x01;
	
	/**
	 * Each fixed getter below returns one constant id chosen for RX. The inactivity-hour pairs map
	 * to 162/163 for enable, 164/165 for from and 166/167 for to.
	 */
	@Override
	public int getSetProgramParamId(){
		return API_EEPROM_PARAM_ID_ENABLE_PROGRAM;
	}
	
	@Override
	public int getInactivityHours1EnabledParamId(){
		return API_EEPROM_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1;
	}
	
	@Override
	public int getInactivityHours2EnabledParamId(){
		return API_EEPROM_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2;
	}
	
	@Override
	public int getInactivityHours1FromParamId(){
		return API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_FROM;
	}
	
	@Override
	public int getInactivityHours2FromParamId(){
		return API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_FROM;
	}
	
	@Override
	public int getInactivityHours1ToParamId(){
		return API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_TO;
	}
	
	@Override
	public int getInactivityHours2ToParamId(){
		return API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_TO;
	}
	
	/**
	 * RX has no inactive-days parameter, so this yields the 0 placeholder instead of a real id.
	 */
	@Override
	public int getInactiveDaysParamId(){
		return API_EEPROM_PARAM_ID_DUMMY;
	}
	
	/**
	 * Maps to ENABLE_DEBUG_ROBOT_OPERATION (131).
	 */
	@Override
	public int getOperationDataEnableParamId(){
		return API_EEPROM_PARAM_ID_ENABLE_DEBUG_ROBOT_OPERATION;
	}
	
	/**
	 * Joins four seven-day blocks in a fixed order: zone (where), departure time (when), mowing
	 * duration, then per-day on/off, for 28 ids in all. Day d (Monday 0 to Sunday 6) of block b
	 * sits at index b*7+d. For example, Wednesday departure is at 1*7+2 = 9 and holds 144. Any
	 * code that reads values back by position depends on this order.
	 */
	public int[] createWeeklyScheduleParamList(){
		int[] fullArray = createWhereWeeklyScheduleParamList();
		fullArray = combineArrays(fullArray, createWhenWeeklyScheduleParamList());
		fullArray = combineArrays(fullArray, createDurationWeeklyScheduleParamList());
		// The on/off block comes last. When it is zero-filled under RX12, indices 21-27 are all 0
		// while the first 21 ids stay real.
		return combineArrays(fullArray, createOnOffPerScheduleDayParamsList());
	}
	
	/**
	 * Ids are listed Monday to Sunday, even though Sunday has the lowest number (155) and Monday
	 * to Saturday run 156-161. The array position, not the numeric order, defines the day index.
	 */
	public int[] createWhereWeeklyScheduleParamList(){
		return new int[]{
				API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_MONDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_TUESDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_WEDNESDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_THURSDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_FRIDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_SATURDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_SUNDAY				
		};
	}
	
	/**
	 * Same Monday-first order: Monday 142 through Saturday 147, with Sunday 141 placed last.
	 */
	public int[] createWhenWeeklyScheduleParamList(){
		return new int[]{
				API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_MONDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_TUESDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_WEDNESDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_THURSDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_FRIDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_SATURDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_SUNDAY				
		};
	}

	/**
	 * Monday 149 through Saturday 154, with Sunday 148 last.
	 */
	public int[] createDurationWeeklyScheduleParamList() {
		return new int[]{
				API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_MONDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_TUESDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_WEDNESDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_THURSDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_FRIDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_SATURDAY,
				API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_SUNDAY	
		};
	}
	
	/**
	 * Both branches return seven entries, so the 28-entry layout of createWeeklyScheduleParamList
	 * holds whichever branch runs.
	 */
	public int[] createOnOffPerScheduleDayParamsList() {
		
		// Under RX12 a new int[7] is returned. Java fills it with zeros, so every slot equals
		// API_EEPROM_PARAM_ID_DUMMY.
		if (shouldBlockFunctionalityByModel()){
			// List is full of zeros. Out of service
			return new int[7];
		}
				
		// Sunday 295 is placed last again, after Monday 296 through Saturday 301.
		return new int[]{
				API_EEPROM_PARAM_ID_ENABLE_PROGRAM_MONDAY,
				API_EEPROM_PARAM_ID_ENABLE_PROGRAM_TUESDAY,
				API_EEPROM_PARAM_ID_ENABLE_PROGRAM_WEDNESDAY,
				API_EEPROM_PARAM_ID_ENABLE_PROGRAM_THURSDAY,
				API_EEPROM_PARAM_ID_ENABLE_PROGRAM_FRIDAY,
				API_EEPROM_PARAM_ID_ENABLE_PROGRAM_SATURDAY,
				API_EEPROM_PARAM_ID_ENABLE_PROGRAM_SUNDAY		
		};
	}


	/**
	 * Builds 29 ids in fixed groups. Indices 0-4 are scan-in-motion enables (34-38) and 5-9 are
	 * scan-in-motion performance ids (57-61). Indices 10-13 are entry-point ids (13-16), or four
	 * zeros under RX12. Indices 14-28 are fifteen near-wire ids. Within each group the main zone
	 * comes before sub-zones 1-4; the entry-point group has no main-zone id, which is why it holds
	 * four.
	 */
	@Override
	public int[] createZoneWireParamList(){
		int[] fullArray = this.createSmartMowParamList();
		fullArray = this.combineArrays(fullArray, this.createEdgeOverlapParamList());
		// The entry-point group is always four long, so the near-wire group stays at the same
		// indices under RX12: enables 274-278 at 14-18, max tracks 282-286 at 19-23, min tracks
		// 63-67 at 24-28.
		fullArray = this.combineArrays(fullArray, this.createZoneEntryParamList());
		// Near wire follow enable, max and min track number for main zone and sub zones 1-4
		
		return this.combineArrays(
				fullArray,
				new int[]{
						API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN,
						API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1,
						API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2,
						API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3,
						API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_MAIN,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_1,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_2,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_3,
						API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_4
				});
	}

	/**
	 * Returns a new array of length receivedList.length + arrayToAdd.length, holding receivedList
	 * followed by arrayToAdd, and leaves both inputs unchanged. For example, {34,35} and {57} give
	 * {34,35,57}. An empty input adds nothing. A null argument throws NullPointerException on
	 * .length, so the null from createProgramOnOffParamList cannot be passed here.
	 */
	private int[] combineArrays(int [] receivedList, int[] arrayToAdd){
		int originalLength = receivedList.length;
		int toAddLength = arrayToAdd.length;
		int [] newList = new int [receivedList.length + toAddLength];
		// The first copy fills positions 0 to originalLength-1. The second starts at
		// originalLength, so the two parts never overlap.
		System.arraycopy(receivedList, 0, newList, 0, originalLength);
		System.arraycopy(arrayToAdd, 0, newList, originalLength, toAddLength);
		return newList;
	}

	/**
	 * Main zone 0x22 (34), then sub-zones 35-38; the constants derive those as main+1 to main+4.
	 */
	public int[] createSmartMowParamList() {
		return new int[]{
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_1,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_2,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_3,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_4,
		};
	}

	/**
	 * Performance ids 57 (main) to 61 (sub-zone 4). The zone order matches the smart-mow list, so
	 * index i in either list refers to the same zone.
	 */
	public int[] createEdgeOverlapParamList() {
		return new int[] {
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3,
				API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4,
		};
	}

	/**
	 * Returns null rather than an empty array. Callers must check for null before reading its
	 * length or iterating, and must not pass it to combineArrays.
	 */
	@Override
	public int[] createProgramOnOffParamList() {
		return null;
	}

	/**
	 * Holds sub-zones 1-4 only. Under RX12 the four entries are zeros, which keeps the length that
	 * createZoneWireParamList relies on.
	 */
	@Override
	public int[] createZoneEntryParamList() {
		
		if (shouldBlockFunctionalityByModel()){
			// List is full of zeros. Out of service
			return new int[4];
		}
		
		// Ids 0x0D-0x10 (13-16), the metre-unit entry-point parameters. The feet-unit ids 17-20
		// are not returned by this method.
		return new int[]{
				API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_1,
				API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_2,
				API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_3,
				API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_4,
		};
	}

	/**
	 * The zone argument is never examined, so every zone, null included, gives 0 without any
	 * exception or log.
	 */
	@Override
	public int getIntensityZoneParamId(MiscellaneousZoneIdentifier zone) {
		// Smart Wire Intensity is not supported
		return API_EEPROM_PARAM_ID_DUMMY;
	}

	/**
	 * As with intensity, no zone lookup happens, and any zone, even null, yields 0.
	 */
	@Override
	public int getIntervalZoneParamId(MiscellaneousZoneIdentifier zone) {
		// Wire Ping Interval is not supported
		return API_EEPROM_PARAM_ID_DUMMY;
	}

	/**
	 * Maps only SUB_1 to SUB_4, to the entry-point ids 13-16. MAIN and every other zone fall to
	 * the default branch, which logs an error and returns Integer.MIN_VALUE. A null zone throws
	 * NullPointerException at the switch, before anything is logged.
	 */
	@Override
	public int getZoneAreaIndexParamId(MiscellaneousZoneIdentifier zone) {
		// Integer.MIN_VALUE is the not-found result shared by all the switch-based zone lookups
		// here. It stays in place unless a case assigns over it.
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case SUB_1:    res = API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_1; break;
			case SUB_2:    res = API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_2; break;
			case SUB_3:    res = API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_3; break;
			case SUB_4:    res = API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_4; break;
			default:
				// The message appends the zone's string form, so the log shows which enum constant
				// had no case.
				Log.e(TAG, "get zone area id called with unrecognized value "+zone);
		}
		return res;
	}
	
	/**
	 * Maps MAIN to 70 and sub-zones 1-4 to 71-74. SEPARATE_A and SEPARATE_B reuse the ids of SUB_1
	 * (71) and SUB_2 (72), so each of those pairs refers to the same parameter. Zones without a
	 * case log and return Integer.MIN_VALUE.
	 */
	@Override
	public int getIslandForZoneParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     	 
				res = API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN; 
				break;
				
			case SEPARATE_A: 
				res = API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_1; 
				break;
				
			case SEPARATE_B: 
				res = API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_2; 
				break;
				
			case SUB_1:      
				res = API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_1; 
				break;
				
			case SUB_2:    
				res = API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_2; 
				break;
				
			case SUB_3:    
				res = API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_3; 
				break;
				
			case SUB_4:    
				res = API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_4; 
				break;
				
			default:
				Log.e(TAG, "get zone area id called with unrecognized value "+zone);
		}
		return res;
	}
	
	/**
	 * Maps MAIN to 274 and sub-zones 1-4 to 275-278. The separate zones and any other zone log an
	 * error and return Integer.MIN_VALUE.
	 */
	@Override
	public int getWireEnabledParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     
				res = API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN; 
				break;
				
			case SUB_1 : 
				res = API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1; 
				break;
				
			case SUB_2 : 
				res = API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2; 
				break;
				
			case SUB_3 : 
				res = API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3; 
				break;
				
			case SUB_4 : 
				res = API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4; 
				break;
				
			default:
				Log.e(TAG, "get zone near wire follow id called with unrecognized value "+zone);
		}
		return res;
	}
	
	/**
	 * Max near-wire track ids: MAIN 282, sub-zones 283-286. The same ids fill indices 19-23 of
	 * createZoneWireParamList, so any change here should be matched there.
	 */
	@Override
	public int getWireMaxDistanceParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     
				res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN; 
				break;
				
			case SUB_1 : 
				res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1; 
				break;
				
			case SUB_2 : 
				res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2; 
				break;
				
			case SUB_3 : 
				res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3; 
				break;
				
			case SUB_4 : 
				res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4; 
				break;
				
			default:
				Log.e(TAG, "get max wire follow id called with unrecognized value "+zone);
		}
		return res;
	}
	
	/**
	 * Min track ids sit far lower than the max ones: MAIN 63, sub-zones 64-67. They also appear at
	 * indices 24-28 of the zone/wire list. Zones without a case log and return Integer.MIN_VALUE.
	 */
	@Override
	public int getWireMinDistanceParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     
				res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_MAIN; 
				break;
				
			case SUB_1:    res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_1; break;
			case SUB_2 :    res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_2; break;
			case SUB_3 :    res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_3; break;
			case SUB_4 :    res = API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_4; break;
			
			default:
				Log.e(TAG, "get min wire follow id called with unrecognized value "+zone);
		}
		return res;
	}

	/**
	 * Only MAIN has an external-base enable id (262). Every sub-zone and separate zone logs an
	 * error and returns Integer.MIN_VALUE.
	 */
	@Override
	public int getExternalBaseEnabledZoneParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     
				res = API_EEPROM_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_MAIN; 
				break;
				
			default:
				Log.e(TAG, "get External Base Enabled Zone ParamId called with unrecognized value "+zone);
		}
		return res;
	}
	
	

	/**
	 * Always 0, whatever zone is passed.
	 */
	@Override
	public int getExternalBaseDistanceZoneParamId(MiscellaneousZoneIdentifier zone) {
		// External Base Distance is not supported
		return API_EEPROM_PARAM_ID_DUMMY;
	}
	
	/**
	 * Unlike the other unsupported features, this returns Integer.MIN_VALUE rather than 0 and logs
	 * an error on every call. Callers therefore see the same value they would get for a zone with
	 * no case.
	 */
	@Override
	public int getProgramOnZoneParamId(MiscellaneousZoneIdentifier zone) {
		// Program On Off by zone is not supported on RX
		Log.e(TAG, "Program On Off by zone is not supported on RX");
		// Reached unconditionally after the log; the zone argument is never read.
		return Integer.MIN_VALUE;
	}
	
	/**
	 * Same ids and order as createSmartMowParamList: MAIN 34, sub-zones 35-38. Other zones log and
	 * return Integer.MIN_VALUE.
	 */
	@Override
	public int getSmartMowONOffParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     
				res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN; 
				break;
				
			case SUB_1:    
				res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_1; 
				break;
				
			case SUB_2:    
				res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_2; 
				break;
				
			case SUB_3:    
				res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_3; 
				break;
				
			case SUB_4:    
				res = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_4; 
				break;
				
			default:
				Log.e(TAG, "get smart mow called with unrecognized value "+zone);
		}
		return res;
	}
	
	/**
	 * Mirrors createEdgeOverlapParamList: MAIN 57, sub-zones 58-61. Other zones log and return
	 * Integer.MIN_VALUE.
	 */
	@Override
	public int getEdgeOverlapParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     
				res= API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN; 
				break;
				
			case SUB_1:    
				res= API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1; 
				break;
				
			case SUB_2:    
				res= API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2; 
				break;
				
			case SUB_3:    
				res= API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3; 
				break;
				
			case SUB_4:    
				res= API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4; 
				break;
				
			default:
				Log.e(TAG, "get smart mow called with unrecognized value "+zone);
		}
		return res;
	}
	
	/**
	 * Child-lock enable id 188.
	 */
	@Override
	public int getChildLockParamId() {
		return API_EEPROM_PARAM_ID_ENABLE_CHILD_LOCK;
	}

	/**
	 * The humidity, language, LCD contrast and GSM getters below all return the 0 placeholder.
	 */
	@Override
	public int getHumiditySensorEnableParamId() {
		// Humidity Sensor is not supported on RX
		return API_EEPROM_PARAM_ID_DUMMY;
	}
	
	@Override
	public int getHumiditySensorSensitivityParamId() {
		// Humidity Sensitivity is not supported on RX
		return API_EEPROM_PARAM_ID_DUMMY;
	}
	
	@Override
	public int getMowerlanguageParamId() {
		// Mower language is not supported
		return API_EEPROM_PARAM_ID_DUMMY;
	}
	
	@Override
	public int getLcdContrastParamId() {
		// LCD Contrast ID is not supported on RX
		return API_EEPROM_PARAM_ID_DUMMY;
	}

	/**
	 * Audio enable id 181.
	 */
	@Override
	public int getSoundEnableParamId() {
		return API_EEPROM_PARAM_ID_ENABLE_AUDIO;
	}
	
	@Override
	public int getGsmParamId() {
		// GSM ID
		return API_EEPROM_PARAM_ID_DUMMY;
	}
	
	/**
	 * Returns the robot-model parameter (342), not the software-version parameter (182).
	 */
	@Override
	public int getSoftwareForRxParamId(){
		return API_EEPROM_PARAM_ID_ROBOT_MODEL_ID;
	}

	/**
	 * 0x11F is 287.
	 */
	@Override
	public int getWireTypeParamId() {
		return API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_ID;
	}
	
	/**
	 * 0x143 is 323.
	 */
	@Override
	public int getMowingDirectionParamId() {
		return API_EEPROM_PARAM_ID_ENABE_SCAN_IN_BOTH_DIRECTIONS;
	}
	
	public int getEnableEdgeParamId(MiscellaneousZoneIdentifier zone) {
		int res = Integer.MIN_VALUE;
		switch(zone){
		
			case MAIN:     
				res= API_EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_MAIN; 
				break;
				
			default:
				Log.e(TAG, "get Enable Edge ParamId ParamId called with unrecognized value "+zone);
		}
		return res;
	}
	
	/**
	 * Anti-theft enable id 185. The password getter just below has no RX parameter and returns 0.
	 */
	@Override
	public int getAntiTheftEnabledParamId() {
		return API_EEPROM_PARAM_ID_ENABLE_ANTI_THEFT;
	}
	
	@Override
	public int getAntiTheftPasswordParamId() {
		// Anti Theft Password is not supported
		return API_EEPROM_PARAM_ID_DUMMY;
	}
	
	/**
	 * Debug bitmap id 55.
	 */
	@Override
	public int getDebugModeParamId() {
		return API_EEPROM_PARAM_ID_DEBUG_MISC_BITMAP;
	}
	
	/**
	 * Returns three zeros, so every entry equals API_EEPROM_PARAM_ID_DUMMY. Only the length of 3
	 * carries any information.
	 */
	@Override
	public int[] createRequestNotificationSettingsParamList(){
		int[] paramList = new int[3];
		return paramList;
	
	}
	
	/**
	 * Built by calling the two enable getters, giving {162, 163}. A subclass overriding those
	 * getters would change this list as well.
	 */
	@Override
	public int[] createInactiveHoursEnabledParamList(){
		return new int[]{
						 getInactivityHours1EnabledParamId(),
						 getInactivityHours2EnabledParamId()
						
		};
	}

	/**
	 * Returns the parameter id 183, not a value read from the robot.
	 */
	@Override
	public int getTurboMowState() {
		return API_EEPROM_PARAM_ID_PROGRAM_MOW_TURBO_ENABLE;
	}
	
	
	/**
	 * Not part of the interface overrides; gives id 349.
	 */
	public int getDriveMotorCurrentOffsetParamId(){
		return API_EEPROM_PARAM_ID_DRIVE_MOTOR_CURRENT_OFFSET;
	}

	/**
	 * Both year checks are fixed to false for this family and ignore the version fields.
	 */
	@Override
	public boolean isBefore2015() {
		return false;
	}

	@Override
	public boolean isBefore2016() {
		return false;
	}

	/**
	 * True when the version name is below 176.24: either major is under 176, or major is 176 and
	 * minor is under 24. Both fields default to 0, which gives true. So setMajorVersionName and
	 * setMinorVersionName, or setInitialProperties, must run first for the answer to reflect the
	 * robot.
	 */
	@Override
	public boolean isRxBefore1_76t24() {
		   
		   // For example: 175.30 gives true through the first clause, 176.23 gives true through
		   // the second, 176.24 gives false, and 177.0 gives false.
		   return (majorVersionName < 176) || (majorVersionName == 176 && minorVersionName < 24);
	}

	/**
	 * Returns the shared instance built in the constructor.
	 */
	@Override
	public IZoneDataBuilder getZoneDataBuilder() {
		return this.zoneDataBuilder;
	}

	/**
	 * Forwards to autoOp without adding any check of its own.
	 */
	@Override
	public ILSOperationZones getValidOperationZone(GenericLSOperationZones zone) {
			return autoOp.getValidOperationZone(zone);
	}
	
	/**
	 * Integer-id variant, forwarded to autoOp's getValidOperationByInteger.
	 */
	@Override
	public ILSOperationZones getValidOperationZoneByInteger(int id) {
			return autoOp.getValidOperationByInteger(id);
	}

	/**
	 * The value comes entirely from autoOp; this class stores no index of its own.
	 */
	@Override
	public int getBaseIndexForSubZones() {
		return autoOp.getBaseIndexForSubZones();
	}

	/**
	 * ON_OFF_2 to ON_OFF_4 continue at 0x27-0x29 (39-41).
	 */
	public static final int API_EEPROM_PARAM_ID_ON_OFF_2 = 0x27;

	public static final int API_EEPROM_PARAM_ID_ON_OFF_3 = 0x28;

	public static final int API_EEPROM_PARAM_ID_ON_OFF_4 = 0x29;

	/**
	 * The hex run from 0x2A to 0x38 (42-56) skips 46, 54 and 55. Those values are declared in the
	 * decimal list below, as WIRE_LINEAR_AMPLITUDE_MAX_LEARN_ZONE_MAIN, NO_WIRE_SIGNAL_GAIN and
	 * DEBUG_MISC_BITMAP.
	 */
	public static final int API_EEPROM_PARAM_ID_CHARGER_CURRENT_SUPPLY_ZONE_MAIN = 0x2A;

	public static final int API_EEPROM_PARAM_ID_EDGE_TERMINATE_TYPE_ZONE_MAIN = 0x2B;
	
	public static final int API_EEPROM_PARAM_ID_MAX_WIRE_SIGNAL_LEFT = 0x2C;

	public static final int API_EEPROM_PARAM_ID_MAX_WIRE_SIGNAL_RIGHT = 0x2D;

	public static final int API_EEPROM_PARAM_ID_WIRE_AMPLITUDE_VALID_MIN = 0x2F;

	public static final int API_EEPROM_PARAM_ID_WIRE_AMPLITUDE_VALID_MAX = 0x30;

	public static final int API_EEPROM_PARAM_ID_NO_WIRE_SIGNAL_LEFT = 0x31;

	public static final int API_EEPROM_PARAM_ID_NO_WIRE_SIGNAL_RIGHT = 0x32;

	public static final int API_EEPROM_PARAM_ID_WIRE_IN_OUT_INTERFERENCE_COUNT_MAX = 0x33;

	public static final int API_EEPROM_PARAM_ID_WIRE_IN_OUT_INTERFERENCE_COUNT_MIN = 0x34;

	public static final int API_EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_OFFSET = 0x35;

	public static final int API_EEPROM_PARAM_ID_MOW_OFF_CURRENT = 0x38;

	/**
	 * 0x07-0x0B (7-11) cover Bluetooth, bumper current and time, and the metre edge distance. The
	 * feet edge distance is 12, in the decimal list.
	 */
	public static final int API_EEPROM_PARAM_ID_ENABLE_BLUETOOTH = 0x07;

	public static final int API_EEPROM_PARAM_ID_BUMPER_FRONT_DETECT_DRIVE_MOTOR_CURRENT = 0x08;

	public static final int API_EEPROM_PARAM_ID_BUMPER_SIDE_DETECT_DRIVE_MOTOR_CURRENT = 0x09;

	public static final int API_EEPROM_PARAM_ID_BUMPER_DETECT_TIME = 0x0A;

	public static final int API_EEPROM_PARAM_ID_EDGE_DISTANCE_METER_ZONE_MAIN = 0x0B;

	/**
	 * 0x45 is 69.
	 */
	public static final int API_EEPROM_PARAM_ID_DS_SIGNAL_DETECT_DISTANCE = 0x45;
	
	/**
	 * 0x120 is 288 and 0x149 is 329. Both fall among decimal ids in the 280s and 320s, so checking
	 * for free numbers must cover both notations.
	 */
	public static final int API_EEPROM_PARAM_ID_WIRE_PHASE_DETECTION_WIDTH = 0x120;

	public static final int API_EEPROM_PARAM_ID_LIFT_BIT_RANGE_MIN = 0x149;

	/**
	 * Metre entry-point ids 0x0D-0x10 (13-16), used by createZoneEntryParamList and
	 * getZoneAreaIndexParamId.
	 */
	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_1 = 0x0D;

	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_2 = 0x0E;

	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_3 = 0x0F;

	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_METER_ZONE_MAIN_SUBZONE_4 = 0x10;

	/**
	 * Scan-in-motion enable distance for sub-zone 1 is 0x16 (22). The main zone and sub-zones 2-4
	 * of the same family are in the decimal list at 21 and 23-25.
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_DISTANCE_ZONE_MAIN_SUBZONE_1 = 0x16;

	/**
	 * 0x11F is 287, the id returned by getWireTypeParamId.
	 */
	public static final int API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_ID = 0x11F;

	/**
	 * 0x143 is 323, the id returned by getMowingDirectionParamId.
	 */
	public static final int API_EEPROM_PARAM_ID_ENABE_SCAN_IN_BOTH_DIRECTIONS = 0x143;

	/**
	 * Enabling/disabling a working area Zone
	 */
	public static final int API_EEPROM_PARAM_ID_ZONE_ACTIVE = 0x21;

	/**
	 * Enabling/disabling Scan In Motion
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN = 0x22;
	
	/**
	 * Enabling/disabling Scan In Motion
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_1 = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN + 1;

	/**
	 * Enabling/disabling Scan In Motion
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_2 = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN + 2;

	/**
	 * Enabling/disabling Scan In Motion
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_3 = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN + 3;

	/**
	 * Enabling/disabling Scan In Motion
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN_SUBZONE_4 = API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_ZONE_MAIN + 4;

	/**
	 * The decimal list that follows is sorted by name, not by value, so neighbouring lines can be
	 * far apart in number. Accelerometer calibration for x, y and z is 4-6.
	 */
	public static final int API_EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_X = 4;
	public static final int API_EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_Y = 5;
	public static final int API_EEPROM_PARAM_ID_ACCELEROMETER_CALIBRATION_Z = 6;
	public static final int API_EEPROM_PARAM_ID_ACCELEROMETER_WAKEUP_FROM_SLEEP_THRESHOLD = 326;
	public static final int API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_1_PHASE_SHIFT = 290;
	public static final int API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_2_PHASE_SHIFT = 291;
	public static final int API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_3_PHASE_SHIFT = 292;
	public static final int API_EEPROM_PARAM_ID_ACTIVE_WIRE_SIGNAL_TYPE_SEARCH_RANGE = 289;
	public static final int API_EEPROM_PARAM_ID_ANTI_THEFT_DETECT = 186;
	public static final int API_EEPROM_PARAM_ID_ANTI_THEFT_LOCK_ACTIVATE_TIME = 333;
	public static final int API_EEPROM_PARAM_ID_ANTI_THEFT_SECURITY_LEVEL = 187;
	public static final int API_EEPROM_PARAM_ID_AUTOMATIC_OPERATION_SCAN_MOW_OVERCURRENT_FORWARD_MOVEMENT_SPEED = 261;
	public static final int API_EEPROM_PARAM_ID_BATTERY_CYCLE_NUMBER = 179;
	public static final int API_EEPROM_PARAM_ID_BATTERY_PERCENTAGE_FULLY_CHARGED_VOLT_THRESHOLD = 345;
	public static final int API_EEPROM_PARAM_ID_BATTERY_PERCENTAGE_TWO_THIRDS_CHARGED_VOLT_THRESHOLD = 346;
	/**
	 * Ten battery run-time records are spread over five blocks of ten ids: dates 81-90, day counts
	 * 91-100, minutes 101-110, volts 111-120 and times 121-130. Record n of a block is its base
	 * plus n-1; for example, record 3's minutes id is 101+2 = 103.
	 */
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_1 = 81;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_2 = 82;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_3 = 83;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_4 = 84;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_5 = 85;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_6 = 86;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_7 = 87;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_8 = 88;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_9 = 89;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DATE_10 = 90;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_1 = 91;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_2 = 92;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_3 = 93;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_4 = 94;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_5 = 95;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_6 = 96;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_7 = 97;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_8 = 98;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_9 = 99;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_DAY_COUNT_10 = 100;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_1 = 101;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_2 = 102;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_3 = 103;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_4 = 104;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_5 = 105;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_6 = 106;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_7 = 107;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_8 = 108;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_9 = 109;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_MINUTES_10 = 110;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_1 = 111;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_2 = 112;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_3 = 113;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_4 = 114;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_5 = 115;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_6 = 116;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_7 = 117;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_8 = 118;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_9 = 119;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_VOLT_10 = 120;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_1 = 121;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_2 = 122;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_3 = 123;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_4 = 124;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_5 = 125;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_6 = 126;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_7 = 127;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_8 = 128;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_9 = 129;
	public static final int API_EEPROM_PARAM_ID_BATTERY_RUN_TIME_TIME_10 = 130;
	public static final int API_EEPROM_PARAM_ID_BATTERY_VOLT_CALIBRATION = 184;
	public static final int API_EEPROM_PARAM_ID_BUMPER_DETECT_DRIVE_MOTOR_CURRENT_CHANGE_CURRENT = 77;
	public static final int API_EEPROM_PARAM_ID_BUMPER_DETECT_DRIVE_MOTOR_CURRENT_CHANGE_TIME = 78;
	public static final int API_EEPROM_PARAM_ID_CHARGE_VOLTAGE_DETECT_TIME = 343;
	public static final int API_EEPROM_PARAM_ID_DATE = 171;
	public static final int API_EEPROM_PARAM_ID_DAY_COUNT = 172;
	public static final int API_EEPROM_PARAM_ID_DEBUG_MISC_BITMAP = 55;
	public static final int API_EEPROM_PARAM_ID_DRIVE_CONFIGURATION = 2;
	public static final int API_EEPROM_PARAM_ID_DRIVE_MOTOR_CURRENT_OFFSET = 349;
	public static final int API_EEPROM_PARAM_ID_DRIVE_OVERCURRENT_CURRENT = 133;
	public static final int API_EEPROM_PARAM_ID_DRIVE_OVERCURRENT_TIME = 134;
	public static final int API_EEPROM_PARAM_ID_DRIVE_TILT_COMPENSATION_INTENSITY_DIRECTION_MODE_1 = 334;
	public static final int API_EEPROM_PARAM_ID_DRIVE_TILT_COMPENSATION_INTENSITY_DIRECTION_MODE_2 = 335;
	public static final int API_EEPROM_PARAM_ID_DS_SEARCH_BATTERY_VOLT_ZONE_MAIN = 32;
	public static final int API_EEPROM_PARAM_ID_EDGE_DISTANCE_FEET_ZONE_MAIN = 12;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_AMPLITUDE_MAX = 62;
	/**
	 * Max near-wire track ids run 282-286, with the main zone lowest even though it is declared
	 * last by name. The min ids follow the same pattern at 63-67.
	 */
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_1 = 283;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_2 = 284;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_3 = 285;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_SUBZONE_4 = 286;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MAX_ZONE_MAIN = 282;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_1 = 64;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_2 = 65;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_3 = 66;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_SUBZONE_4 = 67;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_NEAR_WIRE_TRACK_NUMBER_MIN_ZONE_MAIN = 63;
	public static final int API_EEPROM_PARAM_ID_EDGE_FOLLOW_WIRE_OFFSET = 348;
	/**
	 * Adjacent-garden ids run 268-272: main, then sub-zones 1-4.
	 */
	public static final int API_EEPROM_PARAM_ID_ENABLE_ADJACENT_GARDEN_ZONE_MAIN = 268;
	public static final int API_EEPROM_PARAM_ID_ENABLE_ADJACENT_GARDEN_ZONE_MAIN_SUBZONE_1 = 269;
	public static final int API_EEPROM_PARAM_ID_ENABLE_ADJACENT_GARDEN_ZONE_MAIN_SUBZONE_2 = 270;
	public static final int API_EEPROM_PARAM_ID_ENABLE_ADJACENT_GARDEN_ZONE_MAIN_SUBZONE_3 = 271;
	public static final int API_EEPROM_PARAM_ID_ENABLE_ADJACENT_GARDEN_ZONE_MAIN_SUBZONE_4 = 272;
	public static final int API_EEPROM_PARAM_ID_ENABLE_ANTI_THEFT = 185;
	public static final int API_EEPROM_PARAM_ID_ENABLE_AUDIO = 181;
	public static final int API_EEPROM_PARAM_ID_ENABLE_BUMPER = 312;
	public static final int API_EEPROM_PARAM_ID_ENABLE_CHILD_LOCK = 188;
	public static final int API_EEPROM_PARAM_ID_ENABLE_DEBUG_ROBOT_OPERATION = 131;
	public static final int API_EEPROM_PARAM_ID_ENABLE_DEMO = 180;
	public static final int API_EEPROM_PARAM_ID_ENABLE_DS_DEPART_TEMPERATURE_MIN = 177;
	public static final int API_EEPROM_PARAM_ID_ENABLE_DS_ZONE_MAIN = 266;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ACQUISITION_ZONE_MAIN = 75;
	/**
	 * Near-wire follow enables run 274-278. They are read by getWireEnabledParamId and fill
	 * indices 14-18 of the zone/wire list.
	 */
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN = 274;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_1 = 275;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_2 = 276;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_3 = 277;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_FOLLOW_NEAR_WIRE_ZONE_MAIN_SUBZONE_4 = 278;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_RESCUE_STUCK_ON_WIRE = 281;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EDGE_ZONE_MAIN = 168;
	public static final int API_EEPROM_PARAM_ID_ENABLE_EXTERNAL_DS_ZONE_MAIN = 262;
	public static final int API_EEPROM_PARAM_ID_ENABLE_GSM = 305;
	public static final int API_EEPROM_PARAM_ID_ENABLE_GSM_ANTI_THEFT_MESSAGE = 307;
	public static final int API_EEPROM_PARAM_ID_ENABLE_GSM_ROBOT_OPERATION_STOP_MESSAGE = 308;
	public static final int API_EEPROM_PARAM_ID_ENABLE_GSM_SERVICE_EMAIL = 309;
	public static final int API_EEPROM_PARAM_ID_ENABLE_LIFT_SENSOR = 320;
	public static final int API_EEPROM_PARAM_ID_ENABLE_MOVEMENT_SPEED_SLOW_NEAR_WIRE = 279;
	public static final int API_EEPROM_PARAM_ID_ENABLE_MOW = 139;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PERIMETER_BOARD_CONNECTOR_OK_ZONE_MAIN = 265;
	/**
	 * Island ids 70-74, returned by getIslandForZoneParamId.
	 */
	public static final int API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN = 70;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_1 = 71;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_2 = 72;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_3 = 73;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PERIMETER_ISLAND_ZONE_MAIN_SUBZONE_4 = 74;
	/**
	 * ENABLE_PROGRAM itself is 140, returned by getSetProgramParamId. The per-day enables below
	 * run Sunday 295, then Monday 296 through Saturday 301.
	 */
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM = 140;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_FRIDAY = 300;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_1 = 162;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_INACTIVE_HOUR_2 = 163;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_MONDAY = 296;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_SATURDAY = 301;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_SUNDAY = 295;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_THURSDAY = 299;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_TUESDAY = 297;
	public static final int API_EEPROM_PARAM_ID_ENABLE_PROGRAM_WEDNESDAY = 298;
	public static final int API_EEPROM_PARAM_ID_ENABLE_SCAN_BACK_FROM_WIRE = 267;
	public static final int API_EEPROM_PARAM_ID_ENABLE_SCAN_IN_MOTION_TURN = 280;
	public static final int API_EEPROM_PARAM_ID_ENABLE_SCAN_NARROW_PASSAGE = 273;
	public static final int API_EEPROM_PARAM_ID_ENABLE_SD_CARD = 3;
	public static final int API_EEPROM_PARAM_ID_ENABLE_SLIPPAGE = 311;
	public static final int API_EEPROM_PARAM_ID_ENABLE_SYSTEM_DISABLE_DEVICE = 304;
	public static final int API_EEPROM_PARAM_ID_ENABLE_TEST_ALT = 327;
	public static final int API_EEPROM_PARAM_ID_ENABLE_TILT_SENSOR = 294;
	public static final int API_EEPROM_PARAM_ID_ENABLE_WIRE = 313;
	public static final int API_EEPROM_PARAM_ID_ENABLE_WIRE_ACQUISITION_CLIFF_FALL_PROTECT = 76;
	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_1 = 17;
	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_2 = 18;
	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_3 = 19;
	public static final int API_EEPROM_PARAM_ID_ENTRY_POINT_DISTANCE_FEET_ZONE_MAIN_SUBZONE_4 = 20;
	public static final int API_EEPROM_PARAM_ID_EXTERNAL_DS_PASSAGE_DISTANCE_ZONE_MAIN = 68;
	public static final int API_EEPROM_PARAM_ID_FINAL_TEST_MAINBOARD_IN_CIRCUIT_TEST_PERFORM = 344;
	public static final int API_EEPROM_PARAM_ID_FINAL_TEST_MAINBOARD_TEST_PERFORM = 189;
	public static final int API_EEPROM_PARAM_ID_FIRST_OPERATION_DATE = 170;
	public static final int API_EEPROM_PARAM_ID_FOLLOW_WIRE_AFTER_TURN_TIME = 328;
	public static final int API_EEPROM_PARAM_ID_FORWARD_MOVEMENT_SPEED = 324;
	public static final int API_EEPROM_PARAM_ID_FORWARD_MOVEMENT_SPEED_ROBOT_DIRECTION_MODE_2 = 325;
	public static final int API_EEPROM_PARAM_ID_GSM_MSG_ROBOT_OPERATION_DATA_MODE = 306;
	public static final int API_EEPROM_PARAM_ID_LIFT_CONFIGURATION = 293;
	public static final int API_EEPROM_PARAM_ID_LIFT_DETECT_DRIVE_CURRENT_THRESHOLD = 263;
	public static final int API_EEPROM_PARAM_ID_LIFT_DETECT_DRIVE_CURRENT_TIME = 264;
	public static final int API_EEPROM_PARAM_ID_LIFT_DETECT_TIME = 173;
	public static final int API_EEPROM_PARAM_ID_LIFT_DETECT_TRESHOLD = 174;
	public static final int API_EEPROM_PARAM_ID_LIFT_SENSOR_CALIBRATION = 321;
	public static final int API_EEPROM_PARAM_ID_MOBILE_DEVICE_APP_IN_USE = 175;
	public static final int API_EEPROM_PARAM_ID_MOW_CONFIGURATION = 135;
	public static final int API_EEPROM_PARAM_ID_MOW_MOTOR_STOP_TIME_SAFETY_SENSOR = 138;
	public static final int API_EEPROM_PARAM_ID_MOW_MOTOR_VOLT = 347;
	public static final int API_EEPROM_PARAM_ID_MOW_OVERCURRENT_CURRENT = 136;
	public static final int API_EEPROM_PARAM_ID_MOW_OVERCURRENT_TIME = 137;
	public static final int API_EEPROM_PARAM_ID_NEAR_WIRE_LINEAR_AMPLITUDE = 336;
	public static final int API_EEPROM_PARAM_ID_NO_WIRE_SIGNAL_GAIN = 54;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_DS_DEPART_TEMPERATURE_MIN = 176;
	/**
	 * The inactive-hour from/to ids interleave: 1_FROM 164, 2_FROM 165, 1_TO 166, 2_TO 167.
	 */
	public static final int API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_FROM = 164;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_1_TO = 166;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_FROM = 165;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_INACTIVE_HOUR_2_TO = 167;
	/**
	 * Each schedule block is Sunday-first by value: active zone 155-161, departure time 141-147,
	 * time required 148-154. The list builders reorder them Monday-first.
	 */
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_FRIDAY = 160;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_MONDAY = 156;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_SATURDAY = 161;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_SUNDAY = 155;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_THURSDAY = 159;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_TUESDAY = 157;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_ACTIVE_ZONE_WEDNESDAY = 158;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_FRIDAY = 146;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_MONDAY = 142;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_SATURDAY = 147;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_SUNDAY = 141;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_THURSDAY = 145;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_TUESDAY = 143;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_DEPARTURE_TIME_WEDNESDAY = 144;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_FRIDAY = 153;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_MONDAY = 149;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_SATURDAY = 154;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_SUNDAY = 148;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_THURSDAY = 152;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_TUESDAY = 150;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TIME_REQUIRED_WEDNESDAY = 151;
	public static final int API_EEPROM_PARAM_ID_PROGRAM_MOW_TURBO_ENABLE = 183;
	public static final int API_EEPROM_PARAM_ID_REAL_TIME_CLOCK = 169;
	public static final int API_EEPROM_PARAM_ID_ROBOT_MODEL_ID = 342;
	public static final int API_EEPROM_PARAM_ID_ROBOT_OPERATION_CYCLE_ID = 132;
	public static final int API_EEPROM_PARAM_ID_ROBOT_WORK_TIME_TOTAL = 178;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_BOTH_DIRECTION_LEG_DISTANCE_MIN = 339;
	/**
	 * Main is 21 and sub-zones 2-4 are 23-25; sub-zone 1 (22) is the hex value declared further
	 * up.
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_DISTANCE_ZONE_MAIN = 21;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_DISTANCE_ZONE_MAIN_SUBZONE_2 = 23;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_DISTANCE_ZONE_MAIN_SUBZONE_3 = 24;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_ENABLE_DISTANCE_ZONE_MAIN_SUBZONE_4 = 25;
	/**
	 * Performance ids 57-61 back both createEdgeOverlapParamList and getEdgeOverlapParamId.
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN = 57;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_1 = 58;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_2 = 59;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_3 = 60;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_PERFORMANCE_ZONE_MAIN_SUBZONE_4 = 61;
	/**
	 * Tangent-distance ids 26-30: main, then sub-zones 1-4.
	 */
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN = 26;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_1 = 27;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_2 = 28;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_3 = 29;
	public static final int API_EEPROM_PARAM_ID_SCAN_IN_MOTION_TANGENT_DISTANCE_ZONE_MAIN_SUBZONE_4 = 30;
	public static final int API_EEPROM_PARAM_ID_SCAN_LEG_DISTANCE_SMALL_AREA_COUNT_EDGE_RESCUE = 341;
	public static final int API_EEPROM_PARAM_ID_SCAN_ROBOT_RESCUE_END_LEG_DISTANCE_MIN = 340;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_ACCELEROMETER_FILTER = 318;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_ACCELEROMETER_REFERENCE_TIME = 319;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_CURRENT_DIFF_FAST_THRESHOLD = 332;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_CURRENT_DIFF_FILTER = 317;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_CURRENT_DIFF_SLOW_THRESHOLD = 331;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_CURRENT_STDEV_DETECT_THRESHOLD = 338;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_CURRENT_STDEV_FILTER = 315;
	public static final int API_EEPROM_PARAM_ID_SLIPPAGE_CURRENT_STDEV_RESET_THRESHOLD = 337;
	public static final int API_EEPROM_PARAM_ID_SOFTWARE_VERSION = 182;
	public static final int API_EEPROM_PARAM_ID_SUBZONE_PASSAGE_LENGTH_MAX = 260;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_FAILURE_ID = 80;
	/**
	 * Ten stop-event records use seven blocks of ten ids: dates 190-199, times 200-209, numbers
	 * 210-219, counts 220-229, types 230-239, zones 240-249 and day counts 250-259. Record n sits
	 * at base+n-1; for example, record 4's type is 230+3 = 233.
	 */
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_1 = 220;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_2 = 221;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_3 = 222;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_4 = 223;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_5 = 224;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_6 = 225;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_7 = 226;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_8 = 227;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_9 = 228;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_COUNT_10 = 229;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_1 = 190;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_2 = 191;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_3 = 192;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_4 = 193;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_5 = 194;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_6 = 195;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_7 = 196;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_8 = 197;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_9 = 198;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DATE_10 = 199;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_1 = 250;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_2 = 251;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_3 = 252;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_4 = 253;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_5 = 254;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_6 = 255;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_7 = 256;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_8 = 257;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_9 = 258;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_DAY_COUNT_10 = 259;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_1 = 210;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_2 = 211;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_3 = 212;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_4 = 213;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_5 = 214;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_6 = 215;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_7 = 216;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_8 = 217;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_9 = 218;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_NUMBER_10 = 219;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_1 = 200;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_2 = 201;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_3 = 202;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_4 = 203;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_5 = 204;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_6 = 205;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_7 = 206;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_8 = 207;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_9 = 208;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TIME_10 = 209;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_1 = 230;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_2 = 231;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_3 = 232;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_4 = 233;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_5 = 234;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_6 = 235;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_7 = 236;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_8 = 237;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_9 = 238;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_TYPE_10 = 239;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_1 = 240;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_2 = 241;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_3 = 242;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_4 = 243;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_5 = 244;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_6 = 245;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_7 = 246;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_8 = 247;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_9 = 248;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_EVENT_ZONE_10 = 249;
	public static final int API_EEPROM_PARAM_ID_SYSTEM_OPERATION_STOP_TIME_SAFETY_SENSOR = 310;
	public static final int API_EEPROM_PARAM_ID_USER_MSG_ID = 79;
	public static final int API_EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_LEARN_ZONE_MAIN = 46;
	public static final int API_EEPROM_PARAM_ID_WIRE_LINEAR_AMPLITUDE_MAX_USER_ZONE_MAIN = 31;
	public static final int API_EEPROM_PARAM_ID_WIRE_SIGNAL_INVALID_RETRY_NUMBER = 302;
	public static final int API_EEPROM_PARAM_ID_WIRE_SIGNAL_INVALID_RETRY_WAIT_TIME = 303;
	public static final int API_EEPROM_PARAM_ID_WIRE_SIGNAL_VALID_AMPLITUDE = 322;
	public static final int API_EEPROM_PARAM_ID_Y_SLIPPAGE_THRESHOLD = 316;
	public static final int API_EEPROM_PARAM_ID_Z_SLIPPAGE_THRESHOLD = 314;

	/**
	 * String ids have their own numbering from 0 to 14, separate from the numeric parameter ids.
	 * The same number, such as 2, names a string here and a different numeric parameter above.
	 */
	public static final int API_EEPROM_STRING_ID_DUMMY = 0;
	public static final int API_EEPROM_STRING_ID_MAINBOARD_VERSION_NAME = 1;
	public static final int API_EEPROM_STRING_ID_ROBOT_SERIAL_NUMBER = 2;
	public static final int API_EEPROM_STRING_ID_MAINBOARD_SERIAL_NUMBER = 3;
	public static final int API_EEPROM_STRING_ID_GSM_EMAIL_SERVER_ADDRESS = 4;
	public static final int API_EEPROM_STRING_ID_GSM_EMAIL_USER_ADDRESS = 5;
	public static final int API_EEPROM_STRING_ID_GSM_EMAIL_USER_NAME = 6;
	public static final int API_EEPROM_STRING_ID_GSM_EMAIL_USER_PASSWORD = 7;
	public static final int API_EEPROM_STRING_ID_GSM_EMAIL_CLIENT_ADDRESS = 8;
	public static final int API_EEPROM_STRING_ID_GSM_GPRS_APN = 9;
	public static final int API_EEPROM_STRING_ID_GSM_GPRS_LOGIN_USER = 10;
	public static final int API_EEPROM_STRING_ID_GSM_GPRS_LOGIN_PASSWORD = 11;
	public static final int API_EEPROM_STRING_ID_GSM_HTTP_SERVER_ADDRESS = 12;
	public static final int API_EEPROM_STRING_ID_GSM_EMAIL_PORT_NUMBER = 13;
	public static final int API_EEPROM_STRING_ID_GSM_SIM_CARD_ID = 14;

	/*****
	 * Messaging ParamIds
	 *****/

	
	public static final int MSG_TYPE_RC_TELEMETRY_DATA_SIZE = 70;
	public static final int MSG_TYPE_RC_TELEMETRY_MSG_SIZE = 71;

	/**
	 * Two telemetry numbering sets are declared: MSG_TYPE_ here and API_MSG_TYPE_ below. They
	 * agree on some fields (SOFTWARE_VERSION 5, DRIVE_LEFT_PWM 8, MOW_PWM 15) and differ on others
	 * (ROBOT_BUTTONS 7 against 4, BATTERY_STATE 52 against 49). A field index must therefore come
	 * from the same set the reading code uses.
	 */
	public static final int MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_READING = 2;
	public static final int MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE = 4;
	public static final int MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS = 35;
	
	public static final int MSG_TYPE_RC_TELEMETRY_REMOTE_CONTROL_BUTTONS = 3;
	
	public static final int MSG_TYPE_RC_TELEMETRY_ROBOT_BUTTONS = 7;

	public static final int MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION = 5;

	public static final int MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID = 6;

	public static final int MSG_TYPE_RC_TELEMETRY_HARDWARE_VERSION_ID = 8;

	/**
	 * Drive PWM is 8 and 9 in both sets, but right drive current is 12 here and 11 in the API_
	 * set.
	 */
	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_PWM = 8;
	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_CURRENT = 10;
	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_PWM = 9;
	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_CURRENT = 12;

	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_SPEED = 13;
	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_SPEED = 13;

	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS = 35;
	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS = 36;

	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE = 32;

	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION = 31;

	public static final int MSG_TYPE_RC_TELEMETRY_DRIVE_OVERCURRENT = 14;

	public static final int MSG_TYPE_RC_TELEMETRY_MOW_PWM = 15;
	public static final int MSG_TYPE_RC_TELEMETRY_MOW_CURRENT = 18;

	
	public static final int MSG_TYPE_RC_TELEMETRY_MOW_SPEED = 16;

	public static final int MSG_TYPE_RC_TELEMETRY_MOW_TEMPERATURE = 19;
	public static final int MSG_TYPE_RC_TELEMETRY_MOW_OVERCURRENT = 19;

	public static final int MSG_TYPE_RC_TELEMETRY_MOW_ODOMETER_TICKS = 67;

	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_STATE = 24;

	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_AMPLITUDE = 24;
	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_AMPLITUDE = 25;

	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_GAIN = 26;

	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_SIGNAL_DETECT = 27;

	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT = 28;
	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT = 30;

	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE = 65;
	public static final int MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE = 66;

	/**
	 * Accelerometer x, y and z are 20, 22 and 23 here, against 20, 21 and 22 in the API_ set.
	 */
	public static final int MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_X = 20;
	public static final int MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Y = 22;
	public static final int MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Z = 23;

	public static final int MSG_TYPE_RC_TELEMETRY_TILT_STATE = 55;

	public static final int MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_HORIZONTAL = 58;
	public static final int MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_VERTICAL = 56;

	public static final int MSG_TYPE_RC_TELEMETRY_MAINBOARD_TEMPERATURE = 60;

	public static final int MSG_TYPE_RC_TELEMETRY_SLOPE_STATE = 59;

	public static final int MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_STATE = 59;

	public static final int MSG_TYPE_RC_TELEMETRY_HUMIDITY_READING = 37;
	
	public static final int MSG_TYPE_RC_TELEMETRY_BUMPER_STATE = 61;
	
	public static final int MSG_TYPE_RC_TELEMETRY_MOTORS_DIRECTION = 62;
	
	public static final int MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_VOLTAGE = 63;
	
	public static final int MSG_TYPE_RC_TELEMETRY_SYSTEM_TIME = 65;
	
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_VOLT = 37;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY = 47;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_MAX = 39;
	/**
	 * Battery cell volts 1-8 run 39-46 here and 38-45 in the API_ set, one lower.
	 */
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_1_VOLT = 39;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_2_VOLT = 40;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_3_VOLT = 41;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_4_VOLT = 42;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_5_VOLT = 43;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_6_VOLT = 44;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_7_VOLT = 45;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_8_VOLT = 46;

	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_TEMPERATURE = 47;

	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CURRENT = 49;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_STATE = 52;
	public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_VOLT = 50;
	public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_STAGE = 53;
	public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_CURRENT = 52;
	public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_PWM = 53;
	public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE = 70;
	public static final int MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_CHARGE = 71;
	public static final int MSG_TYPE_RC_TELEMETRY_CHARGE_SOURCE = 54;
	
	/**
	 * In the API_ set the field ids 1 through 69 are each used exactly once, and DATA_SIZE (70)
	 * and MSG_SIZE (71) come directly after them.
	 */
	public static final int API_MSG_TYPE_RC_TELEMETRY_DATA_SIZE = 70;
	public static final int API_MSG_TYPE_RC_TELEMETRY_MSG_SIZE = 71;

	public static final int API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_READING = 2;
	public static final int API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_DROPOFF_STATE = 1;
	public static final int API_MSG_TYPE_RC_TELEMETRY_FRONT_WHEEL_ODOMETER_TICKS = 35;
	
	public static final int API_MSG_TYPE_RC_TELEMETRY_REMOTE_CONTROL_BUTTONS = 3;
	
	public static final int API_MSG_TYPE_RC_TELEMETRY_ROBOT_BUTTONS = 4;

	public static final int API_MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION = 5;

	public static final int API_MSG_TYPE_RC_TELEMETRY_SOFTWARE_VERSION_RELEASE_ID = 6;

	public static final int API_MSG_TYPE_RC_TELEMETRY_HARDWARE_VERSION_ID = 7;

	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_PWM = 8;
	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_CURRENT = 10;
	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_PWM = 9;
	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_CURRENT = 11;

	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_LEFT_SPEED = 12;
	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_RIGHT_SPEED = 13;

	/**
	 * Odometer left and right ticks are 32 and 33, with accumulated distance at 31 and heading at
	 * 30 just before them.
	 */
	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_LEFT_TICKS = 32;
	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_RIGHT_TICKS = 33;

	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ACCUMULATE_DISTANCE = 31;

	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_ODOMETER_ROBOT_HEADING_DIRECTION = 30;

	public static final int API_MSG_TYPE_RC_TELEMETRY_DRIVE_OVERCURRENT = 14;

	public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_PWM = 15;
	public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_CURRENT = 17;
	public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_SPEED = 16;
	public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_TEMPERATURE = 18;
	public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_OVERCURRENT = 19;

	public static final int API_MSG_TYPE_RC_TELEMETRY_MOW_ODOMETER_TICKS = 67;

	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_STATE = 23;

	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_AMPLITUDE = 24;
	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_AMPLITUDE = 25;

	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_GAIN = 26;

	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_SIGNAL_DETECT = 27;

	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_IN_OUT_COUNT = 28;
	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_IN_OUT_COUNT = 29;

	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_LEFT_RELATIVE_AMPLITUDE = 65;
	public static final int API_MSG_TYPE_RC_TELEMETRY_WIRE_RIGHT_RELATIVE_AMPLITUDE = 66;

	public static final int API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_X = 20;
	public static final int API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Y = 21;
	public static final int API_MSG_TYPE_RC_TELEMETRY_ACCELEROMETER_Z = 22;

	public static final int API_MSG_TYPE_RC_TELEMETRY_TILT_STATE = 55;

	public static final int API_MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_HORIZONTAL = 57;
	public static final int API_MSG_TYPE_RC_TELEMETRY_TILT_ANGLE_VERTICAL = 56;

	public static final int API_MSG_TYPE_RC_TELEMETRY_MAINBOARD_TEMPERATURE = 60;

	public static final int API_MSG_TYPE_RC_TELEMETRY_SLOPE_STATE = 58;

	public static final int API_MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_STATE = 59;

	public static final int API_MSG_TYPE_RC_TELEMETRY_HUMIDITY_READING = 34;
	
	public static final int API_MSG_TYPE_RC_TELEMETRY_BUMPER_STATE = 61;
	
	public static final int API_MSG_TYPE_RC_TELEMETRY_MOTORS_DIRECTION = 62;
	
	public static final int API_MSG_TYPE_RC_TELEMETRY_SYSTEM_SWITCH_VOLTAGE = 63;
	
	public static final int API_MSG_TYPE_RC_TELEMETRY_SYSTEM_TIME = 64;
	
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_VOLT = 37;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY = 47;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_MAX = 36;
	/**
	 * Cells 1-8 are consecutive at 38-45, so cell n is 37+n; for example, cell 5 is 42.
	 */
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_1_VOLT = 38;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_2_VOLT = 39;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_3_VOLT = 40;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_4_VOLT = 41;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_5_VOLT = 42;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_6_VOLT = 43;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_7_VOLT = 44;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CELL_8_VOLT = 45;

	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_TEMPERATURE = 46;

	/**
	 * Battery current, battery state, charge volt, charge current, charge PWM and charge stage
	 * occupy 48-53 in that order, with charge source at 54.
	 */
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CURRENT = 48;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_STATE = 49;
	public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_VOLT = 50;
	public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_STAGE = 53;
	public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_CURRENT = 51;
	public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_PWM = 52;
	/**
	 * Balance (69) and capacity-charge (68) are the two highest field ids, just below DATA_SIZE.
	 */
	public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_BATTERY_CELL_VOLT_BALANCE = 69;
	public static final int API_MSG_TYPE_RC_TELEMETRY_BATTERY_CAPACITY_CHARGE = 68;
	public static final int API_MSG_TYPE_RC_TELEMETRY_CHARGE_SOURCE = 54;

}
