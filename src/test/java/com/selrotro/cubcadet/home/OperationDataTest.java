/*
 * Reads the robot's operation records through the getOperationData request. It checks the page's
 * progress and completion scripts, and what a WebServer on the port of the app's main URL
 * receives. A second request on the same connection finds nothing new and uploads nothing more. A
 * robot of the 2014 kind answers with an error message instead.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrotro.cubcadet.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;
import standin.server.WebServer;

/** The robot's operation records are read and submitted to the server, each once. */
public class OperationDataTest extends RobotTestBase {

    @Test
    public void recordsAreUploadedOnceAndThenThereIsNoNewData() throws Exception {
        // The port comes from the app's mainurl string, so the server listens where the app's
        // uploads arrive.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.mainurl)).getPort();
        WebServer server = new WebServer(port, new File("stubs/server/content"));
        server.start();
        try {
            robotInRange(Robot.RC);
            // Two records on the robot lead to the expected Completed:2 script and to the progress
            // script for ordinal 1 of 2.
            robot.addRecord(1, "cycle=1;minutes=42;zone=main");
            robot.addRecord(2, "cycle=2;minutes=17;zone=sub1");
            coupleAndConnect();

            phone.navigate("buttonhook://getOperationData?timeout=20");
            assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setOperationData({'Completed':2})"), WAIT));
            assertTrue(Phone.ran("MobileAccess.setOperationData({'recordOrdinal':1, 'totalRecords':2})"));
            assertTrue(Phone.waitFor(() -> server.operationalData().size() == 2, WAIT));
            assertTrue(server.operationalData().contains("cycle=1;minutes=42;zone=main"));
            assertTrue(server.operationalData().contains("cycle=2;minutes=17;zone=sub1"));

            // Clears the page's scripts so that the reply checked next belongs to the second
            // request.
            PageShadow.clear();
            phone.navigate("buttonhook://getOperationData?timeout=20");
            assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setOperationData({'errorMessage':'No new data'})"), WAIT));
            // Still two, because the repeated request sent nothing again.
            assertEquals(2, server.operationalData().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRobotOf2014HasNoOperationData() {
        // Built with 150 where the other robots use 176 and up, and advertised directly instead of
        // through robotInRange; the app answers this robot with the 2014 message.
        robot = new Robot(Robot.RC, "RC0123456789", MBSN, 2, 150, "00:11:22:33:44:52");
        robot.advertise();
        coupleAndConnect();
        ask("getOperationData?timeout=20", "MobileAccess.setOperationData({errorMessage: '2014 robots do not supply operation data'})");
    }
}
