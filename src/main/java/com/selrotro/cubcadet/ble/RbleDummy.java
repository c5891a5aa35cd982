package com.selrotro.cubcadet.ble;

import com.selrotro.bleapp.ble.BasicRble;

/**
 * Adds no members to BasicRble; createRbleDummy returns this type.
 */
public interface RbleDummy extends BasicRble {
    // no special API
}
