package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.ble.RbleWriteEepromString;
import com.selrotro.cubcadet.ble.out.BasicRble;

//Not implemented on this Remote Control
public class RbleWriteEepromStringRc extends BasicRble implements RbleWriteEepromString {

    /**
     * Sets no message id, and the setter appends nothing.
     */
    public RbleWriteEepromStringRc() {
        super();
    }

    @Override
    public void setParamTypeAndValue(int paramId, String value) {
        //this is a dummy command as paramId is not supported
    }

}
