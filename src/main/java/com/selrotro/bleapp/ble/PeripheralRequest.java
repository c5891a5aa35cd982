/*
 * A request waiting for a robot reply: it holds the sent message, an optional expiry and a
 * callback. The response manager reads its status, tests incoming message ids against the message
 * and runs the callback on a reply or a timeout.
 */
package com.selrotro.bleapp.ble;

import com.selrotro.bleapp.util.Log;

import org.joda.time.DateTime;

public class PeripheralRequest {
	
	private static final String TAG = "bleapp.ble.PeripheralRequest";
	
	protected BasicRble message;
	
	private DateTime expirationDate;
	/**
	 * Package-visible so the response manager can set it directly.
	 */
	PeripheralRequestStatus status = PeripheralRequestStatus.Pending;

	private RbleRequestCallback callback = null;
	
	public boolean isRelevantOnCableReplacement = false;
	
	
	
	public BasicRble getMessage() {
		return message;
	}
	
	public DateTime getExpirationDate() {
		return expirationDate;
	}

	public PeripheralRequestStatus getStatus() {
		return status;
	}
	
	public void setStatus(PeripheralRequestStatus status) {
		 this.status = status;
	}
	
	public void setRequest(BasicRble _message, DateTime _expirationDate, RbleRequestCallback _callback){
		// A null message leaves all earlier fields unchanged.
		if (_message  == null) { Log.v(TAG, "Attempt to define request with no message"); return; }
		
		message = _message;
		expirationDate = _expirationDate;
		callback = _callback;
		
	}
	
	/**
	 * Sets no message, so such a request never matches a reply and can only time out.
	 */
	public void setCableReplacementRequestExpiration(DateTime _expirationDate, RbleRequestCallback _callback) {
		expirationDate = _expirationDate;
		callback = _callback;
	}
	
	/**
	 * The callback receives the current status, which lets it tell a reply from a timeout.
	 */
	public void executeActionWithDataAndStatus(byte[] data, int bleStatus) {
		if (callback != null) {
			callback.run(data, bleStatus, status);
		}
	}
	
	public boolean testMatchOfIncomingMessageByMsgId(int incomingMessageMessageId, byte dataPacketIdData1, byte dataPacketIdData2) {
		if (message  == null) { Log.w(TAG, "Attempt to read request with no message"); return false; } 
		
		return message.testMatchOfIncomingMessageByMsgId(incomingMessageMessageId, dataPacketIdData1, dataPacketIdData2);	
		
	}

}
