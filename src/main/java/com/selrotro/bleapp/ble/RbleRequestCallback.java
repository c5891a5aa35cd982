package com.selrotro.bleapp.ble;

public abstract class RbleRequestCallback {
  public String label;
  public long timestamp;
  public abstract void run(byte[] data, int length, PeripheralRequestStatus requestStatus);

  public RbleRequestCallback() {
    // A caller must set the label and timestamp. Until then they hold these defaults.
    timestamp = Long.MIN_VALUE;
    label = "";
  }
}
