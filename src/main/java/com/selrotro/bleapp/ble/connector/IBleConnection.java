/*
 * Declares the contract for a single BLE link: device and GATT handle access, a numeric connection
 * state, cable-replacement and remote-control writes, and queued robot commands with per-request
 * callbacks and expiry times.
 */
package com.selrotro.bleapp.ble.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.bleapp.ble.CableReplacmentClient;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;

import org.joda.time.DateTime;

public interface IBleConnection {
    /**
     * Interface fields are implicitly public static final; the four state codes are distinct, and
     * 0 marks the unknown state that BleConnection sets when it is constructed.
     */
    final static int CON_STATE_CONNECTING = 111;
    final static int CON_STATE_CONNECTED = 222;
    final static int CON_STATE_DISCONNECTED = 333;
    final static int CON_STATE_UNKOWN = 0;

    void setDevice(BluetoothDevice device);

    BluetoothDevice getDevice();

    void setGattPeripheral(BluetoothGatt gattPeripheral);

    BluetoothGatt getGattPeripheral();

    void setConnectionState(int state);

    boolean isConnected();


    boolean isOnCableReplacementMode();

    void informLastWriteComplete();

    void writeNextPacket();

    void setRemoteControlMessage(byte[] remoteControlMessage);

    void setCableReplacementMode(CableReplacmentClient client);

    void writeCableReplacementData(byte[] messagedata, RbleQueueCallback callback, DateTime expirationDate);

    /**
     * The six-argument form adds a second, delayed response request for the same command, with its
     * own expiry and callback.
     */
    void sendMessageToRobot(BasicRble commandToRobot, DateTime expirationDate, RbleQueueCallback queueCallback,
                            RbleRequestCallback requestCallback, DateTime expirationDelayedDate,
                            RbleRequestCallback delayedOpCallback);

    void sendMessageToRobot(BasicRble commandToRobot, DateTime expirationDate, RbleQueueCallback queueCallback,
                            RbleRequestCallback requestCallback);

    /**
     * Commands and request callbacks are matched by their array index.
     */
    void sendMessagesToRobot(BasicRble[] commandsToRobot, DateTime expirationDate, RbleQueueCallback queueCallback,
                             RbleRequestCallback[] requestCallbacks);

    int getUpdateCommandCounter();
}
