/*
 * Couples a Robot of each family through the base helpers, then checks the identity script the
 * page gets, the clock and serial set afterwards, and what PersistentData keeps. Other cases cover
 * four situations: a wrong mainboard serial, which the robot refuses as a key mismatch before the
 * right one couples; a robot that never advertises, so the scan reports none; a dropped link,
 * which reconnects and tells the page again; and the uncouple request, which clears the stored
 * serial and mainboard.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selrotro.bleapp.ble.manager.BleManager;

import org.junit.Test;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;

/** Couple and connect a robot of each family, the errors on the way, reconnect, uncouple. */
public class CouplingTest extends RobotTestBase {

    /**
     * Shared by the three family tests; the expected identity differs only in robotFamily and in
     * the robot's software release.
     */
    private void couplesAndGetsTheIdentityOf(int family) {
        robotInRange(family);
        coupleAndConnect();
        String identity = null;
        // Keeps the last identity script that ran, so a repeated identity message is judged by its
        // newest copy; identity stays null if none ran, and the equality then fails.
        for (String script : PageShadow.scripts()) {
            if (script.startsWith("MobileAccess.getConfigIdentityData(")) {
                identity = script;
            }
        }
        assertEquals("MobileAccess.getConfigIdentityData({mainboardVersion:3,softwareVersion:2,robotFamily:" + family
                + ",softwareVersionRelease:" + robot.softwareRelease + ",isConfigKnown:false,sendOperationData:false,isGsmEnabled:false,softwareVersionForModel:0});",
                identity);
        assertTrue(BleManager.getInstance().isConnected());
        // 4.6 s later the app sets the robot's clock and reads its serial.
        assertTrue(Phone.waitFor(() -> robot.clock() != null, WAIT));
        assertTrue(Phone.waitFor(() -> robot.log().stream().anyMatch(l -> l.startsWith("got 9 ")), WAIT));
        // The robot serial is stored directly, and the mainboard serial is stored under that robot
        // serial.
        assertEquals(robot.serial, new PersistentData(phone.home()).getSerialNo());
        assertEquals(MBSN, new PersistentData(phone.home()).getMainBoard(robot.serial));
    }

    @Test
    public void couplesAnRsRobot() {
        couplesAndGetsTheIdentityOf(Robot.RS);
    }

    @Test
    public void couplesAnRcRobot() {
        couplesAndGetsTheIdentityOf(Robot.RC);
    }

    @Test
    public void couplesAnRxRobot() {
        couplesAndGetsTheIdentityOf(Robot.RX);
    }

    @Test
    public void aWrongMainboardSerialIsAKeyMismatchAndTheRightOneThenCouples() {
        robotInRange(Robot.RC);
        couple("MB9999WRONG");
        assertTrue(Phone.waitFor(() -> Phone.ran("robotConnectionManager.connectionErrors.keyMismatch"), WAIT));
        assertTrue(robot.log().contains("auth refused"));
        // Gives the refused attempt time to settle before coupling again with the right serial.
        Phone.idle(1000);

        coupleAndConnect();
        assertTrue(robot.log().contains("auth accepted"));
    }

    @Test
    public void withNoRobotInRangeTheScanReportsNone() {
        // Built but never advertised, unlike robotInRange, so nothing answers the scan.
        robot = new Robot(Robot.RC, "RC0123456789", MBSN, 2, 176, "00:11:22:33:44:55");
        couple(MBSN);
        // The scan's wait is long, hence the 60 s limit instead of WAIT.
        assertTrue(Phone.waitFor(() -> Phone.ran("robotConnectionManager.connectionErrors.noRbleAround"), 60000));
    }

    @Test
    public void aDroppedLinkIsReconnectedAndUncoupleForgetsTheRobot() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        assertTrue(Phone.ran("({\"connectionState\": true});"));
        // Clears earlier scripts so that the connectionState check after reconnecting can only
        // match a new one.
        PageShadow.clear();
        robot.dropLink();
        assertTrue(Phone.waitFor(() -> !BleManager.getInstance().isConnected(), WAIT));
        // One automatic reconnect, and the page is told again.
        assertTrue(Phone.waitFor(() -> BleManager.getInstance().isConnected(), WAIT));
        assertTrue(Phone.waitFor(() -> Phone.ran("({\"connectionState\": true});"), WAIT));

        phone.navigate("buttonhook://uncouple");
        assertNull(new PersistentData(phone.home()).getSerialNo());
        // After uncoupling, the mainboard lookup for the old serial gives an empty string, not
        // null.
        assertEquals("", new PersistentData(phone.home()).getMainBoard(robot.serial));
    }
}
