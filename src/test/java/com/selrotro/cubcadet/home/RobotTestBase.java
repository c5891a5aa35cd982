package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selrotro.bleapp.ble.BluetoothGateway;
import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.ble.connector.AuthConnectorImplicitBind;
import com.selrotro.bleapp.ble.manager.BleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.robot.Robot;

/** A phone with the app started and a robot in range; the BLE singletons are left clean after each test. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public abstract class RobotTestBase {
    protected static final long WAIT = 20000;
    protected static final String MBSN = "MB0000ABCD";
    protected final Phone phone = new Phone();
    protected Robot robot;

    @Before
    public void startPhone() {
        PageShadow.clear();
        phone.launch();
    }

    @After
    public void leaveBleClean() throws Exception {
        phone.controller().pause().stop().destroy();
        Phone.idle(300);
        if (robot != null) {
            robot.powerOff();
        }
        PeripheralResponseManager.getInstance().stopProcessingQueue();
        BleManager manager = BleManager.getInstance();
        ExecutorService background = (ExecutorService) field(BleManager.class, "_oneBgThreadExecuter").get(manager);
        background.shutdownNow();
        background.awaitTermination(5, TimeUnit.SECONDS);
        // The old connector's timers would report to the next test's app.
        Object connector = field(BleManager.class, "_connector").get(manager);
        if (connector != null) {
            for (String timer : new String[] {"cancelTimoutTimer", "cancelRssiTimer"}) {
                Method cancel = AuthConnectorImplicitBind.class.getDeclaredMethod(timer);
                cancel.setAccessible(true);
                cancel.invoke(connector);
            }
        }
        // New gateway and response manager first: a new manager's connections take the gateway then.
        field(BluetoothGateway.class, "instance").set(null, null);
        field(PeripheralResponseManager.class, "instance").set(null, null);
        // The singleton gets the fields of a new instance: no connector, scanner, listener or phase.
        Constructor<BleManager> fresh = BleManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        BleManager clean = fresh.newInstance();
        for (Field f : BleManager.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(manager, f.get(clean));
            }
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A robot of this family in range, with serial "<XX>0123456789" and the mainboard serial MBSN. */
    protected Robot robotInRange(int family) {
        String prefix = family == Robot.RS ? "RS" : family == Robot.RC ? "RC" : "RX";
        // Releases from 2016 on for RS and RC, so that every job of theirs is on.
        int release = family == Robot.RS ? 285 : family == Robot.RC ? 180 : 176;
        robot = new Robot(family, prefix + "0123456789", MBSN, 2, release, "00:11:22:33:44:5" + family);
        robot.advertise();
        return robot;
    }

    /** The page couples the robot with this mainboard serial; returns once the app has the robot's identity. */
    protected void couple(String mbsn) {
        phone.navigate("buttonhook://setMainboardSN?mbsn=" + mbsn + "&serialnumber=" + robot.serial
                + "&email=user@example.com&password=secret&");
    }

    /** The page navigates to the hook; the app answers with this script. */
    protected void ask(String hook, String answer) {
        PageShadow.clear();
        phone.navigate("buttonhook://" + hook);
        if (!Phone.waitFor(() -> Phone.ran(answer), WAIT)) {
            fail(hook + " -> " + answer + "; ran " + PageShadow.scripts());
        }
    }

    protected void coupleAndConnect() {
        couple(MBSN);
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.getConfigIdentityData("), WAIT));
    }
}
