/*
 * The app's log, with the same level methods as the library log and built on that log's text and
 * write. It forwards to a LogCollector held in its own volatile field, separate from the library
 * log's visitor. Because LogCollector is a LogVisitor, one collector can be given to both.
 * sendLogSummary logs its reason and then asks the collector to upload.
 */
package com.selrotro.cubcadet;

import static com.selrotro.bleapp.util.Log.text;
import static com.selrotro.bleapp.util.Log.write;

/**
 * The app's log: writes each line to android.util.Log and hands it to the collector, if one is
 * set. A message with arguments is a String.format pattern.
 */
public final class Log {

    private static volatile LogCollector collector;

    private Log() {
    }

    /**
     * Sets the collector that every later write forwards to; null stops forwarding and makes
     * sendLogSummary only log.
     */
    public static void setLogVisitor(LogCollector logCollector) {
        collector = logCollector;
    }

    public static void v(String tag, String format, Object... args) {
        write(collector, android.util.Log.VERBOSE, tag, text(format, args), null);
    }

    public static void d(String tag, String format, Object... args) {
        write(collector, android.util.Log.DEBUG, tag, text(format, args), null);
    }

    public static void i(String tag, String format, Object... args) {
        write(collector, android.util.Log.INFO, tag, text(format, args), null);
    }

    public static void w(String tag, String format, Object... args) {
        write(collector, android.util.Log.WARN, tag, text(format, args), null);
    }

    public static void e(String tag, String format, Object... args) {
        write(collector, android.util.Log.ERROR, tag, text(format, args), null);
    }

    public static void v(String tag, String message, Throwable tr) {
        write(collector, android.util.Log.VERBOSE, tag, message, tr);
    }

    public static void d(String tag, String message, Throwable tr) {
        write(collector, android.util.Log.DEBUG, tag, message, tr);
    }

    public static void w(String tag, String message, Throwable tr) {
        write(collector, android.util.Log.WARN, tag, message, tr);
    }

    public static void e(String tag, String message, Throwable tr) {
        write(collector, android.util.Log.ERROR, tag, message, tr);
    }

    /** Logs the reason and has the collector upload the recent lines with it. */
    public static void sendLogSummary(String reason) {
        // Written first so that, through the collector's visit, the reason is already among the
        // lines that collector uploads.
        write(collector, android.util.Log.WARN, "LogSummary", reason, null);
        // Read once into a local so a concurrent change to null between the check and the call
        // can't cause a NullPointerException.
        LogCollector current = collector;
        if (current != null) {
            current.sendLogSummary(reason);
        }
    }
}
