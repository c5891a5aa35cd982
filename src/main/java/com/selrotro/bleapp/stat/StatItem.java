package com.selrotro.bleapp.stat;

import java.util.Date;

/** One connection statistic: a value and the time it was taken. */
public abstract class StatItem {
    private final Date timeStamp = new Date();
    private final int value;

    protected StatItem(int value) {
        this.value = value;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public int getValue() {
        return value;
    }

    public String getValueAsString() {
        return String.valueOf(value);
    }
}
