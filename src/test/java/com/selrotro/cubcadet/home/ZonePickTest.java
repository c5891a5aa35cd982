/*
 * Checks the zone picker that getDataForAutomaticOperation with nextStep commandScan opens. For an
 * RC robot, Home starts ZoneListActivity for result with request code 201. pickScreen builds that
 * activity from the captured intent. The test taps a row or cancels, then hands the result back to
 * Home with receiveResult, and the robot's activity shows whether an operation ran. For an RX
 * robot, the same hook runs the scan at once with no picker.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotro.cubcadet.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import standin.phone.Phone;
import standin.robot.Robot;

/** The zones the robot has are listed; the one tapped is mowed; cancel runs nothing. */
public class ZonePickTest extends RobotTestBase {

    /**
     * Asserts request code 201 before building the screen, so a different started activity fails
     * here.
     */
    private ZoneListActivity pickScreen() {
        phone.navigate("buttonhook://getDataForAutomaticOperation?nextStep=commandScan&");
        assertTrue(Phone.waitFor(() -> shadowOf(phone.home()).peekNextStartedActivityForResult() != null, WAIT));
        ShadowActivity.IntentForResult pick = shadowOf(phone.home()).getNextStartedActivityForResult();
        assertEquals(201, pick.requestCode);
        return Robolectric.buildActivity(ZoneListActivity.class, pick.intent).setup().get();
    }

    @Test
    public void theTappedZoneIsMowedAndCancelRunsNothing() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        robot.setZoneArea(3, 2);
        robot.setZoneArea(5, 1);

        ZoneListActivity list = pickScreen();
        // No alarm sounds, so no deactivation goes before the zone lookup.
        assertTrue(robot.log().stream().noneMatch(l -> l.matches("got 22 ....0005")));
        ListView zones = list.findViewById(R.id.each_zone);
        // The list shows three rows, with two zone areas set on the robot.
        assertEquals(3, zones.getAdapter().getCount());
        int row = 0;
        // The row is found by its label, not a fixed position; if no row reads "Subzone 3" the
        // loop runs past the adapter's end and throws.
        while (!((TextView) zones.getAdapter().getView(row, null, zones).findViewById(R.id.name)).getText().toString().equals("Subzone 3")) {
            row++;
        }
        zones.performItemClick(zones.getAdapter().getView(row, null, zones), row, row);
        // Robolectric does not deliver the picker's result to Home, so it is passed back by hand.
        shadowOf(phone.home()).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(Phone.waitFor(() -> "scan".equals(robot.activity()), WAIT));
        // The row labelled "Subzone 3" runs zone 5 on the robot, the zone whose area was set to 1.
        assertEquals(5, robot.operationZone());

        // Zone 3's area is cleared before the second pick.
        robot.setZoneArea(3, 0);
        phone.navigate("buttonhook://commandStopAuto");
        assertTrue(Phone.waitFor(() -> "idle".equals(robot.activity()), WAIT));
        list = pickScreen();
        list.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        shadowOf(phone.home()).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // After a second of idling, the cancelled pick has still started nothing.
        Phone.idle(1000);
        assertEquals("idle", robot.activity());
    }

    @Test
    public void anRxRobotRunsTheOperationOnItsCurrentZone() {
        robotInRange(Robot.RX);
        coupleAndConnect();
        phone.navigate("buttonhook://getDataForAutomaticOperation?nextStep=commandScan&");
        // For RX no picker opens; the scan starts straight away.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.automaticOperationResponse(2, true)"), WAIT));
        assertEquals("scan", robot.activity());
    }
}
