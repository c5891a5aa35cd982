package com.selrotro.cubcadet.ble.in;

import com.selrotro.cubcadet.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Container and helper class for the packets coming from the robot
 *
 */
public class BasicRobotData implements com.selrotro.cubcadet.ble.BasicRobotData {
    protected static final String TAG = "BasicRobotData";
	
	/**
	 * ByteBuffer.wrap does not copy, so data and array share one backing array and reads through
	 * array see data's bytes.
	 */
	byte[] data;
	boolean isValid;

	ByteBuffer array;

	/**
	 * These stay 0 until a packet longer than 4 bytes is set. They keep the previous packet's
	 * values if a shorter one follows.
	 */
	protected int messageStart = 0;
	protected int messageLength = 0;
	int messageId;

	@Override
	public void setData(byte[] data) {
        this.data = data;
        array = ByteBuffer.wrap(this.data);
		isValid = false;
		// Packets of 4 bytes or fewer stay invalid, and their header is not parsed.
		if (data.length > 4){
			// Validity rests only on the lead byte. The declared length is not compared with
			// data.length.
			isValid = data[0] == (byte)0xAA;

            this.data = data;

            int lengthByteLocation = 1;
            int idByteLocation = 3;
			// Adding 256 and taking % 256 maps the signed byte to 0..255, the same as & 0xff.
			int length = ((int)array.get(lengthByteLocation)+256) % 256 ;
			if (length > 1){
				messageStart = 6;
			}else{
				lengthByteLocation+=1;
				int size1 = array.get(lengthByteLocation) & 0xff;
				int size2 = array.get(lengthByteLocation + 1) & 0xff;
				// This is little-endian: bytes 0x2C, 0x01 give 1*256 + 44 = 300.
				length = size2*256 + size1;
				idByteLocation += 2;
				messageStart = 8;
			}
			// The header bytes and one trailing byte are excluded: length 20 with a short header
			// gives 20 - 7 = 13.
			messageLength = length -(messageStart + 1);

            messageId = data[idByteLocation]&0xFF;

		}
	}

	/**
	 * returns the byte at a given zero based index
	 * if it doesn't exist an error will be logged and a zero byte returned. 
	 * 
	 * doesn't need an offset as it gets it from the start of the data
	 * 
	 * @param zeroBasedIndex the byte index, starting with the first byte of the packet as zero
	 * @return the found byte
	 */
	public byte getByteAt(int zeroBasedIndex) {
		return getByteAt(zeroBasedIndex, false);
	}

	/**
	 * returns the byte at a given zero based index
	 * if it doesn't exist an error will be logged and a zero byte returned. 
	 * 
	 * doesn't need an offset as it gets it from the start of the data
	 * if the value is a signed number (two's compliment) set isSigned to true for the number will be returned
	 * 
	 * @param zeroBasedIndex the byte index, starting with the first byte of the packet as zero
	 * @return the found byte
	 */
	public byte getByteAt(int zeroBasedIndex, boolean isSigned) {
		byte res = 0;
		try{
			res = array.get(zeroBasedIndex);
			if (isSigned && (res & 128) != 0){
                // flip the bits, then add the one
                res = (byte) (((~res + 1) * -1));
			}
		}catch(java.lang.IndexOutOfBoundsException excetion){
			Log.e(TAG, String.format("Could not get value at location %d, signed %b",zeroBasedIndex, isSigned),excetion);
		}
		return res;
	}	
	
	/**
	 * returns the bytes from a start index to an end index
	 * if the range is not valid an empty array is returned.
	 *
	 * doesn't need an offset as it gets it from the start of the data
	 *
	 * @param zeroBasedIndexStart the byte index, starting with the first byte of the packet as zero, to start copying
	 * @param zeroBasedIndexEnd the byte index, starting with the first byte of the packet as zero, to end copying at inclusive
	 * @return an array with the bytes
	 */
	public byte[] getBytesAt(int zeroBasedIndexStart, int zeroBasedIndexEnd) {
		// This rejects reversed ranges, ends below 1, spans over messageLength and ends past
		// data.length. With messageLength 13, at most 14 bytes can be copied.
		if (zeroBasedIndexEnd < zeroBasedIndexStart || zeroBasedIndexEnd < 1 || (zeroBasedIndexEnd - zeroBasedIndexStart) > messageLength || data.length <= zeroBasedIndexEnd)
			return new byte[0];

		return Arrays.copyOfRange(data, zeroBasedIndexStart, zeroBasedIndexEnd + 1);
	}	

	/**
	 * returns the Int starting at a given zero based index
	 * if it doesn't exist an error will be logged and -1 returned.
	 * 
	 * doesn't need an offset as it gets it from the start of the data
	 * 
	 * @param zeroBasedIndex the byte index, starting with the first byte of the packet as zero
	 * @return the found value
	 */
	public int getIntFromTwoBytesAtIndex(int zeroBasedIndex) {
		return getIntFromTwoBytesAtIndex(zeroBasedIndex,false);
	}

	/**
	 * returns the Int starting at a given zero based index
	 * if it doesn't exist an error will be logged and -1 returned.
	 * 
	 * doesn't need an offset as it gets it from the start of the data
	 * if the value is a signed number (two's compliment) set isSigned to true for the number will be returned
	 * 
	 * @param zeroBasedIndex the byte index, starting with the first byte of the packet as zero
	 * @return the found value
	 */
	public int getIntFromTwoBytesAtIndex(int zeroBasedIndex, boolean isSigned) {
        int res = 0;
		try{
            if (!isSigned){
                // ByteBuffer reads big-endian by default, unlike the little-endian length in the
                // header.
                res = array.getShort(zeroBasedIndex) & 0xffff;
            }else{
                // This needs messageLength of at least 1. Otherwise getBytesAt returns an empty
                // array and indexing it throws ArrayIndexOutOfBoundsException, a subclass of
                // IndexOutOfBoundsException, so the catch returns -1.
                byte[] shortValBytes = getBytesAt(zeroBasedIndex,zeroBasedIndex+1);
                if ((shortValBytes[0] & 0x80) == 0){
                    res = array.getShort(zeroBasedIndex);
                }else{
                    // 1. invert all the bytes
                    // 2. & to normalize compliment places
                    // 3. build int from bytes
                    // 4. add one for compliment
                    // 5. make number negative
                    int shortVal = (~((int)shortValBytes[0]) & 0xff) << 8 | (~((int)shortValBytes[1]) & 0xff);
                    // For bytes 0xFF, 0x38 the inverted value is 0x00C7 = 199, so the result is
                    // -(199 + 1) = -200.
                    res = (shortVal + 1) * -1;
                }
            }
		}catch(java.lang.IndexOutOfBoundsException exception){
			Log.e(TAG, String.format("Could not get value at location %d, signed %b",zeroBasedIndex, isSigned),exception);
			res = -1;
		}
		return res;		
	}

	/**
	 * returns the int starting at a given zero based index
	 * if it doesn't exist an error will be logged and -1 returned.
	 * 
	 * doesn't need an offset as it gets it from the start of the data
	 * 
	 * @param zeroBasedIndex the byte index, starting with the first byte of the packet as zero
	 * @return the found value
	 */
	public int getLongFromFourBytesAtIndex(int zeroBasedIndex) {
		return getLongFromFourBytesAtIndex(zeroBasedIndex,false);
	}

	/**
	 * returns the four byte value starting at a given zero based index
	 * if it doesn't exist an error will be logged and -1 returned.
	 * 
	 * doesn't need an offset as it gets it from the start of the data
	 * if the value is a signed number (two's compliment) set isSigned to true for the number will be returned
	 * 
	 * @param zeroBasedIndex the byte index, starting with the first byte of the packet as zero
	 * @return the found value
	 */
	public int getLongFromFourBytesAtIndex(int zeroBasedIndex, boolean isSigned) {
        int res = 0;
		try{
            if (!isSigned){
                res = array.getInt(zeroBasedIndex);
            }else{
                // This needs messageLength of at least 3, for the same reason as the two-byte
                // read.
                byte[] intValBytes = getBytesAt(zeroBasedIndex,zeroBasedIndex+3);
                if ((intValBytes[0] & 0x80) == 0){
                    res = array.getInt(zeroBasedIndex);
                }else{
                    // 1. invert all the bytes
                    // 2. & to normalize compliment places
                    // 3. build int from bytes
                    // 4. add one for compliment
                    // 5. make number negative
                    int intVal = (~((int)intValBytes[0]) & 0xff) << 24 | (~((int)intValBytes[1]) & 0xff) << 16 | (~((int)intValBytes[2]) & 0xff) << 8 | (~((int)intValBytes[3]) & 0xff);
                    // For 0xFF FF FF 38 the inverted value is 199, giving -200.
                    res = (intVal + 1) * -1;
                }
            }
		}catch(java.lang.IndexOutOfBoundsException exception){
			Log.e(TAG, String.format("Could not get value at location %d, signed %b",zeroBasedIndex, isSigned),exception);
			res = -1;
		}
		return res;		
	}

	/**
	 * returns the US-ASCII string between a given zero based index and an end index
	 * 
	 * doesn't need an offset as it gets it from the start of the data
	 * 
	 *
	 * @param zeroBasedIndex the byte index, starting with the first byte of the packet as zero
	 * @param length the end index, exclusive
	 * @return the found value
	 */
	public String StringAtRange(int zeroBasedIndex,int length) throws Exception {
		// The second argument is an exclusive end index, not a length: (6, 10) reads bytes 6 to 9.
		byte [] stringBytes = Arrays.copyOfRange(data, zeroBasedIndex, length);
		String stringVal = new String(stringBytes, "US-ASCII");
		return stringVal;		
	}	
	
	/**
	 * @return true if the packet was valid
	 */
	@Override
	public boolean isValid(){
		return isValid;
	}

	/**
	 * @return the size of the packet, not necessarily the message length
	 */
	public int length(){
		return data.length;
	}

	/**
	 * @return the packet id for the value
	 */
	public int getCommunicationPacketId(){
		 // These are the two bytes just before the payload: indices 4-5 for a short header, 6-7
		 // for an extended one.
		 return getIntFromTwoBytesAtIndex(messageStart-2);
	}
}
