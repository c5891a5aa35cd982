/*
 * Keeps a bounded buffer of formatted log lines, fed through visit, and posts them as a
 * URL-encoded form. resetLog must come first: it sets the server base and clears the buffer, and
 * sendLogSummary returns silently while no server is set. The buffer, server and serial number are
 * guarded by the object's lock. The HTTP upload runs on a new thread outside that lock.
 */
package com.selrotro.cubcadet;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the most recent log lines of both Log classes and uploads them, with the robot's serial
 * number and a reason, to the server that resetLog names.
 */
public class LogCollector implements com.selrotro.bleapp.util.Log.LogVisitor {
    public static final String UPLOAD_PATH = "RobotService.asmx/LogSummarySubmit";
    private static final String TAG = "LogCollector";
    private static final int MAX_LINES = 500;

    private final ArrayDeque<String> lines = new ArrayDeque<String>();
    /**
     * SimpleDateFormat is not thread-safe. It is only used inside synchronized visit.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
    private String serverUrl;
    private String serialNumber = "";

    @Override
    public synchronized void visit(int priority, String tag, String message) {
        // At 500 lines the oldest is dropped before each new one is added, so the buffer never
        // holds more than MAX_LINES.
        if (lines.size() == MAX_LINES) {
            lines.removeFirst();
        }
        // The line reads "time L/tag: message". Android priorities VERBOSE (2) to ERROR (6) map to
        // indices 0 to 4 of VDIWE, and anything outside is clamped, so ASSERT (7) shows as E. INFO
        // (4) gives index 2, which is 'I'.
        lines.addLast(timeFormat.format(new Date()) + " " + "VDIWE".charAt(Math.max(0, Math.min(4, priority - 2))) + "/" + tag + ": " + message);
    }

    /** Drops the lines kept so far; summaries go to this server from now on. */
    public synchronized void resetLog(String url) {
        // The upload URL is this value followed directly by UPLOAD_PATH, with no separator added.
        serverUrl = url;
        lines.clear();
    }

    public synchronized void setSerialNumber(String sn) {
        serialNumber = sn;
    }

    /** Uploads the lines kept so far on a thread of its own; nothing is sent before resetLog. */
    public void sendLogSummary(final String reason) {
        final String body;
        final String url;
        // URL and body are built under the lock, so the upload sends a snapshot, and lines visited
        // afterwards don't change it.
        synchronized (this) {
            if (serverUrl == null) {
                return;
            }
            url = serverUrl + UPLOAD_PATH;
            // Every field is URL-encoded, and lines are joined with newlines, which encode as %0A.
            body = "sn=" + encode(serialNumber) + "&reason=" + encode(reason) + "&log=" + encode(String.join("\n", lines));
        }
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // The 10-second connect and read timeouts bound how long the upload thread can
                    // block.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    // Uses android.util.Log, so the uploader's own messages are not fed back into
                    // this buffer. The response code is only logged.
                    Log.v(TAG, "Log summary sent, server answered " + connection.getResponseCode());
                } catch (Exception e) {
                    // Any failure, including a malformed URL, is logged and the summary is
                    // dropped; nothing retries.
                    Log.w(TAG, "Log summary not sent to " + url, e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, TAG).start();
    }

    private static String encode(String value) {
        try {
            // A null value, such as an unset serial number, is sent as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
