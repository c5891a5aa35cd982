package com.selrotro.bleapp.stat;

/** A number of bytes received from the robot. */
public class ReceivedBytes extends StatItem {
    public ReceivedBytes(int value) {
        super(value);
    }
}
