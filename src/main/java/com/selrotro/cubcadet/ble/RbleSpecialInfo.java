/*
 * Outgoing special-information request; its type codes are declared as int, while the setter takes
 * a byte.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleSpecialInfo extends BasicRble {
     int TYPE_ROBOT_STATE = 14;
     int TYPE_CHARGE = 7;

     void setSepcialInfoType(byte type);
}
