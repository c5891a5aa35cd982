/*
 * Outgoing external-data request whose only operation sets the date.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleExternalData extends BasicRble {
    void setDate() ;
}
