package com.selrotro.bleapp.stat;

/** Receives the connection statistics that the scanner, connector and gateway report. */
public interface IStateUpdateListener {
    void WriteStat(StatItem stat);
}
