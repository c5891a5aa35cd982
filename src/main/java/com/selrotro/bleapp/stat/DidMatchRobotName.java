package com.selrotro.bleapp.stat;

/** The scan found the robot whose name was asked for. */
public class DidMatchRobotName extends StatItem {
    public DidMatchRobotName() {
        super(1);
    }
}
