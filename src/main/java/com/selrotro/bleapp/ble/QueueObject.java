/*
 * One queued outgoing packet with an optional expiry and a flag telling whether it ends its
 * message; the two-argument constructor is for a message sent as a single packet, so that packet
 * is marked last.
 */
package com.selrotro.bleapp.ble;

import org.joda.time.DateTime;

public class QueueObject {

	private byte[] _packet;
	private DateTime _expireDate;
	private boolean _isLastInMessage;
	
	QueueObject(byte[] packet, DateTime expireDate) {
		_packet = packet;
		_expireDate = expireDate;
		_isLastInMessage = true;
	}
	
	
	QueueObject(byte[] packet, DateTime expireDate, boolean isLastInMessage) {
		_packet = packet;
		_expireDate = expireDate;
		_isLastInMessage = isLastInMessage;
	}

	public byte[] getPacket() {
		return _packet;
	}

	public DateTime getExpireDate() {
		return _expireDate;
	}
	
	public boolean isLastPacketInMessage() {
		return _isLastInMessage;
	}
	
}
