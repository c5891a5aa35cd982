package com.selrotro.bleapp.stat;

/** Service discovery: 1 found the robot's service, 0 failed. */
public class DidListServices extends StatItem {
    public DidListServices(int value) {
        super(value);
    }
}
