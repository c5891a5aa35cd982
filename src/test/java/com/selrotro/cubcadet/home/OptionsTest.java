/*
 * Reads and writes the mower's options through the page's requests and checks them against the
 * robot's EEPROM parameters. It uses the parameter ids that Home.getRobotRbleFactory gives for the
 * robot's family and release. For an RC robot it reads the option bundle; sets sound,
 * operation-data sharing, mobile communication, edge mode and child lock; and sees that an unknown
 * option is sent nowhere. For an RS robot it covers the rain sensor, language and LCD contrast;
 * for an RX robot, wire type and mowing direction.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous.MiscellaneousZoneIdentifier;

import org.junit.Test;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;

/** The mower's settings, read from and written to the robot's parameters. */
public class OptionsTest extends RobotTestBase {

    /**
     * The ids come from the same factory Home uses, so the test reads and writes the same
     * parameters the app does.
     */
    private RbleFactory factory() {
        return Home.getRobotRbleFactory(robot.family, robot.softwareRelease);
    }

    @Test
    public void optionsBundleAndOptionSwitchesFollowTheRobot() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        RbleFactory ids = factory();
        // Set after connecting and before the read, so the reply reflects these values: child lock
        // 1, sound 1, main-zone edge 1.
        robot.setEeprom(ids.getChildLockParamId(), 1);
        robot.setEeprom(ids.getSoundEnableParamId(), 1);
        robot.setEeprom(ids.getEnableEdgeParamId(MiscellaneousZoneIdentifier.MAIN), 1);
        // The bundle answers with several scripts; ask waits for the anti-theft one, and the rest
        // are looked up among the scripts already run.
        ask("getOptionSettings?action=mowerOptionsData&", "MobileAccess.setAntiTheftState(0);");
        assertTrue(Phone.ran("MobileAccess.getChildLockState(1);"));
        assertTrue(Phone.ran("MobileAccess.setSoundDisplay(1);"));
        assertTrue(Phone.ran("MobileAccess.appReplyMowerEdgeModeData({\"data\": 'on'});"));

        // The value off is written as 0 and echoed as newVal 0.
        ask("setOptionSettings?option=sound&value=off&", "MobileAccess.setZoneRequest({status:1, data:'sound set to 0', newVal: 0});");
        assertEquals(0, robot.eeprom(ids.getSoundEnableParamId()));
        ask("setOptionSettings?option=shareOperationData&value=on&", "MobileAccess.shareOperationalDataCallback({status:1, data:'shareOperationData set to 1', newVal: 1});");
        assertEquals(1, robot.eeprom(ids.getOperationDataEnableParamId()));
        // Mobile communication is the GSM modem's switch; the sound stays as it was.
        ask("setOptionSettings?option=mobileCommunication&value=on&", "MobileAccess.setZoneRequest({status:1, data:'mobile Communication set to 1', newVal: 1});");
        assertEquals(1, robot.eeprom(ids.getGsmParamId()));
        assertEquals(0, robot.eeprom(ids.getSoundEnableParamId()));

        // The edge mode read shows what the edge mode set wrote.
        ask("setIslandWire?edgeModeData=off&", "MobileAccess.setZoneRequest({status:1, data:'Robot edge mode updated'})");
        // The edge mode set writes the SEPARATE_B zone's parameter, while the bundle above read
        // the MAIN one.
        assertEquals(0, robot.eeprom(ids.getEnableEdgeParamId(MiscellaneousZoneIdentifier.SEPARATE_B)));
        // This reply carries the boolean false, not the 'on' string the bundle gave.
        ask("getOptionSettings?action=edgeModeData&", "MobileAccess.appReplyMowerEdgeModeData({ \"data\": false})");
        ask("setIslandWire?edgeModeData=on&", "MobileAccess.setZoneRequest({status:1, data:'Robot edge mode updated'})");
        ask("getOptionSettings?action=edgeModeData&", "MobileAccess.appReplyMowerEdgeModeData({ \"data\": true})");

        ask("setChildLockData?status=off&", "MobileAccess.setChildLockState(true)");
        assertEquals(0, robot.eeprom(ids.getChildLockParamId()));
        // An RC robot gets the error reply, because LCD contrast is read only from RS robots.
        ask("getOptionSettings?action=lcdContrastData&", "MobileAccess.setLcdData({\"error\":\"LCD is only in RS\"})");

        // An option the app does not know is not sent.
        PageShadow.clear();
        // Records the log length so that only entries after the unknown request are checked.
        int before = robot.log().size();
        phone.navigate("buttonhook://setOptionSettings?option=volume&value=on&");
        // Nothing is awaited here, so a fixed pause gives any reply the chance to appear.
        Phone.idle(500);
        assertFalse(Phone.ran("setZoneRequest"));
        // No message 7 reaches the robot after the request, just as the page gets no
        // setZoneRequest reply.
        assertFalse(robot.log().subList(before, robot.log().size()).stream().anyMatch(l -> l.startsWith("got 7 ")));
    }

    @Test
    public void rainSensorLanguageAndLcdContrastOfAnRsRobot() {
        robotInRange(Robot.RS);
        coupleAndConnect();
        RbleFactory ids = factory();
        // At humidity 40, with sensitivity unset, the sensor reads as off with sensitivity 0.
        robot.setHumidity(40);
        robot.setEeprom(ids.getLcdContrastParamId(), 7);
        ask("getOptionSettings?action=rainSensoryData&", "MobileAccess.setRainSensorData({ \"currentReading\":40,  \"sensorState\":\"off\", \"sensitivity\":0})");
        // Turning the sensor on with sensitivity 3 stores 3 in the sensitivity parameter.
        ask("setIslandWire?sensorState=on&sensitivity=3&", "MobileAccess.setZoneRequest({status:1, data:'Rain sensor is set'})");
        assertEquals(3, robot.eeprom(ids.getHumiditySensorSensitivityParamId()));
        // At 85 the same read reports the new reading, the sensor on and sensitivity 3.
        robot.setHumidity(85);
        ask("getOptionSettings?action=rainSensoryData&", "MobileAccess.setRainSensorData({ \"currentReading\":85,  \"sensorState\":\"on\", \"sensitivity\":3})");

        // Language index 4 is set and then read back as 4; the contrast read returns the 7 stored
        // earlier.
        ask("setIslandWire?langaugeIndex=4&", "MobileAccess.setZoneRequest({status:1, data:'Robot language updated'})");
        ask("getOptionSettings?action=mowerLangageData&", "MobileAccess.setMowerLanguageData({ \"languageIndex\": 4})");
        ask("getOptionSettings?action=lcdContrastData&", "MobileAccess.setLcdData({ \"lcdContrast\": 7})");
    }

    @Test
    public void wireTypeAndMowingDirectionOfAnRxRobot() {
        robotInRange(Robot.RX);
        coupleAndConnect();
        // Wire index 2 lands in the wire type parameter and is read back with the same index.
        ask("setWireType?wireIndex=2", "MobileAccess.setWireTypeStatus({status:1,wireIndex:2,error:''});");
        assertEquals(2, robot.eeprom(factory().getWireTypeParamId()));
        ask("getwireType", "MobileAccess.setWireTypeDisplay({status:1,wireIndex:2,error:''});");
        // Mowing direction has set and read replies in the same status form, and is checked only
        // through the page.
        ask("setMowingDirection?mowingDirectionIndex=1", "MobileAccess.setMowingDirectionStatus({status:1,mowingDirectionIndex:1,error:''});");
        ask("getMowingDirection", "MobileAccess.setMowingDirectionDisplay({status:1,mowingDirectionIndex:1,error:''});");
    }
}
