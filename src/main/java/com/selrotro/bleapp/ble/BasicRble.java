package com.selrotro.bleapp.ble;

/**
 * A message that can serialize itself for the robot and recognize its own reply by message id and
 * two communication packet id bytes.
 */
public interface BasicRble {
	byte[] getRobotMessage();
	
	boolean testMatchOfIncomingMessageByMsgId(int incomingMessageMessageId, byte dataPacketIdData1, byte dataPacketIdData2);
	
	/**
	 * PeripheralDelayedRequest matches replies through this method instead of the primary match.
	 */
	boolean testAlternateMatchOfIncomingMessageByMsgId(int incomingMessageMessageId, byte dataPacketIdData1, byte dataPacketIdData2);
	
	String getDataAsString();
	
	/*
	 When there are several alternative communication packet for the message, you can set which one.
	 Note: if you don't set this value, the sending and reading of incoming messages will work, but
	 not communication packet Id data will be able to be read.
	 */
	void setCommunicationPacketData(int value);
	
	/*
	 When there are several alternative communication packet for the message, you can set which one.
	 Note: if you don't set this value, the sending and reading of incoming messages will work, but
	 not communication packet Id data will be able to be read.
	 */
	void setCommunicationPacketData(byte data1, byte data2);
}
