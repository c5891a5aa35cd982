/*
 * The stand-in phone's console: starts the real app (Selrotro, then Home from the manifest) under
 * Robolectric with the stand-in server up and the stand-in robot in range, then plays the page's part.
 * Each line read is a buttonhook:// URL for Home's WebViewClient, an Android.<method>(args) call on the
 * page's JavaScript interface, wait <seconds> (lets that time pass, for replayed sessions) or quit. It prints each script the app runs in the page and each screen
 * it opens (activity, dialog, toast, notification), runs the services it starts as the system would,
 * and keeps the main looper running between lines.
 */
package standin.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selrotro.cubcadet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.robot.Robot;
import standin.server.WebServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class Console {
    private static final Pattern ANDROID_CALL = Pattern.compile("Android\\.(\\w+)\\((.*)\\)\\s*;?");
    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private Dialog shownDialog;
    private CharSequence shownToast;
    private int shownNotifications;

    @Test
    public void run() throws Exception {
        PageShadow.setListener(line -> System.out.println(line));
        String mainurl = RuntimeEnvironment.getApplication().getString(R.string.mainurl);
        WebServer server = new WebServer(URI.create(mainurl).getPort(), new File("stubs/server/content"));
        server.start();
        String family = System.getProperty("phone.family", "RC");
        int familyId = family.equals("RS") ? Robot.RS : family.equals("RX") ? Robot.RX : Robot.RC;
        Robot robot = new Robot(familyId, System.getProperty("phone.serial", family + "0123456789"),
                System.getProperty("phone.mbsn", "MB0000ABCD"), 2, familyId == Robot.RS ? 285 : familyId == Robot.RC ? 180 : 176,
                "00:11:22:33:44:55");
        robot.advertise();
        System.out.println("server: " + mainurl + "  robot: " + robot.name() + " family " + family + " serial "
                + robot.serial + " mainboard serial " + robot.mainboardSerial);

        Phone phone = new Phone();
        phone.launch();
        readLines(System.getProperty("phone.file") != null
                ? new FileInputStream(System.getProperty("phone.file")) : System.in);
        while (true) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line != null) {
                line = line.trim();
                if (line.equals("quit")) {
                    break;
                } else if (line.startsWith("buttonhook://") || line.startsWith("market:")) {
                    System.out.println("> " + line);
                    phone.navigate(line);
                } else if (line.startsWith("Android.")) {
                    System.out.println("> " + line);
                    Matcher call = ANDROID_CALL.matcher(line);
                    if (call.matches()) {
                        Object answer = phone.callAndroid(call.group(1), arguments(call.group(2)));
                        if (answer != null) {
                            System.out.println("returned: " + answer);
                        }
                    } else {
                        System.out.println("? not an Android.<method>(args) call");
                    }
                } else if (line.matches("wait \\d+(\\.\\d+)?")) {
                    long end = System.currentTimeMillis() + (long) (Double.parseDouble(line.substring(5)) * 1000);
                    while (System.currentTimeMillis() < end) {
                        Phone.idle(20);
                        showScreens();
                    }
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("? lines are buttonhook://…, Android.<method>(args), wait <seconds> or quit");
                }
            }
            Phone.idle(20);
            showScreens();
        }
        phone.controller().pause().stop().destroy();
        robot.powerOff();
        server.stop();
    }

    private void readLines(final InputStream input) {
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(input))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.put(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("quit");
        }, "console");
        reader.setDaemon(true);
        reader.start();
    }

    /** Splits "a", 2, 'b' into its values, without the quotes. */
    private static Object[] arguments(String text) {
        List<Object> values = new ArrayList<Object>();
        Matcher value = Pattern.compile("\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|'((?:[^'\\\\]|\\\\.)*)'|([^,]+))\\s*(,|$)").matcher(text);
        while (!text.trim().isEmpty() && value.find() && value.end() > value.start()) {
            String quoted = value.group(2) != null ? value.group(2) : value.group(3);
            values.add(quoted != null ? quoted.replace("\\\"", "\"").replace("\\'", "'") : value.group(4).trim());
            if (value.end() >= text.length()) {
                break;
            }
        }
        return values.toArray();
    }

    /** Opens the activities the app starts, as the system would, and prints what appears. */
    private void showScreens() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("activity: " + started.getComponent().getShortClassName());
                try {
                    Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                    Robolectric.buildActivity(type, started).setup();
                } catch (ClassNotFoundException e) {
                    System.out.println("activity not found: " + started.getComponent());
                }
            } else {
                System.out.println("activity: " + started.getAction() + " " + started.getDataString());
            }
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("service: " + service.getComponent().getShortClassName());
            try {
                Class<? extends IntentService> type = Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class);
                Robolectric.buildIntentService(type, service).create().handleIntent().destroy();
            } catch (ClassNotFoundException e) {
                System.out.println("service not found: " + service.getComponent());
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
            shownDialog = dialog;
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + (message != null ? " / " + message.getText() : ""));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("toast: " + toast);
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        for (int i = shownNotifications; i < all.size(); i++) {
            System.out.println("notification: " + shadowOf(all.get(i)).getContentTitle() + " / " + shadowOf(all.get(i)).getContentText());
        }
        shownNotifications = all.size();
    }
}
