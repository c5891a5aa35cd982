/*
 * Static logging front end for the BLE library. Each level method turns its arguments into one
 * line with text, then write prints that line to android.util.Log and passes the same line to the
 * current visitor. The visitor is process-wide state set by setLogVisitor. text and write are
 * public so another log class can reuse them with a receiver of its own.
 */
package com.selrotro.bleapp.util;

import java.util.IllegalFormatException;

/**
 * The BLE library's log: writes each line to android.util.Log and hands it to the visitor, if one
 * is set. A message with arguments is a String.format pattern.
 */
public final class Log {

    /** Receives every line that a Log writes. */
    public interface LogVisitor {
        void visit(int priority, String tag, String message);
    }

    /**
     * volatile so a visitor set on one thread is seen by loggers on others. Each level method
     * reads it once and hands that value to write.
     */
    private static volatile LogVisitor visitor;

    private Log() {
    }

    public static void setLogVisitor(LogVisitor logVisitor) {
        visitor = logVisitor;
    }

    public static void v(String tag, String format, Object... args) {
        write(visitor, android.util.Log.VERBOSE, tag, text(format, args), null);
    }

    public static void d(String tag, String format, Object... args) {
        write(visitor, android.util.Log.DEBUG, tag, text(format, args), null);
    }

    public static void i(String tag, String format, Object... args) {
        write(visitor, android.util.Log.INFO, tag, text(format, args), null);
    }

    public static void w(String tag, String format, Object... args) {
        write(visitor, android.util.Log.WARN, tag, text(format, args), null);
    }

    public static void e(String tag, String format, Object... args) {
        write(visitor, android.util.Log.ERROR, tag, text(format, args), null);
    }

    /**
     * The Throwable overloads take the message literally, not as a pattern, and write appends the
     * stack trace. A call like v(tag, "msg", ex) resolves here, because Java tries overloads
     * without varargs before the Object... ones.
     */
    public static void v(String tag, String message, Throwable tr) {
        write(visitor, android.util.Log.VERBOSE, tag, message, tr);
    }

    public static void d(String tag, String message, Throwable tr) {
        write(visitor, android.util.Log.DEBUG, tag, message, tr);
    }

    public static void w(String tag, String message, Throwable tr) {
        write(visitor, android.util.Log.WARN, tag, message, tr);
    }

    public static void e(String tag, String message, Throwable tr) {
        write(visitor, android.util.Log.ERROR, tag, message, tr);
    }

    /** Logs the bytes as hex in place of the format's one %s. */
    public static void logBytesArray(String tag, String format, byte[] bytes) {
        // Each byte becomes two uppercase hex digits and a space. %02X formats a byte as its
        // unsigned value, so -1 prints FF, and {0x0A, (byte) 0xFF} ends up as "0A FF" after the
        // trim.
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X ", b));
        }
        // The hex string is the single argument. String.format ignores extra arguments, so a
        // format with no %s logs just the format.
        v(tag, format, hex.toString().trim());
    }

    public static String text(String format, Object[] args) {
        // Without arguments the format is returned untouched, so a literal % in a plain message is
        // never parsed.
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A pattern that doesn't fit its arguments, such as "%d" with "x", is not an error:
            // the raw pattern is logged followed by the arguments, here "%d [x]".
            return format + " " + java.util.Arrays.toString(args);
        }
    }

    /**
     * The stack trace is joined after a newline before printing, so android.util.Log and the
     * visitor get the same text. The visitor is called on the logging thread after the print, and
     * a null visitor just skips forwarding.
     */
    public static void write(LogVisitor logVisitor, int priority, String tag, String message, Throwable tr) {
        if (tr != null) {
            message = message + '\n' + android.util.Log.getStackTraceString(tr);
        }
        android.util.Log.println(priority, tag, message);
        if (logVisitor != null) {
            logVisitor.visit(priority, tag, message);
        }
    }
}
