/*
 * Outgoing user-message request that adds nothing to BasicRble, so only its type distinguishes it.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

public interface RbleUserMessage extends BasicRble {

}
