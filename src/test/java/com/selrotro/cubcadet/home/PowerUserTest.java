/*
 * Advertises two Robots and sends a setMainboardSN request whose short serial marks a power user,
 * then waits for PowerUserRobotMatcher to list both. Clicking the row of the second robot couples
 * that one only. That robot accepts authentication and its identity reaches the page, the first
 * robot's log stays empty, and the picker fragment is gone.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.ble.PowerUserRobotMatcher;

import org.junit.Test;

import standin.phone.Phone;
import standin.robot.Robot;

/** A power user picks one of the robots the scan finds; only that one is connected. */
public class PowerUserTest extends RobotTestBase {

    @Test
    public void theListShowsEachRobotFoundAndThePickedOneIsConnected() {
        // Kept in a local rather than in the robot field, so this test powers it off itself in the
        // finally block.
        Robot first = new Robot(Robot.RS, "RS0000001111", "MB0000AAAA", 2, 285, "00:11:22:33:44:61");
        first.advertise();
        robot = new Robot(Robot.RC, "RC0000002222", "MB0000BBBB", 2, 180, "00:11:22:33:44:62");
        robot.advertise();
        try {
            // A serial of three characters or fewer marks a power user; the mainboard serial is the key.
            phone.navigate("buttonhook://setMainboardSN?mbsn=MB0000BBBB&serialnumber=PU&email=dealer@example.com&password=secret&");
            PowerUserRobotMatcher picker = PowerUserRobotMatcher.getInstance();
            // Waits for the view and for both rows, since the list fills as the scan finds robots.
            assertTrue(Phone.waitFor(() -> picker.getView() != null
                    && ((ListView) picker.getView().findViewById(R.id.new_devices)).getAdapter().getCount() == 2, WAIT));
            ListView robots = picker.getView().findViewById(R.id.new_devices);
            // Looks up the row named Mo2222 instead of assuming a position; if no row has that
            // name, the lookup runs past the end and fails.
            int row = 0;
            while (!((TextView) robots.getAdapter().getView(row, null, robots).findViewById(R.id.name)).getText().toString().equals("Mo2222")) {
                row++;
            }
            // Clicks with that row's index as both position and id.
            robots.performItemClick(robots.getAdapter().getView(row, null, robots), row, row);

            assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.getConfigIdentityData({mainboardVersion:3,softwareVersion:2,robotFamily:2,"), WAIT));
            assertTrue(robot.log().contains("auth accepted"));
            assertTrue(first.log().isEmpty());
            // A null result means the picker's fragment is no longer attached under its TAG.
            assertEquals(null, phone.home().getFragmentManager().findFragmentByTag(picker.TAG));
        } finally {
            first.powerOff();
        }
    }
}
