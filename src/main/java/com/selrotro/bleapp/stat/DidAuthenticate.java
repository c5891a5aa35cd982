/*
 * A statistic item whose integer value is an authentication result.
 */
package com.selrotro.bleapp.stat;

/** Authentication: 1 passed, 0 failed. */
public class DidAuthenticate extends StatItem {
    public DidAuthenticate(int value) {
        super(value);
    }
}
