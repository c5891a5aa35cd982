package com.selrotro.bleapp.ble.manager;

import android.bluetooth.BluetoothDevice;

/**
 * Interface for communicating with the high level manager about BLE events. 
 */
public interface IBleManagerListener {
	
	/**
	 * Error codes are negative (-11 to -17), apart from the positive scan result types.
	 * onConnectorError and onScannerError may also receive codes passed through unchanged from the
	 * connector or scanner. Interface fields are implicitly public static final.
	 */
	static int ERROR_TIMEOUT = -11;
	static int ERROR_BT_UNAVAILABLE = -12;
	static int ERROR_BT_OFF = -13;
	static int ERROR_SCAN_CANNOT_START = -14;
	static int ERROR_SCAN_CANNOT_STOP = -15;
	static int ERROR_NO_CONNECTION_TO_RECONNECT = -16;
	static int ERROR_NO_SCANNER_SET_TO_RECONNECT = -17;
	
	/** Scan result type: a device that matches the criteria is found */
	static int SCAN_RESULT_MATCH_FOUND = 11;
	/** Scan result type: any device is found */
	static int SCAN_RESULT_DEVICE_FOUND = 12;

	/** Callback for whether connection activity has successfully completed */ 
	void onConnectionEstablished();
	/** Callback for any connection error that can occur */
	void onConnectorError(int errorCode);
	/** Callback for any scanner error that can occur */
	void onScannerError(int errorCode);
	/** Callback for a scan result */
	void onScanResult(BluetoothDevice device, final int resultType);
	/** Callback indicating we've received device rssi */
	void onRssiRead(final int deviceRssi);
	/** Callback for BT is properly available on the android phone */
	void onBTAvailable();
	/** Callback for BT being unavailable or off on the android phone */
	void onBTError(int errorCode);
	/** Callback for the outcome of attempting to enabling the android phone's BT */
	void onBTStatusChecked(boolean result);
	
	/** Callback indicating handshake is successful and the two sides are authenticated*/
	void onAuthenticationSuccess();
	/** Callback for disconnect has successfully completed */
	void onDisconnectSuccess();
	/** Callback for disconnect has failed */
	void onDisconnectFailed();
}
