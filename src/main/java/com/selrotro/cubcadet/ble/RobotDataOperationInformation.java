/*
 * Parsed operation-information reply with cycle ids, packet id, a sent byte and data text.
 */
package com.selrotro.cubcadet.ble;

public interface RobotDataOperationInformation extends BasicRobotData {
    byte[] getCycleIds();

    int getCommunicationPacketId();

    byte getSent();
    String getData();
}
