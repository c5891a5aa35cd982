/*
 * Sends zone and schedule hooks for RC, RS and RX robots and checks both the page's reply and what
 * the robot stored. Each ask clears the recorded scripts, navigates and waits for the expected
 * reply. Stored values are read back through parameter ids from the same factory Home uses for the
 * robot's family and release. refreshZoneData reads every zone back as a setZoneList script, so
 * tests write settings first and then compare the whole list.
 */
package com.selrotro.cubcadet.home;

import static com.selrotro.cubcadet.ble.RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN;
import static com.selrotro.cubcadet.ble.RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A;
import static com.selrotro.cubcadet.ble.RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1;
import static com.selrotro.cubcadet.ble.RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.rx.RbleFactoryRxImpl;

import org.junit.Test;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;

/** Zones and schedules, read from and written to the robot. */
public class ZonesTest extends RobotTestBase {

    /**
     * The ids depend on family and software release, so they always match the robot under test.
     */
    private RbleFactory factory() {
        return Home.getRobotRbleFactory(robot.family, robot.softwareRelease);
    }

    /**
     * Common prefix of the page replies; the success text follows it.
     */
    private static final String SET = "MobileAccess.setZoneRequest({status:1, data:'";

    @Test
    public void zoneListShowsEachZoneSettingOfAnRcRobot() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        RbleFactory ids = factory();
        robot.setZoneArea(1, 2);
        // setSize for zone 4 with value 3 stores area index 3 in SUB_4's parameter.
        ask("setZoneOperation?action=setSize&zone=4&value=3&", "MobileAccess.setZoneRequest({response:'size of zone set to index 3',status:1});");
        assertEquals(3, robot.eeprom(ids.getZoneAreaIndexParamId(SUB_4)));
        // Intensity is rounded to tens and kept within -50..50.
        ask("setZoneOperation?action=intensity&zone=4&value=-27&", "MobileAccess.setZoneRequest({data:'intensity set to -30', status:1, refresh:true})");
        ask("setZoneOperation?action=intensity&zone=main&value=80&", "MobileAccess.setZoneRequest({data:'intensity set to 50', status:1, refresh:true})");
        // The stored value is the clamped one: 80 was asked, 50 is kept.
        assertEquals(50, robot.eeprom(ids.getIntensityZoneParamId(MAIN)));
        ask("setZoneOperation?action=interval&zone=a&value=2&", "MobileAccess.setZoneRequest({data:'interval set to 2', status:1})");
        // All islands in one packet; wire distances held within 0..11.
        ask("setIslandWire?zone4island=on&zoneaisland=on&", SET + "set island successful'})");
        ask("setIslandWire?zone=4&distanceMax=15&nearWireFollow=on&distanceMin=2&", SET + "set island successful'})");
        assertEquals(11, robot.eeprom(ids.getWireMaxDistanceParamId(SUB_4)));
        ask("zoneSetSmartMowData?zone=a&smartMowSwitch=on&edgeOverlap=30&", SET + "set smart mode Data details stored', refresh:true})");
        ask("zoneSetProgramOnOffData?zone=4&programOnOfSwitch=1", SET + "set ProgramOnOff Data details stored'})");

        // The list holds main, separate zone a (robot zone 1, area 2) and subzone 4, each with the
        // values written above. For example, a has interval 2 and edge overlap 30, and 4 has
        // intensity -30 and wire distances 11 and 2.
        ask("refreshZoneData?nextStep=noNextStep&", "MobileAccess.setZoneList({\"list\":["
                + "{\"zoneType\":\"main\",\"area\":3,\"robotType\":2,\"intensity\":50,\"maxArea\":6,\"maxIntensity\":10,\"smartMow\":0,\"edgeOverlap\":0,\"programOn\":0,\"interval\":0,\"wireEnable\":false,\"wireMaxDistance\":0,\"wireMinDistance\":0,\"hasBase\":false,\"identifier\":\"main\"},"
                + "{\"zoneType\":\"separate\",\"area\":2,\"robotType\":2,\"intensity\":0,\"maxArea\":6,\"maxIntensity\":10,\"smartMow\":1,\"edgeOverlap\":30,\"programOn\":0,\"interval\":2,\"wireEnable\":false,\"wireMaxDistance\":0,\"wireMinDistance\":0,\"hasBase\":true,\"identifier\":\"a\"},"
                + "{\"zoneType\":\"sub\",\"area\":3,\"robotType\":2,\"intensity\":-30,\"maxArea\":4,\"maxIntensity\":10,\"smartMow\":0,\"edgeOverlap\":0,\"programOn\":1,\"interval\":0,\"wireEnable\":true,\"wireMaxDistance\":11,\"wireMinDistance\":2,\"hasBase\":true,\"identifier\":\"4\"}], "
                + "\"maxSubZones\":4, \"maxNextSubZoneArea\":{\"zonemain\":6,\"zonea\":6,\"zoneb\":6,\"zone1\":4,\"zone2\":4,\"zone3\":4,\"zone4\":4},\"maxTotalAreaFor2DayInterval\":500, \"nextstep\":'noNextStep'})");
        // With noNextStep the page is asked neither for option settings nor for the child lock
        // state.
        assertFalse(Phone.ran("getOptionSettings") || Phone.ran("MobileAccess.getChildLockState("));

        // A delete writes area 0 and is answered with a fresh list, then the options.
        ask("setZoneOperation?action=delete&zone=a&value=0&", "\"nextstep\":'notDefined'})");
        assertEquals(0, robot.eeprom(ids.getZoneAreaIndexParamId(SEPARATE_A)));
        // ask cleared the scripts, so this checks only the reply to the delete, which no longer
        // lists zone a.
        assertFalse(Phone.ran("\"identifier\":\"a\""));
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.getChildLockState("), WAIT));

        // Without a next step nothing is asked.
        int before = robot.log().size();
        phone.navigate("buttonhook://refreshZoneData?");
        Phone.idle(500);
        assertEquals(before, robot.log().size());

        // With no zone set the list is empty.
        for (int zone = 0; zone < 7; zone++) {
            robot.setZoneArea(zone, 0);
        }
        ask("refreshZoneData?nextStep=noNextStep&", "MobileAccess.setZoneList({\"list\":[], \"maxSubZones\":4,");
    }

    @Test
    public void externalBaseAndLearntEntryPointOfAnRcRobot() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        RbleFactory ids = factory();
        ask("pageSetExternalBaseData?zone=a&state=on&distance=12", SET + "set external data details stored'})");
        assertEquals(12, robot.eeprom(ids.getExternalBaseDistanceZoneParamId(SEPARATE_A)));
        ask("pageRequestExternalBaseData?zone=a&", "MobileAccess.appReplyExternalBaseDetailsForSelectedZone({externalBaseState:'on', externalBaseDistance:12})");
        // The robot's enabled flag is cleared directly, and the next read reports off while the
        // distance stays 12, so the reply comes from the robot.
        robot.setEeprom(ids.getExternalBaseEnabledZoneParamId(SEPARATE_A), 0);
        ask("pageRequestExternalBaseData?zone=a&", "MobileAccess.appReplyExternalBaseDetailsForSelectedZone({externalBaseState:'off', externalBaseDistance:12})");

        // Learning the entry point of subzone 2: the robot drives until the page stops it.
        phone.navigate("buttonhook://addZone?type=1&id=2&");
        // type=1 starts learning subzone 2's entry point; the robot logs automatic operation 4 for
        // zone 2.
        assertTrue(Phone.waitFor(() -> robot.log().contains("automatic operation 4 zone 2"), WAIT));
        // type=3 ends the learning, the page gets LearnEntryEnded with the zone id, and the robot
        // stops.
        ask("addZone?type=3&id=2&", "MobileAccess.LearnEntryEnded('2');");
        assertEquals("idle", robot.activity());
        // Only numbered subzones can learn an entry point; a gives an error.
        ask("addZone?type=1&id=a&", "MobileAccess.setZoneRequest({\"error\":\"unrecognized subzone identifier: 'a'\"})");
    }

    @Test
    public void inactiveHoursAndDaysAndTurboMowOfAnRsRobot() {
        robotInRange(Robot.RS);
        coupleAndConnect();
        RbleFactory ids = factory();
        // Times are minutes of the day, as the read-back shows: 480 is 08:00 and 600 is 10:00.
        String hours = "hours1enabled=1&hours1from=480&hours1to=600&hours2enabled=0&hours2from=0&hours2to=0&";
        ask("setInactivityData?day0=1&day6=1&" + hours, "inactivity buttonhook://setInactivityData?day0=1&day6=1&" + hours + " set'})");
        // RS keeps Sunday as its highest day bit.
        assertEquals(0x60, robot.eeprom(ids.getInactiveDaysParamId()));
        assertEquals(480, robot.eeprom(ids.getInactivityHours1FromParamId()));
        ask("getInactivityData", "MobileAccess.setInactiveData({\"hours1enabled\": true,\"hours1from\": \"08:00\" ,\"hours1to\": \"10:00\", "
                + "\"hours2enabled\": false,\"hours2from\": \"00:00\" ,\"hours2to\": \"00:00\", \"inactivedays\":[1,0,0,0,0,0,1]})");
        // A request without a full set of hours is rejected, and the error echoes the hook URL.
        ask("setInactivityData?day3=1&hours1enabled=1&hours1from=480&", "MobileAccess.setZoneRequest({error:'inactive time invalid value (buttonhook://setInactivityData?day3=1&hours1enabled=1&hours1from=480&)'})");

        // Zone B's interval, as RS packs it with the other zones' in one byte.
        robot.setZoneArea(2, 1);
        ask("setZoneOperation?action=interval&zone=b&value=3&", "MobileAccess.setZoneRequest({data:'interval set to 3', status:1})");
        ask("refreshZoneData?nextStep=noNextStep&", "\"interval\":3,\"wireEnable\":false,\"wireMaxDistance\":0,\"wireMinDistance\":0,\"hasBase\":false,\"identifier\":\"b\"}");

        // Turbo mow starts off; after setting it on, the stored state is 1 and the reply turns to
        // true.
        ask("getTurboMowInitData", "MobileAccess.setTurboMow(false, true)");
        ask("setTurboMowInitData?turboMowState=on&", SET + "set turbo mode Data details stored', refresh:false})");
        assertEquals(1, robot.eeprom(ids.getTurboMowState()));
        ask("getTurboMowInitData", "MobileAccess.setTurboMow(true, true)");

        // The weekly schedule is RX's own: on RS the request fails in the app and the page hears nothing.
        PageShadow.clear();
        phone.navigate("buttonhook://getWeekScheduleFromRobot");
        Phone.idle(1000);
        assertFalse(Phone.ran("rxScheduleFromNative"));
        // The app still answers the page after the failed schedule request.
        ask("getTurboMowInitData", "MobileAccess.setTurboMow(true, true)");
    }

    @Test
    public void zoneListAndWeeklyScheduleOfAnRxRobot() {
        robotInRange(Robot.RX);
        coupleAndConnect();
        RbleFactory ids = factory();
        ask("setIslandWire?zonemainisland=on&", SET + "set island successful'})");
        ask("zoneSetSmartMowData?zone=main&smartMowSwitch=on&edgeOverlap=20&", SET + "set smart mode Data details stored', refresh:true})");
        String wire = ",\"wireEnable\":false,\"wireMaxDistance\":0,\"wireMinDistance\":0}";
        // The entry point distance is set through setZoneOperation and shows up as subzone 1's
        // distance 25. Main reports -1.
        ask("setZoneOperation?action=setEntryPoint&zone=1&value=25&", "MobileAccess.setZoneRequest({response:'size of zone set to index 25',status:1});");
        ask("refreshZoneData?nextStep=noNextStep&", "MobileAccess.setZoneList({\"list\":["
                + "{\"zoneType\":\"main\",\"robotType\":3,\"smartMow\":1,\"edgeOverlap\":20,\"hasBase\":true,\"identifier\":\"main\",\"distance\":-1" + wire
                + ",{\"zoneType\":\"sub\",\"robotType\":3,\"smartMow\":0,\"edgeOverlap\":0,\"hasBase\":false,\"identifier\":\"1\",\"distance\":25" + wire
                + "], \"maxSubZones\":4, \"nextstep\":'noNextStep'})");
        // RX deletes with -1.
        ask("setZoneOperation?action=delete&zone=1&value=0&", "\"nextstep\":'notDefined'})");
        // The cast picks the int overload of assertEquals for the negative value.
        assertEquals(-1, (int) robot.eeprom(ids.getZoneAreaIndexParamId(SUB_1)));
        assertFalse(Phone.ran("\"zoneType\":\"sub\""));

        ask("setWeeklySchedule?allData=[{\"ordinal\":0,\"where\":1,\"startTime\":480,\"duration\":90,\"isActive\":true},"
                + "{\"ordinal\":6,\"where\":2,\"startTime\":600,\"duration\":60,\"isActive\":false}]&",
                "MobileAccess.setZoneRequest({status:1, request:'rxScheduleUpdate', data:'set weekly schedule successful'})");
        // The schedule parameter list is RX-only, hence the cast. The first duration parameter
        // holds 90 from ordinal 0.
        assertEquals(90, robot.eeprom(((RbleFactoryRxImpl) ids).createDurationWeeklyScheduleParamList()[0]));
        // With subzone 1 given a nonzero area value, the read-back reports ep1 true, while ep2
        // stays false.
        robot.setEeprom(ids.getZoneAreaIndexParamId(SUB_1), 30);
        // The robot returns ordinal 6 first, then 0, then the unused ordinals empty. Only this
        // opening part is matched.
        ask("getWeekScheduleFromRobot", "MobileAccess.rxScheduleFromNative({ \"status\":1, \"ep1\":true, \"ep2\":false, \"weeklySchedule\":["
                + "{\"ordinal\":6,\"where\":2,\"startTime\":600,\"duration\":60,\"isActive\":false}, {\"ordinal\":0,\"where\":1,\"startTime\":480,\"duration\":90,\"isActive\":true}, "
                + "{\"ordinal\":1,\"where\":0,\"startTime\":0,\"duration\":0,\"isActive\":false}, {\"ordinal\":2,");
        // Without allData, nothing is written and the reply has status 0.
        ask("setWeeklySchedule?", "MobileAccess.setZoneRequest({status:0, request:'rxScheduleUpdate', data:'no weekly schedule data'})");
    }
}
