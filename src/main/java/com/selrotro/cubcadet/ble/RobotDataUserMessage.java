/*
 * Parsed user-message reply with text message, failure and stop ids.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataUserMessage extends BasicRobotData{

    int getTextMessageId();

    int getTextMessageType();

    int getSystemFailureId();

    int getSystemStopId();

}
