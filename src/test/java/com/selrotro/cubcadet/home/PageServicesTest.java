/*
 * Before each test, starts a WebServer on the port of the app's main URL and launches the Phone;
 * after each test, stops both, while PageShadow records the scripts the page runs. The tests drive
 * page services through callAndroid, the web client and the console log. They cover analytics hits
 * under the Enter Page category, the feedback prompt and its store link, the log summary upload
 * that a Bluetooth timeout error sets off, the internet check, and TrackActionFlow's session and
 * action posts.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ConsoleMessage;

import com.google.android.gms.analytics.Tracker;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.log.TrackActionFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.util.Map;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.server.WebServer;

/** The internet check, analytics, rating and feedback, the page's console log and the log summary
 *  upload; the usage tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class PageServicesTest {
    private final Phone phone = new Phone();
    private WebServer server;

    /**
     * Scripts are cleared and the server started before the launch, so the page's first requests
     * find a server and no earlier test's scripts remain.
     */
    @Before
    public void start() throws Exception {
        PageShadow.clear();
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.mainurl)).getPort();
        server = new WebServer(port, new File("stubs/server/content"));
        server.start();
        phone.launch();
    }

    @After
    public void stop() {
        // The activity goes through pause, stop and destroy before the server stops.
        phone.controller().pause().stop().destroy();
        server.stop();
    }

    /**
     * True once any hit recorded by the application's tracker has category Enter Page with the
     * given action and label, read from its &ec, &ea and &el fields.
     */
    private static boolean tracked(String action, String label) {
        Tracker tracker = Selrotro.getGATracker();
        for (Map<String, String> hit : tracker.getHits()) {
            if ("Enter Page".equals(hit.get("&ec")) && action.equals(hit.get("&ea")) && label.equals(hit.get("&el"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pageEventsReachAnalytics() throws Exception {
        // Launching alone gives a flipPage hit for pageMain.
        assertTrue(Phone.waitFor(() -> tracked("flipPage", "pageMain"), 5000));
        // The argument splits on "..": page, title, action, label; so this hit has action open and
        // label zone list.
        phone.callAndroid("sendGoogleAnalytics", "pageZones..Zones..open..zone list");
        assertTrue(Phone.waitFor(() -> tracked("open", "zone list"), 5000));
        // Without a label the page is the label.
        phone.callAndroid("sendGoogleAnalytics", "pageAbout..About..open");
        assertTrue(Phone.waitFor(() -> tracked("open", "pageAbout"), 5000));
    }

    @Test
    public void feedbackIsAskedForAsThePageSaysAndOpensTheStore() throws Exception {
        // The first question only starts the count of days.
        assertEquals(false, phone.callAndroid("shouldRequestUserFeedback", -1, 0));
        // A negative period always asks; a period not yet over does not.
        assertEquals(true, phone.callAndroid("shouldRequestUserFeedback", -1, 0));
        assertEquals(false, phone.callAndroid("shouldRequestUserFeedback", 1000000, 100));
        // Opening the feedback screen starts a market intent for the app's package.
        phone.callAndroid("displayUserFeedbackScreen");
        Intent store = shadowOf(phone.home()).getNextStartedActivity();
        assertEquals("market://details?id=com.selrotro.cubcadet", store.getDataString());
        // The value returned by the first call with 42 is the one the second call returns again.
        long stored = (Long) phone.callAndroid("userFeedbackData", 42L);
        assertEquals(stored, (long) (Long) phone.callAndroid("userFeedbackData", 42L));
    }

    @Test
    public void aBluetoothTimeoutInThePageLogSendsTheLogSummary() {
        // An ordinary log line: it is kept for the summary but sends nothing.
        shadowOf(phone.page()).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("robot state fine after cycle 12 for user@example.com", "Default.aspx", 10, ConsoleMessage.MessageLevel.LOG));
        Phone.idle(500);
        assertTrue(server.logSummaries().isEmpty());
        // An error that mentions a Bluetooth request timeout starts the upload, whose reason text
        // is checked below.
        shadowOf(phone.page()).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("Bluetooth request timeout after 3 s", "Default.aspx", 12, ConsoleMessage.MessageLevel.ERROR));
        assertTrue(Phone.waitFor(() -> !server.logSummaries().isEmpty(), 5000));
        Map<String, String> summary = server.logSummaries().get(0);
        assertEquals("unknown BLE error triggered on JS", summary.get("reason"));
        assertTrue(summary.get("log").contains("Bluetooth request timeout"));
        // A page line is logged up to its first 30 characters only.
        assertTrue(summary.get("log").contains("robot state fine after cycle 1"));
        // "robot state fine after cycle 1" is exactly 30 characters, so the rest of that line,
        // from "2 for" on, must be missing.
        assertFalse(summary.get("log").contains("user@example.com"));
    }

    @Test
    public void theInternetCheckAnswersFalseWhenNoServerAnswers() {
        // The outside server's name resolves to this machine (src/test/resources/hosts), where no web server listens.
        phone.navigate("buttonhook://testInternetConnectivity?nextStep=checkWeb");
        // Up to 15 s, since the check waits for a connection that nobody accepts.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.internetConnectionToForeignServer(false, 'checkWeb')"), 15000));
    }

    @Test
    public void actionsAreTrackedUnderTheDeviceIdTheServerGives() {
        // Starts creating the tracker with the application context; the no-argument getter returns
        // null until that finishes.
        TrackActionFlow.getTrackActionFlow(RuntimeEnvironment.getApplication());
        assertTrue(Phone.waitFor(() -> TrackActionFlow.getTrackActionFlow() != null, 5000));
        TrackActionFlow.getTrackActionFlow().recordAction("open zones", 3, 1, 1);
        // The server should see two posts: the session first, then the action step.
        assertTrue(Phone.waitFor(() -> server.tracked().size() == 2, 5000));
        Map<String, String> session = server.tracked().get(0);
        Map<String, String> step = server.tracked().get(1);
        assertEquals("session", session.get("call"));
        assertEquals("1", session.get("sessionId"));
        // The space in the action name is sent as an underscore; the device id 1000 is the one the
        // server gave, and it is kept in the trackerIdentifier preferences.
        assertEquals("open_zones", step.get("action"));
        assertEquals("1000", step.get("deviceId"));
        assertEquals(1000, RuntimeEnvironment.getApplication().getSharedPreferences("trackerIdentifier", 0).getInt("trackerDeviceId", 0));
    }
}
