/*
 * Records a notification registration outcome as a statistic. Callers get one only through Create,
 * because the constructor is private.
 */
package com.selrotro.bleapp.stat;

/** Notification registration: 1 done, 0 failed. */
public class DidRegisterNotifications extends StatItem {
    private DidRegisterNotifications(int value) {
        super(value);
    }

    /**
     * Maps true to 1 and false to 0, so the value can never be anything else.
     */
    public static DidRegisterNotifications Create(boolean success) {
        return new DidRegisterNotifications(success ? 1 : 0);
    }
}
