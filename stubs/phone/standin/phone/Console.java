/*
 * The stand-in phone's console: starts the real app (Selrotro, then Home from the manifest) under
 * Robolectric with the stand-in server up and the stand-in robot in range, then plays the page, the
 * user, the phone and the world outside it, one line at a time:
 *   buttonhook://…                  the page navigates there (Home's WebViewClient)
 *   Android.<method>(args)          the page calls the app's JavaScript interface
 *   answer <function> <value>       the page's value (JSON) whenever the app runs MobileAccess.<function>(…) for one
 *   console <text>                  the page writes that line to its console
 *   tap <text or view id name>      the user clicks that button, list row or dialog button of the front screen
 *   touch <view id name> down|move|up <x> <y>   the user touches that view of the front screen
 *   camera <text>                   the phone's camera sees a QR code of that text
 *   back                            the user presses the phone's Back key on the front screen
 *   pause, resume                   the app goes to the background and comes back
 *   robot <setting> <values>        one of the stand-in robot's setters, e.g. robot showMessage 1 1234 3 0
 *   technician accept|reject|send <hex>   the stand-in server's Remote Toolkit technician
 *   push <k=v&…>                    the server sends a push with those extras through GCM
 *   wait <seconds>, quit
 * It prints each script the app runs in the page and each screen it opens (activity, with what can be
 * tapped on it; dialog, toast, notification), what the server receives and each analytics hit. As the
 * system would, it opens the activities the app starts (the one below pauses) and hands a finished one's
 * result to its caller, puts the app in the background when it starts the phone's home screen, gives a
 * shown SurfaceView its surface, runs the services the app starts, and keeps the main looper running
 * between lines.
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
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.robot.Robot;
import standin.server.WebServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageShadow.class, ScreenShadow.class, CameraShadow.class})
public class Console {
    private static final Pattern ANDROID_CALL = Pattern.compile("Android\\.(\\w+)\\((.*)\\)\\s*;?");
    private static final Pattern TOUCH = Pattern.compile("(\\S+) (down|move|up) (-?[\\d.]+) (-?[\\d.]+)");
    private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private final Phone phone = new Phone();
    /** The activities opened over Home, the front one last. */
    private final List<Screen> screens = new ArrayList<Screen>();
    private WebServer server;
    private Robot robot;
    private Dialog shownDialog;
    private CharSequence shownToast;
    private List<Notification> shownNotifications = new ArrayList<Notification>();
    private String shownTaps = "";
    private final int[] shownReceived = new int[5];
    private String robotDid;
    private long lookedAt;
    private long touchDown;

    /** An activity the app started, with who started it and for which request (-1 for none). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final ActivityController<? extends Activity> caller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, ActivityController<? extends Activity> caller, Intent intent, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** Something the user can tap: a clickable view or a list row, by the texts it shows and its id name. */
    private static class Target {
        final String label;
        final List<String> names = new ArrayList<String>();
        final Runnable click;

        Target(String label, Runnable click) {
            this.label = label;
            this.click = click;
            names.add(label);
        }
    }

    @Test
    public void run() throws Exception {
        PageShadow.setListener(line -> System.out.println(line));
        String mainurl = RuntimeEnvironment.getApplication().getString(R.string.mainurl);
        server = new WebServer(URI.create(mainurl).getPort(), new File("stubs/server/content"));
        server.start();
        String family = System.getProperty("phone.family", "RC");
        int familyId = family.equals("RS") ? Robot.RS : family.equals("RX") ? Robot.RX : Robot.RC;
        robot = new Robot(familyId, System.getProperty("phone.serial", family + "0123456789"),
                System.getProperty("phone.mbsn", "MB0000ABCD"), 2,
                Integer.getInteger("phone.release", familyId == Robot.RS ? 285 : familyId == Robot.RC ? 180 : 176),
                "00:11:22:33:44:55");
        robot.advertise();
        // The GCM system service holds this permission; here the console plays its part.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.c2dm.permission.SEND");
        System.out.println("server: " + mainurl + "  robot: " + robot.name() + " family " + family + " serial "
                + robot.serial + " mainboard serial " + robot.mainboardSerial + " release " + robot.softwareRelease);

        phone.launch();
        // The app may end the process itself (Home's exit dialog): what came last is shown still.
        Runtime.getRuntime().addShutdownHook(new Thread(this::showReceived));
        readLines(System.getProperty("phone.file") != null
                ? new FileInputStream(System.getProperty("phone.file")) : System.in);
        while (true) {
            String line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line != null) {
                line = line.trim();
                if (line.equals("quit")) {
                    break;
                } else if (line.matches("wait \\d+(\\.\\d+)?")) {
                    // Counted in 20 ms steps of the main looper's clock, which so gets the whole time even where
                    // the steps take longer in real time.
                    for (long step = Math.round(Double.parseDouble(line.substring(5)) * 50); step > 0; step--) {
                        Phone.idle(20);
                        showScreens();
                    }
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("> " + line);
                    try {
                        play(line);
                    } catch (Exception e) {
                        System.out.println("? " + (e.getCause() != null ? e.getCause() : e));
                    }
                }
            }
            Phone.idle(20);
            showScreens();
        }
        front().pause().stop().destroy();
        robot.powerOff();
        server.stop();
    }

    /** Plays one line's part. */
    private void play(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] first = rest.split("\\s+", 2);
        String second = first.length > 1 ? first[1] : "";
        Matcher call = ANDROID_CALL.matcher(line);
        Matcher touch = TOUCH.matcher(rest);
        if (line.startsWith("buttonhook://") || line.startsWith("market:")) {
            phone.navigate(line);
        } else if (call.matches()) {
            Object answer = phone.callAndroid(call.group(1), arguments(call.group(2)));
            if (answer != null) {
                System.out.println("returned: " + answer);
            }
        } else if (words[0].equals("answer") && !second.isEmpty()) {
            PageShadow.answer("MobileAccess." + first[0], second);
        } else if (words[0].equals("console")) {
            shadowOf(phone.page()).getWebChromeClient().onConsoleMessage(
                    new ConsoleMessage(rest, phone.page().getUrl(), 1, ConsoleMessage.MessageLevel.LOG));
        } else if (words[0].equals("tap")) {
            tap(rest);
        } else if (words[0].equals("touch") && touch.matches()) {
            View view = find(root(false), touch.group(1));
            int action = touch.group(2).equals("down") ? MotionEvent.ACTION_DOWN
                    : touch.group(2).equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            long now = SystemClock.uptimeMillis();
            touchDown = action == MotionEvent.ACTION_DOWN ? now : touchDown;
            if (view == null) {
                System.out.println("? the front screen has no view " + touch.group(1));
            } else {
                view.dispatchTouchEvent(MotionEvent.obtain(touchDown, now, action,
                        Float.parseFloat(touch.group(3)), Float.parseFloat(touch.group(4)), 0));
            }
        } else if (words[0].equals("camera")) {
            if (!CameraShadow.see(rest)) {
                System.out.println("? no camera is taking frames");
            }
        } else if (line.equals("back")) {
            front().get().onBackPressed();
        } else if (line.equals("pause")) {
            front().pause().stop();
        } else if (line.equals("resume")) {
            front().restart().resume();
        } else if (words[0].equals("robot") && !rest.isEmpty()) {
            setRobot(first[0], second);
        } else if (words[0].equals("technician") && rest.matches("accept|reject|send [0-9A-Fa-f]+")) {
            boolean done = first[0].equals("accept") ? server.acceptSession(robot.serial)
                    : first[0].equals("reject") ? server.rejectSession(robot.serial) : server.hasSession(robot.serial);
            if (!done) {
                System.out.println("? no session of " + robot.serial + " waits for that");
            } else if (first[0].equals("send")) {
                server.sendToRobot(robot.serial, second);
            }
        } else if (words[0].equals("push")) {
            Bundle extras = new Bundle();
            for (String pair : rest.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    extras.putString(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            GoogleCloudMessaging.deliver(RuntimeEnvironment.getApplication(), extras);
        } else {
            System.out.println("? lines are buttonhook://…, Android.<method>(args), answer, console, tap, touch, camera, "
                    + "back, pause, resume, robot, technician, push, wait <seconds> or quit");
        }
    }

    /** Calls the robot's method of that name whose arguments the values fill (the last one takes the rest of the text). */
    private void setRobot(String setting, String values) throws Exception {
        for (Method method : Robot.class.getMethods()) {
            String[] args = values.isEmpty() ? new String[0] : values.split("\\s+", method.getParameterCount());
            if (method.getName().equals(setting) && args.length == method.getParameterCount()) {
                Phone.call(robot, setting, (Object[]) args);
                return;
            }
        }
        System.out.println("? the robot has no " + setting + " for those values");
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

    private ActivityController<? extends Activity> front() {
        return screens.isEmpty() ? phone.controller() : screens.get(screens.size() - 1).controller;
    }

    /** The front screen's views: a dialog it shows, where one is shown and asked for, else its window. */
    private View root(boolean dialogFirst) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialogFirst && dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : front().get().getWindow().getDecorView();
    }

    private static String idName(View view) {
        try {
            return view.getId() <= 0 ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static View find(View view, String idName) {
        if (idName.equals(idName(view))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), idName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a view and its children show. */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The rows of each shown list and each shown clickable view; a shown SurfaceView gets its surface. */
    private static void targets(View view, List<Target> out) {
        if (!view.isShown() || view instanceof WebView) {
            return;
        }
        if (view instanceof SurfaceView) {
            ((ScreenShadow) Shadow.extract(view)).create();
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                final int position = i;
                final View row = list.getAdapter().getView(i, null, list);
                List<String> shown = new ArrayList<String>();
                texts(row, shown);
                Target target = new Target(String.join(" ", shown), () -> list.performItemClick(row, position, list.getAdapter().getItemId(position)));
                target.names.addAll(shown);
                out.add(target);
            }
            return;
        }
        if (view.isClickable()) {
            List<String> shown = new ArrayList<String>();
            texts(view, shown);
            String id = idName(view);
            Target target = new Target(shown.isEmpty() ? String.valueOf(id) : String.join(" ", shown), view::performClick);
            target.names.add(id);
            out.add(target);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            targets(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void tap(String what) {
        List<Target> found = new ArrayList<Target>();
        targets(root(true), found);
        for (Target target : found) {
            if (target.names.contains(what)) {
                target.click.run();
                return;
            }
        }
        System.out.println("? nothing to tap called " + what);
    }

    /** Opens the activities the app starts, as the system would, closes finished ones, and prints what appears. */
    private void showScreens() {
        // A start is logged in two lists, the plain one first; one made on another thread is taken once in both.
        while (shadowOf(front().get()).peekNextStartedActivityForResult() != null) {
            int requestCode = shadowOf(front().get()).getNextStartedActivityForResult().requestCode;
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("activity: " + started.getComponent().getShortClassName());
                try {
                    Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                    ActivityController<? extends Activity> caller = front();
                    caller.pause();
                    screens.add(new Screen(Robolectric.buildActivity(type, started).setup(), caller, started, requestCode));
                } catch (ClassNotFoundException e) {
                    System.out.println("activity not found: " + started.getComponent());
                }
            } else {
                System.out.println("activity: " + started.getAction() + " " + started.getDataString());
                if (started.hasCategory(Intent.CATEGORY_HOME)) {
                    // The phone shows its home screen over the app, as `pause` does.
                    front().pause().stop();
                    System.out.println("the app is in the background");
                }
            }
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity closed = screen.controller.get();
            if (closed.isFinishing()) {
                System.out.println("closed: " + closed.getClass().getSimpleName());
                screens.remove(i);
                screen.controller.pause();
                if (screen.requestCode >= 0) {
                    shadowOf(screen.caller.get()).receiveResult(screen.intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
                }
                if (screen.caller == front()) {
                    screen.caller.resume();
                }
                screen.controller.stop().destroy();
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
        for (Notification posted : all) {
            // One that replaces another under its id is a new object, and shows as new.
            if (!shownNotifications.contains(posted)) {
                System.out.println("notification: " + shadowOf(posted).getContentTitle() + " / " + shadowOf(posted).getContentText());
            }
        }
        shownNotifications = new ArrayList<Notification>(all);
        if (SystemClock.uptimeMillis() - lookedAt >= 200) {
            lookedAt = SystemClock.uptimeMillis();
            showTargets();
            showReceived();
        }
    }

    /** What the user can tap on the front screen, each time that changes. */
    private void showTargets() {
        List<Target> found = new ArrayList<Target>();
        targets(root(true), found);
        List<String> labels = new ArrayList<String>();
        for (Target target : found) {
            labels.add(target.label);
        }
        String taps = String.join(" | ", labels);
        if (!taps.equals(shownTaps) && !taps.isEmpty()) {
            System.out.println("can tap: " + taps);
        }
        shownTaps = taps;
    }

    /** What reached the server since the last look, each new analytics hit and what the robot did, one line each. */
    private void showReceived() {
        List<String> records = server.operationalData();
        for (int i = shownReceived[0]; i < records.size(); i++) {
            System.out.println("server got operation data: " + records.get(i));
        }
        List<Map<String, String>> summaries = server.logSummaries();
        for (int i = shownReceived[1]; i < summaries.size(); i++) {
            String log = summaries.get(i).get("log");
            System.out.println("server got log summary: " + summaries.get(i).get("reason") + " (" + (log == null ? 0 : log.length()) + " characters of log)");
        }
        List<String> relayed = server.receivedFromRobot(robot.serial);
        for (int i = shownReceived[2]; i < relayed.size(); i++) {
            System.out.println("server got from the robot: " + relayed.get(i));
        }
        List<Map<String, String>> hits = Selrotro.getGATracker() == null ? new ArrayList<Map<String, String>>() : Selrotro.getGATracker().getHits();
        for (int i = shownReceived[3]; i < hits.size(); i++) {
            Map<String, String> hit = new TreeMap<String, String>(hits.get(i));
            hit.keySet().removeAll(List.of("&tid", "&ate", "&aat"));
            System.out.println("analytics: " + hit);
        }
        // What the robot did (not each message it got), a line repeated at once shown once.
        List<String> did = robot.log();
        for (int i = shownReceived[4]; i < did.size(); i++) {
            if (!did.get(i).startsWith("got ") && !did.get(i).equals(robotDid)) {
                robotDid = did.get(i);
                System.out.println("robot: " + robotDid);
            }
        }
        shownReceived[4] = did.size();
        shownReceived[0] = records.size();
        shownReceived[1] = summaries.size();
        shownReceived[2] = relayed.size();
        shownReceived[3] = hits.size();
    }
}
