/*
 * Extends the single-parameter write with setters for GSM communication, stop alerts and
 * anti-theft messages, each taking a long.
 */
package com.selrotro.cubcadet.ble;

public interface RbleWriteEepromParamList extends RbleWriteEepromParam {
    void setGsmCommunication(long gsmComm);
    void setGsmStopAlertMessages(long gsmStopAlert);
    void setGsmAntithftMesages(long gsmAntithftPacket);
}
