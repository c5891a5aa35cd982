/*
 * Part of the stand-in phone (the host that Robolectric plays here): a WebView that records every
 * script the app runs in its page and every URL it loads, reports a loaded page finished to the
 * app's WebViewClient, as a device's WebView does, and hands back the page's answer to a script
 * where the page's part has given one. Robolectric's own WebView runs no page.
 */
package standin.phone;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(WebView.class)
public class PageShadow extends ShadowWebView {
    /** Told of each script and each loaded URL, as "js: …" and "load: …" lines. */
    public interface Listener {
        void onPageEvent(String line);
    }

    private static final List<String> scripts = new ArrayList<String>();
    private static final Map<String, String> answers = new HashMap<String, String>();
    private static volatile Listener listener;

    @RealObject
    private WebView realWebView;

    public static void setListener(Listener pageListener) {
        listener = pageListener;
    }

    /** Every script run in any page so far, oldest first. */
    public static synchronized List<String> scripts() {
        return new ArrayList<String>(scripts);
    }

    public static synchronized void clear() {
        scripts.clear();
        answers.clear();
    }

    /** The page's answer to a script that calls this function (arguments aside), as JSON (a string comes quoted). */
    public static synchronized void answer(String function, String json) {
        answers.put(function(function), json);
    }

    /** A script's text up to its first "(": the function it calls. */
    private static String function(String script) {
        int call = script.indexOf('(');
        return (call < 0 ? script : script.substring(0, call)).trim();
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, final ValueCallback<String> callback) {
        final String answer;
        synchronized (PageShadow.class) {
            scripts.add(script);
            answer = answers.get(function(script));
        }
        tell("js: " + script);
        super.evaluateJavascript(script, callback);
        if (callback != null && answer != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(answer));
        }
    }

    @Implementation
    @Override
    protected void loadUrl(final String url) {
        if (url.startsWith("javascript:")) {
            // Runs a script in the page that is there; no page loads.
            synchronized (PageShadow.class) {
                scripts.add(url.substring("javascript:".length()));
            }
            tell("js: " + url);
            return;
        }
        super.loadUrl(url);
        tell("load: " + url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getWebViewClient() != null) {
                    getWebViewClient().onPageFinished(realWebView, url);
                }
            }
        });
    }

    private static void tell(String line) {
        Listener current = listener;
        if (current != null) {
            current.onPageEvent(line);
        }
    }
}
