package com.selrotro.bleapp.ble;

import com.selrotro.bleapp.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Accumulates incoming bytes and splits them into complete messages.
 */
public class RbleIncomingMessageBuffer {
  private static final String TAG = "RBLEIncomingMessageBuffer";

  public static final boolean debugLevelVerbose = true;

  private ByteBuffer messageBuffer;

  public RbleIncomingMessageBuffer() {
    // Starts at 255 bytes. messageBufferClear shrinks any larger buffer back to this size.
    messageBuffer = ByteBuffer.allocate(255);
  }

  public synchronized void addNewReadData(byte[] newRead) {
    try {
        // On overflow, the buffer grows to hold the bytes already buffered plus this read, then
        // the put is retried.
        messageBuffer.put(newRead);
    } catch (Exception e) {
      //something has probably gone wrong
      Log.d(TAG, "Adding the new packet cuased an exception.  Will grow the buffer", e);
      int currentCursor = messageBuffer.position();
      ByteBuffer previousBuffer = messageBuffer;
      messageBuffer = ByteBuffer.allocate(currentCursor + newRead.length);
      messageBuffer.put(previousBuffer.array(), 0, currentCursor);
      //and reattempt
      messageBuffer.put(newRead);
    }

    Arrays.toString(messageBuffer.array()).substring(0, 55);
  }

  /**
   * @return a list of byte arrays that are complete messages.  each byte[] will be the exact length of a complete message, and will start with 0xaa.
   */
  public synchronized ArrayList<byte[]> getCompletedMessages() {
    // Bytes are signed, so a start byte of 0xaa reads as -86 (0xffffffaa when widened). Only
    // indices below position() hold received data.
    byte[] bufferRunner = messageBuffer.array();

    ArrayList<byte[]> returnMessages = new ArrayList<byte[]>();

    //make sure the first byte of the buffer is the message start byte
    if (Integer.valueOf(bufferRunner[0]) != 0xffffffaa) {
        //we must scroll until we find a possible header
        int startByteIndex = indexOf(bufferRunner, (byte) 0xaa, messageBuffer.position());
        //found nothing
        if (startByteIndex < 0) {
            //clear the buffer
            messageBufferClear();
          return returnMessages;
        }
        else
        {
          if (startByteIndex + 3 > bufferRunner.length)
          {
            //since its not enough bytes, return what we have
            return returnMessages;
          }

          //now set that section of the buffer into the buffer
          int messageBufferPosition = messageBuffer.position();

          //message line will be long, figure out if we can already read it.
          int length = messageBufferPosition - startByteIndex;

          // Moves the bytes from the start byte up to position() to the front, discarding the junk
          // before it.
          newBuffer(startByteIndex, length);
        }
    }

    int messageBufferNextIndex =0;
    int bufferHighwatermark = 0;
    // At the top of each pass the current message starts at index 0: byte 0 is 0xaa and byte 1 is
    // the total length, header included.
    while (messageBufferNextIndex > -1) {
      //pull the size from the buffer header
      int messageSize = messageBuffer.get(1) & 0xff;
      
      // A zero length drops the start byte once the length byte has arrived, so the next call
      // scrolls to the following start byte.
      if (messageSize== 0){
        Log.d(TAG, String.format("message appears to have size 0"));
        if (messageBuffer.position() > 1) {
          newBuffer(1, messageBuffer.position() - 1);
        }
        break;
      }
      else if (messageSize == 1) {
            //we have a 2 byte length
            int newByteIndex = 2;
            // Length byte 1 means bytes 2-3 hold a little-endian 16-bit length, e.g. 0x2C,0x01
            // gives 44 + 256 = 300.
            int nextByteLocation = 3;

            int nextLength = messageBuffer.get(newByteIndex) &0xff;
            nextLength += (messageBuffer.get(nextByteLocation) & 0xff ) * 256;
            messageSize =nextLength;

          // Four bytes are already taken by the start byte, the marker and the two length bytes.
          if (messageSize < 4) {
            Log.d(TAG, String.format("message appears to have invalid size %d", messageSize));
            if (messageBuffer.position() > 3) {
              newBuffer(1, messageBuffer.position() - 1);
            }
            break;
          }

          // Grows to the length plus 50, e.g. 350 for 300, keeping the bytes received so far so
          // the whole message can fit.
          if (messageBuffer.capacity() < nextLength)
          {
              int neededLength = nextLength + 50;
              int currentCursor = messageBuffer.position();
              ByteBuffer previousBuffer = messageBuffer;
              messageBuffer = ByteBuffer.allocate(neededLength);

              //copy the temp buffer
              messageBuffer.put(previousBuffer.array(), 0, currentCursor);
              messageBuffer.position(currentCursor);
          }
      }

      //if we dont yet have a complete line, break
      int bufferPosition = messageBuffer.position();
      if (messageSize + messageBufferNextIndex > bufferPosition) {
        //then we don't yet have the whole message and must come back later
        break;
      }

      //if we have a full message, we must strip it out into an array of bytes.
      byte[] newMessage = new byte[messageSize];

      //set the new buffer to be at the very beginning of the message and just get the message size out of it
      messageBuffer.position(messageBufferNextIndex);
      // get() advances position, so it is restored afterwards; position must keep marking the end
      // of the data.
      messageBuffer.get(newMessage);

      //set the buffer position back to where it started
      messageBuffer.position(bufferPosition);

      Log.d(TAG, String.format("New message is %s", Arrays.toString(newMessage)));

      returnMessages.add(newMessage);

      //the scan index is now also for keeping track of how much of the buffer we have already returned
      messageBufferNextIndex += messageSize;
      // Marks how much has been returned, so that part can be trimmed after the loop.
      bufferHighwatermark = messageBufferNextIndex;

      //only bother looking for more messages if the buffer is more than 2 bytes long, since thats the minimum size of a message
      if (messageBufferNextIndex > bufferPosition - 2) {
        // Fewer than two unread bytes cannot even hold the start and length bytes.
        break;
      }

      //now use the unread portion of the buffer to check for another starting byte.
      newBuffer(messageBufferNextIndex, bufferPosition - messageBufferNextIndex);
      // -1 ends the loop and leaves the unread bytes in the buffer.
      messageBufferNextIndex = indexOf(messageBuffer.array(), (byte) 0xaa, messageBuffer.position());
      if (messageBufferNextIndex > 0) {
        // Skips the bytes before the next start byte so the next pass reads its header at index 0.
        newBuffer(messageBufferNextIndex, messageBuffer.position() - messageBufferNextIndex);
        messageBufferNextIndex = 0;
      }

      //the unread bytes now start the buffer, so nothing is consumed yet
      bufferHighwatermark = 0;
    }

    // Non-zero only when the loop stopped right after taking a message.
    if (bufferHighwatermark > 0) {
      int positionInBuffer = messageBuffer.position();
      //we have been reading the buffer.
      if (bufferHighwatermark >= positionInBuffer) {
        //our message index is at least as big as the buffer, so there is nothing left in the buffer
        messageBufferClear();
      } else {
        newBuffer(bufferHighwatermark, positionInBuffer - bufferHighwatermark);
      }
    }

    return returnMessages;
  }

  /**
   * Resets position to 0, so all buffered bytes are dropped.
   */
  private void messageBufferClear() {
    messageBuffer.clear();

    if (messageBuffer.capacity()> 255) {
      messageBuffer=ByteBuffer.allocate(255);
    }
  }

  private int indexOf(byte[] array, byte keyElement) {
    int result = -1;

    for (int i = 0; i < array.length; i++) {
      if (array[i] == keyElement) {
        result = i;
        break;
      }
    }

    return result;
  }

  /**
   * Searches only [0, limit), the bytes actually received.
   */
  private int indexOf(byte[] array, byte keyElement, int limit) {
    int end = Math.min(limit, array.length);

    for (int i = 0; i < end; i++) {
      if (array[i] == keyElement) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Copies [fromIndex, fromIndex + length) to the front of a buffer of at least 255 bytes.
   * Position ends at length.
   */
  private void newBuffer(int fromIndex, int length) {
      ByteBuffer newBuffer = ByteBuffer.allocate(Math.max(255, length));

      byte[] bufferRunner = new byte[length];
      messageBuffer.position(fromIndex);

      messageBuffer.get(bufferRunner);
      try {
        newBuffer.put(bufferRunner);
      }catch (Exception e){
        String log = String.format("Error getting new buffer. buffer capacity is %d and remaining is %d. was supplied from %d and length %d",
                newBuffer.capacity(), newBuffer.remaining(), fromIndex, length);

        Log.d(TAG,log,e);
      }

      messageBuffer = newBuffer;
  }

  public void displayData(String label) {
    if (label.isEmpty() == false) {
      // substring(0, 55) stays in range because the buffer never has fewer than 255 bytes.
      Log.v(TAG, "%s: %s ..., %s", label, Arrays.toString(messageBuffer.array()).substring(0, 55), messageBuffer.toString());
    }
  }
}
