package com.selrotro.bleapp.stat;

/** A number of bytes written to the robot. */
public class SentBytes extends StatItem {
    public SentBytes(int value) {
        super(value);
    }
}
