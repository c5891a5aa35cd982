package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;

/** The dealer's service screens, unlocked by a code from the robot's counter, show and set the robot's values. */
public class ServiceScreensTest extends RobotTestBase {
    // Screen 5: parameter 300 in tenths, parameter 301 that the user edits, the serial (string 1) and parameter 278's default.
    private static final String SCREENS = "{\"datatype\":\"SCREENS\",\"data\":{\"5\":{\"screenId\":5,\"Title\":\"Drive\",\"refreshRate\":2,\"fields\":["
            + "{\"fieldID\":1,\"fieldDataSourceID\":3,\"fieldDataValue\":300,\"fieldResolution\":10},"
            + "{\"fieldID\":2,\"fieldDataSourceID\":3,\"fieldDataValue\":301,\"fieldRequireInput\":true},"
            + "{\"fieldID\":3,\"fieldDataSourceID\":5,\"fieldDataValue\":1},"
            + "{\"fieldID\":4,\"fieldDataSourceID\":4,\"fieldDataValue\":278}]}},\"timestamp\":1700000000}";

    @Test
    public void withNoRobotLinkedYetTheUserIsAskedToMoveCloser() {
        phone.navigate("buttonhook://showScreens");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please move closer to robot and make sure it is on", message.getText().toString());
    }

    @Test
    public void aCodeFromTheCounterUnlocksScreensThatShowAndSetTheRobotsValues() throws Exception {
        // A phone that writes decimal commas still sends the page decimal points.
        Locale.setDefault(Locale.GERMANY);
        robotInRange(Robot.RS);
        coupleAndConnect();
        robot.setEeprom(224, 12);
        ask("showScreens", "MobileAccess.displayUnlockForCounter(12, 'buttonhook://showScreens');");
        ask("submitServiceCode?service=277&link=buttonhook://showScreens&", "MobileAccess.clearUnlockCode()");
        // (2 * 12 * 12 - 12) mod 9999 = 276; the link is followed once unlocked.
        ask("submitServiceCode?service=276&link=buttonhook://showScreens&", "MobileAccess.pullScreensConfigData(630000000000);");
        PageShadow.clear();
        phone.callAndroid("setScreenConfigData", SCREENS);
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayRootScreen()"), WAIT));

        robot.setEeprom(300, 125);
        robot.setEeprom(301, 7);
        ask("displayScreen?screenId=5&", "MobileAccess.updateValue(1,12.500000,2,7.000000,'lastField')");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.updateValue(3, '" + robot.serial + "')"), WAIT));
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.updateValue(4, 1.0)"), WAIT));
        // The screen refreshes from the robot, leaving alone the field the user edits.
        robot.setEeprom(300, 80);
        PageShadow.clear();
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.updateValue(1,8.000000,'lastField')"), WAIT));
        phone.navigate("buttonhook://updateFieldByUser?field=field2&value=9&");
        assertTrue(Phone.waitFor(() -> robot.eeprom(301) == 9, WAIT));
        phone.navigate("buttonhook://updateFieldByUser?field=field2&value=10.000000&");
        assertTrue(Phone.waitFor(() -> robot.eeprom(301) == 10, WAIT));

        // The screens kept from before come back without the page fetching them.
        ask("storeConfigDataScreens?newdata=false&", "MobileAccess.displayRootScreen()");
        assertTrue(Phone.ran("MobileAccess.setConfigTableData(\"{\\\"datatype\\\":\\\"SCREENS\\\""));
        assertFalse(Phone.ran("MobileAccess.getConfigTableData()"));
        // The page is asked only for screens newer than the ones kept.
        ask("showScreens", "MobileAccess.pullScreensConfigData(1700000000);");
    }

    @Test
    public void anRxCountsByTheDayOfTheMonth() {
        robotInRange(Robot.RX);
        coupleAndConnect();
        int day = org.joda.time.DateTime.now().getDayOfMonth();
        ask("showScreens", "MobileAccess.displayUnlockForCounter(" + day + ", 'buttonhook://showScreens');");
        ask("submitServiceCode?service=" + (2 * day * day - day) % 9999 + "&link=buttonhook://showScreens&", "MobileAccess.pullScreensConfigData(");
    }
}
