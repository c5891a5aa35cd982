/*
 * Declares no constructor, so messageId and expectedResponseId keep the values BasicRble gives
 * them; setParamTypeAndValue appends nothing.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.ble.RbleWriteEepromString;
import com.selrotro.cubcadet.ble.out.BasicRble;

public class RbleWriteEepromStringRs  extends BasicRble implements RbleWriteEepromString {

    /* (non-Javadoc)
     * @see com.selrotro.cubcadet.ble.RbleWriteEepromString#setParamTypeAndValue(int, java.lang.String)
     */
    @Override
    public void setParamTypeAndValue(int paramType, String value) {
    }

}
