/*
 * Names three app phases around connecting to the robot; it holds no logic.
 */
package com.selrotro.cubcadet.ble;

public enum AppPhase {
    Initial,
    EstablishingFirstConnection,
    EstablishingConnection
}
