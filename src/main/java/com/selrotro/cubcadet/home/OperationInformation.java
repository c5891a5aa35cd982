/*
 * Pulls operation-cycle records from a connected robot over the Bluetooth cable-replacement
 * channel, reports progress to the web layer as MobileAccess.setOperationData script calls, and
 * uploads each record to a server over HTTP. init switches the gateway into cable-replacement mode
 * and starts a loop: manageCycleRequests picks a pending cycle id from operationCycleMap,
 * requestOperationCycleInformation sends the request, and the response or error callback updates
 * the map and, after a 200 ms AsyncTask delay, calls manageCycleRequests again. The first request
 * uses id 255, and its answer fills the map with the cycle ids to fetch. Later answers are matched
 * to their cycle by packet id and handed to a thread pool for upload. The loop ends when no id is
 * pending, the deadline has passed or the attempt budget is spent, and it then leaves
 * cable-replacement mode.
 */
package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.bleapp.ble.BluetoothGateway;
import com.selrotro.bleapp.ble.CableReplacmentClient;
import com.selrotro.bleapp.ble.PeripheralRequest;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleGetOperationInformation;
import com.selrotro.cubcadet.ble.RobotDataOperationInformation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * init resets the counter and the map but not the deadline, so each run uses whatever end time
 * setRetrivalPeriodEnd last set, while the executor lives until close.
 */
public class OperationInformation
{
    /**
     * Keys of the object literals passed to MobileAccess.setOperationData.
     */
    private static final String   RECORD_ORDINAL                          = "recordOrdinal";
    private static final String   TOTAL_RECORDS                           = "totalRecords";
    private static final String   ERROR_MESSAGE                           = "errorMessage";
    protected String              TAG = OperationInformation.class.getSimpleName();
    private RbleFactory           _messageFactory = null;
    private IBleManager           _bleManager = null;
    /**
     * Passed to the gateway as the cable-replacement client while a run is active; it returns
     * false for every packet.
     */
    private final OperationDataResponseManager operationDataResponseManager = new OperationDataResponseManager();
    /**
     * Null until setRetrivalPeriodEnd runs, and manageCycleRequests dereferences it on every call,
     * so it must be set before init.
     */
    private DateTime              m_dataRetrivalPeriodEnd = null;
    /**
     * Counts requests for real cycle ids (below 255), retries included; it is shown to the web
     * layer as the record ordinal and capped by the map size plus two.
     */
    private int                   m_RequestRecordCounter                  = 0;
    private LinkedBlockingQueue<Runnable> worksQueue;
    private RejectedExecutionHandler executionHandler;
    private ThreadPoolExecutor executor = null;
    /**
     * Prefixed as is to the service path in submitRequest.
     */
    private String serverAddress = "";

    /**
     * Key is the cycle id. A null value means pending; a non-null OperationCycle means requested
     * or finished. Key 255 is the id-list lookup.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, OperationCycle> operationCycleMap;
    private JsInterface           _JsInterface;

    public OperationInformation(final JsInterface js, final IBleManager bleManager, final RbleFactory myMessageFactory, final String hostAddress)
    {
        super();
        worksQueue = new LinkedBlockingQueue<Runnable>();
        executionHandler = new MyRejectedExecutionHandelerImpl();
        operationCycleMap = new HashMap<Integer, OperationCycle>();
        _JsInterface = js;
        _bleManager = bleManager;
         _messageFactory = myMessageFactory;
         int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        // Core and maximum size are both the core count; with an unbounded queue the pool never
        // grows past the core size, and allowCoreThreadTimeOut lets the 2 second keep-alive retire
        // idle threads down to none.
        executor = new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES, 2, TimeUnit.SECONDS, worksQueue, executionHandler);
         executor.allowCoreThreadTimeOut(true);
         serverAddress = hostAddress;
    }

    public void init()
    {
        // Cable-replacement mode comes first because every request is flagged as relevant to that
        // mode.
        activateCableReplacementMode();
        m_RequestRecordCounter = 0;
        // Emptying the map makes getNextCycleId start again with the 255 lookup.
        operationCycleMap.clear();
        manageCycleRequests(true);
    }

    public void setRetrivalPeriodEnd(final int secondsFromNow)
    {
        // Example: 60 gives an end time one minute after this call, checked later with isAfterNow.
        m_dataRetrivalPeriodEnd = DateTime.now().plusSeconds(secondsFromNow);
    }

    private void manageCycleRequests(final boolean shouldDisplayMessageWhenDone)
    {
        final int nextCycle = getNextCycleId();
        com.selrotro.cubcadet.Log.v(TAG, "NextCycle is %d. The time now is %s and the operation must complete by %s. Attempt %d / %d", nextCycle,
                DateTime.now().toString("HH:mm:ss"), m_dataRetrivalPeriodEnd.toString("HH:mm:ss"), m_RequestRecordCounter, operationCycleMap.size());

        // Example: if the robot listed ids 0, 1 and 2, the map holds four keys and requests
        // continue while the counter is below 6, allowing three records plus three retries.
        if (nextCycle != Integer.MIN_VALUE && m_dataRetrivalPeriodEnd.isAfterNow() && m_RequestRecordCounter < operationCycleMap.size() + 2)
        {
            requestOperationCycleInformation(nextCycle);
        }
        else
        {
            // Only the no-new-data path passes false, and it has already written its own message.
            if (shouldDisplayMessageWhenDone)
            {
                com.selrotro.cubcadet.Log.v(TAG, "completed cycle requests");
                _JsInterface.writeToJs(String.format("%s({'%s':%d})", "MobileAccess.setOperationData", "Completed", m_RequestRecordCounter));
            }

            // Runs on both exit paths, so the gateway leaves cable-replacement mode whether or not
            // anything was fetched.
            deActivateCableReplacementMode();
        }
    }

    /**
     * Returns 255 on an empty map, otherwise the first key with a null value, or Integer.MIN_VALUE
     * when every entry is requested or done.
     */
    private int getNextCycleId()
    {
        //is the map empty
        if (!operationCycleMap.isEmpty())
        {
            final Set<Integer> Ids = operationCycleMap.keySet();
            // HashMap iteration order is unspecified, so cycles are not necessarily fetched in
            // ascending order.
            for (Integer id : Ids)
            {
                final OperationCycle cycle = operationCycleMap.get(id);
                if (cycle == null)
                    return id;
            }
            return Integer.MIN_VALUE;
        }
        else //get first look up 255
        {
            final int firstId = 255; //request number of records first look up value
            // The non-null placeholder keeps 255 from being picked again. A failed lookup is reset
            // to null by clearCycleById, and because the lookup never raises the counter, its
            // retries are bounded only by the deadline.
            operationCycleMap.put(firstId, new OperationCycle());
            return firstId;
        }
    }

    private void clearCycleById(final long longCycleId)
    {
        // The id arrives as the callback's long field. After a success that field holds
        // Integer.MIN_VALUE, which is never a key, so the clear only logs.
        final int cycleId = (int)longCycleId;
        com.selrotro.cubcadet.Log.v(TAG, "Clearing cycle id %d", cycleId);
        // Setting the value back to null queues the cycle for another request rather than dropping
        // it.
        if (operationCycleMap.containsKey(cycleId))
            operationCycleMap.put(cycleId, null);
        else
            Log.d(TAG, "Cycle id not found, so could not be cleared");
    }

    private void requestOperationCycleInformation(int cycleId)
    {
        // The lookup is neither counted nor reported. The total is the map size minus the 255
        // entry: ids 0, 1 and 2 give a size of 4 and a total of 3.
        if (cycleId < 255)
        {
            m_RequestRecordCounter++;
            _JsInterface.writeToJs(String.format("%s({'%s':%d, '%s':%d})", "MobileAccess.setOperationData", RECORD_ORDINAL, m_RequestRecordCounter,
                    TOTAL_RECORDS, operationCycleMap.size() - 1));
        }

        // The connection's command counter becomes the packet id stored on the cycle, which is how
        // a data response is tied back to it.
        final int communicationPacketId = _bleManager.getCurrentConnection().getUpdateCommandCounter();
        final OperationCycle oc = new OperationCycle();
        oc.setPacketId(communicationPacketId);
        // A non-null entry marks the cycle as requested, so getNextCycleId skips it while the
        // answer is awaited.
        operationCycleMap.put(cycleId, oc);
        // Shared with the error callback, which clears the same id on failure; the next request is
        // sent only after a callback, so one id is in flight at a time.
        getOperationInformationCallback.long1 = cycleId;
        final RbleGetOperationInformation commandToRobot = _messageFactory.createRbleGetOperationInformation();
        commandToRobot.setCommunicationPacketData(communicationPacketId);
        // The cast sends 255 as the byte -1.
        commandToRobot.setCycledId((byte) cycleId);
        com.selrotro.cubcadet.Log.v(TAG, "Getting data for cycle %d", cycleId);
        // The 4 second expiry goes to the PeripheralRequest that waits for the response callback.
        sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(4), getOperationInformationError, getOperationInformationCallback);
    }

    /**
     * A failed send returns the cycle to pending and resumes the loop after the usual delay; the
     * counter still limits how often it is retried.
     */
    private RbleQueueCallback getOperationInformationError = new RbleQueueCallback()
                                                                        {
                                                                            @Override
                                                                            public void run(Exception e)
                                                                            {
                                                                                com.selrotro.cubcadet.Log.d(TAG, "Error OperationInformation", e);
                                                                                clearCycleById(getOperationInformationCallback.long1);
                                                                                delayNextCycle();
                                                                            }
                                                                        };
    private RbleRequestCallback  getOperationInformationCallback = new RbleRequestCallback()
                                                                        {
                                                                            @Override
                                                                            public void run(byte[] data, int request, PeripheralRequestStatus status)
                                                                            {
                                                                                com.selrotro.cubcadet.Log.v(TAG, "OperationInformation received response from robot: " + Arrays.toString(data));
                                                                                boolean cycleDataRetrieved = false;
                                                                                // Any other status, or an invalid response, leaves
                                                                                // cycleDataRetrieved false, so the cycle is cleared
                                                                                // and retried.
                                                                                if (status == PeripheralRequestStatus.Responded)
                                                                                {
                                                                                    final RobotDataOperationInformation response = _messageFactory
                                                                                            .createRobotDataOperationInformation();
                                                                                    response.setData(data);
                                                                                    if (response.isValid())
                                                                                    {
                                                                                        final byte sent = response.getSent();
                                                                                        // A sent value of -1 marks the payload as the list
                                                                                        // of cycle ids rather than one cycle's data.
                                                                                        if (sent == -1)
                                                                                        {
                                                                                            com.selrotro.cubcadet.Log.v(TAG, "Response is list of cycle ids");
                                                                                            final byte[] ids = response.getCycleIds();
                                                                                            if (ids.length > 0)
                                                                                            {
                                                                                                final boolean isRxBefore1_76t24 = _messageFactory.isRxBefore1_76t24();
                                                                                                // Ids are signed bytes, so values above 127 become
                                                                                                // negative keys.
                                                                                                for (byte b : ids)
                                                                                                {
                                                                                                    // The comparison is signed, so on older RX versions
                                                                                                    // only ids of 1 or less, negatives included, are
                                                                                                    // kept.
                                                                                                    if(isRxBefore1_76t24 && b > 1)
                                                                                                        com.selrotro.cubcadet.Log.v(TAG, "Ignoring cycle ids that are too large on old RX versions. Cycle id: " + b);
                                                                                                    else
                                                                                                    {
                                                                                                        // Added as null, meaning pending; an id already in
                                                                                                        // the map is reset to pending.
                                                                                                        operationCycleMap.put((int) b, null);
                                                                                                        com.selrotro.cubcadet.Log.v(TAG, "added cycle id " + b);
                                                                                                    }
                                                                                                }
                                                                                                cycleDataRetrieved = true;
                                                                                            }
                                                                                            else
                                                                                            {
                                                                                                // The return skips delayNextCycle.
                                                                                                // manageCycleRequests(false) then finds no pending
                                                                                                // id, since the 255 entry is non-null, and leaves
                                                                                                // cable-replacement mode without a Completed
                                                                                                // message.
                                                                                                displayNoNewDataMessage();
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                        else
                                                                                        {
                                                                                            // The response carries the packet id of the request
                                                                                            // it answers.
                                                                                            final int communicationPacket = response.getCommunicationPacketId();
                                                                                            //find the cycle whose request used this packet id
                                                                                            Iterator<Integer> iterator = operationCycleMap.keySet().iterator();
                                                                                            Integer id;
                                                                                            OperationCycle oc;
                                                                                            // Stops at the first non-null cycle whose stored
                                                                                            // packet id matches; pending entries are skipped.
                                                                                            // With no match, cycleDataRetrieved stays false and
                                                                                            // the cycle in long1 is cleared for a retry.
                                                                                            do
                                                                                            {
                                                                                                //end of loop
                                                                                                if (!iterator.hasNext())
                                                                                                    break;

                                                                                                //check value
                                                                                                id = iterator.next();
                                                                                                oc = operationCycleMap.get(id);
                                                                                                //if the packet id matches, store the data and submit it
                                                                                                if (oc != null && oc.getPacketId() == communicationPacket)
                                                                                                {
                                                                                                    com.selrotro.cubcadet.Log.v(TAG, "Cycle id is " + id);
                                                                                                    oc.setData(response.getData());
                                                                                                    oc.setSent(sent);
                                                                                                    cycleDataRetrieved = true;
                                                                                                    // The upload is only queued here and runs on the
                                                                                                    // executor, so this callback does not wait for the
                                                                                                    // server.
                                                                                                    submitCycleInformation(id);
                                                                                                    break;
                                                                                                }
                                                                                            } while (true);
                                                                                        }
                                                                                    }
                                                                                }

                                                                                // Setting long1 to a value that is never a key keeps
                                                                                // a stale clear from resetting the finished cycle.
                                                                                if(cycleDataRetrieved) //managed to get data for cycle - move on automatically
                                                                                    long1 = Integer.MIN_VALUE;
                                                                                else
                                                                                    clearCycleById(long1);
                                                                                // Every path through this callback except the empty
                                                                                // id list returns to the loop here.
                                                                                delayNextCycle();
                                                                            }

                                                                            private void displayNoNewDataMessage()
                                                                            {
                                                                                // Reported as an errorMessage rather than a record
                                                                                // count.
                                                                                _JsInterface.writeToJs(String.format("%s({'%s':'%s'})", "MobileAccess.setOperationData", ERROR_MESSAGE, "No new data"));
                                                                                manageCycleRequests(false);
                                                                            }
                                                                        };

    /**
     * The sleep runs on an AsyncTask background thread and onPostExecute runs on the main thread,
     * so the next request is sent from the main thread. An interrupted sleep still continues the
     * loop.
     */
    private void delayNextCycle()
    {
        //wait 0.2 seconds after each cycle then loop back to manageCycleRequests
        AsyncTask<Void, Void, Void> delay = new AsyncTask<Void, Void, Void>()
        {
            protected Void doInBackground(Void... params)
            {
                try
                {
                    Thread.sleep(200);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Void v)
            {
                manageCycleRequests(true);
            }
        };
        delay.execute();
    }

    /**
     * Only a cycle with a sent value of 0 and non-empty data is uploaded. Otherwise a cycleError
     * is reported, yet the cycle still counts as retrieved and is not requested again.
     */
    private void submitCycleInformation(final int cycleId)
    {
        com.selrotro.cubcadet.Log.v(TAG, "Now sending data for cycle %d", cycleId);
        boolean hasDatatoSend = false;
        final OperationCycle oc = operationCycleMap.get(cycleId);
        if(oc != null && oc.getSent() == 0)
        {
            final String data = oc.getData();
            if(data != null && !data.isEmpty())
                hasDatatoSend = true;
        }

        if(!hasDatatoSend)
        {
            com.selrotro.cubcadet.Log.i(TAG, "No Operation Information to send for " + cycleId);
            _JsInterface.writeToJs(String.format("%s({'%s':%d, '%s':%d, '%s':'%s'})", "MobileAccess.setOperationData", RECORD_ORDINAL, m_RequestRecordCounter,
                    TOTAL_RECORDS, operationCycleMap.size() - 1, "cycleError", "no data for this record"));
            return;
        }
        // Once the pool is shut down by close, this task is rejected and only logged.
        executor.execute(new UploadOperationDataAction(oc));
    }

    private class UploadOperationDataAction implements Runnable
    {
        String operationDataString;

        public UploadOperationDataAction(OperationCycle data)
        {
            // The data is copied into the task at construction, so later changes to the cycle do
            // not affect the upload.
            operationDataString = new String(data.getData());
            com.selrotro.cubcadet.Log.v(TAG, "Getting ready to send data for %d", data.getPacketId());
        }

        @Override
        public void run()
        {
            // Skips the first character and shows at most 19; submitCycleInformation guarantees
            // the data is non-empty, so this cannot go out of range.
            com.selrotro.cubcadet.Log.v(TAG, "Sending data to server: %s", operationDataString.substring(1, Math.min(20, operationDataString.length())));
            //attempt 3 times before giving up
            int attemptCounter = 0;
            final int MAX_ATTEMPTS = 3;
            while(attemptCounter < MAX_ATTEMPTS)
            {
                final boolean success = submitRequest(operationDataString);
                if(success)
                    return;

                attemptCounter++;
                com.selrotro.cubcadet.Log.d(TAG, "Attempt " + attemptCounter + " failed");
                final long BASE_RETRY_DELAY = 200;
                // Failures wait 700, 1200 and then 1700 ms. The wait also follows the third
                // failure, so a fully failed upload spends 3.6 s sleeping plus its request
                // timeouts.
                long sleepMillis = attemptCounter * 500 + BASE_RETRY_DELAY;
                try
                {
                    Thread.sleep(sleepMillis);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        private boolean submitRequest(String dataToSend)
        {
            StringBuilder responseToSessionRequest = new StringBuilder();
            try
            {
                // The whole record is sent as one URL-encoded UTF-8 query parameter of a GET
                // request.
                final String requestUrl = String.format("%s/RobotService.asmx/OperationalDataSubmit?d=%s", serverAddress, URLEncoder.encode(dataToSend, "UTF-8"));
                final URL url = new URL(requestUrl);
                final URLConnection conn  = url.openConnection();
                // 2000 ms applies separately to connecting and to each read.
                final int timeout = 2000;
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                final BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try
                {
                    // Lines are joined without separators, which only matters for the length test
                    // below.
                    for(;;)
                    {
                        final String line = rd.readLine();
                        if(line != null)
                            responseToSessionRequest.append(line);
                        else
                            break;
                    }
                }
                finally
                {
                    // On an exception whatever was read so far still decides success.
                    rd.close();
                }
            }
            catch (MalformedURLException mal)
            {
                com.selrotro.cubcadet.Log.i(TAG,"MalformedURLException at getting request for " + dataToSend, mal);
            }
            catch (IOException io)
            {
                com.selrotro.cubcadet.Log.i(TAG,"IOException at getting request for " + dataToSend, io);
            }
            catch(Exception ex)
            {
                com.selrotro.cubcadet.Log.i(TAG, "General Exception at getting request for " + dataToSend, ex);
            }

            // Long values are trimmed for logging: data over 230 characters shows characters 10 to
            // 229, and a long response shows characters 120 to 229.
            com.selrotro.cubcadet.Log.v(TAG, String.format("The response to '%s' was '%s'",
                    dataToSend.length() > 230 ? dataToSend.substring(10, 230) : dataToSend,
                    responseToSessionRequest.length() > 230 ? responseToSessionRequest.substring(120, 230) : responseToSessionRequest));
            // Success is judged only by length: more than 30 characters of response counts as
            // accepted, whatever its content, and an exception before any read leaves it empty and
            // failed.
            return responseToSessionRequest.length() > 30;
        }
    }

    /**
     * One cycle's request state: the packet id used to match its response, then the returned data
     * and sent value.
     */
    private class OperationCycle
    {
        private String data;
        private int packetId;
        private int sent;
        public int getPacketId(){return packetId;}
        public void setPacketId(int packetId){this.packetId = packetId;}
        public int getSent(){return sent;}
        public void setSent(int sent){this.sent = sent;}
        public String getData(){return data;}
        public void setData(String data){this.data = data;}
    }

    /**
     * With the unbounded work queue, tasks are rejected only after the executor is shut down; they
     * are logged and dropped.
     */
    class MyRejectedExecutionHandelerImpl implements RejectedExecutionHandler
    {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor)
        {
            com.selrotro.cubcadet.Log.d(TAG, "Error executiong thread");
        }
    }

    private class OperationDataResponseManager implements CableReplacmentClient
    {
        @Override
        public boolean handleCableReplacementPacket(byte[] packet)
        {
            return false;
        }
    }

    /**
     * Sends pre-created message to robot
     * @param commandToRobot must be of BasicRble type to send
     */
    private void sendMessageToRobot(final BasicRble commandToRobot, final DateTime expirationDate,
            final RbleQueueCallback queueCallback, final RbleRequestCallback requestCallback)
    {
        com.selrotro.cubcadet.Log.v(TAG, "sendMessageToRobot enter");
        // Nothing is queued and neither callback runs, so the loop does not come back to
        // manageCycleRequests and cable-replacement mode stays on.
        if(!_bleManager.isConnected())
        {
            com.selrotro.cubcadet.Log.w(TAG, "Peripheral is not connected");
        }
        else
        {
            //send message
            PeripheralRequest request = new PeripheralRequest();
            // The response callback and expiry go into the request registered with the response
            // manager, while the queue callback goes to the write and runs only if sending fails.
            request.setRequest(commandToRobot, expirationDate, requestCallback);
            request.isRelevantOnCableReplacement = true;
            PeripheralResponseManager.getInstance().addRequest(request);

            BluetoothGateway ble = BluetoothGateway.getInstance();
            com.selrotro.cubcadet.Log.v(TAG, "BTG instance retrieved, now supplying data to send " + commandToRobot.getDataAsString());
            ble.writeCableReplacementData(commandToRobot.getRobotMessage(), queueCallback, null);
            com.selrotro.cubcadet.Log.v(TAG, "sendMessageToRobot exit");
        }
    }

    private void activateCableReplacementMode()
    {
        // While set, the gateway sends cable-replacement packets to operationDataResponseManager.
        BluetoothGateway.getInstance().setCableReplacementMode(operationDataResponseManager);
        com.selrotro.cubcadet.Log.i(TAG, "Switch to CR mode");
    }

    private void deActivateCableReplacementMode()
    {
        com.selrotro.cubcadet.Log.i(TAG, "switch out of CR mode");
        // Passing null ends the mode set in activateCableReplacementMode.
        BluetoothGateway.getInstance().setCableReplacementMode(null);
    }

    public void close()
    {
        // purge drops cancelled tasks still in the queue, and shutdown refuses new uploads but
        // lets queued ones finish. Neither affects a Bluetooth request loop that is still running.
        executor.purge();
        executor.shutdown();
    }
}
