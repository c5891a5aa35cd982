/*
 * Callbacks that a connector uses to report connection, authentication, disconnection and RSSI
 * results, plus the error codes passed to the failure callbacks.
 */
package com.selrotro.bleapp.ble.connector;

public interface IBleConnectorListener {

    /**
     * The error codes are negative and distinct; StubBleConnector reports its failures with 0,
     * which matches none of them.
     */
    int ERROR_TIMEOUT = -30;
    int ERROR_NO_BLE_SERVICE = -31;
    int ERROR_NO_BT_SUPPORT = -32;
    int ERROR_WITH_GATT_SERVER_BEFORE_BLE_CONNECTED = -33;
    int ERROR_NO_DEVICE_INFO_ON_DISCOVER_SERVICES = -34;
    int ERROR_WITH_GATT_SERVER_AFTER_BLE_CONNECTED = -35;
    int ERROR_NO_ROBOT_BLE_SERVICE = -36;
    int ERROR_WITH_EXTRA_PARAM = -38;
    int ERROR_INVALID_TIMEOUT_VAL = -39;
    int ERROR_ENABLE_DATA_READ_WRITE = -41;
    int ERROR_BAD_READ_OP = -42;
    int ERROR_BAD_WRITE_OP = -43;
    int ERROR_AUTH_FAILED_WRITE = -44;
    int ERROR_AUTH_FAILED_READ = -45;
    int ERROR_AUTH_FAILED_REPLY = -46;

    void onAuthenticationSuccess();

    void onConnectingFailed(int connectingToPeripheralError);

    void onConnectionEstablished();

    void onDisconnectFailed(int disconnectingError);

    void onDisconnectSuccess();

    void onDeviceAlreadyConnected(BleConnection connection);

    void onRssiRead(int remote_rssi);
}
