/*
 * Hands out scanners by type constant and keeps one instance per kind, so repeated calls on the
 * same factory return the same object. GENERAL_SCANNER picks the legacy-callback scanner below
 * Lollipop and the BluetoothLeScanner-based one from Lollipop on. Any other type yields null.
 */
package com.selrotro.bleapp.ble.scanner;

import android.os.Build;

public class BleScannerFactory {
    public static final int STUB_SCANNER = 1;
    public static final int GENERAL_SCANNER = 2;

    private StubBleRobotScanner _stabBleRobotScanner = null;
    private GeneralBleRobotScannerJellyBean _generalScannerJellyBeans = null;
    private GeneralBleRobotScannerLoli _generalScannerLoli = null;

    public IBleScanner getScanner(int type) {
        IBleScanner result = null;
        switch (type) {
            case STUB_SCANNER:
                if (_stabBleRobotScanner == null) {
                    _stabBleRobotScanner = new StubBleRobotScanner();
                }
                result = _stabBleRobotScanner;
                break;
            case GENERAL_SCANNER:

                // Lollipop is API 21, so API 18 gets the legacy-callback scanner and API 21 or
                // later gets the BluetoothLeScanner-based one.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (_generalScannerJellyBeans == null) {
                        _generalScannerJellyBeans = new GeneralBleRobotScannerJellyBean();
                    }
                    result = _generalScannerJellyBeans;
                } else {
                    if (_generalScannerLoli == null) {
                        _generalScannerLoli = new GeneralBleRobotScannerLoli();
                    }
                    result = _generalScannerLoli;
                }
                break;
            default:
                break;
        }
        return result;
    }
}
