/*
 * Abstract callback; subclasses implement run to receive an Exception argument.
 */
package com.selrotro.bleapp.ble;

public abstract class RbleQueueCallback {
  public abstract void run(Exception e);
}
