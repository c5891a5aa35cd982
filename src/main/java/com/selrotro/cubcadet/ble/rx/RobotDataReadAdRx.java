/*
 * Decodes a reading reply made of a count byte at messageStart followed by that many 16-bit
 * values.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RobotDataReadAd;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataReadAdRx extends BasicRobotData implements RobotDataReadAd {
    @Override
    public Number[] getValue() {
        int arraySize = getByteAt(messageStart);
        int availableValues = (length() - messageStart - 1) / 2;
        // The count is clamped to the whole two-byte words present after the count byte, and a
        // negative signed count becomes 0. For example, a count of 8 with 9 bytes left yields 4
        // values.
        arraySize = Math.max(0, Math.min(arraySize, availableValues));
        Number[] valsArray = new Number[arraySize];
        for(int i = 0; i < arraySize; i++)
        {
            valsArray[i] = getIntFromTwoBytesAtIndex(i * 2 + messageStart + 1);
        }
        return valsArray;

    }
}
