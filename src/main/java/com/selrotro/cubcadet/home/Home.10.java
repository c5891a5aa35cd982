package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.bleapp.stat.StatItem;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RegularUserRobotMatcher;
import com.selrotro.cubcadet.ble.RobotDataEepromParam;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.rx.RbleFactoryRxImpl;
import com.selrotro.cubcadet.log.ConnectivityVisualizerController;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * This activity drives the scan, connect and authenticate sequence with its retries, and passes
 * robot state and errors to the JavaScript page and the menu.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener, IStateUpdateListener
{
    private MenuInterface menu;
    private RbleFactory messageFactory;
    private PersistentData persistentData;
    private boolean remoteControlActive;
    private RemoteToolkit remoteToolkit;
    private RobotErrorNotifier robotErrorNotifier;
    private IBleManager bleManager;

    private int numOfTrysToConnectBle;
    private int scanPhaseTimeoutMilisec;
    private boolean isAnyRobotFound;
    private int numOfTriesLeftToTurnBluetoothOn;

    private RegularUserRobotMatcher regularUserRobotMatcher;
    private DateTime wakeAttemptPeriodEnd;

    /**
     * Sends all seven days in one packet. when and isDayActive must each hold at least 7 entries,
     * indexed in the same day order as the factory's two param-id lists. The robot has 3 seconds
     * to reply.
     */
    private void setWeeklyScheduleDepartTimeAndIfActive(int[] when, boolean[] isDayActive,
            RbleQueueCallback errorCallback, RbleRequestCallback successCallback) {

        RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
        
        // A current connection must exist, because the packet takes its update-command counter.
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

        // This cast requires messageFactory to be an RbleFactoryRxImpl; any other factory throws
        // ClassCastException here.
        RbleFactoryRxImpl rxFactory = (RbleFactoryRxImpl) messageFactory;
        int[] whenParamIds = rxFactory.createWhenWeeklyScheduleParamList();
        int[] isDayActiveParamIds = rxFactory.createOnOffPerScheduleDayParamsList();

        // Each day adds two params: its depart time, then its on/off flag as 1 or 0.
        for (int i = 0; i < 7; i ++)
        {
            commandToRobot.setParamIdAndValue(whenParamIds[i], when[i]);

            int dayActiveValue = isDayActive[i] ? 1 : 0;

            commandToRobot.setParamIdAndValue(isDayActiveParamIds[i], dayActiveValue);
        }

        bleManager.getCurrentConnection()
                .sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), errorCallback, successCallback);
    }

    public void removeFragment(String tag)
    {
        FragmentManager fm = getFragmentManager();
        Fragment frag = fm.findFragmentByTag(tag);
        fm.beginTransaction().remove(frag).commit();
    }

    ///////////////////// power user logic  ///////////////////
    public void stopPowerUser()
    {
        bleManager.stopScan();
    }


    @Override
    public void onBTAvailable()
    {
        startScanForRobot();
    }

    private boolean isTryingToEstablishConnection;
    private boolean shouldTryReconnectAfterDisconnect;


    @Override
    public void onBTError(int som)
    {
        Log.e("HOME", "inside onBTError: Got BT error: " + som);

        // -13 leads to another enable attempt, limited by numOfTriesLeftToTurnBluetoothOn. -12
        // ends the attempt. Any other code is only logged and leaves isTryingToEstablishConnection
        // unchanged.
        if (som == -13)
        {
            tryToTurnOnBle();
        }
        else if (som == -12)
        {
            isTryingToEstablishConnection = false;
            robotErrorNotifier.notifyError("noBleOnDevice");
        }

    }

    @Override
    public void onBTStatusChecked(final boolean on)
    {
        if (on)
        {
            // BT enabling is stopped before the scan starts; otherwise tryToTurnOnBle handles the
            // off case.
            bleManager.stopEnablingBT();
            startScanForRobot();
        }
        else
        {
            tryToTurnOnBle();
        }
    }

    private void tryToTurnOnBle()
    {
        // Each call spends one try. Once the count reaches zero, every later call reports
        // bleCouldNotStart without trying again.
        if(numOfTriesLeftToTurnBluetoothOn > 0)
        {
            numOfTriesLeftToTurnBluetoothOn--;
            // The enable request always runs on the UI thread, whatever thread delivered the
            // callback.
            runOnUiThread(new Runnable()
            {

                @Override
                public void run() {
                    bleManager.enableBT(1000);
                }
            });
        }
        else
        {
            isTryingToEstablishConnection = false;
            robotErrorNotifier.notifyError("bleCouldNotStart");
        }
    }

    private void startScanForRobot()
    {
        // Every new scan resets the connect-retry budget to 3. onConnectorError compares against 3
        // to tell whether any retry has happened yet.
        numOfTrysToConnectBle = 3;
        isTryingToEstablishConnection = true;

        bleManager.scanOnBackground(scanPhaseTimeoutMilisec);
    }

    @Override
    public void onScanResult(BluetoothDevice device, int som)
    {
        // 11 starts connecting to the given device. 12 only records that some robot was seen. Any
        // other code stops the scan and reports error 299.
        switch(som)
        {
        case 11:

            String authParam;

            if (isPowerUser())
            {
                authParam = getPowerUserMBSN();
                //sn of power user
                String startConnectingSpinner = String.format("MobileAccess.displayConnectingUI('%s')",
                        "Power user selected device");
                writeToJs(startConnectingSpinner);
            }
            else
            {
                authParam = persistentData.getMainBoard(persistentData.getSerialNo());
            }

            // Connector type 3 is tried first; setImplicitConnector switches to type 2 with the
            // same auth parameter.
            bleManager.setConnector(3, authParam);

            // The connect attempt times out after 30 s.
            bleManager.connectOnBackground(device, 30000L);
            break;

        case 12:
            isAnyRobotFound = true;
            break;

        default:
            bleManager.stopScan();
            isTryingToEstablishConnection = false;

            robotErrorNotifier.notifyError("errorUnknown", 299);

            break;
        }
    }

    @Override
    public void onScannerError(int som)
    {
        isTryingToEstablishConnection = false;

        if(robotErrorNotifier != null)
        {
            // For -20, the message depends on whether any scan result with code 12 arrived
            // earlier.
            if (som == -20)
            {
                if(isAnyRobotFound)
                {
                    robotErrorNotifier.notifyError("noMatchingRbleName");
                }
                else
                {
                    robotErrorNotifier.notifyError("noRbleAround");
                }
            }
            else
            {
                robotErrorNotifier.notifyError("errorUnknown", 299);
            }
        }
    }


    @Override
    public void onConnectionEstablished()
    {
        if (!isPowerUser())
        {
            // Regular users are tied to the MAC address of the robot they connected to; power
            // users are not.
            regularUserRobotMatcher.setDeviceMacAddressToMatch(bleManager
                    .getCurrentConnection().getDevice().getAddress());
        }

        isTryingToEstablishConnection = false;
        // This arms exactly one automatic reconnect for the next disconnect. handleDisconnect
        // clears it before reconnecting.
        shouldTryReconnectAfterDisconnect = true;


        if(remoteToolkit != null)
        {
            remoteToolkit.updateConnectionState(true);
        }

        //Push connection state update
        if(remoteControlActive)
        {
            Intent it = new Intent("com.selrotro.Home.STATUS_UPDATE");
            it.putExtra("com.selrotro.Home.STATUS_CONNECTION_STATE",1);
            sendBroadcast(it);
        }

        scanningAndAuthenticatingCompleted(true);
    }

    @Override
    public void onRssiRead(int rssi)
    {
        //We don't care
    }

    @Override
    public void onConnectorError(int som)
    {
        // Code -44 also appears in shouldRetryConnectNoMoreThanOnceOnError, but this check runs
        // first, so -44 always switches to the implicit connector and reconnects at once without
        // using up numOfTrysToConnectBle.
        if(shouldChangeToImplictBindOnError(som))
        {
            //try again with implicit bind
            BluetoothDevice deviceToConnect = bleManager.getCurrentConnection().getDevice();

            setImplicitConnector();

            bleManager.connect(deviceToConnect, 30000L);
        }
        else if(shouldRetryConnectNoMoreThanOnceOnError(som))
        {
            // The retry allowed here depends on the shared counter still being at its starting
            // value of 3. Any earlier retry spends it. For example, -30 takes the counter from 3
            // to 2, and a following -38 then ends with keyMismatch instead of a retry.
            if(numOfTrysToConnectBle == 3)
            {
                numOfTrysToConnectBle--;

                retryConnectPhase();
            }
            else
            {
                // Zeroing the counter also makes any later error from the several-times group
                // report at once instead of retrying.
                numOfTrysToConnectBle = 0;

                isTryingToEstablishConnection = false;
                // Clearing this flag stops the disconnect that follows a failed attempt from
                // starting an automatic reconnect.
                shouldTryReconnectAfterDisconnect = false;
                robotErrorNotifier.notifyError("keyMismatch");
            }
        }
        else if(shouldRetryConnectSeveralTimesOnError(som))
        {
            // The counter starts at 3 and drops once per retry, so there are three retries of 500
            // ms each, and the fourth failure is reported. The counts go 3, 2, 1, 0, then report.
            if(numOfTrysToConnectBle <= 0)
            {
                isTryingToEstablishConnection = false;
                shouldTryReconnectAfterDisconnect = false;

                robotErrorNotifier.notifyError("bleConnectFailure",
                        RobotErrorNotifier.convertConnectingErrorToValidFormat(som));
            }
            else
            {
                numOfTrysToConnectBle--;

                retryConnectPhase();
            }
        }
        else
        {
            isTryingToEstablishConnection = false;
            shouldTryReconnectAfterDisconnect = false;

            robotErrorNotifier.notifyError("bleConnectFailure",
                    RobotErrorNotifier.convertConnectingErrorToValidFormat(som));
        }
    }

    @Override
    public void onAuthenticationSuccess()
    {
        persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.AuthenticatedCounter);
    }

    private void retryConnectPhase()
    {
        // new Handler() uses the calling thread's Looper, so this must be called from a thread
        // that has one. The reconnect runs after 500 ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                isTryingToEstablishConnection = true;

                // Passing true skips the scan phase and reconnects straight to the known device
                // with a 30 s timeout.
                reconnectRobot(true);
            }
        }, 500L);
    }

    private boolean shouldChangeToImplictBindOnError(int som)
    {
        return (som == -44);
    }

    private void setImplicitConnector()
    {
        String authParam;

        if(isPowerUser())
        {
            authParam = getPowerUserMBSN();
        }
        else
        {
            authParam = persistentData.getMainBoard(persistentData.getSerialNo());
        }


        bleManager.setConnector(2, authParam);
    }

    private boolean shouldRetryConnectNoMoreThanOnceOnError(int som)
    {
        return (som == -38 ||
                som == -45 ||
                som == -46 ||
                som == -44);

    }

    private boolean shouldRetryConnectSeveralTimesOnError(int som)
    {
        return (som == -30 ||
                som == -36 ||
                som == -35 ||
                som == -41);

    }

    @Override
    public void onDisconnectFailed()
    {
        handleDisconnect();
    }


    @Override
    public void onDisconnectSuccess()
    {
        handleDisconnect();
    }

    private void handleDisconnect()
    {
        persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.DisconnectCounter);

        // Setting the epoch puts the wake-attempt deadline before any current time.
        wakeAttemptPeriodEnd = new DateTime(0L);

        if(remoteToolkit != null)
        {
            remoteToolkit.updateConnectionState(false);
        }

        //Push connection state update
        if(remoteControlActive)
        {
            Intent it = new Intent("com.selrotro.Home.STATUS_UPDATE");
            it.putExtra("com.selrotro.Home.STATUS_CONNECTION_STATE",0);
            sendBroadcast(it);
        }

        // There are three outcomes. With no attempt in progress and the flag armed, one automatic
        // reconnect runs and uses up the flag. With no attempt and the flag not armed, the menu
        // shows disconnected. While an attempt is running, nothing is done here and that attempt
        // reports its own result.
        if(!isTryingToEstablishConnection && shouldTryReconnectAfterDisconnect)
        {
            shouldTryReconnectAfterDisconnect = false;

            reconnectRobot(false);
        }
        else if(!isTryingToEstablishConnection)
        {
            menu.setConnectionState(false);
        }
    }

    private void reconnectRobot(boolean shouldSkipScanPhase)
    {
        isTryingToEstablishConnection = true;

        persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.ConnectionAttemptCounter);

        // Power users always skip the scan. Others rescan, limited by scanPhaseTimeoutMilisec.
        if (shouldSkipScanPhase || isPowerUser())
        {
            bleManager.reconnect(true, 30000L);
        }
        else
        {
            bleManager.reconnect(false, scanPhaseTimeoutMilisec);
        }
    }

    private void displayConnectivityVisualizer()
    {
        if(connectivityVisualizerController != null)
        {
            connectivityVisualizerController.displayConnectivityVisualizer(this);
        }
    }

    private final ConnectivityVisualizerController connectivityVisualizerController;

    @Override
    public void WriteStat(StatItem stat)
    {
        if(connectivityVisualizerController != null)
        {
            connectivityVisualizerController.WriteStat(stat);
        }
    }

    public static class AnalyticsThread implements Runnable
    {
        private static final String TAG = "Home.AnalyticsThread";

        /**
         * This regex matches a literal "..", so "Page..Home..Tap" splits into ["Page", "Home",
         * "Tap"].
         */
        private static final String delimiterAnalytics = "\\.\\.";

        String m_input = "";

        public AnalyticsThread(String input)
        {
            m_input = input;
        }

        @Override
        public void run()
        {
            String[] keyAndVal = m_input.split(delimiterAnalytics);

            // Only inputs whose first field contains "page", in any case, are sent. An empty input
            // splits to [""] and sends nothing.
            if(keyAndVal[0].toLowerCase().contains("page"))
            {
                handleForPage(keyAndVal);
            }
        }

        private void handleForPage(String[] analyticsKeysAndVals)
        {
            final String PAGE = "Page";

            //Page first. Then Title. Then Action
            String[] analyticsValues = new String[]{PAGE + " undefined", "Title undefined",//Defaults
                    "Action undefined", "Lable undefined"};

            final int keyAndValLength = analyticsKeysAndVals.length;
            final int analyticsValuesLength = analyticsValues.length;
            // At most four fields are copied: page, title, action and label. Extra fields are
            // ignored, and missing ones keep their defaults.
            for(int i = 0; (i < analyticsValuesLength) && (i < keyAndValLength); ++i)
            {
                analyticsValues[i] = analyticsKeysAndVals[i];
            }

            //Values sent to Analytics: page, title, action and label.
            if(keyAndValLength == 2)
            {
                //Only page and title given: the action is the page
                analyticsValues[2] = analyticsValues[0];
            }

            if(keyAndValLength == 3)
            {
                //No label given: the label is the page
                analyticsValues[3] = analyticsValues[0];
            }

            // Page and title are set on the shared tracker, so they also go with later hits sent
            // through it.
            Tracker t = Selrotro.getGATracker();
            t.setPage(analyticsValues[0]);
            t.setTitle(analyticsValues[1]);

            t.send(new HitBuilders.EventBuilder()
                    .setCategory("Enter Page")
                    .setAction(analyticsValues[2])
                    .setLabel(analyticsValues[3])
                    .build());
        }

    }

    /**
     * Each robot request here has an error callback for queue failures and a response callback
     * that checks the status and validity of the reply.
     */
    private class AntiTheft
    {
        private static final String TAG = "Home.Antitheft";
        private int password = Integer.MIN_VALUE;

        private boolean isBlockTempDisable = false;

        public boolean antiTheftAlarmSounding = true;
        public boolean antiTheftEnabled = false;
        public boolean antiTheftTempDisable = false;
        public boolean didDisplayTempDeactivateMessage = false;
        public boolean didDisplayCurrentAlarmMessage = false;
        public boolean didDisplayDeactivationFailMessage = false;

        private RbleQueueCallback setChildLockError = new RbleQueueCallback() {

            @Override
            public void run(Exception exception) {
                Log.d(TAG, "error in setChildLockError", exception);

                // Any queue error falls back to child-lock state 1, the same as a reply whose
                // status is not Responded.
                setChildLockState(1);
            }
        };

        private RbleRequestCallback setChildLockCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int reqCommand, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded)
                {
                    setChildLockState(0);
                }
                else
                {
                    setChildLockState(1);
                }
            }
        };

        public void setChildLockAction(String url)
        {
            String strChildLockZone;
            try
            {
                // The class [n|f] matches n, f or a literal '|'. "status=off&" captures "off", and
                // a status at the very end of the url, with no trailing '&', is not found.
                Pattern p = Pattern.compile("status=(o[n|f]+)&");
                Matcher m = p.matcher(url);
                if (m.find())
                {
                    strChildLockZone = m.group(1);
                }
                else
                {
                    Log.d(TAG, "set child lock did not have zone: " + url);
                    return;
                }
            }
            catch (Exception e)
            {
                Log.d(TAG, "Error setting child lock: " + url, e);
                return;
            }

            RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();

            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

            // Only the exact text "on" writes 1. Every other capture, "off" included, writes 0.
            commandToRobot.setParamIdAndValue(messageFactory.getChildLockParamId(), strChildLockZone.equals("on") ? 1: 0);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), setChildLockError, setChildLockCallback);
        }

        protected void didSetAntiTheftLockEnable(boolean error)
        {
            // The JavaScript side gets "true" when the error argument is true.
            String writeToJS = String.format(
                    "MobileAccess.antiTheftSetEnableStatus(%s)",
                    error ? "true" : "false");

            writeToJs(writeToJS);
        }

        RbleQueueCallback antiTheftEnabledError = new RbleQueueCallback() {

            @Override
            public void run(Exception exception) {
                Log.d(TAG, "Error with antitheft status data", exception);

                // Both callbacks read the str1 mode from antiTheftEnabledCallback. That field must
                // be set before sending, because one callback object serves one mode at a time.
                if(antiTheftEnabledCallback.str1.equals("get"))
                {
                    antiTheftEnableStatus(false, exception);
                }
                else
                {
                    didSetAntiTheftLockEnable(false);
                }
            }
        };

        RbleRequestCallback antiTheftEnabledCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int reqCommand, PeripheralRequestStatus status) {
                if (str1.equals("get"))
                {
                    int password = Integer.MIN_VALUE;
                    if (status == PeripheralRequestStatus.Responded)
                    {
                        RobotDataEepromParam response = messageFactory.createRobotDataEepromParam();
                        response.setData(data);
                        if (response.isValid())
                        {
                            password = (int) response.getEepromParamValue(0);
                        }
                    }
                    // A value of zero or more counts as enabled. An error status or an invalid
                    // response leaves Integer.MIN_VALUE, which reports disabled.
                    antiTheftEnableStatus(password >= 0, null);

                }
                else if (status == PeripheralRequestStatus.Responded)
                {
                    didSetAntiTheftLockEnable(false);
                }
                else
                {
                    didSetAntiTheftLockEnable(true);
                }
            }
        };

        public void getAntiTheftLockEnableAction()
        {
            RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();

            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

            commandToRobot.setParamTypeAndId(messageFactory.getAntiTheftEnabledParamId());

            antiTheftEnabledCallback.str1 = "get";

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), antiTheftEnabledError, antiTheftEnabledCallback);
        }

        private final RbleQueueCallback unlockAntiTheftError =
                new RbleQueueCallback() {

                    @Override
                    public void run(Exception exception) {
                        Log.d(TAG, "error in setChildLockError", exception);
                        didSetAntiTheftLockDiactivateError("unlock request failed");
                    }
                };


        private final RbleRequestCallback unlockAntiTheftCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int reqCommand, PeripheralRequestStatus status) {
                Log.d(TAG, "unlock Anti Theft Callback");
                if (status == PeripheralRequestStatus.Responded) {
                    RobotDataMiscellaneous response = messageFactory.createRobotDataMiscellaneous();
                    response.setData(data);
                    if (response.isValid()) {
                        didSetAntiTheftLockDiactivateError(null);
                        return;
                    }
                }
                didSetAntiTheftLockDiactivateError("unlock failed");
            }
        };

        private RbleQueueCallback getAntiTheftLockError = new RbleQueueCallback() {

            @Override
            public void run(Exception exception) {
                Log.d(TAG, "error in getAntiTheftLock", exception);
                antiTheftLockStatus(false);
            }
        };

        private final RbleRequestCallback getAntiTheftLockCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int reqCommand, PeripheralRequestStatus status) {

                Log.d(TAG, "get AntiTheft Lock Callback");
                if (status == PeripheralRequestStatus.Responded)
                {
                    RobotDataMiscellaneous response = messageFactory.createRobotDataMiscellaneous();
                    response.setData(data);
                    if (response.isValid())
                    {
                        boolean isRobotLocked = response.getAntiTheftActive();

                        antiTheftLockStatus(isRobotLocked);
                        return;
                    }
                }
                antiTheftLockStatus(false);
            }
        };

        RbleQueueCallback setAntiTheftLockError =
                new RbleQueueCallback() {

                    @Override
                    public void run(Exception exception) {
                        Log.d(TAG, "Error with AntiTheft password", exception);
                        if(setAntiTheftLockCallback.str1.equals("get"))
                        {
                            antiTheftCode(Integer.MIN_VALUE, "Error getting data from robot");
                        }
                        else
                        {
                            didSetAntiTheftLockCode(false);
                        }
                    }
                };

        RbleRequestCallback setAntiTheftLockCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int reqCommand, PeripheralRequestStatus status) {

                if (str1.equals("get"))
                {
                    if (status == PeripheralRequestStatus.Responded) {
                        RobotDataEepromParam response = messageFactory.createRobotDataEepromParam();
                        response.setData(data);
                        if (response.isValid()) {
                            int newCode = (int) response.getEepromParamValue(0);
                            if (newCode >= 0) {
                                // Only non-negative codes are kept. The field stays
                                // Integer.MIN_VALUE, meaning no code known, until a valid reply
                                // arrives.
                                password = newCode;
                                antiTheftCode(newCode, null);
                                return;
                            }
                        }
                    }
                    antiTheftCode(Integer.MIN_VALUE, "Error obrtaining code");
                }
                else if (status == PeripheralRequestStatus.Responded)
                {
                    didSetAntiTheftLockCode(true);
                }
                else
                {
                    didSetAntiTheftLockCode(false);
                }
            }
        };

        private RbleQueueCallback deactivateOnConnectionError = new RbleQueueCallback() {
            // Each counter belongs to its own callback and is only ever decremented. For the life
            // of this AntiTheft instance, the error path and the response path each allow two
            // retries on their own.
            private int attemptCounter = 2;

            @Override
            public void run(Exception exception) {
                Log.d(TAG, "error in temp antitheft de-activation", exception);
                if (attemptCounter > 0)
                {
                    attemptCounter--;
                    // A long1 of 0 selects the temporary deactivation request; any other value
                    // uses deactivate().
                    if (diactivateOnConnectionCallback.long1 == 0L)
                    {
                        handleAntitheftTempDeactivation();
                    }
                    else
                    {
                        deactivate();
                    }
                }
                else
                {
                    writeToJs("MobileAccess.antitheftDeactivationFailed();");
                    didDisplayDeactivationFailMessage = true;
                }
            }
        };

        private final RbleRequestCallback diactivateOnConnectionCallback = new RbleRequestCallback() {
            private int attemptCounter = 2;

            @Override
            public void run(byte[] data, int commandId, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    RobotDataMiscellaneous response = messageFactory.createRobotDataMiscellaneous();
                    response.setData(data);
                    if (response.isValid()) {
                        deactivationSucceeded();
                        return;
                    }
                }

                if (attemptCounter > 0) {
                    attemptCounter --;
                    retry();
                } else {
                    writeToJs("MobileAccess.antitheftDeactivationFailed();");
                    didDisplayDeactivationFailMessage = true;
                }
            }

            private void retry() {
                if (diactivateOnConnectionCallback.long1 == 0L) {
                    handleAntitheftTempDeactivation();
                } else {
                    deactivate();
                }
            }

            private void deactivationSucceeded() {
                // The temporary-deactivation message is written to the page at most once per
                // AntiTheft instance.
                if (diactivateOnConnectionCallback.long1 == 0L
                        && !didDisplayTempDeactivateMessage) {
                    didDisplayTempDeactivateMessage = true;
                    writeToJs("MobileAccess.displayTempAntitheftDeactivation();");
                }
            }
        };
    }
}
