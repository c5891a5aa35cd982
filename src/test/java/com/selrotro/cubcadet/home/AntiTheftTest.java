/*
 * Robolectric scenarios run through the app's page bridge against a Robot object. Each test puts a
 * robot of one family in range, couples and connects. It then issues requests with ask, navigate
 * or callAndroid and checks the scripts run on the page and the robot's resulting state. Covered
 * here: the anti-theft lock, code and deactivation; GSM notification settings and activation with
 * its confirming push; and handing the push registration key to the page.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.push_notification.GcmIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;

/** Anti-theft, GSM notifications and activation, push registration and receipt. */
public class AntiTheftTest extends RobotTestBase {

    @Test
    public void lockEnableCodeAndUnlockFollowTheRobot() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        RbleFactory ids = Home.getRobotRbleFactory(robot.family, robot.softwareRelease);
        // Stores 4321 in the robot's EEPROM under the anti-theft password id this family's factory
        // gives.
        robot.setEeprom(ids.getAntiTheftPasswordParamId(), 4321);
        robot.setAntiTheft(true, true, false);

        ask("getAntiTheftLockStatus", "MobileAccess.setAntiTheftLockState(true)");
        ask("getAntiTheftEnableStatus", "MobileAccess.setAntiTheftEnabled(true, '')");
        // The PIN is checked against the code read from the robot, which must be read first.
        ask("updateAntitheftSettings?action=unlock&value=4321&", "MobileAccess.antiTheftUnlock('current code must be retrieved')");
        // Once the code is read, the app holds 4321, and the unlock attempts below are checked
        // against it.
        ask("getAntiTheftCode", "MobileAccess.setAntiTheftCode(4321, '')");
        ask("updateAntitheftSettings?action=unlock&value=1111&", "MobileAccess.antiTheftUnlock('wrong code')");
        // A wrong code leaves the alarm on.
        assertTrue(robot.antiTheftAlarm());
        ask("updateAntitheftSettings?action=unlock&value=4321&", "MobileAccess.antiTheftUnlock('')");
        assertFalse(robot.antiTheftAlarm());
        ask("getAntiTheftLockStatus", "MobileAccess.setAntiTheftLockState(false)");

        // setCode writes into the same EEPROM id that was read, checked on the next line.
        ask("updateAntitheftSettings?action=setCode&value=5555&", "MobileAccess.antiTheftSetCodeStatus(true)");
        assertEquals(5555, robot.eeprom(ids.getAntiTheftPasswordParamId()));
        ask("updateAntitheftSettings?action=setEnable&value=off&", "MobileAccess.antiTheftSetEnableStatus(false)");
        ask("getAntiTheftEnableStatus", "MobileAccess.setAntiTheftEnabled(false, '')");

        // Deactivation needs no PIN; success is silent.
        robot.setAntiTheft(true, true, false);
        phone.navigate("buttonhook://antitheftDeactivate");
        // Nothing comes back to the page, so success is seen by polling the robot's alarm until
        // WAIT runs out.
        assertTrue(Phone.waitFor(() -> !robot.antiTheftAlarm(), WAIT));
    }

    @Test
    public void anRxRobotWithItsAlarmOnIsShownToThePage() throws Exception {
        robotInRange(Robot.RX);
        coupleAndConnect();
        robot.setAntiTheft(true, true, false);
        // After this config save the page is expected to get the active anti-theft alert.
        phone.callAndroid("saveUserMessageConfigData", "{\"reuseData\":false,\"data\":{}}");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayActiveAntitheftAlert();"), WAIT));
    }

    @Test
    public void gsmNotificationsActivationAndItsPush() throws Exception {
        robotInRange(Robot.RS);
        coupleAndConnect();
        RbleFactory ids = Home.getRobotRbleFactory(robot.family, robot.softwareRelease);
        ask("setNotificationSettings?communicationSetting=1&theftDetectSetting=0&stopAlertSetting=1",
                "MobileAccess.setNotificationSettingsResponse({error: '', status: 1})");
        ask("getNotificationSettings", "MobileAccess.setNotificationSettings({communicationSetting:1, theftDetectSetting:0,stopAlertSetting:1, status:1})");
        // A communicationSetting of "x" is not a number and is rejected with a parse error.
        ask("setNotificationSettings?communicationSetting=x&", "MobileAccess.setNotificationSettingsResponse({error: 'error parsing gms parameters'})");

        // The robot's modem fails its activation: the page is told.
        robot.setTestResult(0x19, 7);
        // 0x19 is 25, the number the robot logs as "test 25 done" below.
        ask("gsmActivation?isFullTest=true&", "MobileAccess.gsmActivationFailed({error:'response contains error code',status:7,isFullTest:false})");
        // The GSM parameter reads 1 after the attempt, even though the attempt failed.
        assertEquals(1, robot.eeprom(ids.getGsmParamId()));
        assertTrue(Phone.waitFor(() -> robot.log().contains("main menu shown"), WAIT));

        // It succeeds: no failure, and the server's push brings the news.
        robot.setTestResult(0x19, 0);
        // Clearing the recorded scripts means the check for gsmActivationFailed below sees only
        // this attempt.
        PageShadow.clear();
        phone.navigate("buttonhook://gsmActivation?isFullTest=true&");
        // Two "test 25 done" lines: the failed run above and this one.
        assertTrue(Phone.waitFor(() -> robot.log().stream().filter(l -> l.equals("test 25 done")).count() == 2, WAIT));
        // A pause so a late failure script would be recorded before the check.
        Phone.idle(500);
        assertFalse(Phone.ran("gsmActivationFailed"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.c2dm.permission.SEND");
        Bundle push = new Bundle();
        push.putString("msgType", "3");
        push.putString("msgTitle", "GSM");
        push.putString("msgBody", "Mobile communication is active");
        GoogleCloudMessaging.deliver(RuntimeEnvironment.getApplication(), push);
        Phone.idle(100);
        // SelrotroGcmBroadcastReceiver starts GcmIntentService with startWakefulService.
        // Robolectric records that intent without running the service, so the test builds the
        // service from it and calls handleIntent itself.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.gsmActivateSuccess({error: '', status: 1})"), WAIT));
    }

    @Test
    public void pushRegistrationIsHandedToThePageUntilItIsStored() {
        robotInRange(Robot.RC);
        coupleAndConnect();
        // The script handing the page the key ends with the robot's serial number and the app's
        // package name.
        assertTrue(Phone.waitFor(() -> Phone.ran("', 'RC0123456789', 'com.selrotro.cubcadet')"), WAIT));
        String registration = PageShadow.scripts().stream().filter(js -> js.startsWith("MobileAccess.setNotificationKeyForSerialNumber('reg-")).findFirst().get();
        phone.navigate("buttonhook://setStoreNotificationKey?status=3&");
        PageShadow.clear();
        // With the scripts cleared and 8 seconds idle, the key must not be handed over again once
        // the page reports status 3.
        Phone.idle(8000);
        assertFalse(Phone.ran("setNotificationKeyForSerialNumber"));
        assertTrue(registration.length() > 60);
    }
}
