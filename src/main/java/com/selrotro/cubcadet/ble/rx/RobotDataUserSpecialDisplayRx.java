/*
 * Returns the two-byte display value for a numbered slot, read at messageStart + 1 + 2 × slot, so
 * slot 3 is read at messageStart + 7.
 */
package com.selrotro.cubcadet.ble.rx;

import com.selrotro.cubcadet.ble.RobotDataUserSpecialDisplay;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataUserSpecialDisplayRx extends BasicRobotData implements RobotDataUserSpecialDisplay {

   @Override
   public int getUserDisplayForData(int specialDisplayData)
   {
       return getIntFromTwoBytesAtIndex(specialDisplayData*2+messageStart+1);
   }
}
