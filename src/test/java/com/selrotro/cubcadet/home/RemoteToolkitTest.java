package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertTrue;

import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.ble.RbleEepromParam;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;

import standin.phone.Phone;
import standin.robot.Robot;
import standin.server.WebServer;

/** A technician's session on the server tunnels the robot's link through the app. */
public class RemoteToolkitTest extends RobotTestBase {

    @Test
    public void anAcceptedSessionRelaysTheTechniciansMessagesAndTheRobotsAnswers() throws Exception {
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.mainurl)).getPort();
        final WebServer server = new WebServer(port, new File("stubs/server/content"));
        server.start();
        WebServer restarted = null;
        try {
            robotInRange(Robot.RC);
            coupleAndConnect();
            robot.setEeprom(0x0123, 1234);

            phone.navigate("buttonhook://RemoteToolkitConnect");
            assertTrue(Phone.waitFor(() -> server.acceptSession(robot.serial), WAIT));
            assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayRTScreen(remoteToolkit.sessionRequestAccepted)"), WAIT));

            // The technician reads parameter 0x0123 through the tunnel.
            String hex = read(0x0777);
            server.sendToRobot(robot.serial, hex);
            assertTrue(Phone.waitFor(() -> String.join("", server.receivedFromRobot(robot.serial)).contains("AA0B1E06077700"
                    + "0004D2"), WAIT));

            // The app keeps the robot in cable-replacement mode with its keep-alive.
            assertTrue(robot.log().stream().anyMatch(l -> l.startsWith("got 5 ")));
            // The page counts the bytes relayed to the robot, 10 a read. Counts come at most every 400 ms, so a
            // read whose count was passed over is followed by another.
            boolean counted = false;
            for (int reads = 1; !counted && reads <= 5; reads++) {
                final String total = ", " + 10 * reads + ", '";
                counted = Phone.waitFor(() -> Phone.ran("MobileAccess.remoteTkCommunicationUpdate(") && Phone.ran(total), 1000);
                if (!counted) {
                    server.sendToRobot(robot.serial, hex);
                }
            }
            assertTrue(counted);
            // The network loses the requests that follow a delivery; the robot's answer goes with a later one.
            server.loseRequestsAfterDelivery(10);
            server.sendToRobot(robot.serial, read(0x0888));
            assertTrue(Phone.waitFor(() -> String.join("", server.receivedFromRobot(robot.serial)).contains("AA0B1E06088800"
                    + "0004D2"), WAIT));
            // The robot's link drops; the page hears it.
            robot.dropLink();
            assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.remoteTkBLEUpdate(0)"), WAIT));

            // The server goes away: after seven seconds without it the page hears the session is lost.
            server.stop();
            assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayRTScreen(remoteToolkit.sessionLost)"), WAIT));
            phone.navigate("buttonhook://RemoteToolkitDisconnect");
            Phone.idle(500);
            restarted = new WebServer(port, new File("stubs/server/content"));
            restarted.start();

            // A technician who turns the next request down.
            phone.navigate("buttonhook://RemoteToolkitConnect");
            final WebServer technician = restarted;
            assertTrue(Phone.waitFor(() -> technician.rejectSession(robot.serial), WAIT));
            assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.displayRTScreen(remoteToolkit.sessionRequestWasRejected)"), WAIT));
        } finally {
            server.stop();
            if (restarted != null) {
                restarted.stop();
            }
        }
    }

    /** The hex of a request that reads parameter 0x0123, with that command counter. */
    private String read(int counter) {
        RbleEepromParam read = Home.getRobotRbleFactory(Robot.RC, robot.softwareRelease).createRbleEepromParam();
        read.setCommunicationPacketData(counter);
        read.setParamTypeAndId(0x0123);
        StringBuilder hex = new StringBuilder();
        for (byte b : read.getRobotMessage()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
