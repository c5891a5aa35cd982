/*
 * Builds an outgoing write request that can carry several parameter id/value pairs, appended back
 * to back by setParamIdAndValue. It uses message id 31 and expects response id 4. Each of the
 * three GSM setters passes its value through setParamIdAndValue with id 0.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromParamListRx extends BasicRble implements
        RbleWriteEepromParamList {

    public RbleWriteEepromParamListRx() {
        messageId = 31;
        expectedResponseId = 4;
    }

    @Override
    public void setParamIdAndValue(int paramId, long value) {
        // A pair is appended only while the current length is at most 140, so the pair that
        // crosses that mark is still written. Any pair offered after that is silently dropped.
        if (getLength() <= 140) {
            appendInt(paramId);
            appendLong(value);
        }
    }

    @Override
    public void setGsmCommunication(long communicationSetting) {
        setParamIdAndValue(0, communicationSetting);
    }

    @Override
    public void setGsmAntithftMesages(long theftDetectSetting) {
        setParamIdAndValue(0, theftDetectSetting);
    }

    @Override
    public void setGsmStopAlertMessages(long stopAlertSetting) {
        setParamIdAndValue(0, stopAlertSetting);
    }
}
