/*
 * Builds one instance of each connector up front and returns the stored instance that matches an
 * integer type code. Repeated calls with the same code therefore share one object and its state,
 * such as its listener.
 */
package com.selrotro.bleapp.ble.connector;

public class BleConnectorFactory {
    public static final int AUTH_CONNECTOR_IMPLICIT_BIND = 2;
    public static final int AUTH_CONNECTOR_EXPLICIT_BIND = 3;
    public static final int STUB_CONNECTOR = 1;


    private StubBleConnector _stubBleConnector;
    private AuthConnectorImplicitBind _authConnectorImpBind;
    private AuthConnectorExplicitBind _authConnectorExpBind;

    public BleConnectorFactory() {
        _stubBleConnector = new StubBleConnector();
        _authConnectorImpBind = new AuthConnectorImplicitBind();
        _authConnectorExpBind = new AuthConnectorExplicitBind();
    }

    public IBleConnector getConnector(int connectorType) {
        IBleConnector connector = null;
        switch (connectorType) {
            case STUB_CONNECTOR:
                connector = _stubBleConnector;
                break;
            case AUTH_CONNECTOR_IMPLICIT_BIND:
                connector = _authConnectorImpBind;
                break;
            case AUTH_CONNECTOR_EXPLICIT_BIND:
                connector = _authConnectorExpBind;
                break;
        }
        // A code other than 1, 2 or 3 matches no case and yields null.
        return connector;

    }
}
