package com.selrotro.bleapp.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.selrotro.bleapp.ble.connector.IBleConnection;
import com.selrotro.bleapp.ble.scanner.IBleScanner;
import com.selrotro.bleapp.ble.scanner.IBleScannerListener;
import com.selrotro.bleapp.ble.scanner.IDeviceMatcher;
import com.selrotro.bleapp.stat.IStateUpdateListener;

/**
 * An interface over high level ble module.
 * Exposes the public API for interacting with ble devices. 
 */
public interface IBleManager {
	
	/** 
	 * Enable reporting to caller about state change e.g. about scanning status change.
	 * This is useful in a statistical purpose.
	 * 
	 * @param myUpdateListener
	 */
	void setUpdateListener(IStateUpdateListener myUpdateListener);
	
	/** 
	 * Report to caller about scan, connect, disconnect.
	 * Typically this is implemented by the UI's activity. 
	 * 
	 * @param bleListener The instance which handles the callbacks
	 */
	void setCallbackListener(IBleManagerListener bleListener);
	
	/** 
	 * Set the context required for operating the ble manager.
	 * @param appContext
	 */
	void setAppContext(Context appContext);
	
	/** 
	 * Set a scanner according to a type token defined by the caller of the method. 
	 * The BleManager abstracts the scanner that will be passed. 
	 * At any stage of scanning, only a single scanner can be used. 
	 * Supplying to the method another scanner instance will override current one. 
	 * 
	 * @param scannerType The scanner type token defined by the caller of the method
	 * @param robotMatcher A specialized robot matcher that defines how to filter the ble devices
	 */
	void setScanner(int scannerType, IDeviceMatcher robotMatcher);
	
	/** 
	 * Set a scanner to be used with the manager. 
	 * The BleManager abstracts the scanner that will be passed. 
	 * At any stage of scanning, only a single scanner can be used. 
	 * Supplying to the method another scanner instance will override current one. 
	 * 
	 * @param scanner The scanner instance to be used by the manager
	 * @param robotMatcher A specialized robot matcher that defines how to filter the ble devices
	 * @param listener The listener for scan events
	 */
	void setScanner(IBleScanner scanner, IDeviceMatcher robotMatcher, IBleScannerListener listener);

	/** 
	 * Set connector to be used by the manager.
	 * The BleManager abstracts the connector type that will be used.
	 * If a connector is already set, the new one is ignored.
	 * 
	 * @param connectorType Connector type token (as defined by the caller of the method)
	 * @param extraParam extra parameter required to properly initiate the connector according to its type
	 */
	void setConnector(int connectorType, Object extraParam);
	
	/** 
	 * Inspect BT to determine if AND how to start the scan operation 
	 */
	void inspectBTToStartScan();
	
	/** 
	 * Enables BT on the phone to allow BT communication 
	 * 
	 * @param timeoutMilisec The period of time (in milliseconds) to wait before checking the BT status and notifying the caller
	 */
	void enableBT(int timeoutMilisec);
	
	/** Abort postponed timer task of enabling BT */
	void stopEnablingBT();
	
	/**
	 * Starts to scan devices asynchronously (in background thread).
	 * 
	 * @param timeoutMilisec The timeout in milliseconds. If not found any device after that
	 * period of time, scan will be stopped. 
	 */
	void scanOnBackground(long timeoutMilisec);
	
	/**
	 * Starts to scan devices synchronized (in current thread).
	 * 
	 * @param timeoutMilisec The timeout in milliseconds. If not found any device after that
	 * period of time, scan will be stopped. 
	 */
	void scan(long timeoutMilisec);
	
	/**
	 * Stops the current ongoing scan. 
	 * If no scanner is set function do nothing.
	 */
	void stopScan();

	/**
	 * Connect the supplied device asynchronously (in background thread).
	 * This implementation obtain a {@link BluetoothDevice} from a supplied address. 
	 * @see {@link #connect(BluetoothDevice, long)}
	 * 
	 * @param deviceAddress
	 * @param timeoutMilisec The maximum period of time (in milliseconds) to wait for connectivity.
	 * If not connected in that time period - abort operation and return failed connection callback to caller.
	 **/
	void connectOnBackground(String deviceAddress, long timeoutMilisec);
	
	/**
	 * Connect the supplied device synchronized (current thread).
	 * This implementation obtain a {@link BluetoothDevice} from a supplied address. 
	 * @see {@link #connect(BluetoothDevice, long)}
	 * 
	 * @param deviceAddress
	 * @param timeoutMilisec The maximum period of time (in milliseconds) to wait for connectivity.
	 * If not connected in that time period - abort operation and return failed connection callback to caller.
	 */	
	void connect(String deviceAddress, long timeoutMilisec);
	
	/**
	 * Connect the supplied device asynchronously (in background thread).
	 * 
	 * @param device
	 * @param timeoutMilisec The maximum period of time (in milliseconds) to wait for connectivity.
	 * If not connected in that time period - abort operation and return failed connection callback to caller.
	 **/
	void connectOnBackground(BluetoothDevice device, long timeoutMilisec);


	
	/**
	 * Connect the supplied device synchronized (current thread).
	 * @see {@link #connectOnBackground(BluetoothDevice, long)} for more details
	 * 
	 * @param device
	 * @param timeoutMilisec The maximum period of time (in milliseconds) to wait for connectivity.
	 * If not connected in that time period - abort operation and return failed connection callback to caller.
	 */
	void connect(BluetoothDevice device, long timeoutMilisec);
	
	/**
	 * Reconnect (asynchronous background) to the last previously connected device.
	 * There are two possible ways to reconnect - with or without scanning
	 * - If choosing to perform scan, the previously defined scanner is used
	 * (through {@link #setScanner(IBleScanner, IDeviceMatcher, IBleScannerListener) setScanner}).
	 * - If choosing reconnect without scanning - the previously connected device is used
	 * and a direct connect to it is attempted.
	 * 
	 * @param shouldSkipScan Defines whether reconnect should rescan for device nearby.
	 * Set to true to skip scan and attempt to a direct connection (not going through the scan)  
 	 * @param timeoutMilisec The maximum period of time (in milliseconds) to wait for connectivity.
	 * If not connected in that time period - abort operation and return failed connection callback to caller.
	 * 
	 * @see {@link #reconnect(boolean, long)} for more information 
	 */
	void reconnectOnBackground(boolean shouldSkipScan, long timeoutMilisec);
	
	/**
	 * Reconnect (synchronous in current thread) to the last previously connected device.
	 * There are two possible ways to reconnect 
	 * - Full connect cycle (perform scanning, connecting and handshake).
	 * 		If choose to scan the previously defined scanner will be used 
	 * (through {@link #setScanner(IBleScanner, IDeviceMatcher, IBleScannerListener) setScanner}).
	 * - Or use the last connected device and perform a direct connect to it 
	 * (bypass the scanning phase).
	 *  
	 * @param shouldSkipScan Defines whether reconnect should rescan for device nearby.
	 * Set to true to skip scan and attempt to a direct connection (not going through the scan).
	 * 
	 * @param timeoutMilisec The maximum period of time (in milliseconds) to wait for connectivity.
	 * If not connected in that time period - abort operation and return failed connection callback to caller.
	 */
	void reconnect(boolean shouldSkipScan, long timeoutMilisec);
	
	/** 
	 * Disconnect from the robot if it has not responded within a time period.
	 * 
	 * @param timePeriodSinceLastRespondinSeconds The time period to test in seconds.
	 * @return whether a disconnect was attempted
	 * - true only when auto disconnect is enabled and either:  
	 * 		--There is no connector
	 * 		--The robot has not responded within the time period
	 */
	boolean disconnectIfRobotNotResponding(int timePeriodSinceLastRespondinSeconds);
	
	/** 
	 * Disconnect from a connected device
	 */
	void disconnect();
	
	/** Removes (clean memory) the listener and internal phone pairing to robots */
	void unbind();

	/**
	 * Get current active connection. 
	 * 
	 * @return The current {@link IBleConnection}. 
	 * Will be null if no connection available
	 */
	IBleConnection getCurrentConnection();
	
	
	/**
	 * Query the BleManager for its connection status.
	 * 
	 * @return Boolean result which is set to true if there is a connection established; Otherwise false.
	 */
	boolean isConnected();
	
	/**
	 * Query the BleManager whether it is in the middle of trying to connect.
	 * 
	 * @return Boolean result which is set to true if there is an ongoing connecting phase; Otherwise false.
	 */
	boolean isTryingToConnect();
	
	/**
	 * Query the BleManager for its last response date time.
	 * 
	 * @return  the time in milliseconds which we last received some response from the remote ble device. If no connector is set, returns max long
	 */
	long getLastResponseTime();
}
