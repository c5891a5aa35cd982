package com.selrotro.bleapp.ble;

public abstract class RbleRequestCallback {
  public String str1;
  public long long1;
  public abstract void run(byte[] data, int length, PeripheralRequestStatus requestStatus);

  public RbleRequestCallback() {
    // A caller sets str1 and long1 to the request's context. Until then they hold these defaults.
    long1 = Long.MIN_VALUE;
    str1 = "";
  }
}
