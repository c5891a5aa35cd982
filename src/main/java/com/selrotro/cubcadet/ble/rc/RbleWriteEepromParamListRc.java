/*
 * Writes several parameters in one message 31 and expects response 4. Each entry is an int id
 * followed by a long value, with no 0xfe type byte between them, unlike the single-parameter
 * write.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromParamListRc extends BasicRble implements
		RbleWriteEepromParamList {

    public RbleWriteEepromParamListRc() {
        super();
		messageId = 31;
		expectedResponseId = 4;
	}

	@Override
	public void setParamIdAndValue(int paramId, long value) {
		// only append while the message still has room
		if (getLength() <= 140) {
			appendInt(paramId);
			appendLong(value);
		}
	}

	@Override
	public void setGsmCommunication(long setting) {
		setParamIdAndValue(287, setting);
	}

	@Override
	public void setGsmAntithftMesages(long setting) {
		setParamIdAndValue(319, setting);
	}

	@Override
	public void setGsmStopAlertMessages(long setting) {
		setParamIdAndValue(320, setting);
	}
}
