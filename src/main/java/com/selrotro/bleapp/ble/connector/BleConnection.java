/*
 * Wraps one BLE link's device, GATT handle and connection state, and passes most work on to the
 * object returned by BluetoothGateway.getInstance(). setGattPeripheral and setConnectionState keep
 * that gateway's peripheral and connected flag in step with this object. The send methods register
 * each command as a PeripheralRequest with PeripheralResponseManager and then hand it to the
 * gateway for writing. Sends are dropped silently unless the state is CON_STATE_CONNECTED, so
 * setConnectionState(CON_STATE_CONNECTED) must come before any send.
 */
package com.selrotro.bleapp.ble.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.bleapp.ble.BluetoothGateway;
import com.selrotro.bleapp.ble.CableReplacmentClient;
import com.selrotro.bleapp.ble.PeripheralDelayedRequest;
import com.selrotro.bleapp.ble.PeripheralRequest;
import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.bleapp.util.Log;

import org.joda.time.DateTime;

//holds all ble connection info in single object
public class BleConnection implements IBleConnection {
    private final String TAG = this.getClass().getSimpleName();
    private BluetoothGatt _gattPeripheral;
    private BluetoothDevice _currentDevice;
    /**
     * Holds one of the CON_STATE_* values, because setConnectionState stores no other number.
     */
    private int _currentState;
    /**
     * Rolling counter read through getUpdateCommandCounter; it starts at 0, so the first value
     * returned is 1.
     */
    private int commandCounter = 0;

    private BluetoothGateway _bluetoothGateway;

    /**
     * Changed only by setCableReplacementMode, and true while a non-null client is installed.
     */
    private boolean _isCableReplacementMode;

    public BleConnection() {
        _isCableReplacementMode = false;
        _bluetoothGateway = BluetoothGateway.getInstance();
        // Goes through setConnectionState so the initial value is logged; CON_STATE_UNKOWN leaves
        // the gateway's connected flag untouched.
        setConnectionState(CON_STATE_UNKOWN);
    }

      public void setUpdateListener(IStateUpdateListener myUpdateListener) {
        // Assigns the gateway's field directly, so the listener is stored on whatever gateway
        // getInstance() returned, not on this object.
        _bluetoothGateway._updateListener = myUpdateListener;
    }

    public int getUpdateCommandCounter() {
        // Increments and then wraps modulo 65535, so the values run 1, 2, ... 65534, then 0 (65535
        // % 65535), then 1 again; the counter never returns 65535.
        commandCounter++;
        commandCounter = commandCounter % 65535;
        return commandCounter;
    }

    @Override
    public void setDevice(BluetoothDevice device) {
        _currentDevice = device;
    }

    @Override
    public BluetoothDevice getDevice() {
        return _currentDevice;
    }

    @Override
    public void setGattPeripheral(BluetoothGatt gattPeripheral) {
        _gattPeripheral = gattPeripheral;
        // The gateway receives the same handle so its writes go to this peripheral; a null handle
        // is passed on as null.
        _bluetoothGateway.setPeripheral(_gattPeripheral);
    }

    @Override
    public BluetoothGatt getGattPeripheral() {
        return _gattPeripheral;
    }

    @Override
    public void setConnectionState(int state) {
        Log.v(TAG, "set connection state: " + state);
        // Only CONNECTED and DISCONNECTED update the gateway's connected flag; UNKNOWN and
        // CONNECTING change this object alone.
        switch (state) {
            case CON_STATE_UNKOWN:
                _currentState = CON_STATE_UNKOWN;
                break;

            case CON_STATE_CONNECTING:
                _currentState = CON_STATE_CONNECTING;
                break;

            case CON_STATE_CONNECTED:
                _currentState = CON_STATE_CONNECTED;
                _bluetoothGateway.setIsConnected(true);
                break;

            case CON_STATE_DISCONNECTED:
                _currentState = CON_STATE_DISCONNECTED;
                _bluetoothGateway.setIsConnected(false);
                break;

            default:
                // An unrecognised value is logged and the previous state stays in place.
                Log.e(TAG, "try set invalid connection state: " + state);
        }
    }

    @Override
    public boolean isConnected() {
        return _currentState == CON_STATE_CONNECTED;
    }

    @Override
    public boolean isOnCableReplacementMode() {
        return _isCableReplacementMode;
    }

    @Override
    public void informLastWriteComplete() {
        _bluetoothGateway.previousWriteCompleted();
    }

    @Override
    public void writeNextPacket() {
        _bluetoothGateway.writeNextPacket();
    }

    @Override
    public void setRemoteControlMessage(byte[] remoteControlMessage) {
        _bluetoothGateway.setRemoteControlMessage(remoteControlMessage);
    }

    @Override
    public void setCableReplacementMode(CableReplacmentClient client) {
        // A null client switches the mode off and a non-null one switches it on; the client is
        // passed to the gateway in both cases.
        _isCableReplacementMode = (client != null);
        _bluetoothGateway.setCableReplacementMode(client);
    }

    @Override
    public void writeCableReplacementData(byte[] messagedata, RbleQueueCallback callback, DateTime expirationDate) {
        _bluetoothGateway.writeCableReplacementData(messagedata,callback,expirationDate);
    }

    public void sendMessageToRobot(BasicRble commandToRobot, DateTime expirationDate, RbleQueueCallback callback, RbleRequestCallback requestCallback, DateTime expirationDelayedDate, RbleRequestCallback delayedOpCallback) {
        Log.v(TAG,"inside sendMessageToRobot with delay option");
        // Returns before anything is queued when not connected, so neither the immediate request
        // nor the delayed one is registered.
        if (_currentState != CON_STATE_CONNECTED) {
            return;
        }
        // The immediate request is registered and written first, and then the same command is
        // registered again as a PeripheralDelayedRequest with its own expiry and callback.
        sendMessageToRobot(commandToRobot, expirationDate, callback, requestCallback);
        PeripheralDelayedRequest delayRequest = new PeripheralDelayedRequest();
        delayRequest.setRequest(commandToRobot, expirationDelayedDate, delayedOpCallback);
        PeripheralResponseManager rm = PeripheralResponseManager.getInstance();
        rm.addRequest(delayRequest);
    }


    @Override
    public void sendMessageToRobot(BasicRble commandToRobot, DateTime expirationDate, RbleQueueCallback callback, RbleRequestCallback requestCallback) {
        // The response request carries expirationDate, while the write itself gets a separate
        // deadline of seven seconds from now.
        if (_currentState == CON_STATE_CONNECTED) {
            PeripheralRequest request = new PeripheralRequest();
            request.setRequest(commandToRobot, expirationDate, requestCallback);
            PeripheralResponseManager rm = PeripheralResponseManager.getInstance();
            rm.addRequest(request);
            _bluetoothGateway.writeRbleData(commandToRobot, callback, DateTime.now().plusSeconds(7));
        }
    }

    @Override
    public void sendMessagesToRobot(BasicRble[] commandsToRobot, DateTime expirationDate, RbleQueueCallback callback, RbleRequestCallback[] requestCallbacks) {
        if (_currentState == CON_STATE_CONNECTED) {

            int nofCommandsToRobot = commandsToRobot.length;
            int nofRequestCallback = requestCallbacks.length;

            PeripheralResponseManager rm = PeripheralResponseManager.getInstance();
            // Commands and callbacks are paired by index up to the shorter array; with 3 commands
            // and 2 callbacks, only the first 2 commands get response requests, but all 3 are
            // passed to the write below. A null array throws on .length.
            int minLength = Math.min(commandsToRobot.length, requestCallbacks.length);

            for (int index = 0; index < minLength; index++) {
                PeripheralRequest request = new PeripheralRequest();
                request.setRequest(commandsToRobot[index], expirationDate, requestCallbacks[index]);
                rm.addRequest(request);
            }
            _bluetoothGateway.writeRbleData(commandsToRobot, callback, DateTime.now().plusSeconds(7));
        }
    }
}
