/*
 * Decodes an operation information reply. The first payload byte, returned by getSent, decides
 * what follows: text when it is not 0xff, or cycle id bytes only when it is 0xff.
 */
package com.selrotro.cubcadet.ble.rc;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataOperationInformation;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataOperationInformationRc extends BasicRobotData implements RobotDataOperationInformation{

	@Override
	public byte getSent() {
		return getByteAt(messageStart);
	}

	@Override
	public String getData() {
		String res = "";

		//TODO: make sure where the 0xff val comes from
		if (getSent() != (byte) 0xff){
			try{
				// The text starts one byte after the flag, and any failure leaves an empty string.
				res = StringAtRange(messageStart + 1, messageLength + messageStart);
			} catch (Exception e){
				Log.e("RobotDataOperationInformation", "Error getting string from data " ,e);
			}
		}
		return res;
	}

	@Override
	public byte[] getCycleIds() {
		return (getSent() != (byte) 0xff) ? new byte[0] 
				: getBytesAt(messageStart + 1, (messageStart + messageLength - 1));

	}
}
