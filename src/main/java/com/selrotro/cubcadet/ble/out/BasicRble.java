/*
 * Builds one outgoing robot message: payload bytes are appended value by value into data, then
 * getRobotMessage wraps them in a four-byte header and a trailing checksum byte. Multi-byte values
 * go in big-endian order. The same object also keeps the response id and the two communication
 * packet bytes it expects back, so testMatchOfIncomingMessageByMsgId can tell whether an incoming
 * message answers it. messageId must be nonzero before framing, or no message is produced.
 */
package com.selrotro.cubcadet.ble.out;

import com.selrotro.cubcadet.Log;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class BasicRble implements com.selrotro.bleapp.ble.BasicRble {

	protected String TAG = BasicRble.class.getSimpleName();

	// messageId is written into the byte buffer, where it is treated as a
	// byte.
	protected int messageId;
	/**
	 * Id an incoming message must carry to match this one; zero means unset and only causes a log
	 * line.
	 */
	protected int expectedResponseId;
	byte communicationPacketId1;
	byte communicationPacketId2;
	/**
	 * When true, matching also compares the two packet id bytes.
	 */
	boolean isCommunicationPacketDataSet;
	byte[] data;
	public static final byte kMessageType = 0x1f;
	protected static final int kReturnMessageIdInvalid = 0;
	protected static final int kReturnMessageIdNotExpected = 1000;

	public BasicRble() {
		messageId = kReturnMessageIdInvalid;
		expectedResponseId = kReturnMessageIdInvalid;
		isCommunicationPacketDataSet = false;
		// Starts with an empty payload so appends and getLength work before anything is added.
		data = new byte[0];
	}

	public static BasicRble rble() {
		return new BasicRble();
	}

	public void appendBytes(byte[] bytes) {
		// Create a new byte array from the old one with the bytes appended,
		// then set data to the new buffer.
		byte[] newData = new byte[this.data.length + bytes.length];
		System.arraycopy(this.data, 0, newData, 0, this.data.length);
		System.arraycopy(bytes, 0, newData, this.data.length, bytes.length);
		this.data = newData;
	}

	public void appendByte(byte value) {
		appendBytes(new byte[] { value });
	}

	// Appends the value as a 16-bit big-endian short.
	public void appendInt(int value) {
		ByteBuffer bb = ByteBuffer.wrap(new byte[2]);
		// Values wider than 16 bits are truncated: 70000 (0x11170) is written as 0x11, 0x70.
		appendBytes(bb.putShort((short) value).array());
	}

	protected void appendInt(int[] intArray) {
		for (int i = 0; i < intArray.length; i++) {
			appendInt(intArray[i]);
		}
	}

	/**
	 * Writes only the low 32 bits as four big-endian bytes; higher bits of the long are dropped.
	 */
	public void appendLong(long value) {
		ByteBuffer bb = ByteBuffer.wrap(new byte[4]);
		appendBytes(bb.putInt((int) value).array());
	}

	public void appendString(String newString) {
		// Characters outside ASCII become the charset's replacement byte, one byte per character.
		byte[] stringbytes = newString.getBytes(Charset.forName("US-ASCII"));
		appendBytes(stringbytes);
	}

	private byte[] integerToByteArray(int integer) {
		// only the low 16 bits are kept
		return ByteBuffer.wrap(new byte[2])
				    .putShort((short) integer)
			        .array();
	}
	
	@Override
	public void setCommunicationPacketData(int commData) {
		// High byte goes first: 0x0102 becomes data1 0x01 and data2 0x02.
		byte[] convertedInt = integerToByteArray(commData);
		 setCommunicationPacketData(convertedInt[0], convertedInt[1]);
	}

	@Override
	public void setCommunicationPacketData(byte data1, byte data2) {
		// The two bytes are appended to the payload and also kept for matching the reply.
		appendByte(data1);
		appendByte(data2);
		this.communicationPacketId1 = data1;
		this.communicationPacketId2 = data2;
		this.isCommunicationPacketDataSet = true;
	}

	public int getLength() {
		return data.length;
	}
	
	private byte checkSum(byte[] bytes) {
		// Adds the bytes as signed values, then inverts all bits and keeps the low byte; for bytes
		// 0x01, 0x02 the sum is 3 and the checksum is 0xFC.
		int sum = 0;
		for (int i = 0; i < bytes.length; i++) {
			sum += bytes[i];
		}
		// 1's complement
		return (byte) (~sum);
	}

	@Override
	public byte[] getRobotMessage() {
		byte[] saveData = new byte[this.data.length];
		System.arraycopy(this.data, 0, saveData, 0, this.data.length);
		byte[] message = null;
		// With no message id the payload is left as it was and null is returned.
		if (this.messageId == kReturnMessageIdInvalid) {
			Log.w(TAG, String
					.format("The message Id was not set. It defaulted to %d which is not a real message ",
							messageId));
		} else {
			// The length byte counts the four header bytes, the payload and the checksum: a
			// two-byte payload gives 7, the full message length.
			byte[] dataHeader = { (byte) 0xAA,
					(byte) (this.data.length + 5), 
					kMessageType,
					(byte) this.messageId, };
			// data is rebuilt as header plus saved payload, so the checksum covers the header too,
			// and data holds the framed message afterwards.
			this.data = dataHeader;
			this.appendBytes(saveData);
			this.appendByte(this.checkSum(this.data));
			message = this.data;
		}
		return message;
	}

	public void logContent() {
		Log.v(TAG, "sending data: %s", this.getDataAsString());
	}

	@Override
	public String getDataAsString() {
		return Arrays.toString(this.data);
	}

	@Override
	public boolean testMatchOfIncomingMessageByMsgId(int messageId,
			byte commData1, byte commData2) {

		if (this.expectedResponseId == kReturnMessageIdInvalid) {
			Log.v(TAG,
					String.format("The expected return message Id was not set. It defaulted to %d which is not a real message",
							expectedResponseId));
		}
		Log.v(TAG,
				"Testing match of incoming mesg values are Incoming msg \\ test pending out msg for id, commData 1, commData 2 \n%d\\%d, %d\\%d, %d\\%d",
				messageId, expectedResponseId, commData1,
				this.communicationPacketId1, commData2,
				this.communicationPacketId2);
		boolean res = false;
		// A match needs the message id, and, when packet data was set, both packet bytes as well.
		if (messageId == this.expectedResponseId) {
			res = true;
		}
		if (res && this.isCommunicationPacketDataSet) {
			if (commData1 == this.communicationPacketId1
					&& commData2 == this.communicationPacketId2) {
				res = true;
			} else {
				res = false;
			}
		}
		return res;
	}

	@Override
	public boolean testAlternateMatchOfIncomingMessageByMsgId(int messageId,
			byte commData1, byte commData2) {
		// No alternate form of reply is accepted here.
		return false;
	}

	public void setCommunicationPacketId1(byte cpid1) {
		communicationPacketId1 = cpid1;
	}

	public byte getCommunicationPacketId1() {
		return communicationPacketId1;
	}

	public void setCommunicationPacketId2(byte cpid2) {
		communicationPacketId2 = cpid2;
	}

	public byte getCommunicationPacketId2() {
		return communicationPacketId2;
	}

	public void setIsCommunicationPacketDataSet(boolean isDataSet) {
		isCommunicationPacketDataSet = isDataSet;
	}

	public boolean getIsCommunicationPacketDataSet() {
		return isCommunicationPacketDataSet;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

}
