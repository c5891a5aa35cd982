/*
 * Runs the built-in mow and drive tests and the drive calibration over a coupled connection, and
 * checks the bitTestResult script the page receives for each. The result helper builds the
 * expected opening of that script from the status, error text, test number and result code; the
 * serial and robot version that follow are checked separately. The robot's log shows that each
 * test finished only after the app's GO message, and that no status poll reached the robot while
 * the calibration ran.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

import standin.phone.Phone;
import standin.robot.Robot;

/** The mow and drive tests and the drive calibration run on the robot once the app presses GO. */
public class BuiltInTestTest extends RobotTestBase {

    /**
     * For example, result(1, "", 7, 0) gives a prefix ending "resultSet:[42, 2, 7, 0, 0,".
     */
    private static String result(int status, String error, int test, int code) {
        return "MobileAccess.bitTestResult({status:" + status + ",error:'" + error + "',resultSet:[42, 2, " + test + ", " + code + ", 0,";
    }

    @Test
    public void testsAndCalibrationReportTheRobotsResults() {
        robotInRange(Robot.RX);
        coupleAndConnect();
        ask("bitTest?testMow&", result(1, "", 7, 0));
        assertTrue(Phone.ran(", 0],sn:'") && Phone.ran("',robotVersion:2});"));
        // The robot ran it on the app's GO.
        assertTrue(robot.log().indexOf("test 7 done") > robot.log().indexOf("got 11 000300FFFFFF"));

        // Makes test 6 answer with code 3, so the expected reply has status 0 and carries the
        // error text.
        robot.setTestResult(6, 3);
        ask("bitTest?testDrive&", result(0, "response contains error code", 6, 3));

        // Status polling (telemetry) pauses while the drive calibrates.
        phone.navigate("buttonhook://storeConfigDataMessages?newdata=false&");
        // Waits until polling has reached the robot, so the absence of polls checked below is not
        // trivially true.
        assertTrue(Phone.waitFor(() -> robot.log().stream().anyMatch(l -> l.startsWith("got 2 ")), WAIT));
        ask("bitTest?calibrateDrive&", result(1, "", 23, 0));
        List<String> log = robot.log();
        // Walks back from the end of the log to the last "got 3 " entry; if there is none, the
        // index runs below zero and get throws.
        int start = log.size() - 1;
        while (!log.get(start).startsWith("got 3 ")) {
            start--;
        }
        assertFalse(log.subList(start, log.indexOf("test 23 done")).stream().anyMatch(l -> l.startsWith("got 2 ")));
    }

    @Test
    public void anRcRobotReportsItsMowTest() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        ask("bitTest?testMow&", "MobileAccess.bitTestResult({status:1,error:'',resultSet:[0, 0],sn:'");
        assertTrue(Phone.ran("',robotVersion:0});"));
    }
}
