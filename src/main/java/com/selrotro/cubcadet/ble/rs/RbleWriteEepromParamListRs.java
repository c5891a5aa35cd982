/*
 * Writes a list of EEPROM parameters in one message, id 0x1f, expecting response 0x04. Each setter
 * appends a parameter id and its long value; the GSM setters use the fixed ids 0x113, 0x134 and
 * 0x135.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromParamListRs  extends BasicRble implements RbleWriteEepromParamList {

    public RbleWriteEepromParamListRs() {
        messageId = 0x1f;
        expectedResponseId=0x04;
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleWriteEepromParamList#setParamIdAndValue(int, long)
     */
    @Override
    public void setParamIdAndValue(int paramId, long value) {
        // A pair is appended only while the current length is at most 140; past that, the call
        // returns without adding anything and without signalling it.
        if(getLength()<=140){
        appendInt(paramId);
        appendLong(value);
        }
    }

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleWriteEepromParamList#setGsmCommunication(long)
     */
    @Override
    public void setGsmCommunication(long value) {
        setParamIdAndValue(0x113, value);
    }

	@Override
	public void setGsmAntithftMesages(long commandAlert) {
		setParamIdAndValue(0x134, commandAlert);
	}

	@Override
	public void setGsmStopAlertMessages(long entrapmentAlert) {
		setParamIdAndValue(0x135, entrapmentAlert);
	}


}
