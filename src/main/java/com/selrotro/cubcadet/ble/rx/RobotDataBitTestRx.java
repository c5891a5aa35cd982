/*
 * Decodes a bit-test reply by reading 16-bit words at offsets from messageStart: a result word, a
 * variable-length list of words and two words compared as a drive offset.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.bleapp.util.Log;
import com.selrotro.cubcadet.ble.RobotDataBitTest;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataBitTestRx extends BasicRobotData implements RobotDataBitTest {
    @Override
    public int result() {
        return getIntFromTwoBytesAtIndex(messageStart + 6);
    }

    @Override
    public int[] bitResults() {
        // The first word is a count, and the +1 keeps the count word itself as element 0. For
        // example, a count of 3 yields 4 ints.
        int outputParamLength = getIntFromTwoBytesAtIndex(messageStart) + 1;
        int availableParams = (length() - messageStart) / 2;
        // Clamps the count to the whole two-byte words present after messageStart, so an oversized
        // or negative count cannot read past the data. For example, 10 bytes allow at most 5
        // entries.
        outputParamLength = Math.max(0, Math.min(outputParamLength, availableParams));
        int[] outputParams = new int[outputParamLength];
        for(int i = 0; i < outputParamLength; i++) {
            outputParams[i] = getIntFromTwoBytesAtIndex(messageStart + (i * 2));
        }
        
        return outputParams;
    }

    @Override
    public int getAbsoluteDriveOffset() {
        int leftMotorCurrent = getIntFromTwoBytesAtIndex(messageStart + 58);
        int rightMotorCurrent = getIntFromTwoBytesAtIndex(messageStart + 82);

        // Only the size of the difference is returned, so 120 and 95 give 25, and so do 95 and
        // 120.
        int offset = (leftMotorCurrent - rightMotorCurrent);
        Log.v("BasicRobotData", "Values are %d and %d, so response is %d", leftMotorCurrent, rightMotorCurrent, offset);
        return Math.abs(offset);
    }
}
