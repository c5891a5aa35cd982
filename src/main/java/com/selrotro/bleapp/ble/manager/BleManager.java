package com.selrotro.bleapp.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.selrotro.bleapp.ble.connector.BleConnection;
import com.selrotro.bleapp.ble.connector.BleConnectorFactory;
import com.selrotro.bleapp.ble.connector.IBleConnection;
import com.selrotro.bleapp.ble.connector.IBleConnector;
import com.selrotro.bleapp.ble.connector.IBleConnectorListener;
import com.selrotro.bleapp.ble.scanner.BleScannerFactory;
import com.selrotro.bleapp.ble.scanner.IBleScanner;
import com.selrotro.bleapp.ble.scanner.IBleScannerListener;
import com.selrotro.bleapp.ble.scanner.IDeviceMatcher;
import com.selrotro.bleapp.stat.DidMatchRobotName;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.bleapp.util.Log;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * BleManager is the 'facade' to the BLE framework. It coordinates between the various building block components under the hood
 * and it exposes a simple API to the UI layers above. Mainly it allows to:
 * 
 * 1) Scan for BLE devices
 * 2) Establish BLE connection and perform the handshake required to communicate
 * 3) Disconnect from BLE device
 * 4) Manage the underlying resources required to do scanning and connecting
 * 
 * Component overview:
 * 
 * IBleScanner: 
 * -----------
 * Responsible for scanning with the BLE adapter. When a matching device is found, it reports this 
 * back to the BleManager.
 * 
 * IDeviceMatcher:
 * --------------
 * Injected to the IBleScanner (above). Decides whether a scanned device matches the criteria for which we scan. 
 * 
 * IBleConnector:
 * -------------
 * Responsible for connecting to the BLE device & performing the handshake. 
 * 
 * IBleConnectorListener:
 * ---------------------
 * Receives the connector callbacks. The BleManager implements it and reports the results in a 
 * unified manner to the UI layer.
 * 
 * IBleConnection:
 * --------------
 * The connection object reported back to the caller. It is queried later on to perform the application 
 * specific exchange.
 * 
 * Background operations run on a single threaded executer; listener callbacks are mostly posted to the main (UI) thread.
 */
public class BleManager implements IBleManager, IBleScannerListener, IBleConnectorListener {
	private final String TAG = getClass().getSimpleName();

	/** Boolean flag for whether there is a need to cleanup the currently phone's bonded devices */
	private boolean _willRequireDeviceCleanup = false;

	/** Thread queue used for running scan/ connect operations in the background in one separate thread */
	private ThreadPoolExecutor _oneBgThreadExecuter = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

	private Context _appContext;

	private IBleScanner _scanner;

	private IBleManagerListener _listener;

	private BleScannerFactory _robotScannerFactory = new BleScannerFactory();

	private BleConnectorFactory _connectorFactory = new BleConnectorFactory();

	private IBleConnector _connector;

	/**
	 * Cached by inspectBTToStartScan(). enableBT, scan and connect use this cached value, so that
	 * method must run first.
	 */
	private BluetoothAdapter _btAdapter;

	private Timer _btAdapterEnableTimer;

	private IStateUpdateListener _updateListener;

	/**
	 * Read and written from the background executor thread, the caller's thread and connector
	 * callbacks, hence volatile. While true, connect() ignores new requests. It is cleared by the
	 * connector result callbacks, by disconnect() and by a skip-scan reconnect.
	 */
	private volatile boolean _isOnConnectingPhase = false;

	/**
	 * When false, disconnectIfRobotNotResponding neither disconnects nor reports true.
	 */
	private boolean _enableAutoDisconnect = true;

	/** Single instance */
	private static final BleManager BLE_MANAGER_INSTANCE = new BleManager();

	/** A receiver for listening to bluetooth stack changes when it's paired state is updated */ 
	private ACLStatusReceiver _connectionStatusReceiver = new ACLStatusReceiver();

	/** Number of milliseconds to wait before connecting. This is used for device that requires some "gap" time between scanning and connecting. It is zeroed afterwards. */
	private int _timeTodelayConnectPhaseMilliSec = 0;

	/** Prevent instantiating from the outside */
	private BleManager() {}

	public static BleManager getInstance() {
		return BLE_MANAGER_INSTANCE;
	}

	@Override
	public void setUpdateListener(IStateUpdateListener myUpdateListener) {
		_updateListener = myUpdateListener;
	}

	@Override
	public void setCallbackListener(IBleManagerListener listener) {
		_listener = listener;
	}

	@Override
	public void setAppContext(Context appContext) {
		// Application context, so the registered receiver is not tied to an activity's lifetime.
		// unbind() unregisters it and clears this field.
		_appContext = appContext.getApplicationContext();

		//Register on bond state change callback
		IntentFilter bondStateBroadcastIntent = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		_appContext.registerReceiver(_connectionStatusReceiver, bondStateBroadcastIntent);
	}

	 @Override
	 public void setScanner(int scannerType, IDeviceMatcher robotMatcher) {
		// The update listener is copied into the scanner here, so setUpdateListener must be called
		// before setScanner for the scanner to get it.
		_scanner = _robotScannerFactory.getScanner(scannerType);
		_scanner.setListener(this);
		_scanner.setMatcher(robotMatcher);
		_scanner.setUpdateListener(_updateListener);
	}

	@Override
	public void setScanner(IBleScanner scanner, IDeviceMatcher robotMatcher, IBleScannerListener listener) {
		// Scan callbacks go to the given listener, not to this manager, so the onScan and
		// onMatchingFound handlers below do not run for this scanner. No update listener is passed
		// on either.
		_scanner = scanner;
		_scanner.setListener(listener);
		_scanner.setMatcher(robotMatcher);
	}

	/** Sets connector to connect with & sets our self to be the callback when connectivity is finished */
	private void setConnector(IBleConnector connector, IBleConnectorListener listener) {
		// The update listener is copied here, so it must be set before the connector is created.
		_connector = connector;
		_connector.setListener(listener);
		_connector.setUpdateListener(_updateListener);
	}

	@Override
	public void setConnector(int connectorType, Object extraParam) {
		// The first connector stays, so a later type has no effect, even after unbind(); a later
		// extra parameter (the auth key) replaces the one it had.
		if (_connector != null) {
			Log.v(TAG, "Connector already defined. The new connector will be ignored");
			_connector.setExtraParamForConnect(extraParam);
			return;
		} else {
			IBleConnector connector = _connectorFactory.getConnector(connectorType);
			connector.setExtraParamForConnect(extraParam);
			setConnector(connector, this);
		}
	}

	@Override
	public void inspectBTToStartScan() {
		_btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (_btAdapter == null) {		
			Log.i(TAG, "default adapter is null");	
			if (_listener != null) {
				_listener.onBTError(IBleManagerListener.ERROR_BT_UNAVAILABLE);
			}
		} else {
			int adapterState = _btAdapter.getState();
			// Only STATE_OFF counts as off. Turning-on and turning-off states are reported through
			// onBTAvailable.
			boolean stateIsOff = (adapterState == BluetoothAdapter.STATE_OFF);
			Log.i(TAG, String.format("Retrieved adapter, state is %d (this %s state off)", adapterState, (stateIsOff ? "is" : "is not")));

			if (stateIsOff) {
				Log.d(TAG, "Notify BT is off");
				if (_listener != null) { 
					_listener.onBTError(IBleManagerListener.ERROR_BT_OFF); //Bluetooth is off. Notify caller
				}
			} else { //Bt exists and is on. Notify caller
				if (_listener != null) { 
					_listener.onBTAvailable(); 
				}
			}
		}
	}

	@Override
	public void enableBT(int timeoutMilisec) {
		final long timeoutMilliseconds = timeoutMilisec;

		if (_btAdapter != null) {

			// This only starts switching the adapter on. The result is read once, when the timer
			// fires.
			_btAdapter.enable();

			//Ensure to clean up paired devices after restoring bluetooth 
			_willRequireDeviceCleanup = true;

			// Timer runs its task on its own thread, hence the post to the main thread below. Each
			// call creates a new Timer, and stopEnablingBT cancels only the latest one.
			_btAdapterEnableTimer = new Timer("BTadapterEnableTimer");
			_btAdapterEnableTimer.schedule(new TimerTask() { 

				@Override
				public void run() {
					if (_listener != null) { 
						boolean isEnabled = _btAdapter.isEnabled();
						Log.v(TAG, "Current Bluetooth status is %s", isEnabled ? "ON" : "OFF");
						//Notify caller on main thread
						runOnMainThread(new Runnable() {

							@Override
							public void run() {
								if (_listener != null) _listener.onBTStatusChecked(_btAdapter.isEnabled());
							}


						});//runOnMainThread
					} //If notify caller
				}//Run
			} , timeoutMilliseconds
			); //Timer schedule
		} else { //No bluetooth adapter, report
			if (_listener != null) 
				_listener.onBTError(IBleManagerListener.ERROR_BT_UNAVAILABLE);
		}
	}

	@Override
	public void stopEnablingBT() {
		if (_btAdapterEnableTimer != null) _btAdapterEnableTimer.cancel();
	}

	@Override
	public void scanOnBackground(final long timeoutMilisec) {
		//Submit scanning
		_oneBgThreadExecuter.execute(new Runnable() {

			@Override
			public void run() {
				scan(timeoutMilisec);
			}
		});
	}

	@Override
	public void scan(long timeoutMilisec)
	{
		Log.v(TAG, "Start scan with timeout: %d(ms)",  timeoutMilisec);

		//Make Galaxy S5 always forget bound devices 
		if (isGalaxyS5()) {
			Log.v(TAG, "Force forget device on Galaxy S5");
			// This is set on every scan on those devices, so bonded robots are removed before each
			// scan there.
			_willRequireDeviceCleanup = true;
		}

		//If requires to forget devices do it
		if(_willRequireDeviceCleanup) {
			Log.v(TAG, "Forget paired devices");
			// Passing true means no robot is kept paired, not even the last connected one.
			forgetAllBoundRobots(_willRequireDeviceCleanup);
			_willRequireDeviceCleanup = false;
		}

		// The adapter is handed to the scanner on every scan, so the scanner uses whatever
		// inspectBTToStartScan cached.
		_scanner.setAdapter(_btAdapter);
		_scanner.startScan(timeoutMilisec);
	} //scan()


	@Override
	public void stopScan()
	{ 
		if (_scanner != null) {
			_scanner.stopScan();
		}
	}


	@Override
	public void connectOnBackground(final String deviceAddress, final long timeoutMilisec) {
		//Submit connect
		_oneBgThreadExecuter.execute(new Runnable() {

			@Override
			public void run() {
				connect(deviceAddress, timeoutMilisec);
			}
		});
	}

	@Override
	public void connect(String deviceAddress, long timeoutMilisec) {
		//Resolve the device from its address
		BluetoothDevice device = _btAdapter.getRemoteDevice(deviceAddress);
		connect(device, timeoutMilisec);
	}

	@Override
	public void connectOnBackground(final BluetoothDevice device, final long timeoutMilisec) {
		//Submit connect
		_oneBgThreadExecuter.execute(new Runnable() {

			@Override
			public void run() {
				connect(device, timeoutMilisec);
			}
		});
	} 

	@Override
	public void connect(BluetoothDevice device, long timeoutMilisec)
	{
		//If is not on connecting phase, proceed with connecting. Otherwise it is already connecting so ignore.
		if (!_isOnConnectingPhase) {

			// The delay is nonzero only after a reconnect that scans (3000 ms). Any connector
			// result callback resets it to 0, so a second connect before a callback sleeps again.
			Log.v(TAG, "Start connecting in %d milliSec from now",_timeTodelayConnectPhaseMilliSec);

			try {
				// This sleeps on the calling thread before the connecting flag is set. An
				// interrupt only ends the wait early; connecting still goes ahead.
				Thread.sleep(_timeTodelayConnectPhaseMilliSec);
			} catch (Exception e) {
				Log.w(TAG, "Delaying connect phase got interrupted");
				e.printStackTrace();
			}

			Log.v(TAG, "Trying to connect to device %s %s ", device.getName(), device.getAddress());
			//Set " we're on connecting phase". Set just before connecting to avoid in between calls from outside the class to get mistakenly blocked
			_isOnConnectingPhase = true;

			//Set callbacks for bond state changes
			_connectionStatusReceiver.setOnDeviceBondedCallback(new Runnable() {

				@Override
				public void run() {
					onDeviceBonded();			
				}
			});

			_connectionStatusReceiver.setOnDeviceUnBondedCallback(new Runnable() {

				@Override
				public void run() {
					onDeviceUnBonded();
				}
			});

			//Connect
			_connector.setAppContext(_appContext);
			// The app context is handed to the connector on every connect; it is null after
			// unbind().
			_connector.connect(device, timeoutMilisec);
		} //If not on connecting already 
	}

	/**
	 * Invoked through the receiver callback set in connect(). It does nothing while no connector
	 * exists.
	 */
	private void onDeviceBonded() {
		//On pairing redo auth write to fully complete connection, when there is a connector set
		if (_connector != null) {
			Log.v(TAG, "device got bonded - redo auth write");
			_connector.doAuth();
		}
	}

	private void onDeviceUnBonded() {
		Log.v(TAG, "Forgetting device has finished successfully");
	}

	@Override
	public void reconnectOnBackground(final boolean shouldSkipScan, final long timeoutMilisec) {
		//Submit reconnect attempt on the background
		_oneBgThreadExecuter.execute(new Runnable() {

			@Override
			public void run() {
				reconnect(shouldSkipScan, timeoutMilisec);	
			}

		});//bg task
	} //reconnectOnBackground()

	@Override
	public void reconnect(boolean shouldSkipScan, long timeoutMilisec) {

		Log.v(TAG, "Trying reconnect with timeout of %d MilliSec", timeoutMilisec);

		if (shouldSkipScan) {
			//Make a single connection attempt, without performing the standard scan

			//This action requires we have previously established some connection to reconnect to
			if (_connector != null && _connector.getConnection() != null) {

				//Get the previously known device			
				BluetoothDevice deviceToReconnect = _connector.getConnection().getDevice();

				//Allow for this connection, even if a connecting phase was marked before
				_isOnConnectingPhase = false;
				// The flag was cleared just above, so the connecting check in connect() does not
				// ignore this attempt.
				connect(deviceToReconnect, timeoutMilisec);

			} else if (_listener != null) {
				//Notify caller we do not have any previously connected device 

				_listener.onConnectorError(IBleManagerListener.ERROR_NO_CONNECTION_TO_RECONNECT);
			} //If we do not have device that was previously connected to attempt reconnecting
		} else {

			//Reconnect by going through a scan phase. This action requires to have a scanner previously set. Otherwise notify caller
			if (_scanner != null) {

				//Supply small time gap between the scanner releasing the resources and connecting to the device
				_timeTodelayConnectPhaseMilliSec = 3000;

				// This only scans; this class starts no connect on a match. The 3000 ms gap set
				// above takes effect when the caller later connects to the found device.
				scan(timeoutMilisec);

			} else if (_listener != null) {
				//Notify caller we do not have the needed scanner set to perform the reconnect. Cannot do reconnect scan & connect phases 

				_listener.onConnectorError(IBleManagerListener.ERROR_NO_SCANNER_SET_TO_RECONNECT);
			} //If no scanner set
		} //If skip connection (no scan initiated)
	} //reconnect()

	@Override
	public boolean disconnectIfRobotNotResponding (int timePeriodSinceLastRespondinSeconds) {
		boolean shouldDisconnect = false;

		if (_enableAutoDisconnect) {

			if (_connector != null) {

				long now = System.currentTimeMillis();
				long lastRespondTime = _connector.getLastRespondDateTime();

				Log.v(TAG, "Test if should initiate reconnect attempt, will start disconnect if last response time %,d + %d seconds is smaller than now %,d",
						lastRespondTime, timePeriodSinceLastRespondinSeconds, now);

				// Example: a 30 s limit gives 30 * 1000 = 30000 ms. A last response 45000 ms ago
				// disconnects, 20000 ms ago does not, and exactly 30000 ms does not.
				shouldDisconnect = ((now - lastRespondTime) > (timePeriodSinceLastRespondinSeconds * 1000));

				if (shouldDisconnect) {
					disconnect();
				}
			} else {
				//Without a connector the BLE does not seem to be in connected state
				shouldDisconnect = true;
				// Without a connector the method still returns true. disconnect() then finds no
				// connection and reports onDisconnectFailed.
				disconnect();
			}
		}

		return shouldDisconnect;
	} //disconnectIfRobotNotResponding()

	@Override
	public void disconnect() {
		Log.v(TAG, "trying to disconnect");
		if (_connector != null && _connector.getConnection() != null) {

			Log.v(TAG, "disconnect");
			//Set "not on connecting phase" before disconnecting, so a following connect attempt is not blocked
			_isOnConnectingPhase = false;

			_connector.disconnect();
		} else if (_listener != null){
			// Called directly on the current thread, unlike the connector-driven disconnect
			// results, which are posted to the main thread.
			_listener.onDisconnectFailed();
		}
	}


	/** 
	 * Tests whether executing on a Galaxy device model which suspect to require unbound on each first scan
	 *  
	 * @return boolean where value is true only when running on SAMSUNG GALAXY device model that we know are malbehaved.
	 */
	private boolean isGalaxyS5() {
		boolean isGalaxyS5 = false;

		Log.v(TAG, "Testing make for galaxy. MANUFACTURER is %s ande model is %s, running on version %d", Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);

		//Samsung is the maker
		if (Build.MANUFACTURER.toLowerCase().contains("samsung") 
				//up to API level 22 only
				&& (Build.VERSION.SDK_INT <= 22)) {
			//Specific build models of the GS5
			String build = Build.MODEL.toLowerCase();

			// Model prefixes are compared after lowercasing, and only for that maker at SDK level
			// 22 or lower.
			isGalaxyS5 = build.startsWith("sm-g90") //Galaxy s5
					|| build.startsWith("sm-g687") || build.startsWith("sm-g680") //Galaxy s5 variants
					|| build.startsWith("sm-g980"); //galaxy s5
		}

		return isGalaxyS5;

	}

	private void forgetAllBoundRobots(boolean cleanAllRobots) {

		if (_btAdapter != null) {

			//Name of a robot to keep paired. Stays empty if all robots should be forgotten
			String lastConnectedRobotName = "";

			//Unless cleaning all robots, holds the name of the last robot we connected. We will skip it to allow "one click connect"

			if (!cleanAllRobots && _connector != null) {

				BleConnection bleConnection = _connector.getConnection();

				if (bleConnection != null) {
					BluetoothDevice getDevice = bleConnection.getDevice();
					if (getDevice != null) {
						// If the name is null, equals() below never matches, so no robot is kept.
						lastConnectedRobotName = getDevice.getName();
					}
				}
			}

			//For Galaxy S5 we do not want to keep any device name to always require forget
			if (isGalaxyS5()) {
				Log.v(TAG, "Force forget device on Galaxy S5");
				lastConnectedRobotName = "";
			}


			Set<BluetoothDevice> pairedDevices = _btAdapter.getBondedDevices();
			for (BluetoothDevice device : pairedDevices) {

				// Matching is by name, so every bonded device named exactly like the last
				// connected robot is kept. Devices with no name are never removed.
				if (device.getName() != null 
						//Forget all robots whose name starts with "Mo"
						&& device.getName().startsWith("Mo") 
						//Do not forget the last robot we connected to if not explicitly stated
						&& !device.getName().equals(lastConnectedRobotName)) {

					try {
						// A failure is logged per device and the loop continues with the rest.
						forgetBluetoothDevice(device);

					} catch (Exception e) {
						Log.e(TAG, "Cannot make forget on device: " + device.getAddress());
						e.printStackTrace();
					}
				} //If correct device prefix 
			} //for all paired devices
		} else {
			Log.e(TAG, "No BT apdapter to query for paired devices");
		}

	} //forgetAllBoundRobots()

	/** Removes the bond of the device through the hidden removeBond method */
	private void forgetBluetoothDevice(BluetoothDevice device) throws Exception {

		// getMethod with null parameter types looks up the public no-argument removeBond. If it is
		// absent, NoSuchMethodException reaches the catch in forgetAllBoundRobots.
		Method method = device.getClass().getMethod("removeBond",  (Class[])null);

		method.invoke(device, (Object[])null);
	}


	@Override
	public void unbind() {
		// Cleared first, so callbacks that check _listener afterwards notify no one.
		_listener = null;

		// false keeps the last connected robot paired, unlike the cleanup in scan(). On devices
		// isGalaxyS5 matches, all robots are removed anyway.
		forgetAllBoundRobots(false);

		//Unregister from receiving on bond state change
		if (_appContext != null) {
			_appContext.unregisterReceiver(_connectionStatusReceiver);
			_appContext = null;
		}
	}

	@Override
	public IBleConnection getCurrentConnection() {
		return _connector != null ? _connector.getConnection() : null;
	}


	//######### IBleManager Interface Methods
	@Override
	public boolean isConnected() {
		boolean isConnected = 
				_connector != null 
				&& _connector.getConnection() != null
				&& _connector.getConnection().isConnected();

		return isConnected;
	}

	@Override
	public boolean isTryingToConnect() {
		//We are trying to connect if there is a connector that we are currently 'on connecting phase' with it
		boolean isConnected = 
				_connector != null 
				&& _isOnConnectingPhase;

		return isConnected;
	}

	@Override
	public long getLastResponseTime() {
		// With no connector, a caller computing now minus this value gets a negative result.
		long milisecFromLastResponse = _connector != null ? _connector.getLastRespondDateTime(): Long.MAX_VALUE;
		return milisecFromLastResponse;
	}
	//######### End IBleManager Interface Methods

	private void runOnMainThread(Runnable runnable) {
		// A new main-looper Handler is created per call. post() returns at once and the runnable
		// runs later on the main thread.
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(runnable);
	}

	public void enableAutoDisconnect() {
		this._enableAutoDisconnect = true;
	}

	public void disableAutoDisconnect() {
		this._enableAutoDisconnect = false;
	}

	//########## IBleScannerListener Interface Methods 
	@Override
	public void onScanStartedSuccessfully() {
		Log.v(TAG, "got onScanStartedSuccessfully");
	}

	@Override
	public void onScanStartFailed(int errorCode) {
		Log.v(TAG, "got onScanStartFailed with code: " + errorCode);
		if(_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (_listener != null) _listener.onScannerError(IBleManagerListener.ERROR_SCAN_CANNOT_START);
				}
			});
		}
	}

	@Override
	public void onScanStoppedSuccessfully() {
		Log.v(TAG, "got onScanStoppedSuccessfully");
	}

	@Override
	public void onScanStopFailed(int errorCode) {
		Log.v(TAG, "got onScanStopFailed with code: %d", errorCode);

		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (_listener != null) _listener.onScannerError(IBleManagerListener.ERROR_SCAN_CANNOT_STOP);
				}
			});
		}

	}

	@Override
	public void onScanError(final int errorCode) {
		Log.v(TAG, "got onScanError with code: %d", errorCode);
		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					// The scanner's own code is forwarded unchanged, next to the ERROR_SCAN
					// values.
					if (_listener != null) _listener.onScannerError(errorCode);
				}
			});
		}
	}

	//This method should be generic for any BLE scanner as it reports the discovered peripheral device 
	@Override
	public void onMatchingFound(final BluetoothDevice device) {
		Log.v(TAG, "got onMatchingFound");
		//Notify about the found device on the UI thread
		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (_listener != null) _listener.onScanResult(device, IBleManagerListener.SCAN_RESULT_MATCH_FOUND);
				}
			});
		}

		//Write a statistic entry for the matched robot name
		if (_updateListener != null) {
			// The statistic is written even when no listener is set.
			_updateListener.WriteStat(new DidMatchRobotName());
		}

	}

	@Override
	public void onDeviceFound(final BluetoothDevice device) {
		Log.v(TAG, "got onDeviceFound");
		//Notify about the found device on the UI thread
		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (_listener != null) _listener.onScanResult(device, IBleManagerListener.SCAN_RESULT_DEVICE_FOUND);
				}
			});
		}
	}
	//########## End IBleScannerListener Interface Methods 

	//######## IBleConnectorListener Interface Methods 
	@Override
	public void onConnectionEstablished() {
		Log.v(TAG, "got onConnectionEstablished");

		// Clearing the flag and the delay here lets the next connect proceed without waiting.
		_isOnConnectingPhase = false;

		//Reset the delay time between scanning and connecting 
		_timeTodelayConnectPhaseMilliSec = 0;

		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (_listener != null) _listener.onConnectionEstablished();
				}
			});
		}
	}

	@Override
	//This method should be generic for description of any BLE connector with error code that is defined at this abstract level
	public void onConnectingFailed(final int errorCode) {
		Log.v(TAG, "got onConnectingFailed with error code: %d", errorCode);
		_isOnConnectingPhase = false;

		//Reset the delay time between scanning and connecting 
		_timeTodelayConnectPhaseMilliSec = 0;

		//Notify about the connection error
		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					// Connector error codes are forwarded unchanged, so listeners see them
					// alongside the ERROR values.
					if (_listener != null) _listener.onConnectorError(errorCode);
				}
			});
		}
	}

	@Override
	public void onAuthenticationSuccess() {
		if (_listener != null) {
			// Unlike most callbacks, this one and onRssiRead run on the connector's calling thread
			// and are not posted to the main thread.
			_listener.onAuthenticationSuccess();
		}
	}

	@Override
	//This method should be generic for description of any BLE already connected device
	public void onDeviceAlreadyConnected(BleConnection connection) {
		Log.v(TAG, "got onDeviceAlreadyConnected");
	}

	@Override
	//This method should be generic for description of any BLE disconnected connector
	public void onDisconnectSuccess() {
		Log.v(TAG, "got onDisconnectSuccess");

		_isOnConnectingPhase = false;

		//Reset the delay time between scanning and connecting 
		_timeTodelayConnectPhaseMilliSec = 0;

		//Notify about the successful disconnect
		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (_listener != null) _listener.onDisconnectSuccess();
				}
			});
		}
	}

	@Override
	//This method should be generic for description of any BLE disconnected connector
	public void onDisconnectFailed(final int errorCode) {
		Log.v(TAG, "got onDisconnectFailed with error code: %d", errorCode);

		_isOnConnectingPhase = false;

		//Reset the delay time between scanning and connecting 
		_timeTodelayConnectPhaseMilliSec = 0;

		//Notify about the disconnect failure
		if (_listener != null) {
			//Notify caller on main thread
			runOnMainThread(new Runnable() {

				@Override
				public void run() {
					if (_listener != null) _listener.onDisconnectFailed();
				}
			});
		}
	}

	@Override
	public void onRssiRead(int deviceRssi) {
		if(_listener != null) {
			_listener.onRssiRead( deviceRssi);
		}
	}
	//######## End IBleConnectorListener Interface Methods 
}// BleManager Class
