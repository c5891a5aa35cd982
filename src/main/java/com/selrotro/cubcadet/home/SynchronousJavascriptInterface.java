package com.selrotro.cubcadet.home;

import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.selrotro.cubcadet.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs JavaScript in the page of a WebView and hands back its value. getJSValue waits for the
 * value when called off the UI thread; on the UI thread, which delivers that value, it cannot wait,
 * so the script runs and null is returned. asynchronusCallWithReturnValue passes the value, as a
 * string, to the receiver's updateMessages.
 */
public class SynchronousJavascriptInterface {
    private static final String TAG = "SynchronousJavascriptInterface";
    private static final int VALUE_TIMEOUT_MILISEC = 3000;

    private final WebView webView;
    private final JavaScriptResponseValues receiver;

    public SynchronousJavascriptInterface(WebView webView, JavaScriptResponseValues receiver) {
        this.webView = webView;
        this.receiver = receiver;
    }

    public void init() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public String getJSValue(final String js) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
            return null;
        }
        final String[] value = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String result) {
                        value[0] = asString(result);
                        done.countDown();
                    }
                });
            }
        });
        try {
            done.await(VALUE_TIMEOUT_MILISEC, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return value[0];
    }

    public void asynchronusCallWithReturnValue(String js) {
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                receiver.updateMessages(asString(result));
            }
        });
    }

    /** evaluateJavascript gives the value as JSON: a string comes quoted, undefined as "null". */
    private static String asString(String json) {
        if (json == null || json.equals("null")) {
            return null;
        }
        try {
            com.google.gson.JsonElement element = JsonParser.parseString(json);
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected value from the page: " + json);
            return json;
        }
    }
}
