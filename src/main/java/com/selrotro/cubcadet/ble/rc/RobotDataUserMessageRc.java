/*
 * Reads a user-message packet at fixed offsets after a 4-byte header: a one-byte message type at
 * 4, then two-byte text message, system stop and system failure identifiers at 5, 7 and 9.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RobotDataUserMessage;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataUserMessageRc extends BasicRobotData implements RobotDataUserMessage {

    @Override
    public int getTextMessageType() {
        return getByteAt(4);
    }

    @Override
    public int getTextMessageId() {
        return getIntFromTwoBytesAtIndex(5);
    }

    @Override
    public int getSystemStopId() {
        return getIntFromTwoBytesAtIndex(7);
    }

    @Override
    public int getSystemFailureId() {
        return getIntFromTwoBytesAtIndex(9);
    }
}
