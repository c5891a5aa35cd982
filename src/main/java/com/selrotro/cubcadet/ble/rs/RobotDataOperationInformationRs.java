/*
 * The status byte at messageStart decides how the rest of the payload is read. If it is not -1,
 * getData returns the rest as text and logs a failed read, returning an empty string instead. If
 * it is -1, getCycleIds returns the rest as raw bytes.
 */
package com.selrotro.cubcadet.ble.rs;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RobotDataOperationInformation;
import com.selrotro.cubcadet.ble.in.BasicRobotData;

public class RobotDataOperationInformationRs extends BasicRobotData implements RobotDataOperationInformation {

	@Override
	public byte getSent() {
		return getByteAt(messageStart);
	}

	@Override
	public String getData() {
		String res = "";
		if (getSent()!=-1){
			try {
				res = StringAtRange(messageStart+1, messageLength + messageStart);
			} catch (Exception e) {
				Log.e("RobotDataOperationInformation", "Error getting string from data ", e);
			}
		}
		return res;		
	}

	@Override
	public byte[] getCycleIds() {
		return getSent()!=-1 ? new byte[0] : getBytesAt(messageStart+1, messageStart+messageLength-1);
	}

}
