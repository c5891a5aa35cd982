package com.selrotro.bleapp.stat;

/** The signal strength of one device, in dBm. */
public class Rssi extends StatItem {
    private final String deviceName;

    public Rssi(String deviceName, int rssi) {
        super(rssi);
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
