/*
 * Outgoing robot-configuration request; both its message id and its expected response id are 15.
 * It can repeat its encoded message back to back in one byte array, up to 30 copies.
 */
package com.selrotro.cubcadet.ble;

import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleRobotConfiguration extends BasicRble {

    private final int kOutRobotConfig = 15;
    private int m_cloneFactor = 1;

    public RbleRobotConfiguration() {
        messageId = kOutRobotConfig;
        expectedResponseId = kOutRobotConfig;
    }
    public RbleRobotConfiguration(int cloneFactor) {
        this();
        // Clamped to at most 30; factors below 2 send one copy. Example: factor 3 with a 10-byte
        // message gives 30 bytes.
        m_cloneFactor = Math.min(cloneFactor, 30);
    }

    @Override
    public byte[] getRobotMessage() {
        byte[] oneMessage = super.getRobotMessage();
        if (m_cloneFactor >= 2) {
            byte[] saveData = new byte[oneMessage.length * m_cloneFactor];
            for (int i = 0; i < m_cloneFactor; i++) {
                // Copy i starts at offset length times i, so the copies sit back to back without
                // gaps.
                System.arraycopy(oneMessage, 0, saveData, oneMessage.length * i, oneMessage.length);
            }

            return saveData;
        }else{
            return oneMessage;
        }
    }
}
