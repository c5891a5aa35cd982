package com.selrotro.bleapp.stat;

/** The link state: 0 failed or lost, 1 connecting, 2 connected. */
public class DidConnect extends StatItem {
    public DidConnect(int value) {
        super(value);
    }
}
