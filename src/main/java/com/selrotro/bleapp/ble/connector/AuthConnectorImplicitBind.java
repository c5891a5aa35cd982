/*
 * Connects to a BLE peripheral and runs a fixed callback chain: the connected callback discovers
 * services, finding the custom service writes the key to the auth characteristic, the write
 * callback reads it back, and a read with no zero byte enables notifications on a data
 * characteristic. The descriptor-write callback for that enable cancels the connect timeout, marks
 * the connection connected and starts RSSI reads. Any failing step calls disconnect and reports a
 * negative code to the listener, and progress also goes to the update listener as stat items.
 * setAppContext and setExtraParamForConnect must come before connect, which fails without a
 * context, while the connected callback fails without a key.
 */
package com.selrotro.bleapp.ble.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.stat.DidAuthenticate;
import com.selrotro.bleapp.stat.DidConnect;
import com.selrotro.bleapp.stat.DidListServices;
import com.selrotro.bleapp.stat.DidRegisterNotifications;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.bleapp.stat.ReceivedBytes;
import com.selrotro.bleapp.stat.Rssi;
import com.selrotro.bleapp.stat.StatItem;
import com.selrotro.bleapp.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AuthConnectorImplicitBind extends BluetoothGattCallback implements IBleConnector {

    /**
     * Instance field resolved at runtime, so a subclass logs under its own class name.
     */
    private final String TAG = getClass().getSimpleName();

    // remote peripheral raw values
    private static final UUID RBLE_SERVICE_UUID_V_3_5 = UUID.fromString("ff00a501-d020-913c-1234-56d97200a6a6");
    /**
     * The auth, data and UART-data characteristics are all looked up inside the service above,
     * never on their own.
     */
    private static final UUID RBLE_AUTH_UUID_V_3_5 = UUID.fromString("ff00a502-d020-913c-1234-56d97200a6a6");
    private static final UUID RBLE_DATA_UUID_V3_5 = UUID.fromString("ff00a503-d020-913c-1234-56d97200a6a6");
    private static final UUID RBLE_UARTDATA_UUID_V3_5 = UUID.fromString("ff00a506-d020-913c-1234-56d97200a6a6");

    /**
     * Standard Client Characteristic Configuration descriptor (0x2902); writing ENABLE_ or
     * DISABLE_NOTIFICATION_VALUE to it turns notifications from the chosen characteristic on or
     * off at the peripheral.
     */
    private static final UUID NOTIFICATION_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Receives connect, authentication and disconnect outcomes, with a negative int code on each
     * failure.
     */
    protected IBleConnectorListener _listener;
    private IStateUpdateListener _updateListener;
    /**
     * _timeoutTimer bounds the whole chain from connect to enabled notifications; _rssiReadTimer
     * runs only once the connection is established. Each is cancelled and nulled by its cancel
     * method.
     */
    protected Timer _timeoutTimer;
    protected Timer _rssiReadTimer;
    protected Context _appContext; 
    
    /**
     * Holds the device, the BluetoothGatt and the connection state; the same instance is returned
     * to callers by getConnection.
     */
    protected BleConnection _bleConnection = new BleConnection();

    protected String _authParam;
    /**
     * Long.MAX_VALUE from connect or disconnect until the first notification with data, then the
     * wall-clock millis of the latest one.
     */
    protected long _lastDataRespondTimeMilisec;
    /**
     * Reconnect attempts left before a connected callback: set to 4 in connect, decremented per
     * early disconnect callback, and zeroed by the connected callback and by disconnect, which
     * sends later disconnect callbacks to the teardown path.
     */
    protected int _retryOnDisconnectCallback;

    private static final int NUM_OF_RETRIES_ON_DISCONNECT = 4;
    //for checking if any caracteristic notification should be disabled or enabled
    private static final int DATA_NOTIFICATIONS_STATE_UNKOWN = 0;
    private static final int DATA_NOTIFICATIONS_STATE_ENABLE = 1;
    private static final int DATA_NOTIFICATIONS_STATE_DISABLE = 2;

    /**
     * Set to ENABLE before the enable descriptor write and DISABLE before the disable write;
     * onDescriptorWrite acts only in the ENABLE state and then resets it, so one descriptor
     * callback consumes one request.
     */
    protected int _dataNotificationStatus = DATA_NOTIFICATIONS_STATE_UNKOWN;
    /**
     * The characteristic whose notifications were enabled, kept so disableDataNotification
     * switches the same one off.
     */
    protected BluetoothGattCharacteristic _notificationCharacteristic;

    @Override
    public void setListener(IBleConnectorListener listener) {
        _listener = listener;
    }

    @Override
    public void setUpdateListener(IStateUpdateListener listener) {
        _updateListener = listener;
        // Passed on so the connection object reports stats to the same listener.
        _bleConnection.setUpdateListener(listener);
    }

    @Override
    public void setExtraParamForConnect(Object extra) {
        // The authentication key; a non-String argument throws ClassCastException here, and a null
        // key makes the connected callback disconnect with -38.
        _authParam = (String)extra;
    }

    private void cancelTimoutTimer() {
        if (_timeoutTimer != null){
            // Timer.cancel drops the pending timeout task; nulling makes a repeated call do
            // nothing.
            _timeoutTimer.cancel();
            _timeoutTimer = null;
        }
    }

    private void initiateReadRssiTimer() {
        // java.util.Timer runs its task on its own background thread, not on the GATT callback
        // thread.
        _rssiReadTimer = new Timer("rssiTimer");

        // First read after 1000 ms, then every 750 ms, e.g. at 1.0 s, 1.75 s and 2.5 s, until
        // cancelRssiTimer runs.
        _rssiReadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (_bleConnection != null){
                    BluetoothGatt gatt = _bleConnection.getGattPeripheral();
                    if (gatt != null) {
                        // The value comes back asynchronously in onReadRemoteRssi.
                        gatt.readRemoteRssi();
                    }
                }
            }
        }, 1000, 750);
    }

    private void cancelRssiTimer() {
        if (_rssiReadTimer != null){
            _rssiReadTimer.cancel();
            _rssiReadTimer = null;
        }
    }

    @Override
    public void connect(final BluetoothDevice device, long timeoutMilisec) {
        // Four reconnect attempts are allowed before the first connected callback.
        _retryOnDisconnectCallback = NUM_OF_RETRIES_ON_DISCONNECT;
        // A non-positive timeout is refused with -39 before any state changes.
        if (timeoutMilisec <= 0) {
            if (_listener != null) {
                _listener.onConnectingFailed(-39);
            }
            return;
        }
        // State and device are recorded before the context and service checks below.
        _bleConnection.setConnectionState(IBleConnection.CON_STATE_CONNECTING);
        _bleConnection.setDevice(device);

        // without an app context or a bluetooth service no connection can be made, report an error
        if (_appContext != null) {
            BluetoothManager btManager = (BluetoothManager) _appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (btManager != null) {
                String address = device.getAddress();
                // A device already connected at GATT level is reported to the listener, but the
                // loop only breaks, so the connect below still goes ahead.
                List<BluetoothDevice> connectedDevices = btManager.getConnectedDevices(BluetoothProfile.GATT);
                for (BluetoothDevice cd : connectedDevices) {
                    String connectedAddress = cd.getAddress();
                    if (connectedAddress.equals(address)) {
                        _listener.onDeviceAlreadyConnected(_bleConnection);
                        break;
                    }
                }
            }
            else {
                if (_listener != null) {
                    _listener.onConnectingFailed(-32);
                }
                return;
            }
        }
        else {
            if (_listener != null) {
                _listener.onConnectingFailed(-31);
            }
            return;
        }

        // Captured so the anonymous task can call this connector's disconnect.
        final AuthConnectorImplicitBind cbRef = this;
        _timeoutTimer = new Timer("AuthConnectorTimeoutTimer");
        _timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread unless onDescriptorWrite, the only place the chain
                // succeeds, has cancelled this timer first.
                if (_listener != null) {
                    _listener.onConnectingFailed(-30);
                }
                // A positive count means no connected callback arrived; it must be read before
                // disconnect zeroes it.
                boolean neverConnected = _retryOnDisconnectCallback > 0;
                cbRef.disconnect();
                // With no link ever made, the gatt is closed and cleared here so a later connect
                // opens a fresh one instead of hitting the warning below.
                if (neverConnected) {
                    BluetoothGatt timedOutGatt = _bleConnection.getGattPeripheral();
                    if (timedOutGatt != null) {
                        timedOutGatt.close();
                        _bleConnection.setGattPeripheral(null);
                    }
                }
            }
        }, timeoutMilisec);

        // Reset so no timestamp from an earlier session is reported while connecting.
        _lastDataRespondTimeMilisec = Long.MAX_VALUE;
        // A non-null gatt is never replaced here; it stays until the final disconnect callback
        // or the connect timeout clears it.
        if (_bleConnection.getGattPeripheral() == null) {
            // autoConnect false requests a direct connection; this object receives every GATT
            // callback.
            BluetoothGatt gatt = device.connectGatt(_appContext, false, this);
            _bleConnection.setGattPeripheral(gatt);
        } else {
            com.selrotro.bleapp.util.Log.e(TAG, "WARNING: current connection's old BluetoothGatt was not closed as needed");
        }
    }

    private void discoverServices() {
        com.selrotro.bleapp.util.Log.v(TAG, "inside discoverServices");
        // A failure reading the bond state aborts with -34 before any discovery; the state itself
        // is only logged.
        int bondState;
        try
        {
            bondState = _bleConnection.getDevice().getBondState();
        }catch(Exception ex)
        {
            com.selrotro.bleapp.util.Log.w(TAG, "Could not get device details at discover services", ex);
            if (_listener != null) {
                _listener.onConnectingFailed(-34);
            }
            return;
        }

        com.selrotro.bleapp.util.Log.v(TAG, "Device bond state is %d", bondState);

        BluetoothGatt gatt = _bleConnection.getGattPeripheral();
        if (gatt == null) {
            com.selrotro.bleapp.util.Log.w(TAG, "No gatt server to use");
            if (_listener != null) {
                _listener.onConnectingFailed(-33);
            }
            return;
        }

        // discoverServices returns false when the request could not be started; the result arrives
        // later in onServicesDiscovered.
        boolean ableToDiscoverServicesAtThisTime = gatt.discoverServices();
        com.selrotro.bleapp.util.Log.i(TAG, String.format("Discover services request returned %b at attempt %d", ableToDiscoverServicesAtThisTime, 1));
        if (!ableToDiscoverServicesAtThisTime) {
            // Up to four immediate retries with no delay, so at most five requests in all; if
            // every one fails nothing is reported here and the connect timeout ends the attempt.
            for (int i = 1; !ableToDiscoverServicesAtThisTime && i < 5; i++) {
                ableToDiscoverServicesAtThisTime = gatt.discoverServices();
                com.selrotro.bleapp.util.Log.v(TAG, "Discover services request returned %b at attempt %d", ableToDiscoverServicesAtThisTime, i);
            }
        }
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            com.selrotro.bleapp.util.Log.v(TAG, "Got callback for connected state");
            // Zeroing the retry count records that a link was made, so later disconnect callbacks
            // take the teardown path and the timeout skips its close.
            _retryOnDisconnectCallback = 0;
            if(status == BluetoothGatt.GATT_SUCCESS) {
                // connect success, call discover services
                if (_authParam != null) {
                    // Discovery continues the chain; the connect timeout keeps running until
                    // notifications are enabled.
                    discoverServices();
                    updateEvent(new DidConnect(1));
                }
                else {
                    disconnect();
                    if (_listener != null) {
                        _listener.onConnectingFailed(-38);
                    }
                    updateEvent(new DidConnect(0));
                }
            }
            else {
                // Connected but with an error status is treated as failure with -35.
                disconnect();
                if (_listener != null) {
                    _listener.onConnectingFailed(-35);
                }
                updateEvent(new DidConnect(0));
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            com.selrotro.bleapp.util.Log.v(TAG, "Got callback for disconnect state");

            // Early disconnects before any connected callback retry on the same gatt: a count of 4
            // gives four connect() calls, and the fifth disconnect callback falls through to
            // teardown.
            if (_retryOnDisconnectCallback > 0)
            {
                _retryOnDisconnectCallback--;
                com.selrotro.bleapp.util.Log.v(TAG, "Was not connected so try again");
                BluetoothGatt retryGatt = _bleConnection.getGattPeripheral();
                if (retryGatt != null) {
                    retryGatt.connect();
                }
            } else {
                //if at re-connect procedure, or: disconnect was called by user:
                cancelTimoutTimer();
                cancelRssiTimer();
                _bleConnection.setConnectionState(IBleConnection.CON_STATE_DISCONNECTED);
                // disableDataNotification only acts while the gatt is still set, so it must run
                // before the close below.
                disableDataNotification();
                BluetoothGatt gattServer = _bleConnection.getGattPeripheral();
                if (gattServer != null) {
                    // Closed and cleared here, or by the connect timeout when no connection was
                    // made; disconnect() alone leaves it set.
                    gattServer.close();
                    _bleConnection.setGattPeripheral(null);
                }

                // The status picks the listener method; a non-success status is reported as -33.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (_listener != null) {
                        _listener.onDisconnectSuccess();
                    }
                } else {
                    if (_listener != null) {
                        _listener.onDisconnectFailed(-33);
                    }
                }
            }
            // Emitted on every disconnect callback, reconnect attempts included.
            updateEvent(new DidConnect(2));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Only the presence of the custom service decides the outcome here.
        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService service : services) {
            UUID serviceUUID = service.getUuid();
            // The first match starts authentication and returns, so later services are not
            // examined.
            if (serviceUUID.equals(RBLE_SERVICE_UUID_V_3_5)) {
                updateEvent(new DidListServices(1));
                doAuth();
                return;
            }
        }
        //at this point we iterated all services and we found nothing
        disconnect();
        if (_listener != null) {
            _listener.onConnectingFailed(-36);
        }
        updateEvent(new DidListServices(0));
    }

    @Override
    public void onReadRemoteRssi (BluetoothGatt gatt, int rssi, int status) {
        // Failed reads are dropped; successful ones go out as an Rssi stat with the device name.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            updateEvent(new Rssi(gatt.getDevice().getName(), rssi));
        }
    }



    @Override
    public void doAuth() {
        // Failure here only means the write could not be started; a rejected key shows up later in
        // onCharacteristicWrite or onCharacteristicRead.
        boolean didStartup = makeAuthConnection();
        if (!didStartup)
        {
            disconnect();
            if (_listener != null) {
                _listener.onConnectingFailed(-44);
            }
        }
    }
    /**
     * try and authenticate with the peripheral using the given key
     * the method will return true if there are no errors - and you should probably update
     * your UI, and store the ble connection object somewhere safe for future use.
     * please also note that because of interface smoothness, all write and read actions
     * are done async, and there for in case of an error with the authentication process the
     * call back onDisconnect will be called together with the onConnectFailure
     *
     */
    private boolean makeAuthConnection() {
        // The key goes out in a fixed 15-byte field: a 6-byte key fills code[0..5] and leaves
        // code[6..14] zero.
        try {

            // Copy the key into a zero-padded 15 byte buffer;
            // a key longer than 15 bytes leaves the buffer all zeroes
            byte[] code = new byte[15];
            // A null key throws NullPointerException, which the generic catch below turns into a
            // false result.
            byte[] keyFromParam = _authParam.getBytes("ASCII");

            int keyFromParamLen = keyFromParam.length;
            if (keyFromParamLen <=15){
                for (int i = 0 ; i < keyFromParamLen ; i++){
                    code[i] = keyFromParam[i];
                }
            }

            // Performing GATT write request to the established handle
            com.selrotro.bleapp.util.Log.logBytesArray(TAG, "Sending %s..", Arrays.copyOf(code, 4));
            // Only the first four bytes are logged; true means the write request was queued, with
            // the peripheral's answer coming in onCharacteristicWrite.
            return writeAuthValue(code);

        } catch (UnsupportedEncodingException ex) {

            com.selrotro.bleapp.util.Log.d(TAG, "Encoding is not supported", ex);

        } catch (Exception ex) {

            com.selrotro.bleapp.util.Log.d(TAG, "Error authenticating with key", ex);

        }

        // Reached only after an exception; doAuth then disconnects with -44.
        return false;
    }


    private boolean writeAuthValue(byte[] buffer) {
        boolean ans = false;
        BluetoothGatt gatt = _bleConnection.getGattPeripheral();
        int iteration = 0;
        // With a gatt present the loop sleeps once, 105 ms, before writing; with none it sleeps
        // four times, 420 ms, and then gives up.
        final int SLEEP_MILISEC = 105;
        do {
            try{
                Thread.sleep(SLEEP_MILISEC);
            }
            catch(InterruptedException ie)
            {
                ie.printStackTrace();
                // An interrupt stops the waiting; the null check below still decides the result.
                break;
            }
            iteration++;
        } while ((gatt == null) && (iteration < 4));

        if (gatt == null) {
            com.selrotro.bleapp.util.Log.e(TAG, "GATT peripheral still null when trying to authenticate");
            return false;
        }
        // Runs exactly once.
        do {

            BluetoothGattService service = gatt.getService(RBLE_SERVICE_UUID_V_3_5);
            // A missing service makes this line throw; makeAuthConnection catches that and returns
            // false.
            BluetoothGattCharacteristic authChar = service.getCharacteristic(RBLE_AUTH_UUID_V_3_5);
            if (authChar == null) {
                com.selrotro.bleapp.util.Log.e(TAG, "Periphral identified, but no authentication characteristic");
            } else {
                boolean setValueStatus = authChar.setValue(buffer);
                boolean requestWriteStatus = gatt.writeCharacteristic(authChar);
                com.selrotro.bleapp.util.Log.v(TAG, "setValue / Write request to gatt %s char %s had status %b/%b", gatt, authChar, setValueStatus, requestWriteStatus);

                // Both the local value update and the queued write request must succeed.
                ans = setValueStatus && requestWriteStatus;
            }
        } while (false);

        return ans;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A successful auth write is followed by reading the same characteristic to learn the
            // peripheral's verdict; a read that cannot be queued fails with -45.
            if (isAuthCharacteristic(characteristic))
            {
                boolean readResultStatus = readAuthValue();
                if (!readResultStatus)
                {
                    disconnect();
                    if (_listener != null) {
                        _listener.onConnectingFailed(-45);
                    }
                }
                return;
            }
            // informLastWriteComplete is called for data writes whether they succeeded or failed,
            // so the connection is told either way.
            if (isDataCharacteristic(characteristic))
            {
                com.selrotro.bleapp.util.Log.v(TAG,"Data characteristic written: %s",Arrays.toString(characteristic.getValue()));
                _bleConnection.informLastWriteComplete();
            }
        } else {
            // An auth write rejected by the peripheral fails with -44, the same code as a write
            // that could not be started.
            if (isAuthCharacteristic(characteristic))
            {
                disconnect();
                if (_listener != null) {
                    _listener.onConnectingFailed(-44);
                }
            } else if (isDataCharacteristic(characteristic))
            {
                com.selrotro.bleapp.util.Log.w(TAG, String.format("Data characteristic write failed with status: %d", status));
                _bleConnection.informLastWriteComplete();
            }
        }
    }

    private boolean readAuthValue() {
        boolean ans = false;
        if (_bleConnection == null){
            com.selrotro.bleapp.util.Log.v(TAG,"Read request blocked when ble connection undefined");
            return ans;
        }
        BluetoothGatt gatt = _bleConnection.getGattPeripheral();
        if (gatt == null){
            com.selrotro.bleapp.util.Log.v(TAG,"Read request blocked when gatt server undefined");
            return ans;
        }

        do {

            // Unlike writeAuthValue, a missing service or characteristic breaks out with false
            // instead of throwing.
            BluetoothGattService service = gatt.getService(RBLE_SERVICE_UUID_V_3_5);
            if (service == null) {
                com.selrotro.bleapp.util.Log.e(TAG, "Periphral identified, but no rble service");
                break;
            }

            BluetoothGattCharacteristic authChar = service.getCharacteristic(RBLE_AUTH_UUID_V_3_5);
            if (authChar == null) {
                com.selrotro.bleapp.util.Log.e(TAG, "Periphral identified, but no authentication characteristic");
                break;
            }

            // Queued read; its value arrives in onCharacteristicRead.
            boolean requestResultStatus = gatt.readCharacteristic(authChar);
            com.selrotro.bleapp.util.Log.v(TAG, "Read request to gatt %s char %s had status %b", gatt, authChar, requestResultStatus);

            ans = requestResultStatus;

        } while (false);

        return ans;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Only the auth characteristic is handled; other reads are ignored.
            if (isAuthCharacteristic(characteristic)) {
                byte[] result = characteristic.getValue();
                // The peripheral signals acceptance with a value that contains no zero byte.
                if (isAuthenticationSuccessful(result)) {
                    com.selrotro.bleapp.util.Log.v(TAG, "Auth proccess success");
                    // The listener hears of success before notifications are enabled; the
                    // connection is marked connected only later, in onDescriptorWrite.
                    _listener.onAuthenticationSuccess();

                    // Starting the data streaming
                    enableDataNotifications();
                    updateEvent(new DidAuthenticate(1));

                } else {
                    com.selrotro.bleapp.util.Log.v(TAG, "Auth process failed");

                    // Authentication failed - disconnecting
                    disconnect();
                    if (_listener != null) {
                        _listener.onConnectingFailed(-46);
                    }
                    updateEvent(new DidAuthenticate(0));
                }
            }
        } else {
            // A failed read is treated as failed authentication with -45.
            if (isAuthCharacteristic(characteristic)) {
                disconnect();
                if (_listener != null) {
                    _listener.onConnectingFailed(-45);
                }
                updateEvent(new DidAuthenticate(0));

            }
        }
    }

    /**
     * Every stat goes through here, so without an update listener they are discarded.
     */
    private void updateEvent (StatItem stat) {
        if (_updateListener != null) {
            _updateListener.WriteStat (stat);
        }
    }

    ////// shared functions

    private boolean isAuthCharacteristic(BluetoothGattCharacteristic characteristic) {
        UUID charUUID = characteristic.getUuid();
        return charUUID.equals(RBLE_AUTH_UUID_V_3_5);
    }

    /**
     * For example {1, 2, 3} passes and {1, 0, 3} fails; an empty array passes because the loop
     * never runs.
     */
    private boolean isAuthenticationSuccessful(byte[] data) {
        for (int i = 0 ; i < data.length ; i++){
            if ((byte)data[i] == 0x00){
                return false;
            }
        }
        return true;
    }

    private void enableDataNotifications() {
        try {
            // Set first so the descriptor callback for this write is recognised as the enable.
            _dataNotificationStatus = DATA_NOTIFICATIONS_STATE_ENABLE;
            BluetoothGatt gatt = _bleConnection.getGattPeripheral();
            // A null gatt throws here and ends in the catch below with -41.
            BluetoothGattService rbleService = gatt.getService(RBLE_SERVICE_UUID_V_3_5);
            if (rbleService != null) {
                // prefer the UART data characteristic, fall back to the data characteristic
                _notificationCharacteristic = rbleService.getCharacteristic(RBLE_UARTDATA_UUID_V3_5);

                if (_notificationCharacteristic != null) {
                    com.selrotro.bleapp.util.Log.v(TAG, "Will attempt registering for notification on " + RBLE_UARTDATA_UUID_V3_5);
                }
                else {
                    com.selrotro.bleapp.util.Log.w(TAG, "Could not find the read Characteristic. Probably an old version, will try to listen for input on the write Characteristic");
                    _notificationCharacteristic = rbleService.getCharacteristic(RBLE_DATA_UUID_V3_5);
                    if (_notificationCharacteristic != null){
                        com.selrotro.bleapp.util.Log.v(TAG, "Will attempt registering for notification on " + RBLE_DATA_UUID_V3_5);
                    }
                    else{
                        com.selrotro.bleapp.util.Log.w(TAG, "Could not find the write Characteristic either");
                        disconnect();
                        if (_listener != null) {
                            _listener.onConnectingFailed(-41);
                        }
                        return;
                    }
                }
                // Local registration routes notifications to onCharacteristicChanged; the
                // descriptor write tells the peripheral to send them.
                boolean setCharacteristicNotificationSuccess  = gatt.setCharacteristicNotification(_notificationCharacteristic,true);
                com.selrotro.bleapp.util.Log.v(TAG,"setCharacteristicNotification to true(enable) " + (setCharacteristicNotificationSuccess ? "Success" : "fail"));

                // A characteristic without the 0x2902 descriptor leaves notify null, so setValue
                // throws and the catch below reports -41.
                BluetoothGattDescriptor notify  = _notificationCharacteristic.getDescriptor(NOTIFICATION_UUID);
                boolean notifySetValueSuccess =  notify.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The write's outcome arrives in onDescriptorWrite, which completes the
                // connection.
                gatt.writeDescriptor(notify);
                com.selrotro.bleapp.util.Log.v(TAG,"notify.setValue for enabling data notifiaction" + (notifySetValueSuccess ? "Success" : "fail"));

                // The stat reflects only the local descriptor value update, not the write itself.
                updateEvent(DidRegisterNotifications.Create(notifySetValueSuccess));
            } else {
                com.selrotro.bleapp.util.Log.w(TAG, "No service found for " + RBLE_SERVICE_UUID_V_3_5.toString());
                disconnect();
                if (_listener != null) {
                    _listener.onConnectingFailed(-36);
                }
            }
        }
        catch (Exception ex)
        {
            com.selrotro.bleapp.util.Log.w(TAG, "error enabling data notification ", ex);
            disconnect();
            if (_listener != null) {
                _listener.onConnectingFailed(-41);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        // An empty notification is reported as -42 but does not disconnect.
        if (data.length < 1) {
            com.selrotro.bleapp.util.Log.e(TAG, "onCharacteristicChanged called with no data");
            if (_listener != null) {
                _listener.onConnectingFailed(-42);
            }
            return;
        }

        com.selrotro.bleapp.util.Log.v(TAG, "TW: Characteristic %s changed, data=%s", characteristic.getUuid(), Arrays.toString(data));
        // Updated only for non-empty data; callers read it through getLastRespondDateTime.
        _lastDataRespondTimeMilisec = System.currentTimeMillis();

        // Adding the msg to the responseManager, and starting the
        // automatic processing
        PeripheralResponseManager.getInstance().handleIncomingMsg(data, this);
        updateEvent (new ReceivedBytes(data.length));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
    {
        com.selrotro.bleapp.util.Log.v(TAG,"Written to descriptor %s with status %d", descriptor.getUuid(), status);
        // Only an enable write on the data or UART-data characteristic counts; disable writes and
        // other descriptors only reset the state below.
        if ((_dataNotificationStatus == DATA_NOTIFICATIONS_STATE_ENABLE) && isDataCharacteristic(descriptor.getCharacteristic())){
            com.selrotro.bleapp.util.Log.i(TAG, "Data characteristic notification set");

            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The end of the connect chain: the timeout is cancelled and the state becomes
                // CONNECTED only here.
                cancelTimoutTimer();
                _bleConnection.setConnectionState(IBleConnection.CON_STATE_CONNECTED);
                //and now we can enable the keep alive timer
                initiateReadRssiTimer();
                if (_listener != null) {
                    _listener.onConnectionEstablished();
                }
            } else {
                // A rejected enable write fails the connection with -43.
                disconnect();
                if (_listener != null) {
                    _listener.onConnectingFailed(-43);
                }
            }
        }
        // Reset after every descriptor callback, so a later callback is not taken for the enable.
        _dataNotificationStatus = DATA_NOTIFICATIONS_STATE_UNKOWN;
    }

    private boolean isDataCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Either notification source counts, matching the fallback in enableDataNotifications.
        return (characteristic.getUuid().equals(RBLE_DATA_UUID_V3_5) || characteristic.getUuid().equals(RBLE_UARTDATA_UUID_V3_5));
    }

    @Override
    public void disconnect() {
        // Cancelling the timers first stops a pending timeout or RSSI read from acting on a
        // connection being torn down.
        cancelTimoutTimer();
        cancelRssiTimer();
        // Zeroing makes the resulting disconnect callback run teardown rather than a reconnect.
        _retryOnDisconnectCallback = 0;
        _bleConnection.setConnectionState(IBleConnection.CON_STATE_DISCONNECTED);
        _lastDataRespondTimeMilisec = Long.MAX_VALUE;
        // Notifications are switched off while the gatt is still set; the gatt stays set until the
        // disconnect callback closes it.
        disableDataNotification();
        BluetoothGatt gatt = _bleConnection.getGattPeripheral();
        if (gatt != null) {
            // Asynchronous; onConnectionStateChange with STATE_DISCONNECTED follows.
            gatt.disconnect();
        }
    }

    private void disableDataNotification() {
        try {
            // DISABLE makes onDescriptorWrite ignore the resulting callback apart from resetting
            // the state.
            _dataNotificationStatus = DATA_NOTIFICATIONS_STATE_DISABLE;
            BluetoothGatt gatt = _bleConnection.getGattPeripheral();
            if (gatt != null) {
                if(_notificationCharacteristic != null)
                {
                    boolean setCharacteristicNotificationSuccess  = gatt.setCharacteristicNotification(_notificationCharacteristic,false);
                    com.selrotro.bleapp.util.Log.v(TAG,"setCharacteristicNotification to false(disable) " + (setCharacteristicNotificationSuccess ? "Success" : "fail"));

                    // A missing descriptor throws here; the catch only logs, so the caller's
                    // disconnect carries on.
                    BluetoothGattDescriptor notify  = _notificationCharacteristic.getDescriptor(NOTIFICATION_UUID);
                    boolean notifySetValueSuccess =  notify.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(notify);
                    com.selrotro.bleapp.util.Log.v(TAG,"notify.setValue for disabling data notifications" + (notifySetValueSuccess ? "Success" : "fail"));
                }
            }
        }
        catch (Exception ex)
        {
            com.selrotro.bleapp.util.Log.w(TAG, "error disabling data notification ", ex);
        }
    }

    @Override
    public void setAppContext (Context appContext)
    {
        _appContext = appContext;
    }

    @Override
    public long getLastRespondDateTime(){
        // Long.MAX_VALUE means no data has arrived since the last connect or disconnect.
        return _lastDataRespondTimeMilisec;
    }

    @Override
    public BleConnection getConnection(){
        // The same instance this connector keeps updating, so its state reflects later callbacks.
        return _bleConnection;
    }
}
