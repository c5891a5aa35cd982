package com.selrotro.bleapp.ble;

import com.selrotro.bleapp.util.Log;

import java.util.Arrays;

/**
 * A parsed and validated robot reply. Its fields are meaningful only after init returns true.
 */
public class RbleIncomingMessage {
	
	byte[] _msgData;
	int msgId;
	int communicationPacketIdData1;
	int communicationPacketIdData2;
	public static final int kRobotLayerMsgType = 30;
	public static final byte kRobotLayerStartByte = (byte) 170;
	private static final String TAG = "RBLEIncomingMessage";

/// parse a single buffer with incoming msg data from robot, and make sure it is valid.
	public boolean init(byte[] msgData) {
				
          boolean isMessageValid = true;
		
		try {
			// messages are expected to be 4+ bytes in length.
			if (msgData.length < 4){
				Log.w(TAG, String.format("Incoming message too short to be valid. length is %d \n%s",  msgData.length,msgData.toString()));
				return false;		
		    }
			
			byte startByte = msgData[0];
			// A length byte of 1 means the real length follows as two bytes, low byte first, and
			// every later field shifts by 2. For example, bytes 1, 44, 1 give 44 + 256 = 300.
			int msgLength = (((int)msgData[1]) & 0xff);
			int bytelocationDisplacment = 0; 
			
			// if message length is expressed using 2 bytes
			if (msgLength == 1) {
				bytelocationDisplacment = 2;
				int lengthFirstByte = ((int)msgData[2]) & 0xff;
				int lengthSecondByte = ((int)msgData[3]) & 0xff;
			    msgLength = lengthFirstByte + (256 * lengthSecondByte);
			}
			
			// With the two-byte length a message needs at least 6 bytes. Shorter ones throw here,
			// and init returns false.
			byte msgType = msgData[bytelocationDisplacment+2];
			byte localMsgId = msgData[bytelocationDisplacment+3];
			
			// validate start byte, reported length and message type
			if (( startByte != kRobotLayerStartByte) ||
			    ( msgLength > msgData.length ) ||
			    ( msgLength < 4 ) ||
			    ( msgType != kRobotLayerMsgType ))
			{		
				Log.w(TAG, String.format("Malformed incoming message. First bytes are %d %d %d %d \n%s",  startByte, msgLength, msgType, localMsgId,Arrays.toString(msgData)));

				return false;
			}
			
			// Trailing bytes beyond the reported length are tolerated, and only msgLength bytes
			// are checked.
			if ( msgLength != msgData.length )
			{
				Log.v(TAG, String.format("Message length is different than reported %d : %d", msgLength, msgData.length));
			}
			
			// check message checksum
			long dataLongValueCheckSum = 0;

			// The checksum is the sum of the preceding bytes, inverted, keeping the low 8 bits.
			// Signed bytes leave those bits unchanged. For example, a sum of 0x12C gives 0xD3.
			for (int i = 0; i < msgLength-1 ; i++) {  // sum all BYTES which are not the checksum itself.
				dataLongValueCheckSum+=(long)msgData[i];
			}
			dataLongValueCheckSum = dataLongValueCheckSum ^ 0xFFFFFFFF;
			byte truncatedLongValueCheckSum = (byte) dataLongValueCheckSum;
            byte supplied_checkSum = msgData[msgLength-1];
            
			if (supplied_checkSum != truncatedLongValueCheckSum) {
				Log.w(TAG, String.format("Incoming message checksum did not match. Supplied checksum was %d, but calculated was %d",  supplied_checkSum, truncatedLongValueCheckSum, msgData));
				return false;
			}
			
			// packet is good. Assign to local variables
			_msgData = msgData;
			msgId = localMsgId;		
				
			// The two packet id bytes follow the message id and are stored sign-extended. Messages
			// of 5 bytes or fewer leave both at 0.
			if (msgData.length > 5){ // if msg length can include communication packet data       
			     communicationPacketIdData1 = msgData[1+bytelocationDisplacment+3];
			     communicationPacketIdData2 = msgData[2+bytelocationDisplacment+3];
			}
			// ok, we are all good.
		}
		catch (Exception e) {
			e.printStackTrace();
			isMessageValid = false;		
		}
		
		return isMessageValid;

	}
	
	public int getMsgId() {
		return msgId;
	}
	
	public Integer getCommunicationPacketIdData1() {
		return communicationPacketIdData1;		 
	}
	
	public Integer getCommunicationPacketIdData2() {
		return communicationPacketIdData2;
	}

}
