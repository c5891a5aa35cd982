/*
 * Drives the home screen's buttonhook links against a simulated robot and checks two things: the
 * scripts the app runs in the page, and the robot's own state and log. Each test puts a robot in
 * range and couples it through the base class before sending hooks. Saving the message catalogue
 * through callAndroid is what makes status scripts with batteryLevel appear, so the tests that
 * check status push CATALOGUE first. BLE work happens off the test thread, so results are polled
 * with Phone.waitFor for up to WAIT. PageShadow.clear drops the recorded scripts, so a later
 * Phone.ran sees only what ran after the clear.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.nrc.NewRCController;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;

/** The message catalogue, status polling, robot messages, no-depart reason, mowing commands. */
public class StatusAndCommandsTest extends RobotTestBase {
    /**
     * One catalogue entry, message 1234 "Lift sensor". It is passed straight to callAndroid, and
     * it is also Gson-encoded as the page's answer when the app asks for the messages data.
     */
    private static final String CATALOGUE = "{\"timestamp\":\"1700000000\",\"reuseData\":false,\"data\":{\"1234\":{\"messageId\":1234,"
            + "\"messageText\":\"Lift sensor\",\"confirmation\":true,\"popup\":1,\"uiType\":\"alert\",\"userManualLink\":\"\",\"action\":0}}}";

    @Test
    public void theCatalogueStartsPollingAndThePageFollowsTheRobot() throws Exception {
        robotInRange(Robot.RC);
        coupleAndConnect();
        // The page must receive the robot's four message values in the same order: 1, 1234, 3, 0
        // becomes displayUserMessage(1, 1234, 3, 0 ).
        robot.showMessage(1, 1234, 3, 0);
        robot.setBattery(55, 12000);

        phone.callAndroid("saveUserMessageConfigData", CATALOGUE);
        // The match includes the space after the colon, so it depends on how getUserMessage
        // formats its JSON.
        assertTrue(((String) phone.callAndroid("getUserMessage", 1234)).contains("\"messageText\": \"Lift sensor\""));
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayUserMessage(1, 1234, 3, 0 );"), WAIT));
        assertTrue(Phone.waitFor(() -> Phone.ran("\"batteryLevel\":55,"), WAIT));
        // Checked without waiting, because robotState arrives in the same status script as the
        // batteryLevel awaited just above.
        assertTrue(Phone.ran("\"robotState\":\"home\","));

        // The robot changes; so does the page.
        robot.setBattery(42, 11500);
        robot.showMessage(0, 0, 0, 0);
        assertTrue(Phone.waitFor(() -> Phone.ran("\"batteryLevel\":42,"), WAIT));

        // While the page's drop-down is open, status writes wait.
        phone.navigate("buttonhook://dropDownEvent?e=open&");
        robot.setBattery(40, 11400);
        // Clearing first means only scripts sent during the 4 s idle, with the drop-down open, are
        // checked for the new level 40.
        PageShadow.clear();
        Phone.idle(4000);
        assertFalse(Phone.ran("\"batteryLevel\":40,"));
        phone.navigate("buttonhook://dropDownEvent?e=close&");
        // Once the drop-down closes, the held status write goes out with 40.
        assertTrue(Phone.waitFor(() -> Phone.ran("\"batteryLevel\":40,"), WAIT));

        phone.navigate("buttonhook://commandScan?zone=0&");
        // The scan command with zone 0 is answered with code 2, and the robot's activity becomes
        // scan.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.automaticOperationResponse(2, true)"), WAIT));
        assertEquals("scan", robot.activity());
        assertTrue(Phone.waitFor(() -> Phone.ran("\"robotAction\":\"scan\","), WAIT));
    }

    /**
     * Shared by the RS and RX tests. Each command is paired with its response code, as shown: scan
     * 2, edge 1, home 3, stop 0. Each one is checked against the robot's activity.
     */
    private void mowingCommandsMove(int family) {
        robotInRange(family);
        coupleAndConnect();
        // The newAPI form carries zone, duration and shouldReturnHome, but only the zone (2) is
        // checked on the robot.
        phone.navigate("buttonhook://commandScan?zone=2&newAPI&duration=30&shouldReturnHome=true&");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.automaticOperationResponse(2, true)"), WAIT));
        assertEquals("scan", robot.activity());
        assertEquals(2, robot.operationZone());
        phone.navigate("buttonhook://commandEdge");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.automaticOperationResponse(1, true)"), WAIT));
        assertEquals("edge", robot.activity());
        phone.navigate("buttonhook://commandHome");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.automaticOperationResponse(3, true)"), WAIT));
        assertEquals("home", robot.activity());
        phone.navigate("buttonhook://commandStopAuto");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.automaticOperationResponse(0, true)"), WAIT));
        assertEquals("idle", robot.activity());
    }

    @Test
    public void mowingCommandsMoveAnRsRobot() {
        mowingCommandsMove(Robot.RS);
    }

    @Test
    public void mowingCommandsMoveAnRxRobot() {
        mowingCommandsMove(Robot.RX);
    }

    @Test
    public void noDepartReasonComesFromTheRobotAndAStillRobotIsDisconnected() throws Exception {
        robotInRange(Robot.RX);
        coupleAndConnect();
        robot.setNoDepartReason(4);
        phone.navigate("buttonhook://getNoDepartReasonInformation");
        // The robot's reason value 4 reaches the page unchanged.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setNoDepartReasonInformation(4)"), WAIT));

        phone.callAndroid("saveUserMessageConfigData", CATALOGUE);
        // After the catalogue is saved, the robot logs a request beginning "got 27 ". Only then
        // does the robot go silent, and the manager must then report no connection within WAIT.
        assertTrue(Phone.waitFor(() -> robot.log().stream().anyMatch(l -> l.startsWith("got 27 ")), WAIT));
        robot.stopAnswering();
        assertTrue(Phone.waitFor(() -> !BleManager.getInstance().isConnected(), WAIT));
    }

    @Test
    public void anRcRobotsNoDepartReasonReachesThePage() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        robot.setNoDepartReason(3);
        phone.navigate("buttonhook://getNoDepartReasonInformation");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setNoDepartReasonInformation(3)"), WAIT));
    }

    @Test
    public void remoteControlOpensAfterTheAlarmIsSilenced() throws Exception {
        robotInRange(Robot.RC);
        coupleAndConnect();
        robot.setAntiTheft(true, true, false);
        // The app knows of the alarm from the status that the catalogue's polling reads.
        phone.callAndroid("saveUserMessageConfigData", CATALOGUE);
        // A status script must have arrived before the remote control is asked for, so the app has
        // read the robot's state.
        assertTrue(Phone.waitFor(() -> Phone.ran("\"batteryLevel\":"), WAIT));
        phone.navigate("buttonhook://newRC");
        // Peek only checks that newRC started an activity for result. The get on the next line
        // consumes it.
        assertTrue(Phone.waitFor(() -> shadowOf(phone.home()).peekNextStartedActivityForResult() != null, WAIT));
        Intent remote = shadowOf(phone.home()).getNextStartedActivityForResult().intent;
        assertEquals(NewRCController.class.getName(), remote.getComponent().getClassName());
        // ROBOT_FAMILY carries the robot's family. The default of 0 is what a missing extra would
        // give.
        assertEquals(Robot.RC, remote.getIntExtra("com.selrotro.Home.ROBOT_FAMILY", 0));
        // The screen opens from that intent with its safety warning first.
        NewRCController screen = Robolectric.buildActivity(NewRCController.class, remote).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.safetyWarning).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.nrcbody).getVisibility());
        screen.findViewById(R.id.okBtn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nrcbody).getVisibility());
        screen.findViewById(R.id.cancleBtn).performClick();
        assertTrue(screen.isFinishing());
        // assertFalse of noneMatch means at least one log line fully matches "got 22 ", any four
        // characters, then "0005".
        assertFalse(robot.log().stream().noneMatch(l -> l.matches("got 22 ....0005")));
    }

    @Test
    public void configIdAndMessagesFromThePageStartPolling() {
        robotInRange(Robot.RS);
        coupleAndConnect();
        phone.navigate("buttonhook://storeConfigDataIdAndLanguage?configId=77&");
        // Storing config id 77 makes the app ask the page to pull user messages.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.pullUserMessagesConfigData(200);"), WAIT));
        phone.navigate("buttonhook://getStoredConfigID?SN=" + robot.serial + "&");
        // getStoredConfigID answers synchronously, so no wait is needed.
        assertTrue(Phone.ran("MobileAccess.setConfigId(77);"));

        // The page answers the app's getConfigMessagesData script with the catalogue as a JSON
        // string literal.
        PageShadow.answer("MobileAccess.getConfigMessagesData()", new com.google.gson.Gson().toJson(CATALOGUE));
        phone.navigate("buttonhook://storeConfigDataMessages?newdata=true&");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.updateFromAppAuthenticationStat(110, 0, 0, 0, 0);"), WAIT));
        // The saved message is looked up by message id and the robot's serial.
        assertTrue(new PersistentData(phone.home()).getUserMessage(1234, robot.serial).contains("Lift sensor"));
        assertTrue(Phone.waitFor(() -> robot.log().stream().anyMatch(l -> l.startsWith("got 27 ")), WAIT));
    }

    @Test
    public void welcomeScreenProgramAndMenuCommandsReachTheRobot() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        // As the assertions show, zone 0's values 600 and 45 become TotalTimeMain and
        // CurrentTimeMain, and zone 3's 120 becomes TotalTimeSubZone1.
        robot.setZoneTimes(0, 600, 45);
        robot.setZoneTimes(3, 120, 30);
        phone.navigate("buttonhook://fetchInformationToWelcomeScreen");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.WelcomeScreenInfo("), WAIT));
        assertTrue(Phone.ran("\"CurrentTimeMain\":45"));
        assertTrue(Phone.ran("\"TotalTimeMain\":600"));
        assertTrue(Phone.ran("\"TotalTimeSubZone1\":120"));

        // The parameter id comes from the factory for this family and release, so the test follows
        // whichever id the app uses.
        int programParam = Home.getRobotRbleFactory(Robot.RC, robot.softwareRelease).getSetProgramParamId();
        robot.setEeprom(programParam, 1);
        phone.navigate("buttonhook://setProgramEnabled?state=false&");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setProgramResponse('Program is off')"), WAIT));
        assertEquals(0, robot.eeprom(programParam));
        // Without the closing '&' the page's request is not read.
        PageShadow.clear();
        phone.navigate("buttonhook://setProgramEnabled?state=true");
        Phone.idle(500);
        assertFalse(Phone.ran("setProgramResponse"));

        // A message is shown first so that clearUserMessage has something to clear. The robot then
        // logs a "got 22 " line ending in 0009.
        robot.showMessage(2, 77, 0, 0);
        phone.navigate("buttonhook://clearUserMessage");
        assertTrue(Phone.waitFor(() -> robot.log().stream().anyMatch(l -> l.startsWith("got 22 ") && l.endsWith("0009")), WAIT));
        phone.navigate("buttonhook://mainMenuDisplay");
        assertTrue(Phone.waitFor(() -> robot.log().contains("main menu shown"), WAIT));
    }
}
