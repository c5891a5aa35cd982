/*
 * Stand-in for zbar's Config (zbar's Java binding needs its native library, not served here):
 * the setting names QrScanView passes to ImageScanner.
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 0x100;
    public static final int Y_DENSITY = 0x101;
}
