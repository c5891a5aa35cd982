/*
 * Abstracts one robot model's protocol. It creates outgoing request objects (Rble types) and
 * incoming reply parsers (RobotData types). It also maps generic zones, zone identifiers and
 * settings to that model's EEPROM parameter ids and zone objects. The factory is stateful:
 * software version and version names are set on it, and setInitialProperties receives another
 * factory instance. Callers use the id lookups and list builders to fill EEPROM read and write
 * requests.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.cubcadet.model.IZoneDataBuilder;
import com.selrotro.cubcadet.zones.ILSOperationZones;

public interface RbleFactory {
    /**
     * Builders for outgoing request objects, one method per request type.
     */
    RbleGetOperationInformation createRbleGetOperationInformation();
    RbleWriteEepromParamList createRbleWriteEepromParamList();
    RbleWriteEepromString createRbleWriteEepromString();
    RbleEepromParamString createRbleEepromParamString();
    RbleEepromParam createRbleEepromParam();
    RbleReadEepromParams createRbleReadEepromParams();
    RbleReadAd createRbleReadAd();
    RbleTelemetry createRbleTelemetry();
    RbleExternalData createRbleExternalData();
    RbleMiscellaneous createRbleMiscellaneous();
    RbleDefaultEepromParam createRbleDefaultEepromParam();
    RbleWriteEepromParam createRbleWriteEepromParam();
    /**
     * Fully qualified because the ble.in BasicRobotData class shares its simple name with this
     * package's BasicRobotData interface.
     */
    com.selrotro.cubcadet.ble.in.BasicRobotData createRbleBasicRobotData();

    /**
     * Builders for reply parsers; every RobotData interface here extends BasicRobotData, so each
     * one is fed raw bytes through setData.
     */
    RobotDataOperationInformation createRobotDataOperationInformation();
    RobotDataEepromString createRobotDataEepromString();
    RobotDataEepromParam createRobotDataEepromParam();
    RobotDataReadEepromParams createRobotDataReadEepromParams();
    RobotDataReadAd createRobotDataReadAd();
    RobotDataTelemetry createRobotDataTelemetry();
    RobotDataMiscellaneous createRobotDataMiscellaneous();
    RobotDataDefaultEepromParam createRobotDataDefaultEepromParam();

    RobotDataSpecialInfo createRobotDataSpecialInformation();
    RbleAutomaticOperation createRbleAutomaticOperation();
    RobotDataUserMessage createRobotDataUserMessage();
    RbleDummy createRbleDummy();
    RbleSpecialInfo creatRbleSpecialInformation();
    RbleRemoteControl createRbleRemoteControl();

    RobotDataBitTest createRobotDataBitTest();
    RbleBitTest createRbleBitTest();

    RobotDataUserSpecialDisplay createRobotDataUserSpecialDisplay();
    RbleUserSpecialDisplay createRbleUserSpecialDisplay();
    RbleFakeButtonPress createFakeButtonPress();
    /**
     * Maps a generic zone to this model's zone object, mirroring the lookup on
     * RbleAutomaticOperation.
     */
    ILSOperationZones getValidOperationZone(ILSOperationZones.GenericLSOperationZones genericLSOperationZones);
    /**
     * Version setters give the factory per-robot state beside its creation methods.
     */
    void setMajorVersionName(int majorVersionName);
    void setMinorVersionName(int minorVersionName);
    /**
     * Per-zone lookups: each one takes a MiscellaneousZoneIdentifier and returns the EEPROM
     * parameter id that holds that setting for the zone.
     */
    int getZoneAreaIndexParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getWireEnabledParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getWireMinDistanceParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getWireMaxDistanceParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    IZoneDataBuilder getZoneDataBuilder();
    int getIntensityZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getEdgeOverlapParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getIntervalZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    RbleUserMessage createRbleUserMessage();
    int getMowerlanguageParamId();
    /**
     * Firmware-era checks that let callers branch for older robots.
     */
    boolean isRxBefore1_76t24();
    boolean isBefore2016();
    /**
     * Receives another factory, so one implementation can be set up from another instance.
     */
    void setInitialProperties(RbleFactory basicProperties);
    int getSoftwareForRxParamId();
    boolean isBefore2015();
    int getSoftwareVersion();
    int getWireTypeParamId();
    int getExternalBaseEnabledZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getExternalBaseDistanceZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getRobotFamily();
    int getSoftwareReleaseVersion();
    /**
     * List builders return int arrays of parameter ids, the same type
     * RbleReadEepromParams.setParamsList accepts.
     */
    int [] createZoneWireParamList();
    int getSetProgramParamId();
    int getProgramOnZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getInactiveDaysParamId();
    int[] createProgramOnOffParamList();
    int[] createZoneEntryParamList();
    int getGsmParamId();
    void setSoftwareVersion(int version);
    boolean shouldBlockFunctionalityByModel();
    int getSmartMowONOffParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    int getAntiTheftEnabledParamId();
    int getAntiTheftPasswordParamId();

    int getIslandForZoneParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone);
    /**
     * Integer-keyed counterpart of getValidOperationZone, like getValidOperationByInteger on
     * RbleAutomaticOperation.
     */
    ILSOperationZones getValidOperationZoneByInteger(int i);
    int getChildLockParamId();
    /**
     * There are two inactivity windows, and each has an enable id, a from id and a to id.
     */
    int getInactivityHours1EnabledParamId();
    int getInactivityHours1FromParamId();
    int getInactivityHours1ToParamId();
    int getInactivityHours2EnabledParamId();
    int getInactivityHours2FromParamId();
    int getInactivityHours2ToParamId();
    int getTurboMowState();
    int [] createInactiveHoursEnabledParamList();
    int getDebugModeParamId();
    int getOperationDataEnableParamId();
    int getSoundEnableParamId();
    /**
     * Also declared on RbleAutomaticOperation, so each model answers it in both places.
     */
    int getBaseIndexForSubZones();
    int [] createRequestNotificationSettingsParamList();
    int getLcdContrastParamId();
    int getMowingDirectionParamId();
    int getDriveMotorCurrentOffsetParamId();
    int getHumiditySensorEnableParamId();
    int getHumiditySensorSensitivityParamId();
}
