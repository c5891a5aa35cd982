/*
 * Runs a remote toolkit session that relays data between a BLE robot and a web service.
 * startSession polls the service until it accepts or rejects a session. getSessionData then puts
 * the current BLE connection into cable-replacement mode and loops every 80 ms. Robot packets
 * arrive through handleCableReplacementPacket as hex text in one queue, are drained into a
 * DataFromApp request, and any message in the reply is put on a second queue. A processor thread,
 * woken by interrupt, drains that queue, decodes the hex and writes the bytes to the robot on the
 * UI thread. The JS UI gets session outcomes, session loss and byte counts, and StopCurrentLoop
 * must be called to end the loops, the keep-alive timer and the thread.
 */
package com.selrotro.cubcadet.home;

import android.app.Activity;
import android.os.AsyncTask;

import com.selrotro.bleapp.ble.CableReplacmentClient;
import com.selrotro.bleapp.ble.connector.IBleConnection;
import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleDummy;
import com.selrotro.cubcadet.ble.RbleFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * Registered with the current BLE connection as its cable-replacement client while session data is
 * exchanged, so robot packets come in through handleCableReplacementPacket.
 */
public class RemoteToolkit
        implements CableReplacmentClient
{
    // this is the web service remote toolkit uses in order to communicate with the server
    private String webServiceAddress = "";
    private String serialNumber = "";

    // The signature of the function in the JS, we call it to make the UI show the remote toolkit screen
    private final String displayRemoteToolkitScreenFormat = "MobileAccess.displayRTScreen(remoteToolkit.%s)";

    private JsInterface m_JsInterface;

    /**
     * Run flag shared by both polling tasks and a guard against starting a second loop; it is
     * volatile because the AsyncTask threads read it while StopCurrentLoop and onPostExecute write
     * it.
     */
    private volatile boolean canPollData = false;

    /**
     * Checked by the processor loop on each pass; it takes effect once the interrupt from
     * StopCurrentLoop wakes the thread out of wait().
     */
    private volatile boolean processorStopped = false;

    /**
     * Highest session id returned by the server so far; it starts at 0 and is sent with every
     * request.
     */
    private int sessionId = 0;

    private static final String DATA_FROM_APP = "DataFromApp";
    private static final String CREATE_REMOTE_SESSION = "CreateRemoteSession";
    /**
     * Separates hex segments inside one server message; String.split treats it as a regex.
     */
    private static final String MESSAGE_DELIMITER = "z";

    private static final String TAG = "RemoteToolkit";

    protected String remoteStationName = "";

    /**
     * Shown in the UI byte-count update and reset to zero when cable-replacement mode is
     * activated.
     */
    private long totalBytesSentToServer;
    private long totalBytesSentToRobot;
    private Timer keepAliveTimer = new Timer("keepAlive");
    /**
     * Rolls through 1..255 and then 0, one step per keep-alive message.
     */
    private int keepAliveCounter = 0;

    private RbleFactory m_messageFactory;
    /**
     * Time of the last byte-count UI update, used to limit those updates to at most one every 400
     * ms.
     */
    private DateTime dateLastUiUpdate = new DateTime();

    /**
     * Both queues are only touched while holding this instance's lock, so the BLE
     * callback, the poll task and the processor thread never use them at the same time.
     */
    LinkedList<String> messagesFromRobotBuffer = new LinkedList<String>();
    Queue<String> messagesFromServerBuffer = new LinkedList<String>();
    SeverMessagesProcessor severMessagesProcessor = null;
    /**
     * The Runnable reads severMessagesProcessor only when the thread runs, which is after the
     * constructor assigns it. It holds the processor's monitor for the whole loop so that run()
     * may call wait(), and wait() releases that monitor while blocked.
     */
    private Thread severMessagesProcessorThread = new Thread(new Runnable(){
        public void run(){
            synchronized (severMessagesProcessor)
            {
                severMessagesProcessor.run();
            }
        }});

    /**
     * Constructor
     * @param js - interface used to notify the JS UI
     */
    public RemoteToolkit(JsInterface js, String serverAddress, String _serialNumber, RbleFactory messageFactory, Activity activity)
    {
        m_JsInterface = js;
        // The service name is appended with no separator, so serverAddress has to end with the
        // path separator.
        webServiceAddress = serverAddress.concat("RemoteRobotConnection.asmx");
        serialNumber = _serialNumber;
        totalBytesSentToServer = 0;
        totalBytesSentToRobot = 0;
        m_messageFactory = messageFactory;
        severMessagesProcessor= new SeverMessagesProcessor(activity);
        // The processor thread starts at once, does an initial flush, and then blocks in wait()
        // until a server message arrives or StopCurrentLoop interrupts it.
        severMessagesProcessorThread.start();
    }

    /**
     * start the session request and notify the UI
     */
    public void startSession()
    {
        getSessionSatus();
    }


    /**
     * NOTE: this is a MUST, since we hold a timer, this timer needs to be stopped
     * if we don't  - the app will not exit
     */
    public void StopCurrentLoop()
    {
        // Clearing canPollData lets both polling loops exit at their next check, cancelling the
        // timer ends the keep-alive chain, and the interrupt wakes the processor so it sees
        // processorStopped.
        canPollData = false;
        keepAliveTimer.cancel();
        deActivateCableReplacementMode();
        processorStopped = true;
        severMessagesProcessorThread.interrupt();
    }


    /**
     * Retrieves the status of the remote toolkit session
     */
    private void getSessionSatus() {
        // make sure we didn't start this flow yet
        if(canPollData)
            return;

        canPollData = true;

        new AsyncTask<Void, Void, SessionRequestResult>(){

            @Override
            protected SessionRequestResult doInBackground(Void... params) {
                while (canPollData)
                {
                    try
                    {
                        String responseToSessionRequest = submitRequestForSession();

                        /**
                         * extract the session status value from the response
                         * get the status value
                         */

                        int status = -1;
                        // If the response has no status tag, "-1" stays; it matches neither 2 nor
                        // 0, so the loop retries after 200 ms.
                        String statusStr = "-1";
                        Pattern statusPattern = Pattern
                                .compile("<status[^>]*>(\\d+)</status");
                        Matcher statusMatcher = statusPattern.matcher(responseToSessionRequest);
                        if(statusMatcher.find()){
                            statusStr = statusMatcher.group(1);
                            Log.v(TAG, "Request for session, status: " + statusStr);
                        }
                        status = Integer.parseInt(statusStr);

                        //retrieve the new session id
                        int newSessionID = -1;
                        String sessionIdStr = "-1";
                        Pattern idPattern = Pattern
                                .compile("<id[^>]*>(\\d+)</id");
                        Matcher idMatcher = idPattern.matcher(responseToSessionRequest);
                        if(idMatcher.find()){
                            sessionIdStr = idMatcher.group(1);
                            Log.v(TAG, "session id: " + sessionIdStr);
                        }
                        newSessionID = Integer.parseInt(sessionIdStr);

                        // Math.max keeps the highest id seen. A missing id parses as -1 and never
                        // lowers it: for example, stored 5 and new -1 leaves 5.
                        sessionId = Math.max(sessionId, newSessionID);

                        // check the status
                        if (status == 2)
                        {
                            return SessionRequestResult.SessionAccepted;
                        }
                        else if (status == 0)
                        {
                            return SessionRequestResult.SessionRejected;
                        }

                        // if fall into this point, means that we need to try again
                        // wait for 200ms and try again
                        Thread.sleep(200);
                    }
                    catch (Exception e)
                    {
                        // catch any error situation
                        Log.d(TAG, "Error requesting remote toolkit session, for " + serialNumber, e);
                    }
                } // end of the while

                // Reached only after canPollData is cleared, for example by StopCurrentLoop;
                // onPostExecute then sends nothing to the UI.
                return SessionRequestResult.SessionCanceled;
            }

            protected void onPostExecute(SessionRequestResult result)
            {
                // Must be cleared before getSessionData is called, because its guard returns at
                // once while canPollData is still true.
                canPollData = false;
                // notify UI of session status
                if (result == SessionRequestResult.SessionAccepted)
                {
                    m_JsInterface.writeToJs(String.format(
                            displayRemoteToolkitScreenFormat,
                            "sessionRequestAccepted"),
                            "Session request succeeded, TK is connected");
                    getSessionData(); //starting the data exchange
                }
                else if (result == SessionRequestResult.SessionRejected)
                {
                    m_JsInterface.writeToJs(String.format(
                            displayRemoteToolkitScreenFormat,
                            "sessionRequestWasRejected"),
                            "Session request failed");
                }
            }
        }.execute();
    }


    /**
     * Proceeds with the flow by exchanging data between the robot and the server
     */
    protected void getSessionData()
    {
        if (canPollData)
            return;

        canPollData = true;
        activateCableReplacementMode();
        keepAlive();

        new AsyncTask<Void, Void, Void>()
        {
            // Set one millisecond after the epoch, so the session-lost delta starts far above
            // 7,000,000 ms and no loss is reported before the first status-1 reply.
            private DateTime lastSuccesfulResponse = new DateTime(1);
            private String messageDelimiter = "z";

            @Override
            protected Void doInBackground(Void... params)
            {
                while (canPollData)
                {
                    try
                    {
                        //try Server every 80ms
                        Thread.sleep(80);
                        // Drains the robot queue under the instance lock into one hex string; it
                        // is empty when no robot data is waiting.
                        String dataToSend = getUpdatedDataFromRobot(true, null);
                        //send data to the server and get server data in return
                        String responseToDataRequest =  submitRequestForData(dataToSend, messageDelimiter);
                        // A request that failed returns "": its robot data goes back to the head of the queue.
                        if (responseToDataRequest.isEmpty() && !dataToSend.isEmpty())
                        {
                            synchronized (RemoteToolkit.this)
                            {
                                messagesFromRobotBuffer.addFirst(dataToSend);
                            }
                        }

                        //extract the session status value
                        Pattern statusPattern = Pattern.compile("<status[^>]*>(\\d+)</status");
                        Matcher statusMatcher = statusPattern.matcher(responseToDataRequest);
                        if (statusMatcher.find())
                        {
                            String statusStr = statusMatcher.group(1);
                            Log.v(TAG, "status: " + statusStr);
                            //status==1, extract the station name and pass the message to the robot
                            if(statusStr.equals("1"))
                            {
                                //extract the rbile message
                                Pattern messagePattern = Pattern.compile("<message[^>]*>(.*)</message");
                                // The response lines were joined without separators, so the greedy
                                // group runs to the last closing message tag in the whole reply.
                                Matcher messageMatcher = messagePattern.matcher(responseToDataRequest);
                                if(messageMatcher.find())
                                {
                                    String messageStr = messageMatcher.group(1);
                                    if(!messageStr.isEmpty())
                                    {
                                        String stationStr = "";
                                        // extract the station name
                                        Pattern stationPattern = Pattern.compile("<stationName[^>]*>(.+)</stationName");
                                        Matcher stationMatcher = stationPattern.matcher(responseToDataRequest);
                                        if(stationMatcher.find()){
                                            stationStr =  stationMatcher.group(1);
                                            if (!stationStr.isEmpty())
                                            {
                                                synchronizeStationName(stationStr);
                                            }
                                        }
                                        Log.v(TAG, "Message: " + messageStr + ". station:" + stationStr);
                                        // The message is queued under the RemoteToolkit lock, then
                                        // the processor is interrupted out of wait(). Entering its
                                        // monitor here is possible because wait() has released it.
                                        serverBufferRequiredCheckPoint(messageStr);
                                        synchronized (severMessagesProcessor)
                                        {
                                            severMessagesProcessorThread.interrupt();
                                        }
                                    }
                                }
                                // Only status-1 replies refresh this, even when their message is
                                // empty.
                                lastSuccesfulResponse = new DateTime();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "Error getting status of remote toolkit session, for " + serialNumber , e);
                    }

                    // after 7 seconds of timeout
                    long lastSuccessDelta = (System.currentTimeMillis() - lastSuccesfulResponse.getMillis());
                    // Example: a last success 8 s ago gives 8000, which is inside the window, so
                    // sessionLost is sent on every pass until a status-1 reply arrives. The upper
                    // bound excludes the initial near-epoch value.
                    if (lastSuccessDelta > 7000 && lastSuccessDelta < 7000000)
                    {
                        m_JsInterface.writeToJs(String.format(
                                displayRemoteToolkitScreenFormat,
                                "sessionLost"),
                                "Session lost");
                    }
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result)
            {
                // Runs on the UI thread after the loop ends and detaches this client from the
                // current BLE connection.
                deActivateCableReplacementMode();
            }
        }.execute();
    }

    /**
     * Requests a remote toolkit session from the server
     */
    private String submitRequestForSession()
    {
        // The current sessionId goes with the request, so a retried request carries the highest id
        // received so far.
        String sessionRequestUrl = String.format("%s/%s?sn=%s&sender=robot&sessionid=%d",
                webServiceAddress, CREATE_REMOTE_SESSION, serialNumber, sessionId);

        return submitRequest(sessionRequestUrl, 5000);
    }

    /**
     * Sends the robot data to the server and gets the server data in return
     * @param message - hex encoded data from the robot
     * @param delimiter - delimiter between messages
     * @return the server response
     */

    private String submitRequestForData(String message, String delimiter)
    {
        // The message is already uppercase hex text and goes into the query as is. An empty robot
        // buffer sends an empty message parameter, which still works as a poll for server data.
        String sessionRequestUrl = String.format("%s/%s?message=%s&sessionid=%d&delimiter=%s", webServiceAddress, DATA_FROM_APP, message, sessionId, delimiter);
        return submitRequest(sessionRequestUrl, 2000);
    }

    /**
     * Reads the whole body with line breaks dropped and returns it. Any exception is caught and
     * logged, so the caller gets whatever was read, often the empty string, which matches no
     * status pattern. The timeout applies to the connect and the read separately.
     */
    private String submitRequest(String requestUrl, int timeoutMilli)
    {
        StringBuilder responseToSessionRequest = new StringBuilder();
        BufferedReader rd = null;

        try {
            URL url = new URL(requestUrl);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(timeoutMilli);
            conn.setReadTimeout(timeoutMilli);

            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            String line;

            while ((line = rd.readLine()) != null)
                responseToSessionRequest.append(line);

            rd.close();
        }
        catch (MalformedURLException e)
        {
            Log.i(TAG, "MalformedURLException at getting request for " + requestUrl , e);
        }
        catch (IOException e)
        {
            Log.i(TAG, "IOException at getting request for " + requestUrl , e);
        }
        catch (Exception e)
        {
            Log.i(TAG, "General Exception at getting request for " + requestUrl , e);
        }
        finally
        {
            if (rd != null)
            {
                try
                {
                    rd.close();
                }
                catch (IOException e)
                {
                    Log.i(TAG, "IOException at closing request for " + requestUrl , e);
                }
            }
        }

        Log.v(TAG, String.format("The response to '%s' was '%s'",
                requestUrl.length() > 230 ? requestUrl.substring(10, 230) : requestUrl,
                responseToSessionRequest.length() > 230 ? responseToSessionRequest.substring(120, 230)
                        : responseToSessionRequest));

        return responseToSessionRequest.toString();
    }



    // in background make sure to keep alive the CR mode
    private void keepAlive()
    {

        // Pre-increment, then modulo: 255 becomes 0 and 0 becomes 1.
        keepAliveCounter = (++keepAliveCounter) % 256;

        RbleDummy commandToRobot = m_messageFactory.createRbleDummy();

        commandToRobot.setCommunicationPacketData(keepAliveCounter);

        Log.v(TAG, "Sending keep alive in CR mode");

        IBleConnection bleConnection = BleManager.getInstance().getCurrentConnection();

        bleConnection.writeCableReplacementData(commandToRobot.getRobotMessage(), null, null);

        // Each run schedules the next one 5000 ms later on the same Timer, forming a chain that
        // keepAliveTimer.cancel() ends.
        keepAliveTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                keepAlive();

            }}, 5000);

    }


    // this is the implementation of the CableReplacmentClient interface
    // we got a CR bytes from the robot and we need to send them to the server
    // plus count them
    @Override
    public boolean handleCableReplacementPacket(byte[] packet)
    {

        // Counts bytes that go from the robot toward the server; the counter is reset only when
        // cable-replacement mode is activated.
        totalBytesSentToServer += packet.length;

        // prepare the byte array into string
        StringBuilder encodedData = new StringBuilder();
        // Each byte becomes two uppercase hex digits: for example {0x0A, -1} gives "0AFF".
        for(byte b : packet)
            encodedData.append(String.format("%02X", b));
        String res = encodedData.toString();
        Log.v(TAG, "Bytes from robot " + Arrays.toString(packet) + " translated to " + res);
        // With expectResponse false, the hex string is only appended to the robot queue for the
        // next poll pass to send.
        getUpdatedDataFromRobot(false,res);
        updateBytesTransfered();

        return true;
    }


    /**
     * Maps the BLE state to 1 or 0 in the remoteTkBLEUpdate call to the UI.
     */
    public void updateConnectionState(boolean isRobotConnected)
    {
        if(isRobotConnected) //inform js that BLE is connected properly
        {
            m_JsInterface.writeToJs(String.format("MobileAccess.remoteTkBLEUpdate(%d)", 1), "inform robot connected");
        }
        else
        {
            m_JsInterface.writeToJs(String.format("MobileAccess.remoteTkBLEUpdate(%d)", 0), "inform robot disconnected");
        }
    }


    private void activateCableReplacementMode()
    {
        IBleConnection bleConnection = BleManager.getInstance().getCurrentConnection();

        // From here on, packets from the robot on the current connection are delivered to
        // handleCableReplacementPacket.
        bleConnection.setCableReplacementMode(this);

        totalBytesSentToServer = 0;
        totalBytesSentToRobot = 0;

        Log.i(TAG, "remote toolkit session polling started");
    }

    /**
     * Deactivate cable replacement mode when polling of remote toolkit session
     * stopped
     */
    private void deActivateCableReplacementMode()
    {
        Log.i(TAG, "remote toolkit session polling stopped");
        BleManager.getInstance().getCurrentConnection().setCableReplacementMode(null);

    }

    // counts UI updates, the station name is sent once every 10 updates
    private int updateStationNameCounter = 0;

    private final String uiUpdateFormat = "MobileAccess.remoteTkCommunicationUpdate(%d, %d, '%s');";
    /**
     * Serves two roles under the instance lock. With expectResponse true it drains the queue into
     * one string; otherwise it appends newMessage (ignoring null) and returns null.
     */
    private synchronized String getUpdatedDataFromRobot(boolean expectResponse, String newMessage)
    {
        if (expectResponse)
        {
            StringBuilder res = new StringBuilder();

            String nextData = messagesFromRobotBuffer.poll();
            while (nextData != null)
            {
                res.append(nextData);

                // The length check comes after appending, so a batch can pass 900. Example: chunks
                // of 400 chars give 400, then 800, then 1200, and the loop breaks with the rest
                // left queued.
                if (res.length() > 900)
                    break;

                nextData = messagesFromRobotBuffer.poll();
            }

            return res.toString();
        }
        else
        {
            // add the data to buffer
            if (newMessage != null)
                messagesFromRobotBuffer.add(newMessage);

            return null;
        }
    }

    /**
     * With null it flushes: it returns a copy of the queued server messages and swaps in an empty
     * queue, or returns null when nothing is queued. With a message it enqueues it and returns
     * null.
     */
    private synchronized Queue<String> serverBufferRequiredCheckPoint(String newMessage)
    {
        if (newMessage == null)
        {
            Log.v(TAG, "messagesFromServerBuffer flush");
            if (messagesFromServerBuffer.isEmpty())
            {
                return null;
            }
            Queue<String> res = new LinkedList<String>(messagesFromServerBuffer);
            // The processor iterates the returned copy outside the lock, while new messages go
            // into this fresh queue.
            messagesFromServerBuffer = new LinkedList<String>();
            return res;
        }
        else
        {
            // add the data to buffer
            messagesFromServerBuffer.add(newMessage);
            return null;
        }
    }

    /**
     * With null it reads the stored station name; otherwise it stores the name and returns null.
     * Both take the instance lock shared with the queues.
     */
    protected synchronized String synchronizeStationName(String stationName)
    {
        if (stationName != null)
        {
            remoteStationName = stationName;
            return null;
        }
        else
        {
            return remoteStationName;
        }
    }



    /**
     * Notify UI of CR communication state
     */
    private void updateBytesTransfered()
    {
        // Calls within 400 ms of the last update are dropped, so the UI gets at most one
        // byte-count update every 400 ms.
        if((System.currentTimeMillis() - dateLastUiUpdate.getMillis() > 400L))
        {
            // update the UI
            String stationStr = "";
            // The counter cycles 0..9, so the station name is included on the first update and
            // every tenth after it; other updates send an empty name.
            updateStationNameCounter = ++updateStationNameCounter % 10;
            if(updateStationNameCounter == 1)
                stationStr = synchronizeStationName(null);
            m_JsInterface.writeToJs(String.format(
                    uiUpdateFormat,
                    totalBytesSentToServer,
                    totalBytesSentToRobot,
                    escapeJsString(stationStr)),"UI notification bytes sent to robot");

            dateLastUiUpdate = new DateTime();
        }

    }

    // encodes a value for use inside a quoted JS string literal
    private static String escapeJsString(String value)
    {
        // Null gives an empty string, so the quoted JS argument stays valid.
        if (value == null)
            return "";
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ')
                sb.append(c);
            else
                sb.append(String.format("\\u%04X", (int) c));
        }
        return sb.toString();
    }

    // states of the remote toolkit session flow
    private enum SessionRequestResult
    {
        SessionAccepted,
        SessionRejected,
        SessionCanceled
    }

    /**
     * Its run() loops on the thread started in the constructor until StopCurrentLoop stops it.
     */
    private class SeverMessagesProcessor
    {
        private static final String TAG = "severMessagesProcessor";
        /**
         * Used only to post each BLE write to the UI thread.
         */
        private Activity activity = null;

        public SeverMessagesProcessor(Activity myActivity)
        {
            activity = myActivity;
        }

        /**
         * Starts with a flush so messages queued before the first wait are sent. After sending a
         * batch it flushes again, and it waits only when a flush returns null; an interrupt during
         * wait() leads straight to another flush.
         */
        public void run()
        {

            Queue<String> messagesFromServer = serverBufferRequiredCheckPoint(null);
            while (!processorStopped)
            {
                if(messagesFromServer != null)
                {
                    for(String serverMessage : messagesFromServer)
                    {
                        sendConveyMessage(serverMessage);
                    }
                    messagesFromServer = serverBufferRequiredCheckPoint(null);
                } else
                {
                    try
                    {
                        Log.v(TAG, "Enter wait");
                        this.wait();
                    }
                    catch (InterruptedException e)
                    {
                        Log.v(TAG, "Enter interupt");
                        messagesFromServer = serverBufferRequiredCheckPoint(null);
                    }
                }
            }
        }

        protected void sendConveyMessage (String newMessage)
        {
            Log.v(TAG, "Message from server: " + newMessage);
            // Example: "0A01z0B02" splits into "0A01" and "0B02". Trailing empty segments are
            // dropped by split, but a leading "z" gives an empty first segment.
            String[] splitMessage = newMessage.split(MESSAGE_DELIMITER);
            final IBleConnection bleConnection = BleManager.getInstance().getCurrentConnection();
            for(final String messageSeg : splitMessage)
            {
                final byte[] messagedata = hexStringToByteArray(messageSeg);
                if(messagedata.length < 1)
                {
                    Log.v(TAG, "empty CR message");
                    // An empty or odd-length segment ends the loop, so later segments of the same
                    // message are not sent.
                    break;
                }
                // Counted on the processor thread when the write is posted, not when it runs.
                totalBytesSentToRobot += messagedata.length;
                // Each segment is written to the robot on the UI thread, and the write is followed
                // by a throttled byte-count update.
                activity.runOnUiThread(new Runnable(){

                    @Override
                    public void run()
                    {
                        Log.v(TAG, "Sending CR: "  + Arrays.toString(messagedata) + "(" + messageSeg + ")");
                        bleConnection.writeCableReplacementData(messagedata, null, null);
                        updateBytesTransfered();
                    }
                });
            }
        }

        private byte[] hexStringToByteArray(String s)
        {
            int len = s.length();
            byte[] data;
            // Odd-length or empty input gives an empty array. Otherwise each pair of hex digits
            // becomes one byte: "0AFF" gives {10, -1}.
            if(len % 2 != 0 || len<2)
            {
                data =  new byte[0];
            } else
            {
                data = new byte[len / 2];
                for (int i = 0; i < len; i += 2)
                {
                    data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                            + Character.digit(s.charAt(i+1), 16));
                }
            }
            return data;
        }
    }

}
