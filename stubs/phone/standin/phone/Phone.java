/*
 * The stand-in phone: hosts the real app under Robolectric as a device would and plays the page's
 * part. It launches Home from the manifest, keeps the main looper running while it waits, hands a
 * buttonhook:// URL to Home's own WebViewClient as the page's navigation would, and calls the page's
 * JavaScript interface "Android". No job logic lives here.
 */
package standin.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.home.Home;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public class Phone {
    private ActivityController<Home> controller;

    /** Starts the app's launcher activity from the manifest. */
    public Home launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(Home.class, launch).setup();
        return controller.get();
    }

    public Home home() {
        return controller.get();
    }

    public ActivityController<Home> controller() {
        return controller;
    }

    public WebView page() {
        return (WebView) home().findViewById(R.id.webhome);
    }

    /** Runs the main looper, in 20 ms steps of its clock and of real time, until done or the time is up. */
    public static boolean waitFor(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }

    /** Lets main-looper time and real time pass together. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The page navigates to this URL: the app's WebViewClient decides what happens. */
    public boolean navigate(String url) {
        boolean handled = shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** The page calls Android.<method>(args) on the app's JavaScript interface. */
    public Object callAndroid(String method, Object... args) throws Exception {
        Object result = call(shadowOf(page()).getJavascriptInterface("Android"), method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Calls the target's public method of this name and argument count, with text arguments made the types it takes. */
    static Object call(Object target, String method, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object[] converted = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    converted[i] = convert(args[i], m.getParameterTypes()[i]);
                }
                return m.invoke(target, converted);
            }
        }
        throw new NoSuchMethodException(target.getClass().getSimpleName() + "." + method + " with " + args.length + " arguments");
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof String) || type == String.class) {
            return value;
        }
        String text = (String) value;
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return value;
    }

    /** Whether some script run in the page so far contains this text. */
    public static boolean ran(String text) {
        for (String script : PageShadow.scripts()) {
            if (script.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
