/*
 * Singleton that sends robot messages over one GATT characteristic, one write at a time. The write
 * methods turn messages into bytes and drop anything under 4 bytes. Longer data is split into
 * 20-byte packets in a FIFO queue, and then writeNextPacket is called. That method sends one
 * packet and holds back further writes until previousWriteCompleted runs; on a single-thread
 * executor, after a 35 ms pause, it clears the wait flag and sends the next packet, and a wait
 * older than 6 seconds is ignored. A one-shot remote control message goes before queued packets
 * but never between packets of a split message; setIsConnected(true) must come before
 * previousWriteCompleted, since it creates that executor.
 */
package com.selrotro.bleapp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.bleapp.stat.SentBytes;
import com.selrotro.bleapp.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

public class BluetoothGateway {

	private final String TAG = getClass().getSimpleName();
	private static final UUID RBLE_SERVICE_UUID_V_3_5 = UUID.fromString("ff00a501-d020-913c-1234-56d97200a6a6");
	private static final UUID RBLE_DATA_UUID_V3_5 = UUID.fromString("ff00a503-d020-913c-1234-56d97200a6a6");
	private static final int BLE_MSG_MAX_LENGTH = 20; //bytes

	private static BluetoothGateway instance;

	private BluetoothGatt _gattPeripheral;
	/**
	 * True while a cable replacement client is set; then only writeCableReplacementData sends, and
	 * both writeRbleData overloads do nothing.
	 */
	private boolean _isCableReplacementMode = false;
	
	private Queue<QueueObject> _outgoingMessagesQueue = new LinkedList<QueueObject>();
	/**
	 * Set on each write attempt and cleared only by the task from previousWriteCompleted; while it
	 * is set and not past the timeout, writeNextPacket sends nothing.
	 */
	private boolean _isWaitingForWrite = false;
	private long _timeWaitingWriteExpiresInMillisec = 0;
	/**
	 * True between the first and last packets of a split message, so a remote control message is
	 * not slipped in between them.
	 */
	private boolean _isCurrentlyInMessage = false;
	/**
	 * Holds one pending message; a later setRemoteControlMessage call overwrites it if it has not
	 * been sent yet.
	 */
	private byte[] _remoteControlMessage = null;
	
	public IStateUpdateListener _updateListener;

	private boolean _isConnected = false;
	
	/**
	 * Single thread that runs the follow-up writes posted by previousWriteCompleted; created on
	 * connect and shut down on disconnect.
	 */
	private ExecutorService _callNextWrite;

	private BluetoothGateway() {
	}

	public static synchronized BluetoothGateway getInstance() {
		if (instance == null) {
			instance = new BluetoothGateway();
		}
		return instance;
	}

	public void setPeripheral(BluetoothGatt gattPeripheral) {
		_gattPeripheral = gattPeripheral;

	}

	public void setCableReplacementMode(CableReplacmentClient client) {
		_isCableReplacementMode = client != null;
		PeripheralResponseManager.getInstance().setCableReplacementMode(client);
	}

	public void setIsConnected(boolean isConnected) {
		if (isConnected) {
			setCommunication();		
		} else {
			stopCommunication();
		}
		// Updated after the calls above so stopCommunication still sees the old value and shuts
		// the executor down only if it was connected.
		_isConnected = isConnected;
	}

	private void setCommunication() {
		_callNextWrite = Executors.newSingleThreadExecutor();
	}

	private void stopCommunication() {
		if (_isConnected) {
			_callNextWrite.shutdown();
		}
	}

	/**
	 * Write a {@link BasicRble} object to Robot
	 */
	public void writeRbleData(BasicRble message, RbleQueueCallback block, DateTime expireDate) {
		if (!_isCableReplacementMode) {
			byte[] data = null;
			if (message != null) {
				data = message.getRobotMessage();
				writeGenericRbleData(data, block, expireDate);
			}
		}
	}

	/**
	 * Write a set of {@link BasicRble} objects to Robot
	 */
	public void writeRbleData(BasicRble[] messages, RbleQueueCallback block, DateTime expireDate) {
		if (!_isCableReplacementMode) {
			// The messages are joined into one byte run, so they are split and queued as a single
			// message; null entries are skipped, and if an exception stops the loop, the bytes
			// written so far are still sent.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			try {
				for (BasicRble basicRble : messages) {
					if (basicRble != null) 
						outputStream.write(basicRble.getRobotMessage());			
				}
			} catch (Exception e) {
				Log.d(TAG, "Exception while going over messages sent to gateway ", e);
			}

			writeGenericRbleData(outputStream.toByteArray(), block, expireDate);
		}
	}
	
	/**
	 * Write an array of bytes as it is, without any processing
	 */
	public void writeCableReplacementData(byte[] messagedata, RbleQueueCallback block, DateTime expireDate) {
		if (_isCableReplacementMode) {
			writeGenericRbleData(messagedata, block, expireDate);
		}
	}

	/**
	 * Only a failure reaches the callback, with the exception; successful queueing does not call
	 * it.
	 */
	private synchronized void writeGenericRbleData(byte[] data, RbleQueueCallback block, DateTime expireDate) {

		try {
			writeDataValue(data, expireDate);
		} catch (Exception e) {
			Log.e(TAG, "Error in writeGenericRbleData()",e);
			if (block != null) {
				Log.d(TAG, "Execute error callback in writeGenericRbleData()");
				block.run(e);
			}
		}
	}

	// Queue data for the bluetooth device, split into packets of at most 20 bytes
	private void writeDataValue(byte[] data, DateTime expireDate) {
		if (data == null) {
			Log.d(TAG, "No Data supplied");
			return;
		}

		Log.v(TAG, "Inserting to buffer: " + ArrayToString(data));

		// Data under 4 bytes is dropped without calling the error callback.
		if (data.length < 4) {
			Log.v(TAG, "Not enough data to send to robot, will ignore this message");
			return;
		} else if (data.length <= BLE_MSG_MAX_LENGTH)  {
			QueueObject object = new QueueObject(data, expireDate);
			_outgoingMessagesQueue.add(object);
		} else { // we have more than 20 bytes, need to split
			// Example: 45 bytes become packets of 20, 20 and 5 bytes, and only the 5-byte one is
			// flagged as ending the message.
			int srcPos = 0;
			boolean hasMoreThan20Bytes = false;
			while (srcPos < data.length) {
				hasMoreThan20Bytes = data.length - srcPos > BLE_MSG_MAX_LENGTH;
				int messageEnd = hasMoreThan20Bytes ? srcPos + BLE_MSG_MAX_LENGTH : data.length;
				byte[] subMessage = Arrays.copyOfRange(data, srcPos, messageEnd);

				Log.v(TAG, "sending block of data: " + ArrayToString(subMessage));
				// Split packets get no expiry, so only a message sent as one packet can be dropped
				// as expired.
				QueueObject object = new QueueObject(subMessage, null, !hasMoreThan20Bytes);
				_outgoingMessagesQueue.add(object);
				srcPos += BLE_MSG_MAX_LENGTH;
			}
		}

		// Tries to send at once; if a write is still waiting, the packets stay queued until the
		// next completion.
		writeNextPacket();
	}

	private final static int WRITE_TIMEOUT = 1000 * 1 * 6; // 6 seconds

	public synchronized void writeNextPacket() {

		if (_isWaitingForWrite) {
			long now = new Date().getTime();

			// After 6 seconds without a completion, the wait is abandoned and the next packet is
			// sent anyway.
			if (now > _timeWaitingWriteExpiresInMillisec) { // if expire
				Log.d(TAG, "Wait for 'previous write to be confirmed' has expired");
			} else {
				Log.v(TAG, "Current message will not be sent as previous message is waiting to be confirmed");
				return;
			}
		}

		if (_gattPeripheral == null) {
			Log.d(TAG, "peripheral is not defined");
			return;
		}

		BluetoothGattService rbleService = _gattPeripheral.getService(RBLE_SERVICE_UUID_V_3_5);
		if (rbleService == null) {
			Log.d(TAG, "service is not defined");
			return;
		}

		BluetoothGattCharacteristic characteristic = rbleService.getCharacteristic(RBLE_DATA_UUID_V3_5);
		if (characteristic == null) {
			Log.d(TAG, "characteristic is not defined");
			return;
		}

		byte[] remoteControlMessage = null;

		// A remote control message is taken only between messages, and taking it also clears it.
		if (_isCurrentlyInMessage == false) {
			remoteControlMessage = getRemoteControlMessage();
		}

		QueueObject lastQ = null;
		byte[] data ;

		if (remoteControlMessage != null) {
			data = remoteControlMessage;
		} else {
			lastQ = _outgoingMessagesQueue.poll();

			// An empty queue resets the in-message flag and sends nothing.
			if (lastQ == null) {
				_isCurrentlyInMessage = false;
				return;
			}

			data = lastQ.getPacket();
			DateTime expireDate = lastQ.getExpireDate();
			DateTime now = DateTime.now();
			if (expireDate != null &&expireDate.isBefore(now.getMillis())) {
				Log.w(TAG, "expired: packet has expired at " + expireDate);

				// An expired packet is skipped by scheduling the next attempt through the executor
				// rather than looping here, and the wait flag is not set for it.
				previousWriteCompleted(); // send the next packet
				return;
			} else {
				_isCurrentlyInMessage = !lastQ.isLastPacketInMessage();
			}

		}

		// Set even if setValue fails, so the next packet waits for a completion call or the
		// timeout.
		_isWaitingForWrite = true;

		Log.v(TAG, "Writing to RBLE: %s", ArrayToString(data));

		if (characteristic.setValue(data)) {
			writeCharacteristic(characteristic);
		} else {
			Log.w(TAG, "write value to characteristic failed");
		}

		_timeWaitingWriteExpiresInMillisec = new Date().getTime() + WRITE_TIMEOUT;
	}

	public synchronized void setRemoteControlMessage(byte[] remoteControlMessage) {
		_remoteControlMessage = remoteControlMessage;
	}

	private synchronized byte[] getRemoteControlMessage() {

		byte[] remoteControlMessage = _remoteControlMessage;
		_remoteControlMessage = null;

		return remoteControlMessage;
	}

	/**
	 * Callers signal a finished write here, and the 35 ms pause runs on the executor thread, not
	 * the caller's. If the executor is missing or shut down, execute throws and only the wait flag
	 * is cleared, so queued packets wait for the next write call.
	 */
	public void previousWriteCompleted() {
		try {
			_callNextWrite.execute(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(35);
					} catch (Exception e) {
						Log.d(TAG, "Sleep before writeing next packet had exception", e);
					}
					Log.v(TAG, "Received Notification that a previous write has completed");
					_isWaitingForWrite = false;
					writeNextPacket();
				}
			});
		} catch (Exception e) {
			Log.w(TAG, "Error calling the next write", e);
			_isWaitingForWrite = false;
		}

	}

	private void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (_gattPeripheral == null) {
			Log.w(TAG, "writeCharacteristic called for undefined peripheral");
		}
		boolean success = _gattPeripheral.writeCharacteristic(characteristic);
		// The byte count is reported whatever status the write request returned.
		if (_updateListener != null) {
			_updateListener.WriteStat(new SentBytes(characteristic.getValue().length));
		}
		Log.v(TAG, "Write request had status %b", success);
	}


	private String ArrayToString(byte[] data){
		return Arrays.toString(data);
	}
}
