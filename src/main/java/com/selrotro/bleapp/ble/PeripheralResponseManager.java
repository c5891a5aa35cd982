/*
 * Singleton that matches incoming robot data to pending requests and times out requests that wait
 * too long. handleIncomingMsg first offers each packet to a cable replacement client, and it drops
 * a packet identical to the previous one if it came from a different GATT callback. It buffers the
 * rest, parses each completed message and hands it to the first pending request whose match test
 * accepts it. A timer started by startProcessingQueue runs clearTimedoutRequests every 600 ms,
 * which notifies expired requests and then drops every non-pending one.
 */
package com.selrotro.bleapp.ble;

import android.bluetooth.BluetoothGattCallback;

import com.selrotro.bleapp.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class PeripheralResponseManager {

	private CableReplacmentClient cableReplacementClient = null;
	private static PeripheralResponseManager instance;
	private ScheduledThreadPoolExecutor queueProcessingExecutor;
	private Runnable queueProcessor;
	private static final String TAG = "PeripheralResponseManager";
	
	/**
	 * The last packet accepted and the callback it came from, used to drop the same packet when it
	 * arrives through another callback.
	 */
	byte[] lastDataSent = null;
	BluetoothGattCallback lastSender = null;
	
	private ArrayList<PeripheralRequest> requests = new ArrayList<PeripheralRequest>(20);
	private RbleIncomingMessageBuffer messageBuffer = new RbleIncomingMessageBuffer();

	private PeripheralResponseManager() {
	}

	public void startProcessingQueue() {
		// A second start while running is ignored; stopProcessingQueue nulls both fields so that
		// start can run again.
		if (queueProcessingExecutor != null && queueProcessor != null) {
			Log.w(TAG, "startProcessingQueue(): called when already engaged");
			return;
		}
		
		queueProcessingExecutor = new ScheduledThreadPoolExecutor(1);
		queueProcessingExecutor.prestartCoreThread();

		queueProcessor = new Runnable() {
			@Override
			public void run() {
				clearTimedoutRequests();
			}
			
		};
		
		// The first run is immediate, then one runs every 600 ms on the single executor thread.
		queueProcessingExecutor.scheduleAtFixedRate(queueProcessor,0, 600, TimeUnit.MILLISECONDS);
	}


	public void stopProcessingQueue() {
		if (queueProcessingExecutor != null) {
			try {
				queueProcessingExecutor.shutdown();
				// Waits at most 500 ms for a pass already running to finish.
				queueProcessingExecutor.awaitTermination(500, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Log.e(TAG, "Error shutting down queue", e);
			} catch (Exception e) {
				Log.e(TAG, "Error shutting down queue", e);
			}
			queueProcessingExecutor = null;
			queueProcessor = null;
		}
	}
	
	
	public static synchronized PeripheralResponseManager getInstance() {
		if (instance == null)
			instance = new PeripheralResponseManager();
		return instance;
	}


	public synchronized void addRequest(PeripheralRequest peripheralRequest) {
		// A request with no message is still added; a plain request of that kind never matches
		// incoming data and can only time out.
		if (peripheralRequest.message  == null) { Log.v(TAG, "Attempt to add request with no message"); } 
		requests.add(peripheralRequest);
	}

	/**
	 * Called only from clearTimedoutRequests, which holds the instance lock.
	 */
	private ArrayList<PeripheralRequest> getTimedOutRequests() {
		DateTime nowD = DateTime.now();

		ArrayList<PeripheralRequest> waitingRequest = new ArrayList<PeripheralRequest>();

		for (int i = 0; i < requests.size(); i++) {
			PeripheralRequest request = requests.get(i);
			// Pending requests without an expiration date are not considered timed out.
			if (request.getStatus() == PeripheralRequestStatus.Pending && request.getExpirationDate() != null
					&& request.getExpirationDate().isBefore(nowD)) {
				waitingRequest.add(request);
			}
		}

		return waitingRequest;
	}

	private ArrayList<PeripheralRequest> getPendingRequests() {
		ArrayList<PeripheralRequest> pendingRequests = new ArrayList<PeripheralRequest>();

		for (int i = 0; i < requests.size(); i++) {
			PeripheralRequest request = requests.get(i);
			if (request.getStatus() == PeripheralRequestStatus.Pending) {
				pendingRequests.add(request);
			}
		}
		return pendingRequests;
	}


	public synchronized void clearTimedoutRequests() {

		if (requests.size() < 1) return;
		ArrayList<PeripheralRequest>timedoutRequests = getTimedOutRequests();
		
		int count = timedoutRequests.size();
		
		for (int i = 0; i < count; i++) {
			PeripheralRequest timedoutRequest = timedoutRequests.get(i);
			BasicRble timedoutMessage = timedoutRequest.getMessage();
			String dataMsg = timedoutMessage != null ? timedoutMessage.getDataAsString() : "";
			Log.d(TAG, "Request " + dataMsg + " expired " + timedoutRequest.getExpirationDate());

			timedoutRequest.setStatus(PeripheralRequestStatus.TimedOut);
			// Outside cable replacement mode every expired request is notified, but in that mode
			// only those flagged relevant are, and the rest are dropped silently. The callback
			// gets a one-byte array and status 0, and the request's status is already TimedOut.
			if (cableReplacementClient == null) { 
				Log.d(TAG, "Notify about expired request");
				timedoutRequest.executeActionWithDataAndStatus(new byte[1], 0);
			} else {
				if (timedoutRequest.isRelevantOnCableReplacement) {
					Log.d(TAG, "In cable replacement mode but probably with operation information msg so notify timeout");
					timedoutRequest.executeActionWithDataAndStatus(new byte[1], 0);
				} else {
					Log.d(TAG, "In cable replacement mode with irrelevant msg so drop expired request");
				}
			}
		}
		
		// keep only the requests that are still pending
		ArrayList<PeripheralRequest> pendingRequests = getPendingRequests();
		// Rebuilding from the pending requests removes both timed-out and responded ones, so
		// responded requests stay in the list until the next pass.
		requests.clear();
		requests.addAll(pendingRequests);
	}


	public synchronized void handleIncomingMsg(byte[] data, BluetoothGattCallback callback) {
		
		// A client returning true consumes the packet, which is then neither buffered nor matched.
		if (cableReplacementClient != null && cableReplacementClient.handleCableReplacementPacket(data)) {
		      return;  
		  }
		
		boolean isRedundant = false;
		
		// The same bytes from the same callback do not count as redundant and are processed again;
		// the copy keeps later changes to the caller's array from affecting the comparison.
		if (Arrays.equals(data, lastDataSent) && lastSender != callback) {
			isRedundant=true;
		}
		
		if (isRedundant) {
			Log.d(TAG, "Redundant data will be ignored");
			return;
		} else {
			lastSender=callback;
			lastDataSent=Arrays.copyOf(data, data.length);
		}

		messageBuffer.addNewReadData(data);
		// get all full messages from buffer
		ArrayList<byte[]> incomingMessages = messageBuffer.getCompletedMessages();

		if (incomingMessages.size() == 0) {
			Log.v(TAG, "no completed messages identified here");
			return;
		}

		for (byte[] currentIncomingData : incomingMessages) {
			
			RbleIncomingMessage incomingMessage = new RbleIncomingMessage();

			// A message that fails parsing (bad start byte, length, type or checksum) is skipped
			// without notifying any request.
			if (incomingMessage.init(currentIncomingData)) {
			
				for (int requestCount = 0; requestCount < requests.size(); requestCount++) {
					
					PeripheralRequest peripheralRequest = requests.get(requestCount);
					
					// The two packet-id ints from the parser are cut to bytes before matching.
					if (peripheralRequest.status == PeripheralRequestStatus.Pending &&
							peripheralRequest.testMatchOfIncomingMessageByMsgId(incomingMessage.getMsgId(), 
					    		   incomingMessage.getCommunicationPacketIdData1().byteValue(), incomingMessage.getCommunicationPacketIdData2().byteValue())) {
						
						peripheralRequest.status = PeripheralRequestStatus.Responded;
						peripheralRequest.executeActionWithDataAndStatus(currentIncomingData, 0);	
						// Only the first matching pending request, in insertion order, receives
						// each message.
						break;
					}
				}
			}

		}
	}

	public void setCableReplacementMode(CableReplacmentClient client) {
		cableReplacementClient = client;
	}

	public void clearLastMessage() {
		// Only the stored data is replaced; the stored sender is kept.
		lastDataSent = new byte[20];
	}	
}
