/*
 * Reads a user message's fields at fixed offsets in the received bytes: a one-byte type at 4, then
 * three two-byte values, the message id at 5, the system stop id at 7 and the system failure id at
 * 9.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RobotDataUserMessage;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataUserMessageRx extends BasicRobotData implements RobotDataUserMessage {
    @Override
    public int getTextMessageType() { return  getByteAt(4); }

    @Override
    public int getTextMessageId()  {return  getIntFromTwoBytesAtIndex(5); }

    @Override
    public int getSystemStopId() {return  getIntFromTwoBytesAtIndex(7); }

    @Override
    public int getSystemFailureId() {return  getIntFromTwoBytesAtIndex(9); }

}
