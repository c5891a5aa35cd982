/*
 * Robolectric tests that open the remote-control activity from Home's page link, then touch its
 * lock, blade and joystick views and check the drive lines the robot logs. openScreen sets
 * controller and screen, and closeScreen tears them down after each test. The first test checks
 * that the joystick drives only after the lock and then the blade are held, that status and
 * messages reach the screen, and that closing hands control back to Home. The second checks that
 * an RX12 robot is sent only zero speed, and that a silent robot's link is dropped once everything
 * is released.
 */
package com.selrotro.cubcadet.nrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.ble.rx.RbleFactoryRxImpl;
import com.selrotro.cubcadet.home.Home;
import com.selrotro.cubcadet.home.RobotTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.phone.ScreenShadow;
import standin.robot.Robot;

/** The remote-control screen drives the robot after its safety sequence. */
@Config(shadows = {PageShadow.class, ScreenShadow.class})
public class RemoteControlTest extends RobotTestBase {
    // Stays null until a test calls openScreen, so closeScreen skips teardown for a test that
    // never opened the screen.
    private ActivityController<NewRCController> controller;
    private NewRCController screen;

    /** The page opens the remote control; the screen starts from Home's intent and its warning is accepted. */
    private void openScreen() {
        phone.navigate("buttonhook://newRC");
        // Home starts the screen for a result, and the start is logged asynchronously; without
        // this wait the next line could read a null entry.
        assertTrue(Phone.waitFor(() -> shadowOf(phone.home()).peekNextStartedActivityForResult() != null, WAIT));
        Intent remote = shadowOf(phone.home()).getNextStartedActivityForResult().intent;
        // Robolectric only records the start, so the activity is built from Home's own intent;
        // setup runs it through create, start and resume.
        controller = Robolectric.buildActivity(NewRCController.class, remote).setup();
        screen = controller.get();
        // Accepting the warning dialog comes before the screen reacts to any control.
        screen.findViewById(R.id.okBtn).performClick();
        Phone.idle(100);
    }

    @After
    public void closeScreen() {
        // Pausing stops the screen's drive packets.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    // Down time and event time are both "now", and the coordinates are relative to the view, with
    // meta state 0.
    private void touch(int viewId, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        screen.findViewById(viewId).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        Phone.idle(50);
    }

    // contains compares whole log lines, so the command must match exactly, e.g. "drive speed 100
    // angle 0 blade on".
    private boolean robotDrove(String command) {
        return Phone.waitFor(() -> robot.log().contains("drive " + command), WAIT);
    }

    @Test
    public void theJoystickDrivesTheRobotAfterLockAndBlade() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        // The page has Home poll the robot's status.
        phone.navigate("buttonhook://storeConfigDataMessages?newdata=false&");
        openScreen();
        // Opening the screen must have recorded an analytics event whose action is "Remote
        // Control".
        assertTrue(Selrotro.getGATracker().getHits().stream().anyMatch(hit -> "Remote Control".equals(hit.get("&ea"))));
        // The joystick waits for the lock, then the blade.
        touch(R.id.nrcblade, MotionEvent.ACTION_DOWN, 0, 0);
        Phone.idle(300);
        // The blade held alone for 300 ms produces no drive line at all.
        assertFalse(robot.log().stream().anyMatch(l -> l.startsWith("drive")));
        touch(R.id.nrcblade, MotionEvent.ACTION_UP, 0, 0);
        touch(R.id.nrclock, MotionEvent.ACTION_DOWN, 0, 0);
        Phone.idle(500);
        touch(R.id.nrcblade, MotionEvent.ACTION_DOWN, 0, 0);
        Phone.idle(200);
        // With the lock held first, the blade alone gives zero speed with the blade on.
        assertTrue(robotDrove("speed 0 angle 0 blade on"));

        // bwidth is the joystick's side. Top centre (size/2, 0) gives full speed straight ahead,
        // and the right edge's middle (size, size/2) gives angle 90.
        int size = screen.js.joyControl.bwidth;
        touch(R.id.nrcjoyframe, MotionEvent.ACTION_DOWN, size / 2f, 0);
        assertTrue(robotDrove("speed 100 angle 0 blade on"));
        touch(R.id.nrcjoyframe, MotionEvent.ACTION_MOVE, size, size / 2f);
        assertTrue(robotDrove("speed 100 angle 90 blade on"));
        touch(R.id.nrcjoyframe, MotionEvent.ACTION_UP, size, size / 2f);
        touch(R.id.nrcblade, MotionEvent.ACTION_UP, 0, 0);
        // Letting go of the blade stops the robot and turns the blade off.
        assertTrue(robotDrove("speed 0 angle 0 blade off"));

        // Home's status reaches the screen: the battery (the robot is in its base) and the robot's message, shown in the screen's page.
        robot.setBattery(55, 12000);
        TextView battery = screen.findViewById(R.id.battery_text);
        assertTrue(Phone.waitFor(() -> "56%".equals(battery.getText().toString()), WAIT));
        robot.showMessage(1, 1234, 3, 0);
        // Phone.ran checks for a script run in the screen's page, written here without a space
        // before the closing parenthesis.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayUserMessage(1, 1234, 3, 0);"), WAIT));
        View message = screen.findViewById(R.id.messagedisplaywrapper);
        assertEquals(View.VISIBLE, message.getVisibility());
        WebView page = screen.findViewById(R.id.userMessagesWebView);
        // Acts as the page navigating to the hook, through the same WebViewClient the page uses.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "buttonhook://clearUserMessage");
        assertTrue(Phone.waitFor(() -> message.getVisibility() == View.GONE, WAIT));
        assertTrue(robot.log().stream().anyMatch(l -> l.startsWith("got 22 ") && l.endsWith("0009")));
        // Home's call carries a space before the parenthesis (see the check further down), so this
        // confirms Home did not show the message while the screen was open.
        assertFalse(Phone.ran("MobileAccess.displayUserMessage(1, 1234, 3, 0 );"));

        // Closing returns to Home, whose page shows the robot's messages again.
        screen.findViewById(R.id.nrcclosebutton).performClick();
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver results on its own, so Home is handed the cancel by hand.
        shadowOf(phone.home()).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        robot.showMessage(1, 77, 0, 0);
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayUserMessage(1, 77, 0, 0 );"), WAIT));
    }

    @Test
    public void anRx12IsSentNoSpeedAndASilentRobotIsLetGo() {
        robotInRange(Robot.RX);
        // Its model parameter says RX12.
        robot.setEeprom(Home.getRobotRbleFactory(Robot.RX, robot.softwareRelease).getSoftwareForRxParamId(), RbleFactoryRxImpl.SOFTWARE_VERSION_RX12);
        coupleAndConnect();
        openScreen();
        touch(R.id.nrclock, MotionEvent.ACTION_DOWN, 0, 0);
        Phone.idle(500);
        touch(R.id.nrcblade, MotionEvent.ACTION_DOWN, 0, 0);
        Phone.idle(200);
        int size = screen.js.joyControl.bwidth;
        touch(R.id.nrcjoyframe, MotionEvent.ACTION_DOWN, size / 2f, 0);
        assertTrue(robotDrove("speed 0 angle 0 blade off"));
        Phone.idle(300);
        // Across 300 more ms, no drive line other than the zero one appears.
        assertFalse(robot.log().stream().anyMatch(l -> l.startsWith("drive") && !l.equals("drive speed 0 angle 0 blade off")));

        // Once nothing is held, the screen asks the robot for its message; no answer twice lets the link go.
        robot.stopAnswering();
        // Only log lines after this index count toward the unanswered requests.
        int before = robot.log().size();
        touch(R.id.nrcjoyframe, MotionEvent.ACTION_UP, size / 2f, 0);
        touch(R.id.nrcblade, MotionEvent.ACTION_UP, 0, 0);
        touch(R.id.nrclock, MotionEvent.ACTION_UP, 0, 0);
        assertTrue(Phone.waitFor(() -> !BleManager.getInstance().getCurrentConnection().isConnected(), WAIT));
        // At least two requests of type 27 went unanswered before the link was dropped.
        assertTrue(robot.log().subList(before, robot.log().size()).stream().filter(l -> l.startsWith("got 27 ")).count() >= 2);
    }
}
