package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.bleapp.stat.StatItem;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.ble.PowerUserRobotMatcher;
import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.RbleEepromParamString;
import com.selrotro.cubcadet.ble.RbleExternalData;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleFakeButtonPress;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleRobotConfiguration;
import com.selrotro.cubcadet.ble.RbleSpecialInfo;
import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.RbleUserMessage;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RegularUserRobotMatcher;
import com.selrotro.cubcadet.ble.RobotDataBitTest;
import com.selrotro.cubcadet.ble.RobotDataConfiguration;
import com.selrotro.cubcadet.ble.RobotDataEepromParam;
import com.selrotro.cubcadet.ble.RobotDataEepromString;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.RobotDataSpecialInfo;
import com.selrotro.cubcadet.ble.RobotDataTelemetry;
import com.selrotro.cubcadet.ble.RobotDataUserMessage;
import com.selrotro.cubcadet.ble.ZoneDataCallBack;
import com.selrotro.cubcadet.ble.in.BasicRobotData;
import com.selrotro.cubcadet.ble.rc.RbleFactoryRcImpl;
import com.selrotro.cubcadet.ble.rs.RbleFactoryRsImpl;
import com.selrotro.cubcadet.ble.rx.RbleFactoryRxImpl;
import com.selrotro.cubcadet.log.ConnectivityVisualizerController;
import com.selrotro.cubcadet.model.ServiceScreen;
import com.selrotro.cubcadet.model.WeekdayProgram;
import com.selrotro.cubcadet.model.WeeklyScheduleDataBuilder;
import com.selrotro.cubcadet.model.ZoneOperationStatus;
import com.selrotro.cubcadet.nrc.NewRCController;
import com.selrotro.cubcadet.parser.ServiceScreensParser;
import com.selrotro.cubcadet.parser.WeeklyScheduleParser;
import com.selrotro.cubcadet.push_notification.NotificationRegister;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import org.joda.time.DateTime;

/**
 * This is the home screen of the application.
 * It hosts the web view.
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer,JavaScriptResponseValues, IBleManagerListener, IStateUpdateListener {


	/**
	 * Development switches compared with the final devMode field. skipRegistration fills fixed
	 * credentials on page load, stopPolling keeps startRobotPolling from scheduling anything, and
	 * fakeZoneData makes getZoneData answer with a built-in zone list without contacting the
	 * robot.
	 */
	public enum DevModeOptions {
		none, skipRegistration, stopPolling, fakeZoneData
	}

	/**
	 * Rates the page chooses through WebAppInterfacePageAnnounce. pollRobot maps High to every 3rd
	 * one-second tick and any other value to every 6th. For the status rate, none turns status
	 * requests off entirely.
	 */
	public enum PollingFrequency {
		none, Low, High
	}

	/**
	 * 
	 * CONSTANTS
	 * 
	 */
	/* members */
	private static final String TAG = "HOME";

	/**
	 * Connection and scan timeouts in milliseconds: 30 s connect, 10 s scan for a regular user,
	 * one hour for a power user. The calls further down pass the same amounts as literals (30000L,
	 * 10000, 1*60*60*1000).
	 */
	private static final int BT_CONNECT_ROBOT_TIMEOUT_MILISEC = 30 * 1000;

	private static final int REGULAR_USER_BT_SCAN_ROBOT_TIMEOUT_MILISEC = 10 * 1000;

	private static final int POWER_USER_BT_SCAN_ROBOT_TIMEOUT_MILISEC = 60 * 60 * 1000;

    private final int NUM_OF_RETRIES_TO_SET_OPTIONS_ON_CONNECTION = 2;

    /**
     * Background idle limits: 15 minutes normally and 30 minutes while a remote toolkit session is
     * open. setTimerForBackgroundDisconnect computes the same amounts inline.
     */
    private final int TIMEOUT_FOR_ROBOT_CONNECTION_IN_BACKGROUND = 15*60*1000;

    private final int TIMEOUT_FOR_ROBOT_CONNECTION_IN_BACKGROUND_TK = 30*60*1000;

	/**
	 * Same value that the poll-timeout path passes to disconnectIfRobotNotResponding.
	 */
	private static final int REGULAR_TIMEOUT_IN_NO_POLL_RESPONSE_SEC = 7;

	private static final int BT_TURN_ON_TIMEOUT_MILISEC = 1000;

	/**
	 * NUM_OF_TRIES_TO_TURN_BT_ON matches the initial value of numOfTriesLeftToTurnBluetoothOn, and
	 * NUM_OF_TRIES_TO_ESTABLISH_CONN matches the retry budget that startScanForRobot sets.
	 */
	private static final int NUM_OF_TRIES_TO_TURN_BT_ON = 2;

	private static final int NUM_OF_TRIES_TO_ESTABLISH_CONN = 3;

	/**
	 * Named values of isPaused. The code itself compares isPaused with the literals 1 and 2: 0
	 * before any background disconnect, 1 while backgrounded and disconnected, 2 once the
	 * connection is running again.
	 */
	private static final int APP_NOT_PAUSED = 2;

	private static final int APP_PAUSED = 1;

	private static final int APP_INIT = 0;

	/**
	 * Intent extra key that carries the robot family code to the remote-control activity.
	 */
	public final static String ROBOT_FAMILY = "com.selrotro.Home.ROBOT_FAMILY";

	/**
	 * Family codes returned by the robot configuration. getRobotRbleFactory maps 1, 2 and 3 to the
	 * RS, RC and RX factory implementations.
	 */
	public static final int ROBOT_FAMILY_RS = 1;

	public static final int ROBOT_FAMILY_RC = 2;

	public static final int ROBOT_FAMILY_RX = 3;

    /**
     * Serial number read from the robot's EEPROM by serialNumberMessageCallback. registerDevice
     * does nothing while it is empty.
     */
    private String robotSerialNumber = "";

	public static final String ROBOT_SOFTWARE_RELEASE = "com.selrotro.Home.ROBOT_SOFTWARE_RELEASE";

	public static final String ROBOT_MESSAGES_CONFIG_DATA = "com.selrotro.Home.ROBOT_MESSAGES_CONFIG_DATA";

	/**
	 * 0 until a valid configuration reply or a restored instance state sets it. Zone id mapping,
	 * bitmap rotation, unlock location and several option branches depend on it.
	 */
	private int robotFamily = 0;

	/**
	 * Broadcast action for updates sent to the remote-control screen while remoteControlActive is
	 * set. The three following keys name its extras: message details, battery level and connection
	 * state.
	 */
	public static final String STATUS_UPDATE = "com.selrotro.Home.STATUS_UPDATE";

	public final static String ROBOT_MESSAGE_DETAILS = "com.selrotro.Home.ROBOT_MESSAGE_DETAILS";

	public static final String STATUS_BATTERY_LEVEL = "com.selrotro.Home.STATUS_BATTERY_LEVEL";

	public static final String STATUS_CONNECTION_STATE = "com.selrotro.Home.STATUS_CONNECTION_STATE";

	/**
	 * Bundle keys used by onSaveInstanceState and onRestoreInstanceState to rebuild messageFactory
	 * after the activity is recreated.
	 */
	public static final String KEY_ROBOT_SOFTWARE_VER = "robotsoftwareverstion";

	public static final String KEY_ROBOT_SOFTWARE_RELEASE_VER = "robotsoftwarereleaseverstion";

	public static final String KEY_ROBOT_FAMILY = "robotfamily";

	// intent tag for setting received GCM message
	public static final String GCM_INTENT_ID = "com.selrotro.Home.GCM_INTENT_ID";

	/**
	 * Broadcast action handled by preventSleepModeReceiver. Receiving it pushes the idle deadline
	 * out and cancels a pending background disconnect.
	 */
	public static final String PREVENT_APP_FROM_MOVING_TO_BACKGROUND = "com.selrotro.prevent_app_from_moving_to_background";

	private static final int CHARGE_TYPE_CHARGE = 7;

	private static final int CALIBRATION_DURATION = 25;

    /**
     * Fixed to none, so every devMode branch below is skipped unless this initializer changes.
     */
    private final DevModeOptions devMode = DevModeOptions.none;

	// Service code to unlock anti Theft
	private static final int kServiceCodeUnlockDurationMinutes = 120;

	private static final int kMasterServiceCode = 8978;

	/**
	 * Id of the last user message passed on from polling. A message is forwarded only when its id
	 * differs from this value. It is set to Integer.MIN_VALUE when the robot reports no message,
	 * so the same message shows again if it reappears later.
	 */
	protected int persistentUserMessageId;

	/**
	 * Seed for the service-screen unlock code. RS/RC robots supply it from EEPROM and RX uses the
	 * day of the month. submitServiceCodeAction derives the expected code from it.
	 */
	private long serviceCodeCounter;

	private Resources res;

	/**
	 * Single worker thread that runs the one-second poll, the first poll and the initial zone
	 * read. stopRobotPolling shuts it down, and a shut-down ScheduledThreadPoolExecutor rejects
	 * any later tasks.
	 */
	private ScheduledThreadPoolExecutor pollExecutor;

	/**
	 * Family-specific command and parser factory. It stays null until the configuration reply or
	 * restored state creates it, and almost every sender and reply callback dereferences it.
	 */
	private RbleFactory messageFactory;

	// persistant data object
	private PersistentData persistentData;

	private Handler handler;

	/**
	 * Runs JavaScript in webView and returns its result. writeToJs and ScreenBuilder both go
	 * through it.
	 */
	private SynchronousJavascriptInterface jsInterface;

	private ProgressDialog progressDlg;

	/**
	 * Runs after a successful configuration. While the connection is in cable replacement mode it
	 * reposts itself every second; otherwise it sends the date and requests the serial number and
	 * version name.
	 */
	private Runnable robotConfigFinilizedTask;

	private Runnable robotPoller;

	/**
	 * Main board serial taken from the page's setMainboardSN request. For power users it is the
	 * authentication parameter for the connector.
	 */
	private String tempMbsn;

	private WebView webView;

	//ble
    private IBleManager bleManager = null;

    /**
     * Connection retry budget. startScanForRobot sets it to 3, onConnectorError spends it, and
     * scanningAndAuthenticatingCompleted resets it to 0.
     */
    private int numOfTrysToConnectBle = 0;

    /**
     * Scan phase length: 10 s for a regular user, one hour for a power user. reconnectRobot reuses
     * it when it has to scan again.
     */
    private int scanPhaseTimeoutMilisec = 0;

    /**
     * Set when the scanner reports code 12. On a scanner error it decides between the
     * noMatchingRbleName and noRbleAround messages.
     */
    private boolean isAnyRobotFound = false;

    /** If the radio is off, we try to switch it on, but only twice */
    private int numOfTriesLeftToTurnBluetoothOn = 2;

    /**
     * Kept true while a scan or connect is in progress. handleDisconnect and onResume check it so
     * they do not start a second reconnect on top of one already running.
     */
    private boolean isTryingToEstablishConnection = false;

    /**
     * DataRetreivedCounter is incremented on the first valid poll reply only. Nothing in this
     * class sets this flag back to true.
     */
    private boolean shouldIncrementConnectionCounter = true;

    /**
     * When true, a completed authentication asks the robot for its configuration; otherwise it
     * only updates the connection indicator. The configuration callback clears it, while config
     * retries and pageLoadComplete set it again.
     */
    private boolean shouldGetConfigFromRobot = true;

	/**
	 * Maximum number of console message characters written to the log. It is chosen once at class
	 * load by checking whether a fixed moment has already passed: 30 if so, 430 otherwise.
	 */
	private static final int SIZE_OF_STRING_IN_SENSITIVE_LOG = new DateTime(2018, 3, 25, 0, 0).isBeforeNow() ? 30 : 430;

    /**
     * Allows one automatic reconnect per disconnect. handleDisconnect clears it before
     * reconnecting. A new connection sets it; a background disconnect, the back-button exit and
     * fatal connector errors clear it.
     */
    private boolean shouldTryReconnectAfterDisconnect = true;

    /**
     * Makes onPageFinished run its initialization once per page load. reloadPage clears it so the
     * reloaded page is initialized again.
     */
    private boolean didInitializeDuringCurrentSession = false;

	//turned on only during first init process
	private RegularUserRobotMatcher regularUserRobotMatcher;

    /**
     * Epoch zero means no wake period is running. After repeated configuration failures it becomes
     * now plus 13 s, during which the configuration request is resent. handleDisconnect resets it
     * to zero.
     */
    private DateTime wakeAttemptPeriodEnd = new DateTime(0L);

    /**
     * Service screens stay unlocked until this time. A correct code sets it to two hours ahead;
     * zero means locked.
     */
    private long lastCodeUnlockDateMilisec = 0;

	private MenuInterface menu;

	private RemoteToolkit remoteToolkit;

    private ScreenBuilder screenBuilder = null;

    private ServiceScreensParser serviceScreensParser = new ServiceScreensParser();

	private OperationInformation operationInformation;

    private final ConnectivityVisualizerController connectivityVisualizerController = null;

	/**
	 * 0x15BC equals 5564, the id given to the QR scanner view and looked up in onPause and
	 * displayQRReader.
	 */
	private static final int kzBarScannerViewTag = 0x15BC;

    /**
     * Last request passed to displayQRReader. onResume replays it to show the scanner again; an
     * empty string means nothing to replay.
     */
    private String lastScannerDisplayCooredinates = "";

	/**
	 * While the remote-control activity is open, status, battery and message updates go out as
	 * broadcasts instead of to the page.
	 */
	private boolean remoteControlActive;

	/**
	 * EEPROM location that holds the unlock counter: 224 for family 1 and 277 otherwise.
	 * getUnlockServiceScreensKeyForRsRc uses the same numbers as literals.
	 */
	private static final int kCodeUnlockLocationForRs = 224;

	private static final int kCodeUnlockLocationForRc = 277;

	/**
	 * Set to null in destroySequence. onScannerError checks for null because scan errors can
	 * arrive after that.
	 */
	private RobotErrorNotifier robotErrorNotifier;

    /**
     * used to remember whether the zone name list is currently displayed.
     * */
    private boolean isDisplayZoneList = false;

	/**
	 * Values of the type parameter in addZoneAction: 1 starts learning an entry point and 3 stops
	 * it.
	 */
	private static final int kSubZoneTypeId = 1;

	private static final int kStopLearEntryPointTypeId = 3;

    // QR scanning support
    QrScanView.OnBarCodeIdentifiedListener barCodeIdentifiedListener = new QrScanView.OnBarCodeIdentifiedListener() {
        @Override
        public void OnBarCodeIdentified(View scannerView, String qrCodeCode) {

            // Gson writes the scanned text as a quoted, escaped JSON string, so it reaches
            // setSerialNumber as a single string argument.
            final String setSN = String.format("MobileAccess.setSerialNumber(%s);", new Gson().toJson(qrCodeCode));
            writeToJs(setSN, "setting the barcode");
            Log.d(TAG, qrCodeCode);

            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.homepage);

            // Removes the scanner from the page layout once the first code has been read.
            frameLayout.removeView(scannerView);
        }

        @Override
        public void OnBarCodeTouched(MotionEvent event) {
        }
    };

    /**
     * Filled in by zoneOperationStatusReplyCallback and serialized with Gson for the welcome
     * screen.
     */
    private ZoneOperationStatus zoneOperationStatus = new ZoneOperationStatus();

    /**
     * Tick divisors matching the Low and High rates in pollRobot, which uses the literals 6 and 3.
     */
    private final int pollingFrequencyLow = 6;

    private final int pollingFrequencyHigh = 3;

    /**
     * Key of the WebView tag that records whether the local page has been loaded. reloadPage and
     * downloadCompleted use the same number as a literal.
     */
    private final int didLoadPageOnceTag = 201405081;

    @SuppressWarnings("unused")
    private AntiTheft antiTheft = null;

    /**
     * Downloads the web content listing. When it finishes it calls downloadCompleted, which loads
     * the local page.
     */
    private DownloadManager dm = null;

    /**
     * Created on first use by getNotificationRegister and cleared once the page reports
     * registration complete, so the next registration gets a fresh instance.
     */
    NotificationRegister m_notificationRegister = null;

	// Web app interface page announce
    private WebAppInterfacePageAnnounce webAppInterfacePageAnnounce = null;

	// Robot polling
	private int pollingCounter;

	/**
	 * Makes startRobotPolling run once. Nothing in the class sets it back to false.
	 */
	private boolean didStartRobotPolling;

    /**
     * Foreground idle limits: 10 minutes, or 30 while a remote toolkit session is open.
     * getTimeToMoveToBackgroundWhenIdle computes the same amounts inline.
     */
    private final int TIMEOUT_FOR_IDEL_MOVE_TO_BACKGROUND = 10*60*1000;

    private final int TIMEOUT_FOR_IDEL_MOVE_TO_BACKGROUND_TK = 30*60*1000;

	// app pause state: 1 while paused, 2 once running again
    private int isPaused = 0;

    // end QR scanning support
    private DateTime disconnectRobotWhileBackgroundAtTime = DateTime.now().plusYears(3);

    /**
     * Initialized during field setup, when remoteToolkit is still null, so the first deadline is
     * 10 minutes minus 5 ms.
     */
    private DateTime moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();

    /**
     * Gives the user 30 minutes before the app is sent to the background and cancels any pending
     * background disconnect. The work runs on the UI thread, where those fields are also updated.
     */
    private final BroadcastReceiver preventSleepModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    moveApptoBackgroundAtTime = DateTime.now().plusMinutes(30);
                    setTimerForBackgroundDisconnect(false);
                }
            });
        }

    };

	/**
	 * Delayed result handler for GSM activation; assigned in the constructor.
	 */
	private RbleRequestCallback gsmActivationDelayedCallback;

    /**
     * Registered for the GCM_INTENT_ID action in onCreate. Any such broadcast is reported to the
     * page as a successful GSM activation.
     */
    private final BroadcastReceiver gsmActivationReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    writeToJs("MobileAccess.gsmActivateSuccess({error: '', status: 1})");
                }
            });
        }

    };

	/**
	 * pollRobot updates the connection indicator on every third value and keeps this counter in
	 * [0, 1000).
	 */
	private int connectionStateCounter;

    /**
     * Second step of the zone read chain. It receives the weekly-program miscellaneous reply, then
     * asks for the zone wire EEPROM parameters. Both earlier replies are handed on to
     * zoneWireCallback.
     */
    private ZoneDataCallBack zoneIntensityCallback = new ZoneDataCallBack() {
        private final String TAG = "Home.zoneIntensityCb";

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            if (requestStatus == PeripheralRequestStatus.Responded) {
                final RobotDataMiscellaneous miscellaneous = messageFactory.createRobotDataMiscellaneous();
                miscellaneous.setData(data);
                // An invalid reply is turned into null, which ends the chain through
                // analyzeZoneData's error path.
                getZoneWireData(miscellaneous.isValid() ? miscellaneous : null);
            }
            else{
                analyzeZoneData( null, null, null, str1);
            }
        }

        private void getZoneWireData(final RobotDataMiscellaneous zoneIntensityInformation) {
            if( zoneIntensityInformation == null) {
                analyzeZoneData( null, null, null, str1);
                return;
            }

            final RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();

            // Like every command in this class, the request is stamped with the value returned by
            // getUpdateCommandCounter before it is sent.
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            int[] zoneWireParamList = messageFactory.createZoneWireParamList();
            commandToRobot.setParamsList( zoneWireParamList);

            // The zone and intensity replies travel on the callback object so the last step can
            // pass all three results to analyzeZoneData together.
            zoneWireCallback.setZoneInformationData(getZoneInformationData(),
                    zoneIntensityInformation);
            // The next-step token goes along the chain on each callback's str1, ending as the
            // nextstep value in the page reply.
            zoneWireCallback.str1 = str1;
            bleManager.getCurrentConnection().sendMessageToRobot( commandToRobot,
                    DateTime.now().plusSeconds(3), zoneInfoRequestError, zoneWireCallback);
        }
    };

    /**
     * First reply handler of the chain started by getZoneData: zone information, then the
     * weekly-program reply (zoneIntensityCallback), then the wire EEPROM values
     * (zoneWireCallback), then analyzeZoneData. At any step, a non-response or an invalid reply
     * sends nulls to analyzeZoneData, which tells the page the list could not be read.
     */
    private ZoneDataCallBack zoneDataCallback = new ZoneDataCallBack() {

        private final String TAG = "Home.zoneDetailsCb";

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            if (requestStatus == PeripheralRequestStatus.Responded) {
                final RobotDataMiscellaneous miscellaneous = messageFactory.createRobotDataMiscellaneous();
                miscellaneous.setData(data);
                final RobotDataMiscellaneous zoneInformation = miscellaneous.isValid() ? miscellaneous : null;
                getZoneIntensityData( zoneInformation);
            }
            else{
                analyzeZoneData( null, null, null, str1);
            }
        }

        private void getZoneIntensityData(final RobotDataMiscellaneous zoneInformation) {
            Log.d(TAG, String.format("Zone Data: zone information: %s, next step: %s, now need to get intensity",
                            zoneInformation == null ? "null" : "supplied", str1));

            if( zoneInformation == null) {
                analyzeZoneData( null, null, null, str1);
                return;
            }

            final RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();

            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            // The "intensity" data is requested with the weekly-program miscellaneous type.
            commandToRobot.setMiscellaneousType(commandToRobot.getWeeklyProgram());

            zoneIntensityCallback.setZoneInformationData(zoneInformation);

            zoneIntensityCallback.str1 = str1;
            // No queue error callback is given for this step, unlike the wire request that
            // follows.
            bleManager.getCurrentConnection().sendMessageToRobot( commandToRobot,
                    DateTime.now().plusSeconds(3), null, zoneIntensityCallback);
        }
    };

    /**
     * Final step of the zone chain. It parses the wire EEPROM reply and passes all three replies
     * to analyzeZoneData.
     */
    private ZoneDataCallBack zoneWireCallback = new ZoneDataCallBack() {

        private final String TAG = "Home.zoneWireCb";

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            if (requestStatus == PeripheralRequestStatus.Responded) {
                final RobotDataReadEepromParams eepromDataFromRobot = messageFactory
                        .createRobotDataReadEepromParams();
                eepromDataFromRobot.setData(data);
                RobotDataReadEepromParams eepromData = eepromDataFromRobot
                        .isValid() ? eepromDataFromRobot : null;

                if (eepromData != null) {
                    RobotDataMiscellaneous zoneInfoData = getZoneInformationData();
                    analyzeZoneData( zoneInfoData, getZoneIntensityData(), eepromData, str1);

                    // From 2015 firmware on, this reply also gives the program duration of the
                    // active sub zone, which is stored on statusDataCallback for the status
                    // display.
                    if (!messageFactory.isBefore2015()) {
                        int[] programData = eepromData.programData();
                        // Indexes 0 and 3 to 6 are read, so at least seven values are required.
                        if (programData != null && programData.length > 6) {

                            // program duration of the active sub zone is handed to the status callback
                            final RbleRequestCallback cb = statusDataCallback;
                            int curZoneProgramDuration = 0;

                            // curZoneProgramDuration is still 0 at every test, so each branch
                            // checks one sub zone's area index; the first test also adds
                            // programData[0]. Example: programData[0]=0, SUB_1 index 0, SUB_2
                            // index 2 selects programData[4]. If every test fails, the duration
                            // stays 0.
                            if (programData[0] + zoneInfoData.getZoneAreaIndex( RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1) > 0) {
                                curZoneProgramDuration = programData[3];
                            }
                            else if (zoneInfoData.getZoneAreaIndex( RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2)+ curZoneProgramDuration > 0) {
                                curZoneProgramDuration = programData[4];
                            }
                            else if (zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3)+ curZoneProgramDuration > 0) {
                                curZoneProgramDuration = programData[5];
                            }
                            else if (zoneInfoData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4)+ curZoneProgramDuration > 0) {
                                curZoneProgramDuration = programData[6];
                            }

                            // statusDataCallback.long1 is shared: readProgramOnOffCallback and
                            // setProgramEnabledAction also write it, and statusDataCallback passes
                            // the latest value to menu.setStatusFromData.
                            cb.long1 = curZoneProgramDuration;
                        }
                    }
                }
                else {
                    // Without wire data the zone and intensity replies are still passed on, but
                    // analyzeZoneData treats a null wiredData as a failed list.
                    analyzeZoneData( getZoneInformationData(), getZoneIntensityData(), null, str1);
                }
            }
            else{
                analyzeZoneData( getZoneInformationData(), getZoneIntensityData(), null, str1);
            }
        }
    };

    /**
     * Queue error for the wire request. It reads the next step from zoneDataCallback because the
     * chain's error callback holds no step of its own.
     */
    protected RbleQueueCallback zoneInfoRequestError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.e( "zoneInfoRequestError", "error getting zone info", t);
            analyzeZoneData( null, null, null, zoneDataCallback.str1);
        }
    };

	/**
	 * Set by setAppLanguage so downloadCompleted can restore the previous language if the new
	 * language's default file fails to download.
	 */
	private boolean isSwitchLanguage;

	/**
	 * 
	 * MEMBERS
	 * 
	 */
	private SharedPreferences preferences;

    /**
     * Name of the page function that receives the turbo mow state as (state, didGetData).
     */
    private final String getTurboMowDataJsCallback = "setTurboMow";

    /**
     * Reports (false, false) to the page when the read could not be queued or sent.
     */
    RbleQueueCallback getTurboMowDataError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with get turbo data", t);
            writeToJs(String.format("MobileAccess.%s(false, false)", getTurboMowDataJsCallback));
        }
    };

    /**
     * A first EEPROM value above zero means turbo mow is on. The second argument tells the page
     * whether any data was read. Example: valid reply [1] gives setTurboMow(true, true); a timeout
     * gives setTurboMow(false, false).
     */
    RbleRequestCallback getTurboMowDataCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            Log.d(TAG, "get turbo data received response from robot: " + ArrayToString(data));

            boolean tuboMow = false;
            boolean didGetData = false;
            if (requestStatus == PeripheralRequestStatus.Responded) {
                final RobotDataReadEepromParams eepromDataFromRobot = messageFactory.createRobotDataReadEepromParams();
                eepromDataFromRobot.setData(data);
                if (eepromDataFromRobot.isValid()) {
                    tuboMow = (eepromDataFromRobot.getValueArray()[0] > 0) ? true : false;
                    didGetData = true;
                }
            }

            final String turboMowUpdate = String.format("MobileAccess.%s(%s, %s)", getTurboMowDataJsCallback, tuboMow ? "true" : "false", didGetData ? "true" : "false");
            writeToJs(turboMowUpdate, "set turbo mow on GUI");
        }
    };

    /**
     * Last step of the inactivity read. str1 holds the setInactiveData call built by
     * processRobotResponse with two %s placeholders left open. The first two EEPROM values fill
     * them, as hours1enabled and hours2enabled.
     */
    private RbleRequestCallback inactiveHoursEnabledCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            if (requestStatus == PeripheralRequestStatus.Responded) {
                final RobotDataReadEepromParams eepromDataFromRobot = messageFactory.createRobotDataReadEepromParams();
                eepromDataFromRobot.setData(data);
                if (eepromDataFromRobot.isValid()) {
                    final int[] vals = eepromDataFromRobot.getValueArray();
                    // str1 holds the inactivity message with the two "enabled" placeholders still open
                    final String inactivityData = String.format(str1, vals[0] > 0 ? "true" : "false", vals[1] > 0 ? "true" : "false");

                    writeToJs(inactivityData, "sending inactivity data from app to webview");
                } else {
                    // errorAtStage 2 marks an invalid EEPROM reply and 3 marks a missing one, so
                    // the page can tell which step failed.
                    writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true, errorAtStage:2})");
                }
            } else {
                writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true, errorAtStage:3})");
            }
        }
    };

    /**
     * Queue error shared by both steps of the inactivity read.
     */
    private RbleQueueCallback getInactivityError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error getting inactivity time", t);
            writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true})");
        }
    };

    /**
     * First step of the inactivity read: the weekly-program miscellaneous reply supplies the
     * active-hour ranges and the inactive-day bitmap.
     */
    private RbleRequestCallback getInactivityCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            if (requestStatus == PeripheralRequestStatus.Responded) {
                RobotDataMiscellaneous robotResponse = messageFactory.createRobotDataMiscellaneous();
                robotResponse.setData(data);

                if (robotResponse.isValid()) {
                    processRobotResponse(robotResponse);
                } else {
                    writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true})");
                }
            } else {
                writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true})");
            }
        }

        private void processRobotResponse(RobotDataMiscellaneous robotResponse) {
            int weekMap = robotResponse.getProgramInactiveDaysBitmap();
            // for family 1 the 7-day bitmap is rotated left by one day
            if (robotFamily == 1) {
                // Example: bitmap 0b1000001 (bits 0 and 6) shifts to 0b0000010 after masking to
                // seven bits, then bit 6 wraps around to give 0b0000011.
                boolean lastBit = (weekMap & (1 << 6)) > 0;
                weekMap = (weekMap << 1) & 0x007F;
                if (lastBit) {
                    weekMap++;
                }
            }

            // Builds a comma list with bit 0 first, then strips the trailing comma. Example:
            // 0b0000011 becomes "1,1,0,0,0,0,0".
            String weekMapArray = "";
            for (int i = 0; i < 7; i++) {
                weekMapArray += String.format("%d,", (weekMap & (1 << i)) > 0 ? 1 : 0);
            }
            weekMapArray = weekMapArray.substring(0, weekMapArray.length() - 1);
            // the "enabled" flags stay as %s and are filled in once they are read from the robot
            final String inactivityData = String.format("MobileAccess.setInactiveData({\"hours1enabled\": %s,\"hours1from\": \"%s\" ,\"hours1to\": \"%s\", \"hours2enabled\": %s,\"hours2from\": \"%s\" ,\"hours2to\": \"%s\", \"inactivedays\":[%s]})", "%s",
                    robotResponse.getActiveHours1From(), robotResponse.getActiveHours1To(), "%s",
                    robotResponse.getActiveHours2From(), robotResponse.getActiveHours2To(), weekMapArray);

            // send getEepromSettings to get inactive hours
            // enabled
            final RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();

            // The template is placed on the callback before sending, because the reply handler
            // formats it with the two enabled flags.
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            int[] inactiveHoursEnabledParamList = messageFactory.createInactiveHoursEnabledParamList();
            commandToRobot.setParamsList( inactiveHoursEnabledParamList);

            inactiveHoursEnabledCallback.str1 = inactivityData;
            bleManager.getCurrentConnection().sendMessageToRobot( commandToRobot,
                    DateTime.now().plusSeconds(3), getInactivityError, inactiveHoursEnabledCallback);

        }
    };

    /**
     * Queue error for every zone write that setZoneOperationAction starts. str1 names the action
     * in the log text.
     */
    private RbleQueueCallback setZoneOperationError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error sending zone operation", t);
            writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed'})", "error with action " + setZoneOperationCallback.str1);
        }
    };

    /**
     * One handler for intensity, interval, size/entry point and delete writes. It chooses by the
     * action in str1 and reports the written value from long1. A successful delete reloads the
     * zone list with nextStep notDefined; an action that matches no branch writes nothing to the
     * page.
     */
    private RbleRequestCallback setZoneOperationCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            if (str1.equalsIgnoreCase("intensity")) {
                if (requestStatus == PeripheralRequestStatus.Responded) {
                    final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                    basicRobotDataResponse.setData(data);
                    if (basicRobotDataResponse.isValid()) {
                        // The refresh flag asks the page to reload zone data after an intensity
                        // change; the other success messages leave it out.
                        final String writeResponse = String.format("MobileAccess.setZoneRequest({data:'intensity set to %d', status:1, refresh:true})", long1);
                        writeToJs(writeResponse);
                    } else {
                        writeToJs("MobileAccess.setZoneRequest({error:'set Intensity rejected by robot'})");
                    }
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'set Intensity rejected by robot'})");
                }
            } else if (str1.equalsIgnoreCase("interval")) {
                if (requestStatus == PeripheralRequestStatus.Responded) {
                    final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                    basicRobotDataResponse.setData(data);
                    if (basicRobotDataResponse.isValid()) {
                        final String writeResponse = String.format("MobileAccess.setZoneRequest({data:'interval set to %d', status:1})", long1);
                        writeToJs(writeResponse);
                    } else {
                        writeToJs("MobileAccess.setZoneRequest({error:'set interval rejected by robot'})");
                    }
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'error writing interval data to robot'})");
                }
            } else if (str1.equalsIgnoreCase("setSize") || str1.equalsIgnoreCase("setEntryPoint")) {
                if (requestStatus == PeripheralRequestStatus.Responded) {
                    final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                    basicRobotDataResponse.setData(data);
                    if (basicRobotDataResponse.isValid()) {
                        final String writeResponse = String.format("MobileAccess.setZoneRequest({response:'size of zone set to index %d',status:1});", long1);
                        writeToJs(writeResponse);
                    } else {
                        writeToJs("MobileAccess.setZoneRequest({error:'set zone size rejected by robot'})");
                    }
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'error writing zone size data to robot'})");
                }
            } else if (str1.equalsIgnoreCase("delete")) {
                if (requestStatus == PeripheralRequestStatus.Responded) {
                    final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                    basicRobotDataResponse.setData(data);
                    if (basicRobotDataResponse.isValid()) {
                        getZoneData("nextStep=notDefined&");
                    } else {
                        writeToJs("MobileAccess.setZoneRequest({error:'delete zone rejected by robot'})");
                    }
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'delete zone request timed out'})");
                }
            }
        }
    };

    /**
     * Smart mow, island, turbo mow, external base and program on/off writes each have their own
     * pair of queue error and reply callbacks. A valid basic acknowledgment is reported as status
     * 1; anything else is reported as an error through setZoneRequest.
     */
    private RbleQueueCallback setSmartMowError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error in set smart mow ", t);
            writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed while setting smart value', refresh:false})");
        }
    };

    private RbleRequestCallback setSmartMowCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (status == PeripheralRequestStatus.Responded) {

                final BasicRobotData smartStatus = messageFactory.createRbleBasicRobotData();
                smartStatus.setData(data);

                if (smartStatus.isValid()) {
                    // refresh:true asks the page to reload after a smart mow change; the turbo mow
                    // reply sends refresh:false.
                    writeToJs("MobileAccess.setZoneRequest({status:1, data:'set smart mode Data details stored', refresh:true})", "Set smart mow successfully set");
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 3 at set smart mow', refresh:false})");
                }
            } else {
                writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 2 at set smart mow', refresh:false})", "");
            }
        }
    };

    /**
     * Queue error for island and wire writes, which setIslandAndDataAction builds.
     */
    private RbleQueueCallback setIslandError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error setting island data", t);
            writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed'})");
        }
    };

    private RbleRequestCallback setIslandCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (status == PeripheralRequestStatus.Responded) {

                final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                basicRobotDataResponse.setData(data);

                if (basicRobotDataResponse.isValid()) {
                    final String writeResponse = "MobileAccess.setZoneRequest({status:1, data:'set island successful'})";
                    writeToJs(writeResponse, "inactivity successfully set");
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error: 'set island rejected by robot'})");
                }
            } else {
                final String respMesg = "MobileAccess.setZoneRequest({error:'error writing island data to robot'})";
                writeToJs(respMesg, "error at inactivetime update");
            }
        }
    };

    private RbleQueueCallback setTurboMowError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error in set turbo mow ", t);
            writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed while setting turbo value', refresh:false})");
        }
    };

    private RbleRequestCallback setTurboMowCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (status == PeripheralRequestStatus.Responded) {

                final BasicRobotData smartStatus = messageFactory.createRbleBasicRobotData();
                smartStatus.setData(data);

                if (smartStatus.isValid()) {
                    writeToJs("MobileAccess.setZoneRequest({status:1, data:'set turbo mode Data details stored', refresh:false})", "Set program on off successfully set");
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 3 at set turbo mow', refresh:false})");
                }
            } else {
                writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 2 at set turbo mow', refresh:false})", "");
            }
        }
    };

    /**
     * Queue error for the external base read. The page gets a "type 1" error, while the reply
     * handler uses type 2 for no response and type 3 for invalid data.
     */
    private RbleQueueCallback getExternalBaseError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error getting external base", t);
            writeToJs("MobileAccess.appReplyExternalBaseDetailsForSelectedZone({error:'Communication error type 1'})");
        }
    };

    /**
     * Values come back in request order from requestExternalBaseData: [0] enabled flag (0 means
     * off) and [1] distance. Example: [1, 4] gives externalBaseState 'on' and externalBaseDistance
     * 4.
     */
    private RbleRequestCallback getExternalBaseCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (status == PeripheralRequestStatus.Responded) {

                final RobotDataReadEepromParams readEepromParams = messageFactory.createRobotDataReadEepromParams();
                readEepromParams.setData(data);

                if (readEepromParams.isValid()) {

                    final int[] resArray = readEepromParams.getValueArray();
                    final String status1 = resArray[0] == 0 ? "off" : "on";

                    final int externalBaseDistance = resArray[1];

                    final String respMesg = String.format("MobileAccess.appReplyExternalBaseDetailsForSelectedZone({externalBaseState:'%s', externalBaseDistance:%d})", status1, externalBaseDistance);

                    writeToJs(respMesg, "external base details sent to page");
                } else {
                    writeToJs("MobileAccess.appReplyExternalBaseDetailsForSelectedZone({error:'Communication error type 3'})", "error at get external base data");
                }
            } else {
                writeToJs("MobileAccess.appReplyExternalBaseDetailsForSelectedZone({error:'Communication error type 2'})", "error at get external base data");
            }
        }
    };

    private RbleQueueCallback setExternalBaseDataError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error in setExternalBaseDatae", t);
            writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed'})");
        }
    };

    private RbleRequestCallback setExternalBaseDataCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (status == PeripheralRequestStatus.Responded) {

                final BasicRobotData basicRobotData = messageFactory.createRbleBasicRobotData();
                basicRobotData.setData(data);

                if (basicRobotData.isValid()) {
                    writeToJs("MobileAccess.setZoneRequest({status:1, data:'set external data details stored'})", "Set external base successfully set");
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 3'})");
                }
            } else {
                writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 2'})", "error at Set external base");
            }
        }
    };

    private RbleQueueCallback setProgramOnOffDataError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error in setProgramOnOffDataError", t);
            writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed'})");
        }
    };

    private RbleRequestCallback setProgramOnOffDataCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (status == PeripheralRequestStatus.Responded) {

                final BasicRobotData stateData = messageFactory.createRbleBasicRobotData();
                stateData.setData(data);

                if (stateData.isValid()) {
                    writeToJs("MobileAccess.setZoneRequest({status:1, data:'set ProgramOnOff Data details stored'})", "Set program on off successfully set");
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 3'})");
                }
            } else {
                writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 2'})", "error at Set programm on off");
            }
        }
    };

    /**
     * Queue error for unlockAntiTheftForAction. The page is told the unlock failed, and the
     * pending action does not run.
     */
    private final RbleQueueCallback unlockAntiTheftError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error in setChildLockError", t);
            writeToJs("MobileAccess.OnUnlockAntiTheftFailed()");
        }
    };

    /**
     * Even when the humidity telemetry fails, the settings read still goes ahead, with
     * Integer.MIN_VALUE as the reading. The page then gets the settings without a currentReading
     * field.
     */
    RbleQueueCallback rainSensorError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with rain sensor data", t);
            getRainSensorData((long) Integer.MIN_VALUE);
        }
    };

    /**
     * First step of the rain sensor read. It takes humidity from telemetry and passes it to
     * getRainSensorData, which reads the enable and sensitivity settings. It acts only when str1
     * is "get", which getOptionSettings sets.
     */
    RbleRequestCallback rainSensorCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (str1.equals("get")) {
                long humidityValue = Integer.MIN_VALUE;
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataTelemetry telemetryData = messageFactory.createRobotDataTelemetry();
                    telemetryData.setData(data);
                    if (telemetryData.isValid()) {
                        humidityValue = telemetryData.getHumidity();
                    }
                }

                getRainSensorData(humidityValue);
            }
        }
    };

    /**
     * str1 on mowerLanguageCallback tells a failed read from a failed write, so the page gets the
     * matching error call.
     */
    RbleQueueCallback mowerLanguageError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with mower language data", t);
            if (mowerLanguageCallback.str1.equals("get")) {
                writeToJs("MobileAccess.setMowerLanguageData({\"error\":\"error reading mower language\"})", "setting mower langauage data on GUI");
            } else {
                writeToJs("MobileAccess.setZoneRequest({error: 'connection to robot failed during language update'})");
            }
        }
    };

    /**
     * For "get", the first EEPROM value is the language index; Integer.MIN_VALUE marks failure and
     * adds an error field. Example: index 3 gives setMowerLanguageData({ "languageIndex": 3}). For
     * any other str1, the reply is treated as a write acknowledgment.
     */
    RbleRequestCallback mowerLanguageCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (str1.equals("get")) {
                int languageIndex = Integer.MIN_VALUE;
                if (status == PeripheralRequestStatus.Responded) {

                    final RobotDataEepromParam language = messageFactory.createRobotDataEepromParam();
                    language.setData(data);

                    if (language.isValid()) {
                        languageIndex = (int) language.getEepromParamValue(0);
                    }
                }

                final String typeString = "\"languageIndex\"";
                final String languageUpdate = String.format("MobileAccess.setMowerLanguageData({%s %s: %d})", languageIndex == Integer.MIN_VALUE ? "\"error\":\"error retrieving mower language\"," : "", typeString, languageIndex);

                writeToJs(languageUpdate, "set chosen language on GUI");
            } else {
                String webResponse = "MobileAccess.setZoneRequest({error: 'error setting robot langauage'})";

                if (status == PeripheralRequestStatus.Responded) {

                    final BasicRobotData basicRobotData = messageFactory.createRbleBasicRobotData();
                    basicRobotData.setData(data);

                    if (basicRobotData.isValid()) {
                        webResponse = "MobileAccess.setZoneRequest({status:1, data:'Robot language updated'})";
                    }
                }

                writeToJs(webResponse);
            }
        }
    };

    RbleQueueCallback lcdContarstError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with mower language data", t);
            writeToJs("MobileAccess.setLcdData({\"error\":\"error reading lcd data\"})", "setting lcd data on GUI");
        }
    };

    /**
     * Same pattern as the language read: the first EEPROM value is the LCD contrast, and
     * Integer.MIN_VALUE adds an error field ahead of the value.
     */
    RbleRequestCallback lcdContarstCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            int contrastValue = Integer.MIN_VALUE;
            if (status == PeripheralRequestStatus.Responded) {

                final RobotDataEepromParam language = messageFactory.createRobotDataEepromParam();
                language.setData(data);

                if (language.isValid()) {
                    contrastValue = (int) language.getEepromParamValue(0);
                }
            }

            final String typeString = "\"lcdContrast\"";
            final String languageUpdate = String.format("MobileAccess.setLcdData({%s %s: %d})", contrastValue == Integer.MIN_VALUE ? "\"error\":\"error retrieving lcd contrast\"," : "", typeString, contrastValue);

            writeToJs(languageUpdate, "set lcd contrast on GUI");
        }
    };

    private RbleQueueCallback mowerOptionsError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error gettong options data", t);
            writeToJs("MobileAccess.setZoneRequest({\"error\":\"error contacting robor for mower options data\"})", "getting mower options from robot");
        }
    };

    /**
     * Values arrive in the order getOptionSettings requests them: child lock, sound, GSM,
     * main-zone edge, anti-theft enabled. Index 2 (GSM) is not forwarded to the page.
     */
    private RbleRequestCallback mowerOptionsCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            boolean didGetData = false;
            if (status == PeripheralRequestStatus.Responded) {
                final RobotDataReadEepromParams mowerState = messageFactory.createRobotDataReadEepromParams();
                mowerState.setData(data);

                if (mowerState.isValid()) {
                    final int[] mowerOptionValues = mowerState.getValueArray();

                    if (mowerOptionValues.length > 3) {
                        didGetData = true;
                        // the page updates are spread out over time
                        int postedCount = 0;

                        // postedCount grows before each post, so the four page calls run in order
                        // at 60, 120, 180 and 240 ms.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                getChildLockState(mowerOptionValues[0]);
                            }
                        }, 60 * ++postedCount);

                        final String setOptions = String.format("MobileAccess.setSoundDisplay(%d);", mowerOptionValues[1]);
                        // Any edge value above zero is reported as 'on'.
                        final String setEdgeMode = String.format("MobileAccess.appReplyMowerEdgeModeData({\"data\": '%s'});", mowerOptionValues[3] > 0 ? "on" : "off");
                        final String setAntiTheft = String.format("MobileAccess.setAntiTheftState(%d);", mowerOptionValues[4]);

                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                writeToJs(setOptions, "set sound status on display");
                            }
                        }, 60 * ++postedCount);
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                writeToJs(setEdgeMode, "set edge status on display");
                            }
                        }, 60 * ++postedCount);

                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                writeToJs(setAntiTheft, "set antitheft status on display");
                            }
                        }, 60 * ++postedCount);
                    }
                }
            }

            // The error is reported only when the reply had no usable values; a successful read
            // answers through the delayed posts.
            if (!didGetData) {
                writeToJs("MobileAccess.setZoneRequest({\"error\":\"error with response from robot with mower options data\"})");
            }
        }
    };

    /**
     * str1 on getEdgeModeCallback tells a failed read from a failed write.
     */
    RbleQueueCallback getEdgeModeError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with mower language data", t);
            if (getEdgeModeCallback.str1.equals("get")) {
                writeToJs("MobileAccess.appReplyMowerEdgeModeData({\"error\":\"error reading edge mode data\"})", "setting edge mode data on GUI");
            } else {
                writeToJs("MobileAccess.setZoneRequest({error: 'connection to robot failed during edge mode update'})");
            }
        }
    };

    /**
     * For "get", any value above zero is reported as true; on failure the value is
     * Integer.MIN_VALUE, reported as false with an error field. Otherwise the reply is the
     * acknowledgment of setEdgeModeDataOnRobot.
     */
    RbleRequestCallback getEdgeModeCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            if (str1.equals("get")) {
                int reply = Integer.MIN_VALUE;
                if (status == PeripheralRequestStatus.Responded) {

                    final RobotDataEepromParam edgeModeValue = messageFactory.createRobotDataEepromParam();
                    edgeModeValue.setData(data);

                    if (edgeModeValue.isValid()) {
                        reply = (int) edgeModeValue.getEepromParamValue(0);
                    }
                }

                final String typeString = "\"data\"";
                final String errorMsg = reply == Integer.MIN_VALUE ? "\"error\":\"error retrieving edge mode\"," : "";
                final String languageUpdate = String.format("MobileAccess.appReplyMowerEdgeModeData({%s %s: %s})", errorMsg, typeString, reply > 0 ? "true" : "false");

                writeToJs(languageUpdate, "set edge mode on GUI");
            } else {
                String webResponse = "MobileAccess.setZoneRequest({error: 'error setting robot edge mode'})";
                if (status == PeripheralRequestStatus.Responded) {

                    final BasicRobotData basicRobotData = messageFactory.createRbleBasicRobotData();
                    basicRobotData.setData(data);

                    if (basicRobotData.isValid()) {
                        webResponse = "MobileAccess.setZoneRequest({status:1, data:'Robot edge mode updated'})";
                    }
                }

                writeToJs(webResponse);
            }
        }
    };

    /**
     * Wire type read and write report to two page functions. status is 1 with the index on
     * success, and 0 with wireIndex -1 otherwise; error holds the reason.
     */
    private RbleQueueCallback getWireTypeError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with get wire type  data", t);
            final String errorGetWire = String.format("MobileAccess.setWireTypeDisplay({status:%d,wireIndex:%d,error:'%s'});", 0, -1, "error sending request");
            writeToJs(errorGetWire);
        }
    };

    /**
     * Example: a valid reply with value 2 gives
     * setWireTypeDisplay({status:1,wireIndex:2,error:''}); a timeout gives status 0, wireIndex -1
     * and 'request timed out'.
     */
    private RbleRequestCallback getWireTypeCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            int wireType = -1;
            int indexStatus = 0;
            String eMsg;
            if (status == PeripheralRequestStatus.Responded) {
                final RobotDataEepromParam tyreTypeData = messageFactory.createRobotDataEepromParam();
                tyreTypeData.setData(data);

                if (tyreTypeData.isValid()) {
                    wireType = (int) tyreTypeData.getEepromParamValue(0);
                    indexStatus = 1;
                    eMsg = "";
                } else {
                    eMsg = "invalid response";
                }
            } else {
                eMsg = "request timed out";
            }

            final String respMessage = String.format("MobileAccess.setWireTypeDisplay({status:%d,wireIndex:%d,error:'%s'});", indexStatus, wireType, eMsg);

            writeToJs(respMessage);
        }
    };

    /**
     * Echoes back the index that was being written, taken from setWireTypeCallback.long1.
     */
    private RbleQueueCallback setWireTypeError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with set wire type data", t);
            final String errorGetWire = String.format("MobileAccess.setWireTypeStatus({status:%d,wireIndex:%d,error:'%s'});", 0, (int) setWireTypeCallback.long1, "error setting the value");
            writeToJs(errorGetWire);
        }
    };

    /**
     * long1 holds the requested index set by setWireTypeData; it is reported only when the robot
     * acknowledges the write.
     */
    private RbleRequestCallback setWireTypeCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            int wireType = -1;
            int indexStatus = 0;

            String eMsg = "error setting wire type";
            if (status == PeripheralRequestStatus.Responded) {
                final BasicRobotData stateData = messageFactory.createRbleBasicRobotData();
                stateData.setData(data);

                if (stateData.isValid()) {
                    wireType = (int) long1;
                    indexStatus = 1;
                    eMsg = "";
                }
            }

            final String respMessage = String.format("MobileAccess.setWireTypeStatus({status:%d,wireIndex:%d,error:'%s'});", indexStatus, wireType, eMsg);

            writeToJs(respMessage);
        }
    };

    // End wire type update
    // start MowingDirection update
    private RbleQueueCallback getMowingDirectionError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with get Mowin Direction data", t);
            final String errorMowinDirection = String.format("MobileAccess.setMowingDirectionDisplay({status:%d,mowingDirectionIndex:%d,error:'%s'});", 0, -1, "error sending request");
            writeToJs(errorMowinDirection);
        }
    };

    private RbleRequestCallback getMowingDirectionCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            int mowingDirectionIndex = -1;
            int indexStatus = 0;
            String eMsg;
            if (status == PeripheralRequestStatus.Responded) {
                final RobotDataEepromParam tyreTypeData = messageFactory.createRobotDataEepromParam();
                tyreTypeData.setData(data);

                if (tyreTypeData.isValid()) {
                    mowingDirectionIndex = (int) tyreTypeData.getEepromParamValue(0);
                    indexStatus = 1;
                    eMsg = "";
                } else {
                    eMsg = "invalid response";
                }
            } else {
                eMsg = "request timed out";
            }

            final String respMessage = String.format("MobileAccess.setMowingDirectionDisplay({status:%d,mowingDirectionIndex:%d,error:'%s'});", indexStatus, mowingDirectionIndex, eMsg);

            writeToJs(respMessage);
        }
    };

    private RbleQueueCallback setMowingDirectionError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with set Mowing Direction data", t);
            final String errorGetWire = String.format("MobileAccess.setMowingDirectionStatus({status:%d,mowingDirectionIndex:%d,error:'%s'});", 0, (int) setMowingDirectionCallback.long1, "error setting the value");
            writeToJs(errorGetWire);
        }
    };

    /**
     * long1 holds the requested direction index set by setMowingDirectionData and is reported only
     * when the write is acknowledged.
     */
    private RbleRequestCallback setMowingDirectionCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            int mowingDirectionIndex = -1;
            int indexStatus = 0;

            String eMsg = "error setting Mowing Direction";
            if (status == PeripheralRequestStatus.Responded) {
                final BasicRobotData stateData = messageFactory.createRbleBasicRobotData();
                stateData.setData(data);

                if (stateData.isValid()) {
                    mowingDirectionIndex = (int) long1;
                    indexStatus = 1;
                    eMsg = "";
                }
            }

            final String respMessage = String.format("MobileAccess.setMowingDirectionStatus({status:%d,mowingDirectionIndex:%d,error:'%s'});", indexStatus, mowingDirectionIndex, eMsg);

            writeToJs(respMessage);
        }
    };

    // End Mowing Direction update
    private RbleQueueCallback runBitTestError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error at bit testing", t);
            final String jsResponse = String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});", 0, "queue callback error", "[]", "0", -1);
            writeToJs(jsResponse);
        }
    };

	/**
	 * These callbacks are created in the constructor rather than at their declarations. The ones
	 * declared final there must be assigned exactly once in it.
	 */
	private RbleRequestCallback runBitTestCallback;

	private RbleQueueCallback getRainSensorDataError;

	private RbleRequestCallback getRainSensorDataCallback;

	private RbleQueueCallback setOptionError;

	private RbleRequestCallback setOptionCallback;

	private RbleQueueCallback setInactivityError;

	private RbleRequestCallback setInactivityCallback;

	private RbleQueueCallback getNotificationSettingsError;

	private RbleRequestCallback getNotificationSettingsCallback;

	RbleQueueCallback setNotificationSettingsError;

	RbleRequestCallback setNotificationSettingsCallback;

	// GSM activation
	private RbleQueueCallback gsmActivationError;

	private RbleRequestCallback gsmActivationCallback;

	private int pollingStatus;

	private RbleQueueCallback robotConfigQueCB;

	/**
	 * Format for the page's authentication status call with five integers. Other code in this
	 * class writes the same call with its own format literal.
	 */
	private final String authStatusFormat;

	private RbleRequestCallback robotConfigurationCallback;

	private RbleQueueCallback robotEepromSettingsCB;

	private RbleRequestCallback robotEepromSettingsCallback;

	private RbleQueueCallback serialNumberMessageError;

	private RbleRequestCallback serialNumberMessageCallback;

	/**
	 * Reply and error handlers for the periodic user-message poll.
	 */
	private final RbleQueueCallback pollingMessageError;

	private final RbleRequestCallback pollingMessageCallback;

	private final RbleRequestCallback statusDataCallback;

	RbleRequestCallback readProgramOnOffCallback;

	private final RbleRequestCallback getNoDepartReasonCallback;

	private final RbleQueueCallback getNoDepartReasonErrorCallback;

	private RbleQueueCallback zoneOperationStatusErrorCallback;

	private RbleRequestCallback zoneOperationStatusReplyCallback;

    /**
     * Each finger lift on the page resets the idle deadline. Returning false lets the WebView
     * still handle the touch.
     */
    View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {

                moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();
            }
            return false;
        }

    };


    /**
     * Only assigns callback objects. Their bodies read fields such as messageFactory and menu when
     * replies arrive, by which time onCreate and the configuration reply have set them.
     */
    public Home() {
        // Immediate acknowledgment of a BIT start. It reports failure only; the test result
        // arrives through the delayed callback built in runBitTest.
        runBitTestCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                boolean success = false;
                String statusMsg = "bad response from robot";
                if (status == PeripheralRequestStatus.Responded) {
                    final BasicRobotData response = messageFactory.createRbleBasicRobotData();
                    response.setData(data);

                    statusMsg = "response from robot does not contain confirmation";
                    if (response.isValid()) {
                        success = true;
                        statusMsg = "";
                    }
                }

                if (!success) {
                    final String jsResponse = String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});", 0, statusMsg, "[]", "0", -1);
                    writeToJs(jsResponse);
                }
            }
        };

        getRainSensorDataError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.d(TAG, "Error gettong rain sensor data", t);
                final String respMsg = "MobileAccess.setRainSensorData({\"error\":\"error retrieving current reading\", \"currentReading\":0, \"sensorState\":\"off\", \"sensitivity\":0})";
                writeToJs(respMsg);
            }
        };

        // For "get", merges the humidity passed in long1 with the [enabled, sensitivity] EEPROM
        // values. Example: long1 42 and values [1, 3] give currentReading 42, sensorState "on",
        // sensitivity 3. When long1 is Integer.MIN_VALUE, currentReading is left out. For "set",
        // the reply is a write acknowledgment.
        getRainSensorDataCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (str1.equals("get")) {
                    String sensorState = "off";
                    int sensitivity = 0;

                    String currentReading = "";
                    String errorString = "\"error\":\"error retrieving current reading\",";
                    if (status == PeripheralRequestStatus.Responded) {
                        final RobotDataReadEepromParams sensorInfo = messageFactory.createRobotDataReadEepromParams();
                        sensorInfo.setData(data);

                        if (sensorInfo.isValid()) {
                            if (long1 != Integer.MIN_VALUE) {
                                currentReading = String.format("\"currentReading\":%d, ", long1);
                            }

                            final int[] rainSensorValues = sensorInfo.getValueArray();
                            if (rainSensorValues.length > 1) {
                                sensorState = (rainSensorValues[0] == 0) ? "off" : "on";
                                sensitivity = rainSensorValues[1];
                                errorString = "";
                            }
                        }
                    }

                    final String respMsg = String.format("MobileAccess.setRainSensorData({%s %s \"sensorState\":\"%s\", \"sensitivity\":%d})", errorString, currentReading, sensorState, sensitivity);
                    writeToJs(respMsg);
                } else {
                    String webResponse = "MobileAccess.setZoneRequest({error:'error settings rain sensor properties'})";

                    if (status == PeripheralRequestStatus.Responded) {
                        final BasicRobotData basicRobotData = messageFactory.createRbleBasicRobotData();
                        basicRobotData.setData(data);

                        if (basicRobotData.isValid()) {
                            webResponse = "MobileAccess.setZoneRequest({status:1, data:'Rain sensor is set'})";
                        }
                    }

                    writeToJs(webResponse);
                }
            }
        };

        setOptionError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.d(TAG, "error setting option " + setOptionCallback.str1, t);
                writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed'})");
            }
        };

        // Answers with the option name from str1 and the value from long1. Example: sound set to 1
        // gives setZoneRequest({status:1, data:'sound set to 1', newVal: 1}). The
        // shareOperationData option answers through a different page function.
        setOptionCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                String writeResponse;
                if (status == PeripheralRequestStatus.Responded) {
                    final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                    basicRobotDataResponse.setData(data);
                    if (basicRobotDataResponse.isValid()) {
                        writeResponse = String.format("{status:1, data:'%s set to %d', newVal: %d}", str1, long1, long1);
                    } else {
                        writeResponse = String.format("{error:'set %s rejected by robot', newVal: %d}", str1, long1);
                    }
                } else {
                    writeResponse = String.format("{error:'error writing %s data to robot', newVal: %d}", str1, long1);

                }

                String jsTagetFunction = "MobileAccess.setZoneRequest(%s);";
                if (str1.equals("shareOperationData")) {
                    jsTagetFunction = "MobileAccess.shareOperationalDataCallback(%s);";
                }

                writeToJs(String.format(jsTagetFunction, writeResponse));
            }
        };

        setInactivityError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.d(TAG, "error setting inactive time", t);
                writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed'})");
            }
        };

        // str1 holds the full query string sent by the page, which is echoed back in both the
        // success and the error text.
        setInactivityCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {

                    final BasicRobotData stateData = messageFactory.createRbleBasicRobotData();
                    stateData.setData(data);

                    if (stateData.isValid()) {
                        final String writeResponse = String.format("MobileAccess.setZoneRequest({status:1, data:'inactivity %s set'})", str1);
                        writeToJs(writeResponse, "inactivity successfully set");
                    } else {
                        writeToJs("MobileAccess.setZoneRequest({error: 'set inactivity rejected by robot'})");
                    }
                } else {
                    final String respMesg = String.format("MobileAccess.setZoneRequest({error:'error writing inactivity data: %s'})", str1);
                    writeToJs(respMesg, "error at inactivetime update");
                }
            }
        };

        getNotificationSettingsError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.d(TAG, "error getting notification settings", t);
                final String error = "MobileAccess.setNotificationSettings({status:0, error:'error obtaining data from robot'})";

                writeToJs(error);
            }
        };

        // The first three reply values are read as the communication, theft detection and stop
        // alert settings, so the reply must hold at least three values.
        getNotificationSettingsCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataReadEepromParams notificationSettings = messageFactory.createRobotDataReadEepromParams();
                    notificationSettings.setData(data);
                    if (notificationSettings.isValid()) {
                        final int[] RobotValues = notificationSettings.getValueArray();
                        final int communicationSetting = RobotValues[0];
                        final int theftDetectSetting = RobotValues[1];
                        final int stopAlertSetting = RobotValues[2];

                        final String respMesg = String
                                .format("MobileAccess.setNotificationSettings({communicationSetting:%d, theftDetectSetting:%d,stopAlertSetting:%d, status:1})",
                                        communicationSetting, theftDetectSetting, stopAlertSetting);

                        writeToJs(respMesg, "Notification Settings details sent to page");
                    } else {
                        writeToJs("MobileAccess.setNotificationSettings({status:0, error:'Communication error type 3'})",
                                "error at get Notification Settings data");
                    }
                } else {
                    writeToJs("MobileAccess.setNotificationSettings({status:0, error:'Communication error type 2'})", "error at get Notification Settings data");
                }
            }
        };

        setNotificationSettingsError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.d(TAG, "Error set Notification Settings data", t);
                writeToJs("MobileAccess.setNotificationSettingsResponse({error: 'connection to robot failed set Notification Settings'})");
            }
        };

        // Always answers the page; status is 1 only for a valid acknowledgment, with an empty
        // error.
        setNotificationSettingsCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                boolean success = false;
                String statusMsg = "bad response from robot";
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataEepromParam response = messageFactory.createRobotDataEepromParam();
                    response.setData(data);

                    statusMsg = "response from robot does not contain confirmation";
                    if (response.isValid()) {
                        success = true;
                        statusMsg = "";
                    }
                }

                final String jsResponse = String.format("MobileAccess.setNotificationSettingsResponse({error: '%s', status: %d})", statusMsg, success ? 1 : 0);
                writeToJs(jsResponse);
            }
        };

        gsmActivationError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.d(TAG, "Error at gsm activation", t);
                writeToJs("MobileAccess.gsmActivationFailed({error: 'connection to robot failed GSM activation',isFullTest: false})");
            }
        };

        // Immediate acknowledgment of a GSM BIT. On failure it tells the page and returns the
        // robot's display to its main menu; the outcome of the test itself comes from
        // gsmActivationDelayedCallback.
        gsmActivationCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                boolean success = false;
                String statusMsg = "bad response from robot";
                if (status == PeripheralRequestStatus.Responded) {
                    final BasicRobotData response = messageFactory.createRbleBasicRobotData();
                    response.setData(data);

                    statusMsg = "response from robot does not contain confirmation";
                    if (response.isValid()) {
                        success = true;
                        statusMsg = "";
                    }
                }

                if (!success) {
                    final String jsResponse = String.format("MobileAccess.gsmActivationFailed({error: '%s', isFullTest:%s})", statusMsg, "false");
                    writeToJs(jsResponse);
                    displayMainScreen();
                }
            }
        };

        // Delayed GSM result: result 0 means success. errorCode is -1 when nothing came back,
        // Integer.MAX_VALUE when the reply was invalid, and the robot's code otherwise. The robot
        // display returns to the main menu in every case.
        gsmActivationDelayedCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                boolean success = false;
                int errorCode = -1;
                String statusMsg = "No response fro gsm activation";
                if (status == PeripheralRequestStatus.Responded) {
                    errorCode = Integer.MAX_VALUE;
                    final RobotDataBitTest response = messageFactory.createRobotDataBitTest();
                    response.setData(data);

                    statusMsg = "response from robot does not contain confirmation";
                    if (response.isValid()) {
                        errorCode = response.result();
                        success = errorCode == 0 ? true : false;
                        statusMsg = success ? "" : "response contains error code";
                    }
                }

                if (!success) {
                    final String jsResponse = String
                            .format("MobileAccess.gsmActivationFailed({error:'%s',status:%d,isFullTest:%s})", statusMsg, errorCode, "false");
                    writeToJs(jsResponse);
                }

                displayMainScreen();
            }
        };

        isSwitchLanguage = false;

        // Queue error for the configuration request. It tells the user the robot did not respond.
        robotConfigQueCB = new RbleQueueCallback() {
            private int failedAttemptCounter = 0;

            @Override
            public void run(Exception t) {
                Log.e(TAG, "error getting robot confige. attempt " + failedAttemptCounter + " ", t);
                robotErrorNotifier.notifyError("noResponseFromRobot");
            }
        };

        authStatusFormat = "MobileAccess.updateFromAppAuthenticationStat(%d, %d, %d, %d, %d);";

        // Handles the robot configuration reply. A valid reply sets the family, builds the
        // matching factory, prepares the identity summary, starts initial settings and the
        // post-config tasks, and stores the family. Failures are retried twice; after that, a 13 s
        // wake period keeps resending the request until it times out.
        robotConfigurationCallback = new RbleRequestCallback() {
            private final String TAG = "Home.confCB";
            private DateTime lastSuccessDate = new DateTime(0L);
            private int failedAttemptCounter = 0;
            private final int wakeAttemptPeriodSeconds = 13;

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataConfiguration configuration = new RobotDataConfiguration();
                    configuration.setData(data);
                    if (configuration.isValid()) {
                        // a valid answer within 16 seconds of the last one is not processed again
                        if (lastSuccessDate.getMillis() + 16000L > System.currentTimeMillis()) {
                            lastSuccessDate = DateTime.now();
                            return;
                        }
                        lastSuccessDate = DateTime.now();
                        robotFamily = configuration.getFamily();
                        final int mainBoardVersion = configuration.getMainBoardVersion();
                        final int softwareReleaseVersion = configuration.getSoftwareVersionRelease();
                        final int softwareVersion = configuration.getSoftwareVersion();
                        // From here on, every command is built by the factory for this family and
                        // firmware release. The menu gets the same instance.
                        messageFactory = getRobotRbleFactory(robotFamily, softwareReleaseVersion);
                        menu.setMessageFactory(messageFactory);
                        String configId = persistentData.getConfigId(persistentData.getSerialNo());
                        if (configId == null) {
                            configId = "";
                        }
                        // Identity summary that robotEepromSettingsCallback later wraps in
                        // getConfigIdentityData. Example:
                        // mainboardVersion:5,softwareVersion:3,robotFamily:2,softwareVersionRelease:7,isConfigKnown:false.
                        robotEepromSettingsCallback.str1 = String.format("mainboardVersion:%d,softwareVersion:%d,robotFamily:%d,softwareVersionRelease:%d,isConfigKnown:%s",
                                mainBoardVersion, softwareVersion, robotFamily, softwareReleaseVersion,
                                configId.length() > 0 ? "true" : "false");
                        shouldGetConfigFromRobot = false;
                        handleRobotConfigResult(true, 0);
                        startEffortForInitialSetting();
                        persistentData.setRobotFamily(robotFamily);
                        return;
                    }
                    robotErrorNotifier.notifyError("responseIncoherent");
                }
                // Failures within 16 s of a success are ignored. The first two retry by re-running
                // scanningAndAuthenticatingCompleted with config requested. Later failures start
                // or continue the wake period; once it has expired the page gets status 10 and an
                // error is shown.
                if (lastSuccessDate.getMillis() + 16000L <= System.currentTimeMillis()) {
                    if (failedAttemptCounter++ < 2) {
                        Log.d(TAG, "Reattempting to get robot config. attempt " + failedAttemptCounter);
                        shouldGetConfigFromRobot = true;
                        scanningAndAuthenticatingCompleted(true);
                    } else {
                        if (wakeAttemptPeriodEnd.getMillis() == 0L) {
                            wakeAttemptPeriodEnd = DateTime.now().plusSeconds(wakeAttemptPeriodSeconds);
                        }
                        if (!didPerformWakeCall()) {
                            final String authStat = String.format("MobileAccess.updateFromAppAuthenticationStat(%d, %d, %d, %d, %d);",
                                    10, 0, 0, 0, 0);
                            writeToJs(authStat);
                            handleRobotConfigResult(false, 0);
                            robotErrorNotifier.notifyError("noResponseFromRobot");
                        }
                    }
                }
            }

            // keeps asking for the configuration until the wake period ends
            private boolean didPerformWakeCall() {
                if (wakeAttemptPeriodEnd.getMillis() < System.currentTimeMillis()) {
                    return false;
                }
                bleManager.getCurrentConnection().sendMessageToRobot(new RbleRobotConfiguration(10),
                        DateTime.now().plusMillis(350), robotConfigQueCB, robotConfigurationCallback);
                return true;
            }
        };

        // Queue error for the initial EEPROM read. failedAttemptCounter++ < 2 is true for the
        // first two errors, which retry; the third passes false, and getInitialEeepromSettings
        // then starts polling.
        robotEepromSettingsCB = new RbleQueueCallback() {
            private int failedAttemptCounter = 0;

            @Override
            public void run(Exception t) {
                Log.e(TAG, "error getting robot eeprom settings. attempt " + failedAttemptCounter + " ", t);
                getInitialEeepromSettings(failedAttemptCounter++ < 2);
            }
        };

        // Values follow the request order in getInitialEeepromSettings: operation data sharing,
        // GSM, RX software model. The page gets them together with the identity summary from str1,
        // and the factory is told the model. After two failed retries, the page gets the summary
        // alone.
        robotEepromSettingsCallback = new RbleRequestCallback() {
            private int failedAttemptCounter = 0;

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataReadEepromParams eepromSettings = messageFactory.createRobotDataReadEepromParams();
                    eepromSettings.setData(data);
                    if (eepromSettings.isValid()) {
                        final int[] initialEepromValues = eepromSettings.getValueArray();
                        if (initialEepromValues.length > 0) {
                            final int debugParamsValue = initialEepromValues[0];
                            final int gsmEnabledValue = initialEepromValues[1];
                            final int rXmodel = initialEepromValues[2];
                            final String authStat = String.format("MobileAccess.getConfigIdentityData({%s,sendOperationData:%s,isGsmEnabled:%s,softwareVersionForModel:%d});",
                                    str1, debugParamsValue > 0 ? "true" : "false",
                                    gsmEnabledValue > 0 ? "true" : "false", rXmodel);
                            writeToJs(authStat);
                            messageFactory.setSoftwareVersion(rXmodel);
                        }
                        return;
                    }
                }
                if (failedAttemptCounter++ < 2) {
                    Log.d(TAG, "Reattempting to get robot initial eeprom settings. attempt " + failedAttemptCounter);
                    getInitialEeepromSettings(true);
                } else {
                    Log.d(TAG, "getInitialEeepromSettings has failed too many times, will not try again");
                    final String authStat = String.format("MobileAccess.getConfigIdentityData({%s});", str1);
                    writeToJs(authStat);
                }
            }
        };

        // Up to five queue errors re-request the serial number. After that registerDevice is
        // called anyway and does nothing unless a serial number is already known. The counter is
        // never reset.
        serialNumberMessageError = new RbleQueueCallback() {
            int attemptCounter = 0;

            @Override
            public void run(Exception t) {
                Log.d(TAG, "Error getSerialNumberError. attempt No. " + attemptCounter, t);
                if (attemptCounter < 5) {
                    getRobotSerialNumber();
                    attemptCounter++;
                } else {
                    registerDevice();
                }
            }
        };

        // A valid reply stores the serial number, starts push registration and tags collected logs
        // with it. Other replies retry up to five times, with a counter separate from the queue
        // error's.
        serialNumberMessageCallback = new RbleRequestCallback() {
            int attemptCounter = 0;

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataEepromString serialNumberData = messageFactory.createRobotDataEepromString();
                    serialNumberData.setData(data);
                    if (serialNumberData.isValid()) {
                        robotSerialNumber = serialNumberData.getEepromParamValue();
                        registerDevice();
                        Selrotro.logCollector.setSerialNumber(robotSerialNumber);
                        return;
                    }
                }
                if (attemptCounter < 5) {
                    getRobotSerialNumber();
                    attemptCounter++;
                } else {
                    registerDevice();
                }
            }
        };

        didStartRobotPolling = false;
        pollingStatus = 0;

        pollingMessageError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.e(TAG, "error polling for a message ", t);
            }
        };

        // Handles the periodic user-message poll. A new non-zero message id is sent to the
        // remote-control screen or the page. Message type 0 clears the remembered id.
        pollingMessageCallback = new RbleRequestCallback() {
            private final String TAG = "Home.message polling";

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataUserMessage userMessage = messageFactory.createRobotDataUserMessage();
                    userMessage.setData(data);
                    if (userMessage.isValid()) {
                        final int textMessageType = userMessage.getTextMessageType();
                        if (textMessageType != 0) {
                            final int textMessageId = userMessage.getTextMessageId();
                            final int systemStopId = userMessage.getSystemStopId();
                            final int systemFailureId = userMessage.getSystemFailureId();
                            // a message is passed on only when it differs from the last one
                            if (persistentUserMessageId != textMessageId) {
                                persistentUserMessageId = textMessageId;
                                // Example page call: MobileAccess.displayUserMessage(2, 15, 0, 0
                                // ); the last placeholder is always filled with an empty string.
                                final String jsPattern = "MobileAccess.%s(%d, %d, %d, %d %s);";
                                if (remoteControlActive) {
                                    final Intent it = new Intent("com.selrotro.Home.STATUS_UPDATE");
                                    final int[] messageDetails = {textMessageType, textMessageId, systemStopId,
                                            systemFailureId};
                                    it.putExtra("com.selrotro.Home.ROBOT_MESSAGE_DETAILS", messageDetails);
                                    sendBroadcast(it);
                                } else {
                                    final String setDisplayMessage = String.format(jsPattern, "displayUserMessage",
                                            textMessageType, textMessageId, systemStopId, systemFailureId, "");
                                    writeToJs(setDisplayMessage, "Display user message in web view");
                                }
                            }
                        } else {
                            persistentUserMessageId = Integer.MIN_VALUE;
                        }
                        if (shouldIncrementConnectionCounter) {
                            persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.DataRetreivedCounter);
                            shouldIncrementConnectionCounter = false;
                        }
                    } else {
                        Log.d(TAG, "User message request responded with invalid message");
                    }
                } else if (status == PeripheralRequestStatus.TimedOut) {
                    // A timed-out poll asks the manager to disconnect if the robot has been silent
                    // for 7, the same value as REGULAR_TIMEOUT_IN_NO_POLL_RESPONSE_SEC; this check
                    // is skipped in cable replacement mode.
                    if (!bleManager.getCurrentConnection().isOnCableReplacementMode()) {
                        Log.d(TAG,
                                "poll robot respond timed out when connection not in cable replacement mode, check if should disconnect from robot");
                        BleManager.getInstance().disconnectIfRobotNotResponding(7);
                    }
                } else {
                    Log.d(TAG, "Get user message query response was unexpected");
                }
            }
        };

        // Handles each robot state reply. It refreshes the anti-theft flags and runs the temporary
        // deactivation check. Then it sends the battery level to the remote-control screen, or the
        // status to the menu when no drop-down is open.
        statusDataCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataMiscellaneous robotState = messageFactory.createRobotDataMiscellaneous();
                    robotState.setData(data);
                    if (robotState.isValid()) {
                        antiTheft.antiTheftEnabled = robotState.getAntiTheftEnabled();
                        antiTheft.antiTheftAlarmSounding = antiTheft.antiTheftEnabled
                                && robotState.getAntiTheftActive();
                        antiTheft.antiTheftTempDisable = robotState.getAntiTheftTempDisable();
                        antiTheft.handleAntitheftTempDeactivation();
                        if (remoteControlActive) {
                            final Intent it = new Intent("com.selrotro.Home.STATUS_UPDATE");
                            int batteryCapacity = robotState.getBatteryCapacity().intValue();
                            // Battery value for the remote-control screen: capacity clamped at 0,
                            // plus one; anything above 99 becomes 100, otherwise 200 is added for
                            // system mode 2, or mode 3 with charge source 0 or 1. Example:
                            // capacity 45 in mode 2 gives 246; capacity 99 gives 100 in any mode.
                            if (batteryCapacity < 0) {
                                batteryCapacity = 0;
                            }
                            if (++batteryCapacity > 99) {
                                batteryCapacity = 100;
                            } else {
                                final int robotCurrentAction = robotState.getSystemMode();
                                if (robotCurrentAction == 2) {
                                    batteryCapacity += 200;
                                } else if (robotCurrentAction == 3) {
                                    final int chargeSource = robotState.getChargeSource();
                                    if (chargeSource == 0 || chargeSource == 1) {
                                        batteryCapacity += 200;
                                    }
                                }
                            }
                            it.putExtra("com.selrotro.Home.STATUS_BATTERY_LEVEL", batteryCapacity);
                            sendBroadcast(it);
                        } else if (pollingStatus < 1) {
                            menu.setStatusFromData(robotState, long1);
                            if (robotState.getSystemMode() == 2 && robotState.getChargeSource() == 0) {
                                notifyAboutNoDepartReason();
                            }
                        }
                    } else {
                        Log.w(TAG, "Robot state query failed");
                    }
                } else {
                    Log.w(TAG, "Robot state query timed out");
                }
            }
        };

        // Puts the first EEPROM value, the program on/off setting, into statusDataCallback.long1.
        // An invalid or failed reply stores Integer.MIN_VALUE; a timeout leaves the previous value
        // in place.
        readProgramOnOffCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                long programSetting = Integer.MIN_VALUE;
                if (status != PeripheralRequestStatus.TimedOut) {
                    if (status == PeripheralRequestStatus.Responded) {
                        final RobotDataReadEepromParams programOnOff = messageFactory.createRobotDataReadEepromParams();
                        programOnOff.setData(data);
                        if (programOnOff.isValid()) {
                            programSetting = programOnOff.getValueArray()[0];
                        }
                    }
                    statusDataCallback.long1 = programSetting;
                    if (programSetting < 0L) {
                        Log.w(TAG, "Error getting program on off data");
                    }
                }
            }
        };

        preferences = null;

        // Reply to the page's no-depart request. Only special info type 7, the type
        // getNoDepartReason asks for, is forwarded with its reason code.
        getNoDepartReasonCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                Log.d(TAG, "get no depart data received response from robot: " + ArrayToString(data));

                if (PeripheralRequestStatus.Responded == status) {
                    RobotDataSpecialInfo robotDataSpecialInfo = messageFactory.createRobotDataSpecialInformation();
                    robotDataSpecialInfo.setData(data);
                    if (robotDataSpecialInfo.isValid()) {
                        if (robotDataSpecialInfo.getSpecialInfoType() == 7) {
                            int reasonCode = robotDataSpecialInfo.getNoDepartReason();
                            writeToJs("MobileAccess.setNoDepartReasonInformation(" + reasonCode + ")");
                        }
                        else {
                            handleNoValidResponseForNoDepartReason();
                        }
                    }
                    else {
                        handleNoValidResponseForNoDepartReason();
                    }
                }
                else {
                    handleNoValidResponseForNoDepartReason();
                }

            }
        };

        getNoDepartReasonErrorCallback = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.w(TAG, "inside getNoDepartReasonErrorCallback");

            }
        };

        zoneOperationStatusErrorCallback = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                Log.d(TAG, "Got error for zones program status");
            }
        };

        // Copies the active zone and each zone's program and mow times from a misc info reply into
        // zoneOperationStatus, then sends the whole object as JSON to the page's welcome screen.
        zoneOperationStatusReplyCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataMiscellaneous robotMiscInfoData = messageFactory.createRobotDataMiscellaneous();
                    robotMiscInfoData.setData(data);

                    if (robotMiscInfoData.isValid()) {
                        if (robotMiscInfoData.isMiscInfoData()) {
                            if (zoneOperationStatus != null) {

                                // The family is passed along so the active zone is interpreted by
                                // that family's zone numbering.
                                zoneOperationStatus.setCurrentActvieZone(robotMiscInfoData.getActiveZone(), robotFamily);

                                zoneOperationStatus._mainZoneTotalProgramTime = robotMiscInfoData.getMainZoneTotalProgramTime();

                                zoneOperationStatus._mainZoneCurrentMowTime = robotMiscInfoData.getMainZoneCurrentMowTime();

                                zoneOperationStatus._zoneATotalProgramTime = robotMiscInfoData.getZoneATotalProgramTime();
                                zoneOperationStatus._zoneACurrentMowTime = robotMiscInfoData.getZoneACurrentMowTime();

                                zoneOperationStatus._zoneBTotalProgramTime = robotMiscInfoData.getZoneBTotalProgramTime();
                                zoneOperationStatus._zoneBCurrentMowTime = robotMiscInfoData.getZoneBCurrentMowTime();

                                zoneOperationStatus._subZone1TotalProgramTime = robotMiscInfoData.getSubZone1TotalProgramTime();
                                zoneOperationStatus._subZone1CurrentMowTime = robotMiscInfoData.getSubZone1CurrentMowTime();

                                zoneOperationStatus._subZone2TotalProgramTime = robotMiscInfoData.getSubZone2TotalProgramTime();
                                zoneOperationStatus._subZone2CurrentMowTime = robotMiscInfoData.getSubZone2CurrentMowTime();

                                zoneOperationStatus._subZone3TotalProgramTime = robotMiscInfoData.getSubZone3TotalProgramTime();
                                zoneOperationStatus._subZone3CurrentMowTime = robotMiscInfoData.getSubZone3CurrentMowTime();

                                zoneOperationStatus._subZone4TotalProgramTime = robotMiscInfoData.getSubZone4TotalProgramTime();
                                zoneOperationStatus._subZone4CurrentMowTime = robotMiscInfoData.getSubZone4CurrentMowTime();

                                final String zoneOperationStatusJson = new Gson().toJson(zoneOperationStatus);

                                final String replyToJS = String.format("MobileAccess.WelcomeScreenInfo(%s)", zoneOperationStatusJson);

                                writeToJs(replyToJS, "zone operation status");
                            }
                        }
                        else {
                            Log.e(TAG, "Got valid response but not the program status one");
                        }
                    }
                    else {
                        Log.e(TAG, "get zones program status response is not valid");
                    }
                }
            }
        };
    }


    @Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG, "Creating");
    	// Setup order matters here: persistent data and resources first, then the BLE manager with
    	// this activity as context and listener, then the WebView, the content download, the JS
    	// bridge, the menu, the handler and the poll thread. antiTheft is created last, which
    	// works because its fields are first touched by later replies.
    	super.onCreate(savedInstanceState);

		persistentData = new PersistentData(getApplicationContext());
        persistentData.getEmail();

    	res = getResources();

		Selrotro.logCollector.resetLog(res.getString(R.string.mainurl));

		setContentView(R.layout.home);

        bleManager = BleManager.getInstance();
        bleManager.setAppContext(this);
        bleManager.setUpdateListener(this);

		robotErrorNotifier = new RobotErrorNotifier(this, this);

        webViewSettings();

        // setup DownloadManager
		dm = new DownloadManager(this, res.getString(R.string.mainurl));
		// Starts listing the web resources in the app language. downloadCompleted loads the local
		// page when the listing is done.
		dm.ListResources("CoupleAction.asmx/ListResources", this, false, getAppLanguageCode(persistentData.getAppLanguage()));


		jsInterface = new SynchronousJavascriptInterface(webView, this);
        jsInterface.init();

		menu = new MenuInterface(this, this);

		handler = new Handler();

        // The single poll thread is started now so the first scheduled poll does not wait for it
        // to be created.
        pollExecutor = new ScheduledThreadPoolExecutor(1);
        pollExecutor.prestartCoreThread();

		setRemoteControl(false);

		// keep screen on 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// register a receiver that prevents app from moving to background
		IntentFilter filter = new IntentFilter("com.selrotro.prevent_app_from_moving_to_background");
		// Both receivers are unregistered in destroySequence.
		registerReceiver(preventSleepModeReceiver, filter);
		registerReceiver(gsmActivationReciever, new IntentFilter("com.selrotro.Home.GCM_INTENT_ID"));
		
		antiTheft = new AntiTheft();

    }


    /**
     * Configures the WebView: JavaScript on, wide viewport, zoom allowed without built-in
     * controls, the idle touch listener, console logging, and the page-callable interface.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void webViewSettings() {
        webView = (WebView) findViewById(R.id.webhome);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(true);
        webView.setOnTouchListener(mTouchListener);
        webAppInterfacePageAnnounce = new WebAppInterfacePageAnnounce();

        webView.setWebChromeClient(new WebChromeClient() {
            private final String TAG = "Home.WebChromeClient";

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                String str = consoleMessage.message();
                String lowerCaseMessage = str.toLowerCase();
                int l = lowerCaseMessage.length();
                // Console text is logged only up to SIZE_OF_STRING_IN_SENSITIVE_LOG characters,
                // with level, line and source appended.
                Log.d(TAG, str.substring(0, Math.min(l, SIZE_OF_STRING_IN_SENSITIVE_LOG)) + " -- (" + consoleMessage.messageLevel() + ")" + " From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());

                // Page messages that mention both "timeout" and "bluetooth", or both "failure" and
                // "341", also send a log summary.
                if (lowerCaseMessage.contains("timeout") && lowerCaseMessage.contains("bluetooth") ||
                        lowerCaseMessage.contains("failure") && lowerCaseMessage.contains("341")) {
                    Log.sendLogSummary("unknown BLE error triggered on JS");
                }


                // Returning true marks the console message as handled, so the WebView does not log
                // it again.
                return true;
            }
        });
        // disable debugging the webview
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // Exposes the interface under the name "Android"; the page can call only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(webAppInterfacePageAnnounce,"Android");
    }


    @Override
	protected void onStart(){
		Log.d(TAG, "Starting");
        super.onStart();

	}


    @Override
    public void onStop(){
		Log.d(TAG, "Stopping");
        super.onStop();

	}

    
    @Override
    public void onPause(){
		super.onPause();

		// Arms the background disconnect as soon as the activity leaves the foreground.
		setTimerForBackgroundDisconnect(true);

		// view id of the QR scanner display
		View scannerDisplay = findViewById(5564);
		// 5564 is the scanner view id. Hiding it through displayQRReader overwrites
		// lastScannerDisplayCooredinates, so the saved request is put back for onResume to show
		// the scanner again.
		if (scannerDisplay != null) {
			String tempScannerCooerdinates = lastScannerDisplayCooredinates;
			displayQRReader("enter_pause_so_hide_scanner:hide=true&");
			lastScannerDisplayCooredinates = tempScannerCooerdinates;
		}
    }

    
    @Override
    public void onResume(){
		Log.d(TAG, "Resuming " + isPaused);

		super.onResume();

        // Restarts the response queue that destroySequence stops.
        PeripheralResponseManager.getInstance().startProcessingQueue();

        // Cancels any background disconnect that onPause armed.
        setTimerForBackgroundDisconnect(false);

        // The value 1 means a background disconnect happened while paused. One reconnect is
        // started if no connection or connection attempt exists, and the state then becomes
        // running.
        if (isPaused == 1) {
            // this instance is resumed after being stopped or restarted after device hibernation
            if (!bleManager.getCurrentConnection().isConnected() && !bleManager.isTryingToConnect() && !isTryingToEstablishConnection) {
                reconnectRobot(false);
            }
            isPaused = 2;
        }

        if (!lastScannerDisplayCooredinates.equals("")) {
            displayQRReader(lastScannerDisplayCooredinates);
        }

        // The idle timer restarts at every resume, then a page-view analytics event is sent.
        moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();

        webAppInterfacePageAnnounce.sendGoogleAnalytics("pageMain..pageMain..flipPage");
	}

    
    @Override
	protected void onDestroy(){
		Log.d(TAG, "Destroying");
        // Shutdown order: close downloads and dialogs, drop the error notifier, disconnect BLE,
        // stop the response queue and polling, unregister receivers; then stop analytics and
        // operation data before the framework teardown.
        destroySequence();
        webAppInterfacePageAnnounce.destroy();

        if (connectivityVisualizerController != null) {
            connectivityVisualizerController.destroy();
        }

		if (operationInformation != null) {
			operationInformation.close();
		}

		super.onDestroy();
    }


	private void destroySequence(){
        if (dm != null) {
            dm.close();
        }

        if (progressDlg != null) {
			progressDlg.dismiss();
		}

        if (robotErrorNotifier != null) {
			robotErrorNotifier.clearJSInterface();
			robotErrorNotifier = null;
		}

        // Pushes out the disconnect deadline so a pending background-disconnect runnable does
        // nothing after destruction.
        setTimerForBackgroundDisconnect(false);
        bleManager.disconnect();
        PeripheralResponseManager.getInstance().stopProcessingQueue();
        stopRobotPolling();

        // These receivers were registered in onCreate; each may be unregistered only once.
        unregisterReceiver(preventSleepModeReceiver);
        unregisterReceiver(gsmActivationReciever);
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		// Saves only when a factory exists, so onRestoreInstanceState finds zeros and skips the
		// rebuild otherwise.
		if (messageFactory != null){
			outState.putInt("robotfamily", messageFactory.getRobotFamily());
			outState.putInt("robotsoftwareverstion", messageFactory.getSoftwareVersion());
            outState.putInt("robotsoftwarereleaseverstion", messageFactory.getSoftwareReleaseVersion());
		}
	}

	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		int family = savedInstanceState.getInt("robotfamily");
		int version = savedInstanceState.getInt("robotsoftwareverstion");
        int softwareReleaseVersion = savedInstanceState.getInt("robotsoftwarereleaseverstion");
		// A family or version of 0 means nothing was saved, so the factory stays null until the
		// next configuration reply.
		if (family > 0 && version > 0){
			robotFamily = family;
			messageFactory = getRobotRbleFactory(family, softwareReleaseVersion);
			messageFactory.setSoftwareVersion(version);
			menu.setMessageFactory(messageFactory);
			
		}

		// A connection that survived the recreation starts polling straight away.
		if (bleManager.isConnected()){
			this.startRobotPolling();
		}

        // Removes the splash background, which a restored page no longer needs.
        RelativeLayout splashBackground = ((RelativeLayout)findViewById(R.id.splashbackground));
        RelativeLayout parentLayout = ((RelativeLayout)findViewById(R.id.app_layout));
        if (splashBackground != null && parentLayout != null){
            parentLayout.removeView(splashBackground);
        }
	}


    /**
     * Arms or cancels the background disconnect. Arming sets a deadline 5 ms short of the timeout
     * and posts a check for the full timeout; the check acts only if the deadline has passed.
     * Cancelling pushes the deadline 15 years out. Example: paused at 0, resumed at 5 min, paused
     * at 10 min: the first check at 15 min sees a 25 min deadline and skips.
     */
    private void setTimerForBackgroundDisconnect(boolean isSetDisconnectTimer){
        if (isSetDisconnectTimer) {

            // 15 minutes normally, 30 while a remote toolkit session is open.
            int timoutTime = remoteToolkit == null ? 15 * 60 * 1000 : 30 * 60 * 1000;

            disconnectRobotWhileBackgroundAtTime = DateTime.now().plusMillis(timoutTime - 5);
            if (handler == null) {
                Log.w(TAG, "No handler defined at setTimerForBackgroundDisconnect");
                return;
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    DateTime now = DateTime.now();
                    if (now.isAfter(disconnectRobotWhileBackgroundAtTime)) {
                        initiateBackgroundDisconnect();
                        // The toolkit loop is stopped together with the disconnect.
                        if (remoteToolkit != null) {
                            remoteToolkit.StopCurrentLoop();
                        }
                    }
                }
            }, timoutTime);
        } else {
            // do not kill me!
            disconnectRobotWhileBackgroundAtTime = DateTime.now().plusYears(15);
        }

    }


    /**
     * Acts only from the running state 2: it marks the app paused and disconnects, with the
     * automatic reconnect turned off so the robot stays disconnected until onResume.
     */
    private void initiateBackgroundDisconnect() {

        if (isPaused == 2) {
            isPaused = 1;
            if (bleManager.isConnected()) {
                shouldTryReconnectAfterDisconnect = false;
                bleManager.disconnect();
            }
        }
    }


    /**
     * Idle deadline: 10 minutes, or 30 with a remote toolkit session open, minus 5 ms.
     */
    private DateTime getTimeToMoveToBackgroundWhenIdle() {
        int timeoutTime = remoteToolkit == null ? 10 * 60 * 1000 : 30 * 60 * 1000;
        return DateTime.now().plusMillis(timeoutTime - 5);
    }


    /**
     * Called every second from the poll thread. Once the idle deadline has passed, it pushes the
     * deadline three years out, so the Home intent fires once until a touch or resume resets the
     * timer.
     */
    private void testForIdleApp() {
        boolean isAppIdle = moveApptoBackgroundAtTime.isBeforeNow();
        if (isAppIdle) {
            // this will prevent triggering 'go to background' command multiple times
            moveApptoBackgroundAtTime = DateTime.now().plusYears(3);

            Intent startMain = new Intent();
            startMain.setAction(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);

        }
    }

    
    /**
     * Synchronized so the poll and UI threads get the same lazily created register.
     */
    private synchronized NotificationRegister getNotificationRegister() {
		if (m_notificationRegister == null) {
			m_notificationRegister = new NotificationRegister(this, this);
		}
		return m_notificationRegister;
	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // QR code reader result
        if (requestCode == 201) {
        	isDisplayZoneList = false;
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            	menu.handleIntent(data);
            }
        }

        // remote toolkit result
        if (requestCode == 4) {
            // Once the remote-control screen closes, status goes back to the page instead of
            // broadcasts.
            setRemoteControl(false);
        }
    }


    private void registerDevice() {
        // Registration needs network access and a known serial number. The serial is copied so the
        // delayed task uses the value from the time of the call.
        if (isNetworkOnline() && robotSerialNumber != null && robotSerialNumber.length() > 0) {
			final String serialNumber = robotSerialNumber;
			handler.postDelayed(new Runnable(){
				public void run(){
					NotificationRegister notificationRegister = getNotificationRegister();
					notificationRegister.registerDevice(serialNumber);
				}
			}, 5500);
		}
	}

    
	private String homePage(){
    	String mainurl = res.getString(R.string.mainurl);
		return mainurl;
	}

	
	
    /**
     * Decodes the URL and stores the text between "settings=" and the last "&close". Example:
     * ...settings={"a":1}&close stores {"a":1}. pollingStatus is reset so status updates resume.
     */
    private void updateSettings(String url){

        try {
        	if(!url.isEmpty()){
	    		String svalues = URLDecoder.decode(url, "utf-8");
	    		Pattern p = Pattern.compile("settings=(.*)&close");
	            Matcher m = p.matcher(svalues);
	            if(m.find()){
	            	persistentData.setPageSettings(m.group(1));
	            }	
        	}
        }
        catch(Exception e) {
            Log.w(TAG, "Error decoding url", e);
        }

        pollingStatus = 0;
    }


    /**
     * Only one toolkit session is opened at a time. The idle deadline is recomputed now that
     * remoteToolkit is set, which lengthens it to 30 minutes.
     */
    private void openRemoteToolkitSession(String requestUrl){
        if (remoteToolkit == null) {
            remoteToolkit = new RemoteToolkit(this, res.getString(R.string.mainurl), getSerialNumber(), messageFactory, this);
            remoteToolkit.startSession();

            moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();
        }
    }


    /**
     * The field is cleared 300 ms after stopping the loop, and the idle deadline then drops back
     * to 10 minutes.
     */
    private void closeRemoteToolkitSession(String requestUrl){
        if (remoteToolkit != null) {
            remoteToolkit.StopCurrentLoop();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remoteToolkit = null;
                    moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();
                }
            }, 300);
        }
    }



    /**
     * state=true sets 1 and anything else sets 0 on statusDataCallback.long1, the value shown with
     * the status, and the menu is told directly.
     */
    public void setProgramEnabledAction(String requestUrl){
    	// find url data to be saved
        try {
            Pattern p = Pattern.compile("state=([^&]+)&");
            Matcher m = p.matcher(requestUrl);
            if(m.find()){
                boolean state = m.group(1).equals("true");
            	statusDataCallback.long1 = state ? 1 : 0;
            	menu.setProgramEnabled(state);
            }
        }
        catch(Exception e) {
            Log.w(TAG, "Error parsing data from " + requestUrl, e);
        }

	}

	
    /**
     * While the anti-theft alarm sounds, the robot is first asked to deactivate it, and the
     * operation runs only after a valid reply.
     */
    public void getDataForRequestedOperation(final String request){

    	// test if robot is in alarm state
    	if (antiTheft.antiTheftAlarmSounding){
    		unlockAntiTheftForAction(new Runnable(){
				public void run(){
					menu.getDataForAutomaticOperation(request);
				}
			});
    	}
    	else{
        	menu.getDataForAutomaticOperation(request);
    	}
    }

	
	/**
	 * Starts the three-step zone read chain. Without a nextStep value the method returns early;
	 * the return sits in the finally block, so it also covers a parse error. The step token rides
	 * along on zoneDataCallback.str1.
	 */
	private void getZoneData(String requestUrl) {
        if (devMode == DevModeOptions.fakeZoneData) {
            String jsonResult = "zoneManager.setZoneList({\"list\": [" +
                    "                { \"zoneType\": \"main\", \"area\": 4, \"hasBase\": true, \"identifier\": 'main', intensity: -50, maxIntensity: 50, interval: 0, \"wireEnable\": true, \"wireMaxDistance\": 8, \"wireMinDistance\": 1, \"maxArea\": 5, smartMow: true, programOn: true, edgeOverlap: 15  }," +
                    "                { \"zoneType\": \"sub\", \"area\": 3, \"hasBase\": false, \"identifier\": '3', intensity: -10, maxIntensity: 10, interval: 1, \"wireEnable\": false, \"wireMaxDistance\": 1, \"wireMinDistance\": 0 , smartMow: false, programOn: false, edgeOverlap: 5}," +
                    "                { \"zoneType\": \"separate\", \"area\": 4, \"hasBase\": false, \"identifier\": 'a', intensity: -10, maxIntensity: 10, interval: 2, \"wireEnable\": true, \"wireMaxDistance\": 11, \"wireMinDistance\": 5, smartMow: true, programOn: false, edgeOverlap: 30 }," +
                    "\t\t\t\t\t]," +
                    "\t\t\t\"maxSubZones\": 4," +
                    "\t\t\t\"maxNextSubZoneArea\": { zone1: 4, zone2: 3, zone3: 4, zone4: 5, zonemain: 6, zonea: 7, zoneb: 8 }," +
                    "\t\t\t\"maxTotalAreaFor2DayInterval\": 500, " +
                    "\t\t\t\"nextstep\":'4'" +
                    "});";
            writeToJs(jsonResult, "fakeZoneData");
        } else {
            String nextStep = "";
            try {
                Pattern p = Pattern.compile("nextStep=([^&]+)&");
                Matcher m = p.matcher(requestUrl);
                if (m.find()) {
                    nextStep = m.group(1);
                }

            } catch (Exception e) {
                Log.e(TAG, "Error getting zone information for request " + requestUrl, e);
            } finally {
                if (nextStep.isEmpty()) {
                    return;
                }
            }

            RbleMiscellaneous m = messageFactory.createRbleMiscellaneous();
            m.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            m.setMiscellaneousType(m.getZoneInformation());
            zoneDataCallback.str1 = nextStep;
            DateTime timeout = DateTime.now().plusSeconds(3);
            bleManager.getCurrentConnection().sendMessageToRobot(m, timeout, null, zoneDataCallback);
            pollingStatus = 0;
        }
	}


	/**
	 * Builds the page's setZoneList call. wiredData null, or zoneIntensity null, gives an error
	 * object; otherwise the factory's builder produces the list. The same suffix closes both
	 * cases, so the builder's text must leave the object open. Example:
	 * MobileAccess.setZoneList({"errorGettingList":true, "nextstep":'noNextStep'}).
	 */
	protected void analyzeZoneData(RobotDataMiscellaneous zone, RobotDataMiscellaneous zoneIntensity, RobotDataReadEepromParams wiredData, String nextStep) {
		String jsonResult;
		String jsonComment;
		if (wiredData == null){
			jsonResult = "MobileAccess.setZoneList({\"errorGettingList\":true";
			jsonComment = "inform webview of problem getting zone data";
		}
		else{
			jsonComment = "getting zone data";
			if (zoneIntensity != null){
				jsonComment += ". data has intensity values";
				jsonResult = messageFactory.getZoneDataBuilder().setZoneInfoData(zone).setZoneIntensityData(zoneIntensity).setZoneExtraData(wiredData).build();
			}
			else{
				jsonResult = "MobileAccess.setZoneList({\"errorGettingList\":true, description:\"error retieving details from robot\"";
				
			}
		}
		String jsonFormatted = String.format("%s, \"nextstep\":'%s'})", jsonResult, nextStep);
		writeToJs(jsonFormatted, jsonComment);

		// Any step other than noNextStep also refreshes the mower options. The initial poll-time
		// read passes noNextStep, so it skips this.
		if(!nextStep.equals("noNextStep") )
			getOptionSettings("action=mowerOptionsData&");
	}


	/**
	 * Reads the single turbo mow parameter. The reply is handled by getTurboMowDataCallback and
	 * getTurboMowDataError.
	 */
	private void getTurboMowInitData() {
		RbleReadEepromParams m = messageFactory.createRbleReadEepromParams();
		m.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		int ina[] = {messageFactory.getTurboMowState()};
        
        m.setParamsList(ina);
        DateTime timeout = DateTime.now().plusSeconds(3);
		bleManager.getCurrentConnection().sendMessageToRobot(m, timeout, getTurboMowDataError, getTurboMowDataCallback);
	}
	
	
	private String homepageButtonClicked(){
		
		String url = homePage();

		return url;
    }

    
    private void showScreensAction(){
        

        // test if the service screens unlock is still valid
        long currentTimeMiliSec = System.currentTimeMillis();
        // An expired unlock (the deadline is in the past, or still 0) first needs a code. An alert
        // is shown only when the unlock request could not be sent.
        if (lastCodeUnlockDateMilisec < currentTimeMiliSec){
        	if (!requestUnlockCode("buttonhook://showScreens")){
        		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.popup_title)
							.setMessage("Please move closer to robot and make sure it is on")
							.setNeutralButton("OK", null).show();
        	}
        }
        else{
        	// download screen data

	        
	        String timestamp = persistentData.getServiceScreensTimeStamp(persistentData.getSerialNo());
	        
			// The stored timestamp of the service screens configuration tells the page which
			// version it has. Without one, a fixed default value is sent; offline, the page goes
			// straight to its root screen.
			String jsMessage = "MobileAccess.pullScreensConfigData(630000000000);";
			if (timestamp != null && timestamp.length() > 0){
				jsMessage = "MobileAccess.pullScreensConfigData(" + timestamp + ");";
			}
			if (!isNetworkOnline()){
				jsMessage = "MobileAccess.displayRootScreen();";
			}
			
			writeToJs(jsMessage);
    	}
    }

    
    /**
     * RX robots derive the counter locally from the date; RS and RC robots read it from EEPROM,
     * which needs a connection.
     */
    private boolean requestUnlockCode(String returnAddress){
        
        boolean successfulSend = false;
        
        if (3 == robotFamily){
        	// rx
        	successfulSend = getUnlockServiceScreensKeyForRx(returnAddress);
        }
        else{
        	//rs-rc
        	successfulSend = getUnlockServiceScreensKeyForRsRc(returnAddress);
        }
        
        return successfulSend;
        
	}


    /**
     * Starts the sequence for getting a service screen unlock proper code,
     * derived from the device counter.
     * @param nextStep Command to be called affter the counter has been received from robot.
     * @return true, if the robot is connected and the request was sent over BLE.
     */
    private boolean getUnlockServiceScreensKeyForRsRc(final String nextStep) {
        
        if (!bleManager.isConnected()) {
            return false;
        }
        
        final RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
        
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        
        // Family 1 keeps the counter at location 224 and every other family at 277, the same
        // numbers as kCodeUnlockLocationForRs and kCodeUnlockLocationForRc.
        int codeUnlockLocation = 277;
        
        if (1 == robotFamily) {
            codeUnlockLocation = 224;
        }
        
        commandToRobot.setParamTypeAndId(codeUnlockLocation);
  
        bleManager.getCurrentConnection().sendMessageToRobot(
                commandToRobot,
                DateTime.now().plusSeconds(3),
                new RbleQueueCallback() {
                    
                    @Override
                    public void run(Exception e) {
                        e.printStackTrace();
                    }
                }, new RbleRequestCallback() {

                    @Override
                    public void run(final byte[] data, int bleStatus, PeripheralRequestStatus status) {

                        if (status == PeripheralRequestStatus.Responded) {

                            RobotDataEepromParam response = messageFactory.createRobotDataEepromParam();
                            response.setData(data);
                            if (response.isValid()) {
                                // The counter is kept for submitServiceCodeAction, which checks
                                // the code the user enters against it.
                                serviceCodeCounter = response.getEepromParamValue(0);
                                writeServiceScreensCodeToJS(nextStep);
                            }
                        }
                    }
                });
        return true;
    }


    /**
     * Starts the sequence for getting a service screen unlock proper code,
     * derived from the current day of month.
     * @param nextStep Command to be called after the counter has been set.
     * @return always true.
     */
    private boolean getUnlockServiceScreensKeyForRx(final String nextStep) {

        serviceCodeCounter = DateTime.now().getDayOfMonth();
        writeServiceScreensCodeToJS(nextStep);

        return true;
    }


    private void writeServiceScreensCodeToJS(final String nextStep) {
        final String setDisplayMessage = String.format("MobileAccess.displayUnlockForCounter(%d, '%s');", serviceCodeCounter, nextStep);

        writeToJs(setDisplayMessage, "Get the unlock code for the counter");
    }


    /**
     * Clears the stored robot values and serial number.
     */
    private void uncoupleAction() {
        persistentData.clearCurrentValues();
        persistentData.setSerialNo(null);
    }


    /**
     * While the alarm sounds, the remote control opens only after the robot acknowledges the
     * anti-theft deactivation.
     */
    private void newRemoteControlAction() {
        
        if (antiTheft.antiTheftAlarmSounding) {

            unlockAntiTheftForAction(new Runnable() {

                @Override
                public void run() {
                    startNewRemoteControl();
                }
            });
        } else {
            startNewRemoteControl();
        }
    }


    /**
     * Passes family, release, version and stored message configuration to the remote-control
     * activity. Request code 4 lets onActivityResult turn the broadcast mode off again.
     */
    private void startNewRemoteControl() {
        final Intent it = new Intent(this, NewRCController.class);
        it.putExtra("com.selrotro.Home.ROBOT_FAMILY", robotFamily);
        it.putExtra("com.selrotro.Home.ROBOT_SOFTWARE_RELEASE", messageFactory.getSoftwareReleaseVersion());
        it.putExtra("robotsoftwareverstion", messageFactory.getSoftwareVersion());
        it.putExtra("com.selrotro.Home.ROBOT_MESSAGES_CONFIG_DATA", persistentData.getMessages(persistentData.getSerialNo()));
        startActivityForResult(it, 4);
        setRemoteControl(true);
    }


    /**
     * Clears the stored robot values and forwards the stored or default country and language data to JavaScript.
     */
    private void getInitialCountryAndLanguageAction() {
        // Clears the stored serial number along with the robot values, so the page starts over
        // with country and language.
        uncoupleAction();
        
        String languageCode = persistentData.getAppLanguage();
        String countryCode = persistentData.getAppCountry();
         
        // get default language and country options:
        final Locale deviceLocale = Locale.getDefault();
         
        // Empty stored values fall back to the device locale. Example: a German device with
        // nothing stored gives country "de" and language "de" through mapLanguageCode.
        if (languageCode.length() < 1) {
            // use the default language of the device:
            languageCode = mapLanguageCode(deviceLocale);
        }
        
        if (countryCode.isEmpty()) {
            countryCode = deviceLocale.getCountry().toLowerCase();
        }
        
        final String deviceCountryAndLanguage = String.format("MobileAccess.setCountryAndLanguageOnUi('%s', '%s');", countryCode, languageCode);
          
        writeToJs(deviceCountryAndLanguage, "update ui with country and language data from device");
    }

    
     /**
     * Maps the ISO 639-2 language code of the locale to a supported
     * ISO 639-1 language code.
     * @param deviceLocale 
     * 
     * @return Two letter ISO639-1 language code, "en" if not supported
     */
    private String mapLanguageCode(final Locale deviceLocale) {

        // getISO3Language throws MissingResourceException when no three-letter code exists; that
        // case and any other failure fall back to "en".
        String languageCode = null;
        try {
        	languageCode = deviceLocale.getISO3Language();
        } catch (Exception e) {
               languageCode =  null;
        }
        
        if (languageCode == null) {
            // something went wrong
            languageCode = "en";
        } else if (languageCode.length() < 1) {
            languageCode = "en";
        } else if (languageCode.equals("eng")) {
            languageCode = "en";
        }else if (languageCode.equals("ger") 
        		  || 
        		  languageCode.equals("deu")
        		  ||
        		  languageCode.equals("gsw")) {
            languageCode = "de";
        } else if (languageCode.equals("dut")) {
            languageCode = "nl";
        } else if (languageCode.equals("fre") ||
        		   languageCode.equals("fra")) {
            languageCode = "fr";
        } else if (languageCode.equals("cze") ||
        		   languageCode.equals("ces")) {
            languageCode = "cs";
        } else if (languageCode.equals("dan")) {
            languageCode = "da";
        } else if (languageCode.equals("fin")) {
            languageCode = "fi";
        } else if (languageCode.equals("hun")) {
            languageCode = "hu";
        } else if (languageCode.equals("heb")) {
            languageCode = "he";
        } else if (languageCode.equals("ita")) {
            languageCode = "it";
        } else if (languageCode.equals("nor")) {
            languageCode = "no";
        } else if (languageCode.equals("pol")) {
            languageCode = "pl";
        } else if (languageCode.equals("rus")) {
            languageCode = "ru";
        } else if (languageCode.equals("spa")) {
            languageCode = "es";
        } else if (languageCode.equals("swe")) {
            languageCode = "sv";
        } else {
            languageCode = "en";
        }
        
        return languageCode;
    }


    /**
     * Reads zone, duration and shouldReturnHome from the page request. A zone with no return flag
     * starts a scan; a zone with the flag starts a timed mow there; no zone but both other values
     * mow the current zone. Example: zone=2&duration=60&shouldReturnHome=true& without newAPI runs
     * the zone numbered 2 for 60.
     */
    private void startMowing(final String query) {
        String zoneOrdinal = null;
        byte shouldReturnToBaseVal;
        int durationValue = -1;

        try {
            shouldReturnToBaseVal = -1;

            Pattern mowParamsPattern = Pattern.compile("zone=(\\d+)&", Pattern.CASE_INSENSITIVE);
            Matcher mowParamsMatcher = mowParamsPattern.matcher(query);
            if (mowParamsMatcher.find()) {
                zoneOrdinal = mowParamsMatcher.group(1);
            }
            // duration and shouldReturnHome match only together. Without them durationValue stays
            // -1 and the return flag stays unset.
            mowParamsPattern = Pattern.compile("duration=(\\d+)&shouldReturnHome=([^&]*)", Pattern.CASE_INSENSITIVE);
            mowParamsMatcher = mowParamsPattern.matcher(query);
            if (mowParamsMatcher.find()) {
                String duration = mowParamsMatcher.group(1);
                
                String shouldReturnToBase = mowParamsMatcher.group(2);
                try {
                    durationValue = Integer.parseInt(duration);
                    shouldReturnToBaseVal = (byte) (shouldReturnToBase.equals("true")?1:0);
                } catch (NumberFormatException e) {
                    Log.w("HOME", String.format("Cannot convert duration data %s to int value", duration), e);
                }
            } else {
                Log.w("HOME", "No special parameter added for Mow operation");
            }
        } catch (Exception e) {
            Log.w("HOME", String.format("startMowing(): error matching this input: %s", query), e);
            return;
        }

        if (zoneOrdinal != null) {
            ILSOperationZones zone = messageFactory
                            .getValidOperationZone(ILSOperationZones.GenericLSOperationZones.CurrentSubzone);
            
            byte zoneByteData = zone.getByteval();
            
            try {
                int zoneOrdinalVal = Integer.parseInt(zoneOrdinal);
                
                // The newAPI form passes the ordinal straight through as the zone byte; the older
                // form maps it through the factory.
                if (query.contains("newAPI")) {
                    zoneByteData = (byte) zoneOrdinalVal;
                } else {
                    zone = messageFactory.getValidOperationZoneByInteger(zoneOrdinalVal);
                    zoneByteData = zone.getByteval();
                }
            } catch (NumberFormatException e) {
                Log.w("HOME", String.format("Cannot match zone to ordinal: %s", zoneOrdinal), e);
            }
            
            // -1 means no return flag was given, so the scan command gets the zone and the
            // duration, which may also be -1.
            if (shouldReturnToBaseVal == -1) {
                    
                menu.runCommandScan(zoneByteData, durationValue);

            } else {
                menu.runMowOperationAtZone(zoneByteData, durationValue, shouldReturnToBaseVal > 0);
            }
        } else if (durationValue > -1 && shouldReturnToBaseVal != -1) {
            menu.runMowOperationForCurrentZone(durationValue, shouldReturnToBaseVal > 0);
        }
    }


    private void clearUserMessageAction() {
        menu.clearUserMessage();
    }


    private void mainMenuDisplayAction() {
        menu.mainMenuDisplay();
    }


    private void storeConfigScreensAction(final String query) {
        if (query == null) {
            return;
        }

        String s;
        try {
            // \S+ runs to the last '&' before any whitespace, so the value is everything up to
            // that point.
            Pattern pattern = Pattern.compile("newdata=(\\S+)&", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(query);

            if (!matcher.find()) {
                Log.w("HOME", String.format("storeConfigScreensAction(): pattern not found in input: %s", query));
                return;
            }
            s = matcher.group(1);
        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("storeConfigScreensAction(): error matching this input: %s", query), e);
            return;
        }

        // "false" means the page has no newer data, so the stored screens are parsed and sent
        // back; any other value asks the page for the table.
        if (s.equals("false")) {
            final String screensListData = persistentData.getServiceScreens(persistentData.getSerialNo());
            serviceScreensParser.parse(screensListData);

            // from all the backslashes and quotation marks the backslashes (\) are needed in order to avoid that javascript interprets the quotes (") as end of the string
            final String screensListDataWithAddedBackslashes = screensListData.replace("\"", "\\\"");
            final String commandsToSend1 = "MobileAccess.setConfigTableData(\"" + screensListDataWithAddedBackslashes + "\")";
            final String commandsToSend2 = "MobileAccess.displayRootScreen()";
            
            writeToJs(commandsToSend1);
            writeToJs(commandsToSend2);
        } else {
            writeToJs("MobileAccess.getConfigTableData()", "get Config Table Data");
        }
    }


    private void displayScreen(final String query) {
        if (query == null) {
            return;
        }

        int screenId;
        try {
            Pattern pattern = Pattern.compile("screenId=(\\d*)&");
            Matcher matcher = pattern.matcher(query);

            if (!matcher.find()) {
                Log.w("HOME", String.format("displayScreen(): pattern not found in input: %s", query));
                return;
            }
            screenId = Integer.parseInt(matcher.group(1));
        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("displayScreen(): error matching this input: %s", query), e);
            return;
        }

        // Builds and starts a ScreenBuilder for the screen whose id matches, after stopping any
        // builder already running. If several screens share the id, the last one in the list is
        // used.
        if (screenId == -1) {
            Log.w("HOME", "displayScreen(): No screen id to work with");
            return;
        }

        ServiceScreen serviceScreenById = null;
        final ArrayList<ServiceScreen> serviceScreens = serviceScreensParser.getData();
        if (serviceScreens != null) {
            for (final ServiceScreen serviceScreen : serviceScreens) {
                int candidateServiceScreenId = serviceScreen.getScreenId();
                if (candidateServiceScreenId == screenId) {
                    serviceScreenById = serviceScreen;
                }
            }
        }

        if (serviceScreenById == null) {
            Log.w("HOME", String.format("displayScreen(): no matching service screen for id: %d", screenId));
        } else {
            if (screenBuilder != null) {
                quitScreen();
            }
            screenBuilder = new ScreenBuilder(jsInterface, messageFactory);
            screenBuilder.buildForScreen(serviceScreenById);
            screenBuilder.startRefreshing();
        }
    }


    /**
     * Must only be called with a running builder; displayScreen checks for one first.
     */
    private void quitScreen() {
        screenBuilder.quit();
        screenBuilder = null;
    }

    
    private void updateFieldByUser(final String query) {
        if (query == null) {
            return;
        }

        int fieldId;
        String newVal;
        try {
            // Example: field=field12&value=abc& gives field 12 and value "abc". The greedy value
            // group runs to the last '&'. screenBuilder must already exist, so displayScreen has
            // to come first.
            Pattern pattern = Pattern.compile("field=field(\\d+)&value=(.+)&");
            Matcher matcher = pattern.matcher(query);

            if (!matcher.find() || (matcher.groupCount() < 2)) {
                Log.w("HOME", String.format("updateFieldByUser(): pattern not found in input: %s", query));
                return;
            }

            fieldId = Integer.parseInt(matcher.group(1));
            newVal = matcher.group(2);

        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("updateFieldByUser(): error matching this input: %s", query), e);
            return;
        }

        screenBuilder.updateFieldToValue(fieldId, newVal);
    }


    private void storeConfigIdAndLanguage(final String query) {

        if (query == null) {
            return;
        }

        String configId = "";
        Pattern pattern;
        try {
            pattern = Pattern.compile("configId=(\\d+)&", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(query);
            if (!matcher.find()) {
                Log.w("HOME", String.format("storeConfigIdAndLanguage(): pattern not found in input: %s", query));
                return;
            }

            // The config id is saved for the current serial number, then getConfigData asks the
            // page for message configuration.
            configId = matcher.group(1);
        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("storeConfigIdAndLanguage(): error matching this input: %s", query), e);
        }

        persistentData.setConfigId(configId, persistentData.getSerialNo());
        getConfigData();
    }


    private void getStoredConfigID(final String query) {
        if (query == null) {
            return;
        }

        // The SN value must be present but is not used; the id stored for the current serial
        // number is sent without quotes.
        final Pattern pattern = Pattern.compile("SN=([^&]+)&", Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(query);

        if (!matcher.find()) {
            Log.w("HOME",
                            String.format(
                                            "getStoredConfigID(): error matching this input: %s",
                                            query));
            return;
        }

        final String configDataStr = persistentData.getConfigId(persistentData.getSerialNo());
        writeToJs(String.format("MobileAccess.setConfigId(%s);", configDataStr));
        // Message configuration is requested 121 ms after the page gets the config id.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getConfigData();
            }
        }, 121);
    }


    /**
     * Parses main board serial, robot serial, email and password from the page. A robot serial of
     * three characters or fewer stores an empty main board value. skipConnection=true only saves
     * and reports to the page; otherwise a BLE connection starts. The newMbsn form starts a
     * regular-user connection directly, with an empty robot name.
     */
    private void storeMainboardSN(final String query) {
        String robotSN = "";
        String userEmail = "";
        String userPassword = "";
        boolean onPathOfNoRobotConnection = query.contains("skipConnection=true");
        
        try {
            final Pattern p = Pattern.compile("mbsn=([^&]+)&serialnumber=([^&]+)&email=([^&]+)&password=([^&]+)");
            final Matcher matcher = p.matcher(query);
            if (matcher.find()) {
                robotSN = matcher.group(2);
                
                String mainboardSN;
                // Serials of four or more characters belong to regular users, who pair with a main
                // board; shorter ones are power-user values.
                if (robotSN.length() > 3) {
                    mainboardSN = matcher.group(1);
                } else {
                     mainboardSN = "";
                }
                
                tempMbsn = matcher.group(1);
                persistentData.setMainBoard(mainboardSN, robotSN);
                userEmail = matcher.group(3);
                userPassword = matcher.group(4);
            } else {
                if (Pattern.compile("mbsn=([^&]+)&newMbsn=true").matcher(query).find() && !onPathOfNoRobotConnection) {
                    startBleConnectionForRegularUser(robotSN);
                    return;
                }
                Log.d("HOME", "Request from page to store SN details did not contain all data");
            }
        } catch (final Exception e) {
            Log.d("HOME", "Error getting paramaters for storing SN details", e);
            if (onPathOfNoRobotConnection) {
                writeToJs(String.format("MobileAccess.mainboardSerialNumberSaved(%b)", false), "Notify about failure");
            }
            return;
        }

        persistentData.setSerialNo(robotSN);

        // Values of three characters or fewer are not stored.
        if (userEmail.length() > 3) {
            persistentData.setEmail(userEmail);
        }

        if (userPassword.length() > 3) {
            persistentData.setPassword(userPassword);
        }
        
        if (onPathOfNoRobotConnection) {
            writeToJs(String.format("MobileAccess.mainboardSerialNumberSaved(%b)", true), "Notify about success");
        }

        if (!onPathOfNoRobotConnection) {
            startBleConnection(robotSN);
        }
    }


    /**
     * isPowerUser decides the path from the stored serial number; the argument is used only on the
     * regular-user path.
     */
    private void startBleConnection(final String robotSerialNumber) {
        if (isPowerUser()) {
            startBleConnectionForPowerUSer();
        } else {
            startBleConnectionForRegularUser(robotSerialNumber);
        }
    }


    /**
     * Scans for a robot whose name matches the serial number. The attempt is counted, then
     * inspectBTToStartScan checks the radio; its result comes back through onBTStatusChecked or
     * onBTAvailable, which start the scan.
     */
    private void startBleConnectionForRegularUser(final String robotSN) {
        isTryingToEstablishConnection=true;
        
        bleManager.setAppContext(this);
        bleManager.setCallbackListener(this);
        scanPhaseTimeoutMilisec = 10000;
        
        if (regularUserRobotMatcher == null) {
            regularUserRobotMatcher = new RegularUserRobotMatcher();
        }
        
        regularUserRobotMatcher.setRobotName(robotSN);
        bleManager.setScanner(2, regularUserRobotMatcher);
        persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.ConnectionAttemptCounter);
        isAnyRobotFound = false;
        bleManager.inspectBTToStartScan();
    }


    /**
     * Scans for up to an hour and shows the power-user picker, which supplies the matcher's
     * choice.
     */
    private void startBleConnectionForPowerUSer() {
        
        isTryingToEstablishConnection=true;
        bleManager.setCallbackListener(this);
        scanPhaseTimeoutMilisec=1*60*60*1000;
        
        bleManager.setScanner(2, PowerUserRobotMatcher.getRobotMatcher());
        
        PowerUserRobotMatcher.getInstance().show(getFragmentManager(), PowerUserRobotMatcher.getInstance().TAG);

        isAnyRobotFound = false;
        bleManager.inspectBTToStartScan();
    }


    /**
     * Starts the two-step inactivity read handled by getInactivityCallback.
     */
    private void getInactivityData() {
        final RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setMiscellaneousType(commandToRobot.getWeeklyProgram());
        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), getInactivityError, getInactivityCallback);
    }


    /**
     * Turns the day fields into a bitmap; only the day digit counts, not the value after '='.
     * Example: day0=1&day3=1& gives bits 0 and 3, value 9. For family 1, 9 shifts to 4 and the
     * day-0 bit moves to 64, giving 68.
     */
    private void setInactivityDataAction(final String parameterString) {
        byte weekMap = 0;
        try {
            final Pattern p = Pattern.compile("day(\\d)=\\d&");
            final Matcher matcher = p.matcher(parameterString);
            while (matcher.find()) {
                final int day = Integer.valueOf(matcher.group(1));
                weekMap |= 1 << day;
            }
        } catch (final Exception e) {
            Log.d("HOME", "Error getting paramaters for set inactivity data: " + parameterString, e);
            return;
        }

        // family 1 expects Sunday as the highest bit instead of the lowest
        if (robotFamily == 1) {
            final int Sunday = (weekMap & 1);
            weekMap = (byte) (weekMap >> 1);
            if (Sunday > 0) {
                weekMap += 64;
            }
        }
        updateInactiveTimeFromData(parameterString, weekMap);
    }


    /**
     * Example: action=intensity&zone=main&value=-20& calls setIntensity("-20", "main", false).
     * str1 is set before any send so the shared reply handler knows the action. An unknown action
     * sends nothing.
     */
    private void setZoneOperationAction(String parameterString) {
        String action = "", zoneId = "", valueStr = "";
        try {
            final Pattern p = Pattern.compile("action=(.+)&zone=(.+)&value=(-?\\d+)&");
            final Matcher matcher = p.matcher(parameterString);

            if (matcher.find()) {
                action = matcher.group(1);
                zoneId = matcher.group(2);
                valueStr = matcher.group(3);
            } else {
                Log.d("HOME", "set zone operation request did not contain all data: " + parameterString);
            }
        } catch (final Exception e) {
            Log.d("HOME", "Error getting paramaters for set zone operation: " + parameterString, e);
            return;
        }

        setZoneOperationCallback.str1 = action;
        if (action.equalsIgnoreCase("intensity")) {
            setIntensity(valueStr, zoneId, parameterString.contains("newAPI"));
        } else if (action.equalsIgnoreCase("interval")) {
            setInterval(valueStr, zoneId, parameterString.contains("newAPI"));
        } else if (action.equalsIgnoreCase("setSize") || action.equalsIgnoreCase("setEntryPoint")) {
            setSize(valueStr, zoneId, parameterString.contains("newAPI"));
        } else if (action.equalsIgnoreCase("delete")) {
            deleteZone(zoneId, parameterString.contains("newAPI"));
        } else {
            Log.d("HOME", String.format("No action defined for handling request %s (request supplied was %s)",
                                     action, parameterString));
        }
        pollingStatus = 0;
    }


   private void setSmartMowAction(String parameterString)
   {
      String zoneId = "";
      String smartMowSwitch = "";
      long edgeOverlap = 16;
      try
      {
         // The class [o[n|f]] is a union matching o, n, f and |, so "on" and "off" both match. If
         // nothing matches, the zone stays empty and unrecognized, and the edge overlap stays 16.
         Pattern p = Pattern.compile("zone=([^&]+)&smartMowSwitch=([o[n|f]]+)&edgeOverlap=(\\d+)&");
         Matcher matcher = p.matcher(parameterString);

         if (matcher.find())
         {
            zoneId = matcher.group(1);
            smartMowSwitch = matcher.group(2);
            edgeOverlap = Long.valueOf(matcher.group(3));
         }
         else
         {
            Log.d("HOME", "set smart mow request did not contain all data: " + parameterString);
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error getting paramaters for set smart mow operation: " + parameterString, e);
         return;
      }

      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (parameterString.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

		// Writes the on/off flag and the edge overlap for the zone in one list command.
		RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(
            messageFactory.getSmartMowONOffParamId(zone),
            smartMowSwitch.equals("on") ? 1 : 0);
		commandToRobot.setParamIdAndValue(
            messageFactory.getEdgeOverlapParamId(zone),
            edgeOverlap);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setSmartMowError,
            setSmartMowCallback);
   }



   private void deleteZone(String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      // Deleting writes an area index of 0, or -1 on family 3 robots.
      long areaIndex = 0;
      if (robotFamily == 3)
      {
         areaIndex = -1; // RX robots (family 3) use -1
      }

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getZoneAreaIndexParamId(zone), areaIndex);
      setZoneOperationCallback.long1 = areaIndex;

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }


   private void setSize(String valueStr, String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      // The requested index is written as given, and long1 echoes it in the page reply.
      long areaIndex = Long.valueOf(valueStr);

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getZoneAreaIndexParamId(zone), areaIndex);
      setZoneOperationCallback.long1 = areaIndex;

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }


   private void setInterval(String valueStr, String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      long intervalValue = Long.valueOf(valueStr);

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getIntervalZoneParamId(zone), intervalValue);
      setZoneOperationCallback.long1 = intervalValue;
      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }


   private void setIntensity(String valueStr, String zoneId, boolean newApi)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (newApi)
      {
         zone = getZoneById(zoneId);
      }

      // Example: 27 becomes 2.7, rounds to 3, giving 30. -25 becomes -2.5, which Math.round rounds
      // up to -2, giving -20. -63 gives -60, clamped to -50; 84 gives 80, clamped to 50.
      long intensityValue = Long.valueOf(valueStr);
      // round to closest multiple of 10
      // restrict to range between -50 & 50
      double scaledValue = intensityValue / 10.0;
      intensityValue = Math.round(scaledValue);
      intensityValue = intensityValue * 10;
      intensityValue = Math.min(intensityValue, 50);
      intensityValue = Math.max(intensityValue, -50);

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getIntensityZoneParamId(zone), intensityValue);
      setZoneOperationCallback.long1 = intensityValue;

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setZoneOperationError,
            setZoneOperationCallback);
   }


   /**
    * Maps the older page identifiers (main, a, b, 1-4) to zones, case-insensitively; anything else
    * is unrecognized.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier convertZoneNameToEnum(String zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      if (zoneId.equalsIgnoreCase("main"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN;
      } else if (zoneId.equalsIgnoreCase("a"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A;
      } else if (zoneId.equalsIgnoreCase("b"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B;
      } else if (zoneId.equalsIgnoreCase("1"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1;
      } else if (zoneId.equalsIgnoreCase("2"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2;
      } else if (zoneId.equalsIgnoreCase("3"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3;
      } else if (zoneId.equalsIgnoreCase("4"))
      {
         zone = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4;
      } else
      {
         Log.e("HOME", "Setting intensity failed because zone is not recognized: " + zoneId);
      }
      return zone;
   }


   /**
    * The newAPI form sends numeric ids, whose meaning depends on the family. A non-numeric id is
    * unrecognized.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier getZoneById(String zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier identifier;

      try
      {
         int zoneIdVal = Integer.parseInt(zoneId);

         if (3 == robotFamily)
         {
            identifier = getZoneByIdForRX(zoneIdVal);
         } else
         {
            identifier = getZoneByIdForRcRs(zoneIdVal);
         }
      } catch (NumberFormatException e)
         {
         Log.e("HOME", "Cannot get zone id as a number from data: " + zoneId);
         identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      }

      return identifier;
   }


   /**
    * RX robots number 0 main, 1 and 2 sub zones. Example: id 4 is unrecognized on RX.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier getZoneByIdForRX(int zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier identifier;

      switch (zoneId)
      {
         case 0:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN;
            break;
         case 1:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1;
            break;
         case 2:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2;
            break;
         default:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      }

      return identifier;
   }


   /**
    * RS and RC robots number 0 main, 1-2 separate zones A and B, 3-6 sub zones 1-4. Example: id 4
    * is SUB_2.
    */
   private RobotDataMiscellaneous.MiscellaneousZoneIdentifier getZoneByIdForRcRs(int zoneId)
   {
      RobotDataMiscellaneous.MiscellaneousZoneIdentifier identifier;

      switch (zoneId)
      {
         case 0:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN;
            break;
         case 1:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A;
            break;
         case 2:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B;
            break;
         case 3:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1;
            break;
         case 4:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2;
            break;
         case 5:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3;
            break;
         case 6:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4;
            break;
         default:
            identifier = RobotDataMiscellaneous.MiscellaneousZoneIdentifier.unrecognized;
      }

      return identifier;
   }


   /**
    * Handles several request shapes in a fixed order; the first that matches is sent and the rest
    * are ignored: island flags, wire settings, rain sensor, robot language, edge mode.
    */
   private void setIslandAndDataAction(String parameterString)
   {
      RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

      try
      {


         boolean didFindData = false;
         // Example: zonemainisland=on&zoneaisland=off& adds two island parameters to one list
         // command. The part between "zone" and "island" is the zone id.
         Pattern pattern = Pattern.compile("zone([^=]+)island=(o[n|f]+)&");
         Matcher matcher = pattern.matcher(parameterString);
         while (matcher.find())
         {
            String zoneId = matcher.group(1);
            String island = matcher.group(2);
            RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
            if (parameterString.contains("newAPI"))
            {
               zone = getZoneById(zoneId);
            }
            commandToRobot.setParamIdAndValue(messageFactory.getIslandForZoneParamId(zone), island.equals("on") ? 1 : 0);
            didFindData = true;
         }

         if (didFindData)
         {
            setIslandCallback.str1 = "base";
            bleManager.getCurrentConnection().sendMessageToRobot(
                  commandToRobot,
                  DateTime.now().plusSeconds(3),
                  setIslandError,
                  setIslandCallback);
            return;
         }

         Pattern wirePattern = Pattern.compile("zone=([^&]+)&distanceMax=(\\d+)&nearWireFollow=(o[n|f]+)&distanceMin=(\\d+)&");
         matcher = wirePattern.matcher(parameterString);
         if (matcher.find())
         {
            String wireZoneId = matcher.group(1);
            String maxDistanceText = matcher.group(2);
            String wireState = matcher.group(3);
            String minDistanceText = matcher.group(4);

            // Both wire distances are clamped to 0..11. The minimum distance is written only on
            // family 2 robots.
            long maxDistance = Long.valueOf(maxDistanceText);
            maxDistance = Math.max(maxDistance, 0);
            maxDistance = Math.min(maxDistance, 11);

            long minDistance = Long.valueOf(minDistanceText);
            minDistance = Math.max(minDistance, 0);
            minDistance = Math.min(minDistance, 11);

            RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(wireZoneId);
            if (parameterString.contains("newAPI"))
            {
               zone = getZoneById(wireZoneId);
            }
            commandToRobot.setParamIdAndValue(messageFactory.getWireEnabledParamId(zone), wireState.equals("on") ? 1 : 0);
            commandToRobot.setParamIdAndValue(messageFactory.getWireMaxDistanceParamId(zone), maxDistance);
            if (robotFamily == 2)
            {
               commandToRobot.setParamIdAndValue(messageFactory.getWireMinDistanceParamId(zone), minDistance);
            }

            setIslandCallback.str1 = "wire";
            bleManager.getCurrentConnection().sendMessageToRobot(
                  commandToRobot,
                  DateTime.now().plusSeconds(3),
                  setIslandError,
                  setIslandCallback);
            return;
         }

         Pattern sensorPattern = Pattern.compile("sensorState=(o[n|f]+)&sensitivity=(\\d+)&");
         matcher = sensorPattern.matcher(parameterString);
         if (matcher.find())
         {
            String sensorState = matcher.group(1);
            int sensitivity = Integer.valueOf(matcher.group(2));

            setRainSensorData(sensitivity, sensorState.equals("on"));
            return;
         }

         // The request key must be spelled "langaugeIndex", as the page sends it.
         sensorPattern = Pattern.compile("langaugeIndex=(\\d+)&");
         matcher = sensorPattern.matcher(parameterString);
         if (matcher.find())
         {
            int languageIndex  = Integer.valueOf(matcher.group(1));
            setRobotLanguage(languageIndex);
            return;
         }

         sensorPattern = Pattern.compile("edgeModeData=(o[n|f]+)&");
         matcher = sensorPattern.matcher(parameterString);
         if (matcher.find())
         {
            String edgeModeState = matcher.group(1);
            setEdgeModeDataOnRobot(edgeModeState);
            return;
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error getting paramaters for set island: " + parameterString, e);
      }
   }


   /**
    * Writes the turbo mow parameter: "on" gives 1 and "off" gives 0.
    */
   private void setTurboMowAction(String requestUrl)
   {
      String status;
      try
      {
         Pattern p = Pattern.compile("turboMowState=(o[n|f]+)&");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            status = matcher.group(1);
         }
         else
         {
            Log.d("HOME", "Couldnot recognie paramater: " + requestUrl);
            return;
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error reading paramater: " + requestUrl, e);
         return;
      }

      RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(
            messageFactory.getTurboMowState(),
            status.equals("on") ? 1 : 0);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setTurboMowError,
            setTurboMowCallback);
   }



   //<editor-fold desc="External Base">
   public void requestExternalBaseData(String requestUrl)
   {
      String zoneId = "";
      try
      {
         // The lazy group stops at the first '&'. Without a zone, the empty id gives an
         // unrecognized zone, and the read is still sent.
         Pattern p = Pattern.compile("zone=(.+?)&");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            zoneId = matcher.group(1);
         }
         else
         {
            Log.d("HOME", "request External Base Data did not have zone: " + requestUrl);
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error in request External Base: " + requestUrl, e);
         return;
      }

      RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (requestUrl.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

      // The reply handler reads the values in this order: enabled, then distance.
      int[] requestExternalBaseData = { messageFactory.getExternalBaseEnabledZoneParamId(zone), messageFactory.getExternalBaseDistanceZoneParamId(zone) };
      commandToRobot.setParamsList(requestExternalBaseData);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            getExternalBaseError,
            getExternalBaseCallback);
   }


   /**
    * Writes the external base enabled flag and distance for one zone in a single list command. The
    * distance is written as given, with no clamping.
    */
   public void setExternalBaseData(String requestUrl)
   {
      String zoneId;
      String stateString;
      String distanceString;
      try
      {
         Pattern p = Pattern.compile("zone=([^&]+)&state=([^&]+)&distance=([^&]+)");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            zoneId = matcher.group(1);
            stateString = matcher.group(2);
            distanceString = matcher.group(3);
         }
         else
         {
            Log.d("HOME", "set External Base Data did not have zone: " + requestUrl);
            return;
         }

      } catch (Exception e)
      {
         Log.d("HOME", "Error setting paramaters for external base: " + requestUrl, e);
         return;
      }

      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (requestUrl.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

      long distance = Long.valueOf(distanceString);

      RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());


      commandToRobot.setParamIdAndValue(messageFactory.getExternalBaseEnabledZoneParamId(zone), stateString.equals("on") ? 1 : 0);
      commandToRobot.setParamIdAndValue(messageFactory.getExternalBaseDistanceZoneParamId(zone), distance);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setExternalBaseDataError,
            setExternalBaseDataCallback);
   }

   //</editor-fold>

   public void setSetProgramOnOffData(String requestUrl)
   {
      String zoneId;
      int stateNum;
      try
      {
         // programOnOfSwitch is a number and is written to the zone's program parameter as is.
         Pattern p = Pattern.compile("zone=([^&]+)&programOnOfSwitch=(\\d+)");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            zoneId = matcher.group(1);
            stateNum = Integer.valueOf(matcher.group(2));
         }
         else
         {
            Log.d("HOME", "set program on Data did not have zone: " + requestUrl);
            return;
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error setting paramaters for set programm: " + requestUrl, e);
         return;
      }

      RobotDataMiscellaneous.MiscellaneousZoneIdentifier zone = convertZoneNameToEnum(zoneId);
      if (requestUrl.contains("newAPI"))
      {
         zone = getZoneById(zoneId);
      }

      RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
      commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
      commandToRobot.setParamIdAndValue(messageFactory.getProgramOnZoneParamId(zone), stateNum);

      bleManager.getCurrentConnection().sendMessageToRobot(
            commandToRobot,
            DateTime.now().plusSeconds(3),
            setProgramOnOffDataError,
            setProgramOnOffDataCallback);

   }


	/**
	 * pollingStatus 1 while a drop-down is open stops status and connection indicator updates,
	 * which would redraw the page under it. Several other actions set it back to 0.
	 */
	public void handleDropDownEvent(String requestUrl)
   {
      String eventType;
      try
      {
         Pattern p = Pattern.compile("e=([^&]+)&");
         Matcher matcher = p.matcher(requestUrl);

         if (matcher.find())
         {
            eventType = matcher.group(1);
         } else
         {
            Log.d("HOME", "handle DropDown Event did not have event type: " + requestUrl);
            return;
         }
      } catch (Exception e)
      {
         Log.d("HOME", "Error handling DropDown Event: " + requestUrl, e);
         return;
      }

      if (eventType.equals("open"))
      {
			pollingStatus = 1;
		}
		else
		{
			pollingStatus = 0;
		}
	}


    /**
     * 0 is reported to the page as "true" and any other value as "false". AntiTheft's child lock
     * callbacks pass 0 for an acknowledged write and 1 for failure.
     */
    public void setChildLockState(int state){


        String writeToJS = String.format("MobileAccess.setChildLockState(%s)",
                state == 0 ? "true" : "false");

        writeToJs(writeToJS, "set Child Lock State");

    }

    /**
     * Sends a deactivate-anti-theft command. A new callback object holds the action, which runs
     * only when the reply is valid.
     */
    private void unlockAntiTheftForAction (Runnable action) {
        RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        commandToRobot
                .setMiscellaneousType(commandToRobot
                        .getDeactivateAntiTheft());

        UnlockAntiTheftCallback unlockAntiTheftCallback = new UnlockAntiTheftCallback();
        unlockAntiTheftCallback.actionAfterUnlock = action;

        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusSeconds(3), unlockAntiTheftError, unlockAntiTheftCallback);
    }



    public void getOptionSettings(final String source){
        String action = "";
        try {
            // The lazy group takes the text up to the first '&'. Each known action starts its own
            // read; an unknown one does nothing.
            Pattern p = Pattern.compile("action=(.+?)&");
            Matcher matcher = p.matcher(source);
            if (matcher.find()) {
                action = matcher.group(1);

            }
        }
        catch(Exception e ){
            Log.d("HOME", "Error getting options", e);
        }

        if (action.isEmpty()){
            Log.d("HOME", "Could not find action in " + source);
        }
        else if (action.equals("rainSensoryData")) {
            RbleTelemetry commandToRobot = messageFactory.createRbleTelemetry();
            commandToRobot.setCommunicationPacketData(bleManager
                    .getCurrentConnection().getUpdateCommandCounter());

            rainSensorCallback.str1 = "get";

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                    DateTime.now().plusSeconds(3), rainSensorError, rainSensorCallback);
        }
        else if (action.equals("mowerLangageData")) {

            RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
            commandToRobot.setCommunicationPacketData(bleManager
                    .getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setParamTypeAndId(messageFactory.getMowerlanguageParamId());

            mowerLanguageCallback.str1 = "get";

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                    DateTime.now().plusSeconds(3), mowerLanguageError, mowerLanguageCallback);
        }
        else if (action.equals("lcdContrastData")) {
            // LCD contrast exists only on family 1, so families 2 and 3 get an error answer
            // without a request.
            if(this.robotFamily == 2 || this.robotFamily == 3)
            {
                writeToJs("MobileAccess.setLcdData({\"error\":\"LCD is only in RS\"})",
                        "setting lcd data on GUI");
            }
            else
            {
                RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
                commandToRobot.setCommunicationPacketData(bleManager
                        .getCurrentConnection().getUpdateCommandCounter());
                commandToRobot.setParamTypeAndId(messageFactory.getLcdContrastParamId());

                bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                        DateTime.now().plusSeconds(3), lcdContarstError, lcdContarstCallback);

            }
        }
        else if (action.equals("edgeModeData")) {
            getEdgeModeDataFromRobot();
        }
        else if (action.equals("mowerOptionsData")) {
            // Order matters: mowerOptionsCallback reads the reply values by position in this list.
            int[] mowerOptionsData =
                    {
                            messageFactory.getChildLockParamId(),
                            messageFactory.getSoundEnableParamId(),
                            messageFactory.getGsmParamId(),
                            messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN),
                            messageFactory.getAntiTheftEnabledParamId(),

                    };
            RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();

            commandToRobot.setCommunicationPacketData(bleManager
                    .getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setParamsList(mowerOptionsData);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                    DateTime.now().plusSeconds(3), mowerOptionsError, mowerOptionsCallback);
        }


    }


    protected void getChildLockState(final int state) {

        String setChildLock = String.format("MobileAccess.getChildLockState(%d);", state);


        writeToJs(setChildLock, "get Child Lock State");


    }


    /**
     * Only the main zone's edge flag is read; setEdgeModeDataOnRobot writes the same value to
     * main, A and B.
     */
    private void getEdgeModeDataFromRobot (){
        RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setParamTypeAndId(messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN));

        getEdgeModeCallback.str1 = "get";

        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusSeconds(3), getEdgeModeError, getEdgeModeCallback);
    }

    private void setEdgeModeDataOnRobot(final String state) {
        long isEdgeEnabled = 0;
        if (state.equals("on")) {

            isEdgeEnabled = 1;
        }

        RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setParamIdAndValue(messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN), isEdgeEnabled);
        commandToRobot.setParamIdAndValue(messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A), isEdgeEnabled);
        commandToRobot.setParamIdAndValue(messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B), isEdgeEnabled);

        // "set" makes the shared edge-mode callbacks treat the reply as a write acknowledgment.
        getEdgeModeCallback.str1 = "set";

        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusSeconds(3), getEdgeModeError, getEdgeModeCallback);
    }


    private void getWireTypeData(){
        RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setParamTypeAndId(messageFactory.getWireTypeParamId());

        // Wire type and mowing direction requests use a 1600 ms deadline instead of the usual 3 s.
        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusMillis(1600), getWireTypeError, getWireTypeCallback);
    }


    private void setWireTypeData(final String s){
        // Reset to -1 first, so a request without wireIndex sends nothing; the value is also what
        // the error callbacks echo back.
        setWireTypeCallback.long1 = -1;
        try {
            Pattern p = Pattern.compile("wireIndex=(\\d+)");
            Matcher matcher = p.matcher(s);
            if (matcher.find()) {
                String wireIndexStr = matcher.group(1);
                setWireTypeCallback.long1 = Integer.valueOf(wireIndexStr);
            }
            else {
                Log.d("HOME", "set wire type index did not include wireIndex param: " + s);
            }
        }
        catch (Exception e){
            Log.d("HOME", "Error getting paramaters for set wire index: " + s, e);
            return;
        }

        if (setWireTypeCallback.long1 >= 0) {
            RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
            commandToRobot.setCommunicationPacketData(bleManager
                    .getCurrentConnection().getUpdateCommandCounter());

            commandToRobot.setParamIdAndValue(messageFactory.getWireTypeParamId(), (int) setWireTypeCallback.long1);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                    DateTime.now().plusMillis(1600), setWireTypeError, setWireTypeCallback);
        }
    }


    private void getMowingDirectionData(){
        RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setParamTypeAndId(messageFactory.getMowingDirectionParamId());

        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusMillis(1600), getMowingDirectionError, getMowingDirectionCallback);
    }


    private void setMowingDirectionData(final String s){
        // Same pattern as setWireTypeData: -1 means no valid index, so nothing is sent.
        setMowingDirectionCallback.long1 = -1;
        try {
            Pattern p = Pattern.compile("mowingDirectionIndex=(\\d+)");
            Matcher matcher = p.matcher(s);
            if (matcher.find()) {
                String mowingDirectionIndexStr = matcher.group(1);
                setMowingDirectionCallback.long1 = Integer.valueOf(mowingDirectionIndexStr);
            }
            else {
                Log.d("HOME", "set Mowing Direction index did not include Mowing Direction Index param: " + s);
            }
        }
        catch (Exception e){
            Log.d("HOME", "Error getting paramaters for set MowingDirection: " + s, e);
            return;
        }

        if (setMowingDirectionCallback.long1 >= 0) {
            RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
            commandToRobot.setCommunicationPacketData(bleManager
                    .getCurrentConnection().getUpdateCommandCounter());

            commandToRobot.setParamIdAndValue(messageFactory.getMowingDirectionParamId(), (int) setMowingDirectionCallback.long1);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                    DateTime.now().plusMillis(1600), setMowingDirectionError, setMowingDirectionCallback);
        }
    }


    private void runBitTest(final String bitTestRequest){
        int bitId = -1;
        String testType = "";

        try {
            Pattern p = Pattern.compile("\\?([tc][a-zA-Z]+)[&=]");
            Matcher matcher = p.matcher(bitTestRequest);
            if (matcher.find()) {
                testType = matcher.group(1);
            }
            else {
                Log.d("HOME", "BIT did not have identifyable type " + bitTestRequest);
                return;
            }
        }
        catch (Exception e){
            Log.d("HOME", "Error getting BIT type: " + bitTestRequest, e);
            return;
        }

        if (testType.equalsIgnoreCase("testMow")){
            bitId = 7;
        }
        else if (testType.equalsIgnoreCase("testDrive")){
            bitId = 6;
        }
        else if (testType.equalsIgnoreCase("calibrateDrive")){
            // calibrate drive not using normal BIT.  It has special instructions.
            this.driveCalibrationSequence();
            return;
        }

        if( bitId < 0){
            Log.d("HOME", "BIT type was not recognized " + bitTestRequest);
        }
        else {
            RbleBitTest commandToRobot = messageFactory.createRbleBitTest();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            int[] mowTestParamList = {bitId, 0};
            commandToRobot.setTestAndThresholds(mowTestParamList);

            // Final result, up to 60 s later. Result 0 means success. The result array goes to the
            // page as a JS array literal, with its second element as the robot version.
            RbleRequestCallback runBitTestDelayedCallback = new RbleRequestCallback() {
                @Override
                public void run(byte[] byteData, int bleStatus, PeripheralRequestStatus status) {

                    boolean wasSuccessful = false;
                    int robotVersion = -1;
                    String errorMessage = "No response for bit test";
                    String resultSet = "[]";

                    if (status == PeripheralRequestStatus.Responded){

                        RobotDataBitTest response = messageFactory.createRobotDataBitTest();
                        response.setData(byteData);

                        errorMessage = "response from robot does not contain confirmation";
                        if(response.isValid()){
                            if (response.result() == 0){
                                wasSuccessful = true;
                            } else{
                                wasSuccessful = false;
                            }
                            if (wasSuccessful) {
                                errorMessage = "";
                            }
                            else{
                                errorMessage = "response contains error code";
                            }

                            int[] testResult = response.bitResults();

                            resultSet = Arrays.toString(testResult);

                            robotVersion = testResult[1];
                        }
                    }

                    writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",wasSuccessful? 1 : 0, errorMessage, resultSet, robotSerialNumber, robotVersion));
                }
            };

            // Two deadlines: the 3 s acknowledgment goes to runBitTestCallback and the 60 s result
            // to runBitTestDelayedCallback.
            bleManager.getCurrentConnection().sendMessageToRobot(
                    commandToRobot, DateTime.now().plusSeconds(3),
                    runBitTestError , runBitTestCallback,
                    DateTime.now().plusSeconds(60), runBitTestDelayedCallback);

            // send go button to start test
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RbleFakeButtonPress fakeGO = messageFactory.createFakeButtonPress();
                    fakeGO.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
                    fakeGO.pressGo();

                    bleManager
                            .getCurrentConnection()
                            .sendMessageToRobot(
                                    fakeGO,
                                    DateTime.now().plusSeconds(3),
                                    null,
                                    null);
                }
            }, 1500L);
        }
    }


    /**
     * Uses the telemetry reply to pick between the automatic calibration and the drive test one.
     * Any failure is reported as a BIT result with status 0.
     */
    private void driveCalibrationSequence(){
        // The robot's telemetry tells whether it supports the auto drive calibration command.
        // If so, run the auto drive calibration; otherwise use the old calibration process.

        RbleTelemetry commandToRobot = messageFactory.createRbleTelemetry();
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

        final Home homeContext = this;

        RbleQueueCallback telemetryForCalibrationQueueCallback = new RbleQueueCallback() {
            @Override
            public void run(Exception e) {
                Log.e("HOME", "Error detrimning robot software version for drive calibration", e);
            }
        };

        // after having the telemetry response, we now know what procedure to begin
        RbleRequestCallback telemetryForCalibrationRequestCallback = new RbleRequestCallback() {
            @Override
            public void run(byte[] byteData, int bleStatus, PeripheralRequestStatus status) {

                String errorMessage = "General error getting robot version for drive calibration";

                if (status == PeripheralRequestStatus.Responded){

                    RobotDataTelemetry response = messageFactory.createRobotDataTelemetry();
                    response.setData(byteData);

                    if(response.isValid()){
                        if (response.isRobotSupportForCalibration())
                        {
                            homeContext.autoDriveCalibration();
                        }
                        else
                        {
                            homeContext.oldDriveCalibration();
                        }
                        return;
                    }
                    else {
                        errorMessage = "Invalid response while getting robot version for drive calibration";
                    }
                }

                writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",0, errorMessage, "[]", robotSerialNumber, 0));
            }
        };

        bleManager.getCurrentConnection().sendMessageToRobot(
                commandToRobot, DateTime.now().plusSeconds(3),
                telemetryForCalibrationQueueCallback , telemetryForCalibrationRequestCallback);
    }


    /**
     * Starts the robot's own drive calibration. Status polling is off while it runs and is
     * restored to High when the acknowledgment fails or the final result arrives. GO is pressed at
     * 1.7 s and again at 3 s.
     */
    private void autoDriveCalibration(){
        RbleBitTest commandToRobot = messageFactory.createRbleBitTest();
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setAutoDriveCalibration();

        RbleRequestCallback autoDriveCalibrationCallback = new RbleRequestCallback() {
            @Override
            public void run(byte[] byteData, int bleStatus, PeripheralRequestStatus status) {
                // on error, restore polling and report a failed result; on success nothing is done here

                String errorMessage = "bad response from robot for auto calibration request";
                boolean success = false;

                if (status == PeripheralRequestStatus.Responded){

                    BasicRobotData response = messageFactory.createRbleBasicRobotData();
                    response.setData(byteData);

                    errorMessage = "response from robot does not contain confirmation of auto calibration";
                    if(response.isValid()){
                        errorMessage = "";
                        success = true;
                    }
                }

                if (!success){
                    webAppInterfacePageAnnounce.robotStatusFrequency = PollingFrequency.High;
                    writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",0, errorMessage, "[]", "0", -1));
                }
            }
        };

        RbleRequestCallback autoDriveClibrationDelayedCallback = new RbleRequestCallback() {
            @Override
            public void run(byte[] byteData, int bleStatus, PeripheralRequestStatus status) {
                webAppInterfacePageAnnounce.robotStatusFrequency = PollingFrequency.High;
                boolean wasSuccessful = false;
                int robotVersion = -1;
                String errorMessage = "No response for auto drive calibration";
                String resultSet = "[]";

                if (status == PeripheralRequestStatus.Responded){

                    RobotDataBitTest response = messageFactory.createRobotDataBitTest();
                    response.setData(byteData);

                    errorMessage = "response from robot does not contain confirmation";
                    if(response.isValid()){
                        if (response.result() == 0){
                            wasSuccessful = true;
                        } else{
                            wasSuccessful = false;
                        }
                        if (wasSuccessful) {
                            errorMessage = "";
                        }
                        else{
                            errorMessage = "response contains error code";
                        }

                        int[] testResult = response.bitResults();

                        resultSet = Arrays.toString(testResult);

                        robotVersion = testResult[1];
                    }
                }

                writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",wasSuccessful? 1 : 0, errorMessage, resultSet, robotSerialNumber, robotVersion));
            }
        };

        // The final result is awaited for up to 25 s.
        bleManager.getCurrentConnection().sendMessageToRobot(
                commandToRobot, DateTime.now().plusSeconds(3),
                runBitTestError , autoDriveCalibrationCallback,
                DateTime.now().plusSeconds(25), autoDriveClibrationDelayedCallback);
        this.webAppInterfacePageAnnounce.robotStatusFrequency = PollingFrequency.none;

        // press go to start calibration
        Runnable fakeButtonPressRunnable =  new Runnable() {
            @Override
            public void run() {
                RbleFakeButtonPress fakeGO = messageFactory.createFakeButtonPress();
                fakeGO.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
                fakeGO.pressGo();

                bleManager
                        .getCurrentConnection()
                        .sendMessageToRobot(
                                fakeGO,
                                DateTime.now().plusSeconds(3),
                                null,
                                null);
            }
        };
        handler.postDelayed(fakeButtonPressRunnable, 1700L);
        handler.postDelayed(fakeButtonPressRunnable, 3000L);
    }


	/**
	 * Runs a drive BIT whose final result, within 25 s, is analyzed to derive a motor current
	 * offset. Status polling is paused meanwhile, and GO is pressed after 1.5 s.
	 */
	private void oldDriveCalibration() {
		RbleBitTest commandToRobot = messageFactory.createRbleBitTest();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setDriveTestForCalibration();

		RbleRequestCallback runBitTestForCalibrationCallback = new RbleRequestCallback() {
			@Override
			public void run(byte[] data, int successCode, PeripheralRequestStatus status) {
				boolean success = false;
				String failReason = "bad response from robot";

				if (status == PeripheralRequestStatus.Responded) {
					BasicRobotData response = messageFactory.createRbleBasicRobotData();
					response.setData(data);
					failReason = "response from robot does not contain confirmation";

					if (response.isValid()) {
						success = true;
						failReason = "";
					}
				}

				if (!success) {
					writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",
							0, failReason, "[]", "0", -1));
					webAppInterfacePageAnnounce.robotStatusFrequency = PollingFrequency.High;
				}
			}
		};

		RbleRequestCallback runBitTestForClibrationDelayedCallback = new RbleRequestCallback() {
			@Override
			public void run(byte[] data, int successCode, PeripheralRequestStatus status) {
				webAppInterfacePageAnnounce.robotStatusFrequency = PollingFrequency.High;
				int robotVersion = -1;
				String failReason = "No response for drive test for calibration";
				String resultSetString = "[]";

				if (status == PeripheralRequestStatus.Responded) {
					RobotDataBitTest response = messageFactory.createRobotDataBitTest();
					response.setData(data);
					failReason = "response from robot to drive test for calibration does not contain confirmation";

					if (response.isValid()) {
						analyzeDriveTestForCalibration(response);
						return;
					}
				}

				// Failure
				writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",
						0, failReason, resultSetString, robotSerialNumber, robotVersion));

			}
		};

		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				runBitTestError, runBitTestForCalibrationCallback, DateTime.now().plusSeconds(25), runBitTestForClibrationDelayedCallback);

		webAppInterfacePageAnnounce.robotStatusFrequency = PollingFrequency.none;

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RbleFakeButtonPress fakeGO = messageFactory.createFakeButtonPress();
				fakeGO.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
				fakeGO.pressGo();
				bleManager.getCurrentConnection().sendMessageToRobot(fakeGO, DateTime.now().plusSeconds(3), null, null);
			}
		}, 1500);
	}


	/**
	 * A passed test with an absolute drive offset below 60 writes that offset and tells the user.
	 * Otherwise the failure is reported and 0 is written silently. Example: offset 42 is written
	 * and reported; 75 is rejected and 0 is written.
	 */
	private void analyzeDriveTestForCalibration(RobotDataBitTest response) {
		int returnCode = response.result();
		if (returnCode == 0) {
			int absoluteDriveOffset = response.getAbsoluteDriveOffset();

			if (absoluteDriveOffset < 60) {
				setDriveOffsetToRobot(absoluteDriveOffset, true);
				return;
			}
		}

		String failReason = "Drive test for calibration completed but failed";
		int[] testResult = response.bitResults();
		String resultSetString = Arrays.toString(testResult);
		int robotVersion = testResult[1];

		writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",
				0, failReason, resultSetString, robotSerialNumber, robotVersion));
		setDriveOffsetToRobot(0, false);
	}


	/**
	 * long1 on the reply callback says whether the page hears about the write. The text sent on
	 * success reads "Setting motor current offset success" in the error field.
	 */
	private void setDriveOffsetToRobot(int absoluteDriveOffset, boolean shouldInformUser) {
		RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(messageFactory.getDriveMotorCurrentOffsetParamId(), absoluteDriveOffset);

		mowerLanguageCallback.str1 = "set";
		RbleQueueCallback setDifferanceQueueCallback = new RbleQueueCallback() {
			@Override
			public void run(Exception e) {
				Log.e("HOME", "Error setting the drive motor current offset", e);
			}
		};

		RbleRequestCallback setDifferanceRequestCallback = new RbleRequestCallback() {
			@Override
			public void run(byte[] data, int successCode, PeripheralRequestStatus status) {

				boolean calibrationSuccess = false;
				String failReason = "General error setting motor current offset";
				if (status == PeripheralRequestStatus.Responded) {
					BasicRobotData response = messageFactory.createRbleBasicRobotData();
					response.setData(data);
					if (response.isValid()) {
						calibrationSuccess = true;
						failReason = "Setting motor current offset success";
					}
				}

				if (long1 > 0) {
					writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",
							calibrationSuccess ? 1 : 0, failReason, "[]", robotSerialNumber, 0));
				}
			}
		};
		setDifferanceRequestCallback.long1 = shouldInformUser ? 1 : 0;

		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				setDifferanceQueueCallback, setDifferanceRequestCallback);
	}


	/**
	 * Second step of the rain sensor read. The humidity from telemetry rides on long1, and the
	 * reply adds the enable flag and sensitivity.
	 */
	protected void getRainSensorData(long humidity) {
		int[] rainSensorData = { messageFactory.getHumiditySensorEnableParamId(), messageFactory.getHumiditySensorSensitivityParamId() };
		RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamsList(rainSensorData);
		getRainSensorDataCallback.long1 = humidity;
		getRainSensorDataCallback.str1 = "get";
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				getRainSensorDataError, getRainSensorDataCallback);
	}


	/**
	 * Writes the enable flag and sensitivity in one command; "set" makes the shared callback
	 * answer as a write.
	 */
	private void setRainSensorData(int sensitivity, boolean isEnabled) {
		RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(messageFactory.getHumiditySensorEnableParamId(), isEnabled ? 1 : 0);
		commandToRobot.setParamIdAndValue(messageFactory.getHumiditySensorSensitivityParamId(), sensitivity);

		getRainSensorDataCallback.str1 = "set";
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				getRainSensorDataError, getRainSensorDataCallback);
	}


	private void setRobotLanguage(int value) {
		RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(messageFactory.getMowerlanguageParamId(), value);
		mowerLanguageCallback.str1 = "set";
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				mowerLanguageError, mowerLanguageCallback);

	}


	/**
	 * Example: option=sound&value=on& writes 1 to the sound parameter. Any value other than "on"
	 * writes 0. Unknown options are only logged.
	 */
	public void setOptionSettings(String query) {
		String option;
		String valueString;
		try {
			Pattern p = Pattern.compile("option=([^&]+)&value=([^&]+)&");
			Matcher matcher = p.matcher(query);
			if (!matcher.find()) {
				Log.d("HOME", "set Option Settings did not have identifiable params " + query);
				return;
			}

			option = matcher.group(1);
			valueString = matcher.group(2);
		}

		catch (Exception e) {
			Log.d("HOME", "Error setting Option: " + query, e);
			return;
		}

		long value = valueString.equals("on") ? 1 : 0;
		boolean found = false;

		if (option.equals("sound")) {
			found = true;
			setOptionName(option, messageFactory.getSoundEnableParamId(), value);
		}

		if (option.equals("mobileCommunication")) {
			found = true;
			setOptionName("mobile Communication", messageFactory.getGsmParamId(), value);
		}

		if (option.equals("shareOperationData")) {
			found = true;
			setOptionName(option, messageFactory.getOperationDataEnableParamId(), value);
		}

		if (option.equals("baseStation")) {
			found = true;
			setOptionName("base station", messageFactory.getSoundEnableParamId(), value);
		}

		if (!found) {
			Log.e("HOME", "Attempt to set unrecognized option: " + option);
		}
	}


	/**
	 * Only types 1 (learn entry point) and 3 (stop learning) act. The id class allows a-f and 1-6,
	 * but letters fail the numeric round-trip check and are reported to the page as unrecognized.
	 */
	private void addZoneAction(String query) {
		String type, subZoneIdst;
		try {
			Pattern p = Pattern.compile("type=(\\d)&id=([a-f1-6])&");
			Matcher matcher = p.matcher(query);

			if (!matcher.find()) {
				Log.d("HOME", "add zone did not have identifiable params " + query);
				return;
			}

			type = matcher.group(1);
			subZoneIdst = matcher.group(2);
		} catch (Exception e) {
			Log.d("HOME", "Error adding zone: " + query, e);
			return;
		}

		int subZoneId;
		try {
			subZoneId = Integer.valueOf(subZoneIdst);
		} catch (NumberFormatException e) {
			// non-numeric identifiers are reported as unrecognized below
			subZoneId = -1;
		}
		if (!subZoneIdst.equals(String.format("%d", subZoneId))) {
			String failReason = String.format("MobileAccess.setZoneRequest({\"error\":\"unrecognized subzone identifier: '%s'\"})", subZoneIdst);
			writeToJs(failReason);
			return;
		}

		switch (Integer.valueOf(type)) {
		case 1:
			menu.runCommandLearnEntryPointForSubZone(subZoneId, query.contains("newAPI"));
			break;
		case 3:
			menu.stopLearnEntryPointForSubZone(subZoneId, query.contains("newAPI"));
			break;
		}
	}


	/**
	 * str1 and long1 are set before sending, because setOptionCallback builds its reply from them.
	 */
	private void setOptionName(final String option, int paramId, final long value) {
		RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(paramId, value);
		setOptionCallback.str1 = option;
		setOptionCallback.long1 = value;
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				setOptionError, setOptionCallback);
	}


	/**
	 * All six hour values must be present as digits; a missing one returns Long.MIN_VALUE and the
	 * page is told the input is invalid. Otherwise all seven parameters, days included, go in one
	 * list command.
	 */
	private void updateInactiveTimeFromData(String query, byte inactiveDays) {
		long inactiveHours1Enabled = obtainInactiveDataForParam("hours1enabled", query);
		long inactiveHours2Enabled = obtainInactiveDataForParam("hours2enabled", query);
		long inactiveHours1From = obtainInactiveDataForParam("hours1from", query);
		long inactiveHours2From = obtainInactiveDataForParam("hours2from", query);
		long inactiveHours1To = obtainInactiveDataForParam("hours1to", query);
		long inactiveHours2To = obtainInactiveDataForParam("hours2to", query);

		if (inactiveHours1Enabled == Long.MIN_VALUE || inactiveHours2Enabled == Long.MIN_VALUE || inactiveHours1From == Long.MIN_VALUE || inactiveHours2From == Long.MIN_VALUE
				|| inactiveHours1To == Long.MIN_VALUE || inactiveHours2To == Long.MIN_VALUE) {
			String invalidInactiveTime = String.format("MobileAccess.setZoneRequest({error:'inactive time invalid value (%s)'})", query);
			writeToJs(invalidInactiveTime, "");
			return;
		}

		RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(messageFactory.getInactivityHours1EnabledParamId(), inactiveHours1Enabled);
		commandToRobot.setParamIdAndValue(messageFactory.getInactivityHours2EnabledParamId(), inactiveHours2Enabled);
		commandToRobot.setParamIdAndValue(messageFactory.getInactivityHours1FromParamId(), inactiveHours1From);
		commandToRobot.setParamIdAndValue(messageFactory.getInactivityHours2FromParamId(), inactiveHours2From);
		commandToRobot.setParamIdAndValue(messageFactory.getInactivityHours1ToParamId(), inactiveHours1To);
		commandToRobot.setParamIdAndValue(messageFactory.getInactivityHours2ToParamId(), inactiveHours2To);
		commandToRobot.setParamIdAndValue(messageFactory.getInactiveDaysParamId(), inactiveDays);

		setInactivityCallback.str1 = query;

		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), setInactivityError, setInactivityCallback);
	}


	/**
	 * Example: param "hours1from" in "...hours1from=480&..." gives 480. Long.MIN_VALUE means
	 * missing or unparsable.
	 */
	private long obtainInactiveDataForParam(String param, String query) {
		try {
			Pattern p = Pattern.compile(String.format("%s=(\\d+)&", param));
			Matcher matcher = p.matcher(query);

			if (matcher.find()) {
				return Long.valueOf(matcher.group(1));
			}
		} catch (Exception e) {
			Log.d("HOME", String.format("Error getting value %s for inactivity data from %s", param, query), e);
		}
		return Long.MIN_VALUE;
	}


	/**
	 * Any newdata value other than "false" asks the page for its message configuration. Polling
	 * starts either way, and 100 ms later the page gets status 110.
	 */
	private void storeConfigMessagesAction(String url) {
		String data = "";
		try {
			Pattern p = Pattern.compile("newdata=(.+?)&");
			Matcher matcher = p.matcher(url);
			if (!matcher.find()) {
				Log.w("HOME", "Could not find config data is " + url);
				return;
			}
			data = matcher.group(1);
		} catch (Exception e) {
			Log.d("HOME", String.format("Error getting value new data from query string %s ", url), e);
		}

		if (!data.equals("false")) {
			jsInterface.asynchronusCallWithReturnValue("MobileAccess.getConfigMessagesData()");
		}

		startRobotPolling();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				writeToJs(String.format("MobileAccess.updateFromAppAuthenticationStat(%d, %d, %d, %d, %d);", 110, 0, 0, 0, 0));
			}
		}, 100);
	}


	@Override
	public void updateMessages(String data) {
		// A null from the page is stored as an empty string for the current serial number.
		if (data == null) {
			data = "";
		}

		Log.d("HOME", String.format("response for mesasages is '%s'", data));
		persistentData.setMessages(data, persistentData.getSerialNo());
	}


	private void requestNotificationSettingsData() {
		RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		int[] requestNotificationData = messageFactory.createRequestNotificationSettingsParamList();

		commandToRobot.setParamsList(requestNotificationData);
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), getNotificationSettingsError, getNotificationSettingsCallback);
	}


	/**
	 * All three settings must be present as digits. Each one becomes 1 when it is exactly "1",
	 * else 0.
	 */
	public void setNotificationSettingsData(String query) {
		String gsmString = "", gsmAntiTheftMessageString = "", gsmStopAlertMessageString = "";

		try {
			Pattern p = Pattern.compile("communicationSetting=(\\d+)&theftDetectSetting=(\\d+)&stopAlertSetting=(\\d+)");
			Matcher matcher = p.matcher(query);
			if (matcher.find()) {
				gsmString = matcher.group(1);
				gsmAntiTheftMessageString = matcher.group(2);
				gsmStopAlertMessageString = matcher.group(3);
			}
		} catch (Exception e) {
			Log.d("HOME", "Error setting notification params, params not recognized", e);
		}

		if (gsmString.isEmpty()) {
			Log.d("HOME", "Could not find gsm param in " + query);
			writeToJs("MobileAccess.setNotificationSettingsResponse({error: 'error parsing gms parameters'})");
			return;
		}

		RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setGsmCommunication(gsmString.equals("1") ? 1 : 0);
		commandToRobot.setGsmAntithftMesages(gsmAntiTheftMessageString.equals("1") ? 1 : 0);
		commandToRobot.setGsmStopAlertMessages(gsmStopAlertMessageString.equals("1") ? 1 : 0);

		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), setNotificationSettingsError, setNotificationSettingsCallback);
	}


	/**
	 * Checks the entered code and, if it matches, unlocks service screens for two hours and opens
	 * the link through a new WebView client. Any mismatch or parse error clears the code on the
	 * page.
	 */
	private void submitServiceCodeAction(String query) {
		if (query != null) {
			try {
				Pattern p = Pattern.compile("service=(\\d+)&link=(.+)&");
				Matcher matcher = p.matcher(query);
				if (!matcher.find() || matcher.groupCount() < 2) {
					Log.w("HOME", "Could not find config data in " + query);
					return;
				}
				long enteredServiceCode = Long.parseLong(matcher.group(1));
				String pageUrl = matcher.group(2);

				// Expected code is (2c² − c) mod 9999 for counter c. Example: c=17 gives 561;
				// c=100 gives 19900 mod 9999 = 9901. A fixed master code is accepted as well.
				long code = serviceCodeCounter * 2 * serviceCodeCounter - serviceCodeCounter;
				code %= 9999;

				if (code == enteredServiceCode || enteredServiceCode == 8978) {
					lastCodeUnlockDateMilisec = System.currentTimeMillis() + 2 * 60 * 60 * 1000;
					MyWebViewClient myWebViewClient = new MyWebViewClient();
					myWebViewClient.shouldOverrideUrlLoading(webView, pageUrl);
					return;
				}
			} catch (Exception e) {
				Log.d("HOME", String.format("Error getting value new data from query string %s ", query), e);
			}

			writeToJs("MobileAccess.clearUnlockCode()", "Failed attempt to unlock service");
		}
	}


	/**
	 * Posts the script to the UI thread and returns "" at once, never the script's result. A
	 * sensitive call logs only its first 10 characters.
	 */
	public String writeToJs(final String jsString, final boolean sentitive) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				boolean hideAllJSString = false;

				if (jsString.toLowerCase().contains("connectionfail")) {
					hideAllJSString = true;
				}

				String res = jsInterface.getJSValue(jsString);
				int jsStringLength = jsString.length();
				int numOfCharsToPrint = sentitive ? 10 : jsStringLength;
				String request = jsString.substring(0, Math.min(numOfCharsToPrint, jsStringLength));
				if (res != null) {
					Log.d("HOME", String.format("Running JS code '%s' returned '%s'", request, res));
				}
			}
		});
		return "";
	}


	@Override
	public String writeToJs(String jsString) {
		return writeToJs(jsString, false);
	}

	
    /**
     * The comment argument is not used; the script runs as a non-sensitive call.
     */
    @Override
    public String writeToJs(String jsString, String jsComment) {
        return writeToJs(jsString);
    }


	@Override
	public void displayZoneList(String nextStep, HashMap<String, ILSOperationZones> zones, boolean from_zone_contract) {
		// Starts at most one zone list activity until a result with request code 201 clears the
		// flag.
		if (!isDisplayZoneList) {
			isDisplayZoneList = true;
			Intent zoneListIntent = new Intent(this, ZoneListActivity.class);
			zoneListIntent.putExtra("next step", nextStep);
			zoneListIntent.putExtra("zone list", zones);
			zoneListIntent.putExtra("zone_contract", from_zone_contract);
			this.startActivityForResult(zoneListIntent, 201);
		}
	}

	
	/**
	 * First turns GSM communication on, with no callbacks and a 1 s deadline, then starts a full
	 * activation or a plain GSM test as a BIT. It waits 3 s for the acknowledgment and 60 s for
	 * the result.
	 */
	private void activateGsm(String url) {
		String isFullTest = "";
		
		try {

			Pattern p = Pattern.compile("isFullTest=([^&]+)&");
			Matcher matcher = p.matcher(url);
			if (matcher.find()) {
				isFullTest = matcher.group(1);
			}
		} catch (Exception ex) {
			Log.e("HOME", "Error getting GSM activation information for request " + url, ex);
		}
		
		RbleWriteEepromParamList setGSMON = messageFactory.createRbleWriteEepromParamList();
		setGSMON.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		setGSMON.setGsmCommunication(1L);
		bleManager.getCurrentConnection().sendMessageToRobot(setGSMON, DateTime.now().plusSeconds(1), null, null);
		
		RbleBitTest commandToRobot = messageFactory.createRbleBitTest();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		if (isFullTest.equals("true")) {
			commandToRobot.setGsmActivation();
		}
		else {
			commandToRobot.setGsmTesting();
		}
		bleManager.getCurrentConnection().sendMessageToRobot(
			commandToRobot,
			DateTime.now().plusSeconds(3),
			gsmActivationError,
			gsmActivationCallback,
			DateTime.now().plusSeconds(60),
			gsmActivationDelayedCallback);
	}

	
	/**
	 * Returns the robot's own display to its main menu; there are no callbacks and the deadline is
	 * 30 ms.
	 */
	private void displayMainScreen() {
		RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setMainMenuDisplay();
		bleManager.getCurrentConnection().sendMessageToRobot(
				commandToRobot,
				DateTime.now().plusMillis(30),				
				null, 
				null);
	}



	/**
	 * Country is stored right away. A language value triggers the full language switch, including
	 * a page reload.
	 */
	private void setAppConfig(String url) {
		String lang = "";
		String country = "";

		// get  parameters from url
		try {
			Pattern pCountry = Pattern.compile("country=([^&]+)&");
			Matcher matcherCountry = pCountry.matcher(url);
			if (matcherCountry.find()) {
				country = matcherCountry.group(1);
				persistentData.setAppCountry(country);
			}
			
			Pattern p = Pattern.compile("lang=([^&]+)&");
			Matcher matcher = p.matcher(url);
			if (matcher.find()) {
				 lang = matcher.group(1);
				setAppLanguage(lang);
			}
		} catch (Exception ex) {
			Log.e("HOME", "Error getting config information for request " + url, ex);
		}
	}

	
	/**
	 * The reload deletes existing resources so the new language is downloaded. The flag lets
	 * downloadCompleted restore the old language if that fails.
	 */
	private void setAppLanguage(String language ) {
		persistentData.setAppLanguage(language);
		reloadPage(true, language);
		isSwitchLanguage = true;
	}


	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.popup_title)
				.setMessage(R.string.popup_message)
				.setPositiveButton(R.string.popup_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Blocks the automatic reconnect before disconnecting, then ends the whole
						// process.
						shouldTryReconnectAfterDisconnect = false;
						bleManager.unbind();
						bleManager.disconnect();
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(0);
						finish();
					}
				})
				.setNegativeButton(R.string.popup_no, null)
				.show();
	}


	/**
	 * Called after authentication, and again by configuration retries. Success marks the app
	 * running and, if needed, asks for the configuration with a 1 s deadline. Otherwise only the
	 * indicator is updated.
	 */
	public void scanningAndAuthenticatingCompleted(boolean completedSuccessfully) {
		numOfTrysToConnectBle = 0;
		if (completedSuccessfully) {
			this.isPaused = 2;
			if (shouldGetConfigFromRobot) {
				RbleRobotConfiguration commandToRobot = new RbleRobotConfiguration();
				bleManager.getCurrentConnection().sendMessageToRobot(
						commandToRobot, 
						DateTime.now().plusSeconds(1),
						robotConfigQueCB,
						robotConfigurationCallback);
			} else {
				menu.setConnectionState(true);
			}
		}
	}

	
	private void startEffortForInitialSetting() {
		// RX robots skip the debug-mode write and read settings at once; other families get up to
		// two write attempts.
		int numberOfTries = 3 == robotFamily ? 0 : 2;
		setInitialEeepromSettings(numberOfTries);
	}

	
	/**
	 * Turns the robot's debug mode off, then reads the initial settings. Failures count down; at 0
	 * the read is done anyway. Example: 2 fails, 1 fails, 0 reads.
	 */
	private void setInitialEeepromSettings(final int numberOfTries) {
		if (0 == numberOfTries) {
			getInitialEeepromSettings(true);
			return;
		}


		// Guards against configuration results that arrive before a factory exists.
		if (null == messageFactory) {
			Log.e("HOME", "Message factory not defined (according to the Google play console, this causes null pointre exceptions)");
			return;
		}

		RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(messageFactory.getDebugModeParamId(), 0L);
		bleManager.getCurrentConnection().sendMessageToRobot(
				commandToRobot, 
				DateTime.now().plusSeconds(1),
				new RbleQueueCallback() {
					@Override
					public void run(Exception exception) {
						Log.e("HOME", "Error while disabling robot's debug mode");
						setInitialEeepromSettings(numberOfTries - 1);
					}
				},
				new RbleRequestCallback() {
					@Override
					public void run(byte[] data, int type, PeripheralRequestStatus success) {
						if (success == PeripheralRequestStatus.Responded) {
							BasicRobotData response = messageFactory.createRbleBasicRobotData();
							response.setData(data);
							if (response.isValid()) {
								getInitialEeepromSettings(true);
								return;
							}
						}
							
						setInitialEeepromSettings(numberOfTries - 1);
					}
				});

	}


	/**
	 * true reads operation data sharing, GSM and RX software model; false means too many failures,
	 * so polling starts without the read.
	 */
	public void getInitialEeepromSettings(boolean completedSuccessfully) {
		if (completedSuccessfully) {
			int[] initialEepromParams = new int[] {
					messageFactory.getOperationDataEnableParamId(),
					messageFactory.getGsmParamId(),
					messageFactory.getSoftwareForRxParamId()
			};

			RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
			commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
			commandToRobot.setParamsList(initialEepromParams);
			bleManager.getCurrentConnection().sendMessageToRobot(
					commandToRobot, 
					DateTime.now().plusSeconds(3),
					robotEepromSettingsCB,
					robotEepromSettingsCallback);
		} else {
			Log.e("HOME", "too many failed attempts to get initial eeprom details");
			startRobotPolling();
		}
		
	}


	/**
	 * Within the attempt limit, the page gets the stored serial, email and password and whether a
	 * network exists, so it can ask for the main board serial. Otherwise it falls back to a plain
	 * failed completion.
	 */
	public void scanningAndAuthenticatingFailed(boolean isInAttemptLimit) {
		if (isInAttemptLimit) {
			String sn = persistentData.getSerialNo();
			String em =  persistentData.getEmail();
			String pw = persistentData.getPassword();

			// escape the values for use inside single-quoted JavaScript strings
			if (sn != null) sn = sn.replace("\\", "\\\\").replace("'", "\\'");
			if (em != null) em = em.replace("\\", "\\\\").replace("'", "\\'");
			if (pw != null) pw = pw.replace("\\", "\\\\").replace("'", "\\'");

			String authStat = String.format("MobileAccess.getMainboardSn({sn: '%s', em: '%s', pw: '%s', nw: %s});", sn, em, pw, isNetworkOnline() ? "true" : "false");
			writeToJs(authStat);
		} else {
			scanningAndAuthenticatingCompleted(false);
		}
	}


	/**
	 * Maps family 1, 2 and 3 to the RS, RC and RX factories. Any other family gives null and is
	 * logged.
	 */
	public static RbleFactory getRobotRbleFactory(int robotFamily, int softwareReleaseVersion) {

			RbleFactory messageFactory;
					
			switch (robotFamily) {
			
			case 1:
				messageFactory = new RbleFactoryRsImpl(softwareReleaseVersion);
				break;
			case 2:
				messageFactory = new RbleFactoryRcImpl(softwareReleaseVersion);
				break;
			case 3:
				messageFactory = new RbleFactoryRxImpl(softwareReleaseVersion);
				break;
			default:
				messageFactory = null;
				Log.e("HOME", "Unrecognized Robot Family");
				break;
			}
	
			return messageFactory;
	}


	/**
	 * Builds a second factory of the same family and release and copies the first one's initial
	 * properties into it.
	 */
	public static RbleFactory getRobotRbleFactory(RbleFactory currentFactory) {
		RbleFactory messageFactory = getRobotRbleFactory(currentFactory.getRobotFamily(), currentFactory.getSoftwareReleaseVersion());

		if (messageFactory != null) {
			messageFactory.setInitialProperties(currentFactory);
		}

		return messageFactory;
	}


	/**
	 * On success, marks the connection and, 4.6 s later, sends the date and asks for the serial
	 * number and version name. The task waits one second at a time while the connection is in
	 * cable replacement mode.
	 */
	private void handleRobotConfigResult(boolean wasSuccessful, int attemptCount) {
		if (wasSuccessful) {
			Log.d("HOME", "Robot config is success");
			menu.setConnectionState(true);

			robotConfigFinilizedTask = new Runnable() {			
				@Override
				public void run() {
					if (bleManager.getCurrentConnection().isOnCableReplacementMode()) {
						handler.postDelayed(robotConfigFinilizedTask, 1000);
					} else {
						sendDateMessageToRobot();
						getRobotSerialNumber();
						getRobotVersionName();
					}
				}
			};

			handler.postDelayed(robotConfigFinilizedTask, 4600);
		}
		else {
			Log.d("HOME", "Robot config is failure");
		}
	}


	/**
	 * Handled by serialNumberMessageCallback and serialNumberMessageError, which retry up to five
	 * times.
	 */
	private void getRobotSerialNumber() {
		Log.d("HOME", "Get serial number");
		RbleEepromParamString commandToRobot = messageFactory.createRbleEepromParamString();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.getSerialNumber();
		bleManager.getCurrentConnection().sendMessageToRobot(
				commandToRobot, 
				DateTime.now().plusSeconds(3),
				serialNumberMessageError,
				serialNumberMessageCallback);
	}


	/**
	 * With stored messages, the page is asked only for newer data, using the stored timestamp ("0"
	 * if it is missing or three characters or fewer). Offline, polling starts right away. With no
	 * stored messages, the request uses 200.
	 */
	private void getConfigData() {
		String listData = persistentData.getMessages(persistentData.getSerialNo());
		String pullUserMesg;
		
		if (listData!=null) {
			String timestamp = "0";
			
			try {
				JsonExtractor je = new JsonExtractor(listData);
				timestamp = je.getString("timestamp");
				if (timestamp==null || timestamp.length()<=3) {
					timestamp = "0";
				}
			}
			catch (Exception e) {
				Log.d("HOME", "Error while extracting messages timestamp from persistant data", e);
			}
			if (isNetworkOnline()) {
				pullUserMesg = String.format("MobileAccess.pullUserMessagesConfigData(%s);", timestamp);
			}
			else {
				// not connected to the network
				startRobotPolling();
				return;
			}
		}
		else {
			pullUserMesg = String.format("MobileAccess.pullUserMessagesConfigData(%d);", 200);
		}
		
		writeToJs(pullUserMesg);
	}


	/**
	 * Only RX robots are asked (special info type 14) for major and minor version names, which go
	 * into the factory.
	 */
	private void getRobotVersionName() {
		int family = messageFactory.getRobotFamily();
		if (family == 3) {
			RbleSpecialInfo commandToRobot = messageFactory.creatRbleSpecialInformation();
			commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
			commandToRobot.setSepcialInfoType((byte) 14);
			
			RbleQueueCallback getRobotVersionNameCallback = new RbleQueueCallback() {
				@Override
				public void run(Exception exception) {
					Log.e("HOME", "Error setting robot version name on RX robot", exception);
				}
			};
			
			RbleRequestCallback getRobotVersionNameRequestCallback = new RbleRequestCallback() {
				@Override
				public void run(byte[] data, int type, PeripheralRequestStatus success) {
					if (success == PeripheralRequestStatus.Responded) {
						RobotDataSpecialInfo robotDataSpecialInfo = messageFactory.createRobotDataSpecialInformation();
						robotDataSpecialInfo.setData(data);
						if(robotDataSpecialInfo.isValid()) {
							messageFactory.setMajorVersionName(robotDataSpecialInfo.getMajorVersionName());
							messageFactory.setMinorVersionName(robotDataSpecialInfo.getMinorVersionName());
						}
					}
				}
			};
			
			bleManager.getCurrentConnection().sendMessageToRobot(
					commandToRobot, 
					DateTime.now().plusSeconds(3),
					getRobotVersionNameCallback,
					getRobotVersionNameRequestCallback);
		}
	}


	/**
	 * Sends the current date with no callbacks and a 1 s deadline.
	 */
	private void sendDateMessageToRobot() {
		Log.d("HOME", "Set date on robot");
		RbleExternalData commandToRobot = messageFactory.createRbleExternalData();
		commandToRobot.setDate();
		bleManager.getCurrentConnection().sendMessageToRobot(
				commandToRobot, 
				DateTime.now().plusSeconds(1),
				null,
				null);
	}


	/**
	 * Runs once. It sends one poll at once, then runs pollRobot and testForIdleApp every 1000 ms
	 * after each run ends, and reads zone data at 300 ms with noNextStep, so that read does not
	 * fetch mower options.
	 */
	private void startRobotPolling() {
		if (didStartRobotPolling) {
			return;
		}
		didStartRobotPolling = true;
		
		Runnable firstTimePoll = new Runnable() {
			@Override
			public void run() {
				sendPollingMessageToRobot();
			}
		};
		Runnable getZoneData = new Runnable() {
			@Override
			public void run() {
				getZoneData("nextStep=noNextStep&");
			}
		};
		robotPoller = new Runnable() {

			@Override
			public void run() {
				pollRobot();
				testForIdleApp();
			}
		};
		
		if (devMode != DevModeOptions.stopPolling) {
			pollExecutor.execute(firstTimePoll);
			pollExecutor.scheduleWithFixedDelay(robotPoller, 0, 1000, TimeUnit.MILLISECONDS);
			pollExecutor.schedule(getZoneData, 300, TimeUnit.MILLISECONDS);
		}
	}


	/**
	 * The executor cannot be restarted after shutdown, and didStartRobotPolling stays true.
	 */
	private void stopRobotPolling() {
		pollExecutor.purge();
		pollExecutor.shutdown();
		robotPoller = null;
	}


	/**
	 * Runs on the poll thread once a second. Example at High rate: a message poll on ticks 0, 3, 6
	 * and a status request on ticks 1, 4, 7; at 6 the ticks are 0, 6 and 1, 7. With status rate
	 * none the divisor is -1, x % -1 is always 0, so no status request is sent.
	 */
	private void pollRobot() {
		
		if (isPaused!=1) {		//check if paused		

			boolean isConnectionStateOn = bleManager.isConnected();
	
			if (isConnectionStateOn) {
				
				int robotMessageFrequencyValue = 6;	// set default frequency
				if (webAppInterfacePageAnnounce.robotMessageFrequency == PollingFrequency.High) {
					// change high frequency
					robotMessageFrequencyValue = 3;
				}
				
				// set default frequency
				int robotStatusFrequencyValue = 6;
				switch (webAppInterfacePageAnnounce.robotStatusFrequency) {
				case none:
					robotStatusFrequencyValue = -1;
					break;
				case High:
					// change high frequency
					robotStatusFrequencyValue = 3;
					break;
				default:
					break;
				}
	
				// The remote-control screen always gets status at the normal rate of six.
				if (remoteControlActive) {
					robotStatusFrequencyValue = 6;
				}
				
				if (pollingCounter % robotMessageFrequencyValue == 0) {
					sendPollingMessageToRobot();
				}
	
				if (pollingCounter % robotStatusFrequencyValue == 1) {
					getStatusData();
				}
	
				// 1200 is a multiple of both 3 and 6, so the rhythm stays steady when the counter
				// wraps.
				pollingCounter = (pollingCounter + 1) % 1200; // keep pollingCounter in [0,1200)
	
			} else {
				if (!bleManager.isTryingToConnect()) {
				}
			}

			// The remote-control screen gets the connection state every second.
			if (remoteControlActive) {
				Intent it = new Intent("com.selrotro.Home.STATUS_UPDATE");
				it.putExtra("com.selrotro.Home.STATUS_CONNECTION_STATE", isConnectionStateOn ? 1 : 0);
				sendBroadcast(it);
			}
			
			// update connection indicator
			if (pollingStatus < 1 && connectionStateCounter % 3 == 0) {

				// Connected is shown only if the manager has a recorded response time, meaning the
				// value is not Long.MAX_VALUE.
				menu.setConnectionState(isConnectionStateOn && bleManager.getLastResponseTime() != Long.MAX_VALUE);
			}	
	
			// 1000 is not a multiple of 3, so at the wrap the indicator updates on two ticks in a
			// row (999 and 0).
			connectionStateCounter = (connectionStateCounter + 1) % 1000; // keep
																			// ConnectionIndicatorCounter
																			// in
																			// [0,1000)
		}
	}


	/**
	 * The poll has a 2 s deadline; replies go to pollingMessageCallback, which passes new messages
	 * on and can disconnect after repeated timeouts.
	 */
	private void sendPollingMessageToRobot() {
		RbleUserMessage commandToRobot = messageFactory.createRbleUserMessage();
		bleManager.getCurrentConnection().sendMessageToRobot(
				commandToRobot, 
				DateTime.now().plusSeconds(2),
				pollingMessageError,
				pollingMessageCallback);
	}


	private void setRemoteControl(boolean enable) {
		remoteControlActive = enable;
	}


	/**
	 * Same request as getNoDepartReason, but the reason goes to the menu instead of the page.
	 */
	private void notifyAboutNoDepartReason() {
		
		getNoDepartReason(
				new RbleQueueCallback() {
					@Override
					public void run(Exception exception) {
						Log.e("HOME", "Error trying get no depart reason data");
					}
				},				
				new RbleRequestCallback() {
					
					@Override
					public void run(byte[] data, int type, PeripheralRequestStatus success) {
						Log.d("HOME", "get no depart data received response from robot: " + ArrayToString(data));
						if (PeripheralRequestStatus.Responded == success)
							{
							RobotDataSpecialInfo robotDataSpecialInfo = messageFactory.createRobotDataSpecialInformation();
							robotDataSpecialInfo.setData(data);
							if (robotDataSpecialInfo.isValid()) {
								if (robotDataSpecialInfo.getSpecialInfoType() == 7)  {
									int reasonCode = robotDataSpecialInfo.getNoDepartReason();
									menu.setNoDepartReason(reasonCode);
								} else {
									handleNoValidResponseForNoDepartReason();
								}
							}
							else {
								handleNoValidResponseForNoDepartReason();
							}
						} else {
							handleNoValidResponseForNoDepartReason();
						}
					}
				});
	}


	/**
	 * Sends the robot state request, plus a program on/off read for pre-2015 and RX robots, as one
	 * batch with one callback per command and a 2.5 s deadline. RX robots also get a battery
	 * voltage telemetry request.
	 */
	private void getStatusData() {
		
		RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setMiscellaneousType(commandToRobot.getRobotState());		
		
		List<BasicRble> rbleCommands = new ArrayList<>();
		rbleCommands.add(commandToRobot);
		
		final List<RbleRequestCallback> rbleCallbacks = new ArrayList<>();
		rbleCallbacks.add(statusDataCallback);

		final boolean isRx = messageFactory instanceof RbleFactoryRxImpl;
		if (messageFactory.isBefore2015() || isRx ) {
			int[] generalOnOffParam = new int[] {
					messageFactory.getSetProgramParamId()
			};
			RbleReadEepromParams commandToRobotOnOff = messageFactory.createRbleReadEepromParams();
			commandToRobotOnOff.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
			commandToRobotOnOff.setParamsList(generalOnOffParam);
			rbleCommands.add(commandToRobotOnOff);
			rbleCallbacks.add(readProgramOnOffCallback);
		} 

		bleManager.getCurrentConnection().sendMessagesToRobot(
				rbleCommands.toArray(new BasicRble[rbleCommands.size()]),
				DateTime.now().plusMillis(2500),
				null,
				rbleCallbacks.toArray(new RbleRequestCallback[rbleCallbacks.size()])
				);

		if (isRx) {
			getBatteryVoltage();
		}
	}


	/**
	 * The reply is parsed as plain BasicRobotData and passed to the menu only if valid.
	 */
	private void getBatteryVoltage() {
		final RbleTelemetry commandToRobot = messageFactory.createRbleTelemetry();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		RbleQueueCallback telemetryBatteryVoltageQueueCallback = new RbleQueueCallback() {

			@Override
			public void run(Exception e) {
				Log.e("HOME", "Error getting data for telemetry for battery voltage", e);	
			}
		};
		RbleRequestCallback telemetryForCalibrationRequestCallback = new RbleRequestCallback() {

			@Override
			public void run(byte[] data, int id, PeripheralRequestStatus status) {
				if (status == PeripheralRequestStatus.Responded) {
					BasicRobotData response = new BasicRobotData();
					response.setData(data);
					if (response.isValid())
					{
						menu.getBatteryVoltage(response);
					}
				}
			}
		};
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), 
				telemetryBatteryVoltageQueueCallback , telemetryForCalibrationRequestCallback);
	}


	/**
	 * Formats reply bytes for log lines, such as "[1, 2, 3]".
	 */
	protected String ArrayToString(byte[] data) {
		return Arrays.toString(data);
	}


	protected String ArrayToString(int[] data) {
		return Arrays.toString(data);
	}


	/**
	 * Online means the mobile or Wi-Fi network is in the CONNECTED state. Any failure reading this
	 * counts as offline.
	 */
	private boolean isNetworkOnline() {
	    boolean connected = false;
	    boolean status = false;
	    try{
	        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
	        	getSystemService(Context.CONNECTIVITY_SERVICE);
	        android.net.NetworkInfo netInfo = cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE);
	        if(netInfo != null && netInfo.getState()== NetworkInfo.State.CONNECTED)
	            status= true;
	        else {
	            netInfo= cm.getNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI);
	            if(netInfo!= null && netInfo.getState()==NetworkInfo.State.CONNECTED)
	                status= true;
	             }
	        connected = status;
	    }catch(Exception e){
	        Log.d("HOME", "Error getting network availability", e);
	        connected = false;
	    }
	    return connected;
	}

	
	public void BluetoothUnavailable() {
		this.finish();
	}


	/**
	 * Example: "0", stored for power users on page load, counts as a power user; "RC12345" does
	 * not. A null serial means neither.
	 */
	public boolean isPowerUser() {
		String serialNo = persistentData.getSerialNo();
		return null != serialNo && serialNo.length() < 4;
	}

	
	public String getReularUserMBSN()
	{
		String mbsn = persistentData.getMainBoard(persistentData.getSerialNo());
		return mbsn;
	}

	
	public String getSerialNumber()
	{
		String sn = persistentData.getSerialNo();
		return sn;
	}

	
	public String getPowerUserMBSN()
	{
		return tempMbsn;
	}

	
	/**
	 * Prepends the stored "BT re-enable" value, whatever key is passed, and keeps the last 1000
	 * characters. Example: 900 stored plus 300 new gives 1200, and the first 200 are dropped.
	 */
	private void logDebugData(String key, String newRecord)
	{
		if (preferences == null)
		{
			preferences = this.getSharedPreferences("selrotro_debug_data", Context.MODE_PRIVATE);
			if (preferences == null)
			{
				Log.e("HOME", "Preferences returned null");
			}
			else
			{
				Log.d("HOME", "Preferences initialized");
			}
		}
		newRecord = preferences.getString("BT re-enable", "") + newRecord;
		// keep only the last 1000 characters
		int remaningSequence = newRecord.length() - 1000;
		if (remaningSequence > 0)
		{
			newRecord = newRecord.substring(remaningSequence);
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, newRecord);
		editor.commit();
	}

	
	public void logBTReenableFailed(String newRecord)
	{
		logDebugData("BT re-enable", newRecord);
	}


	/**
	 * A position request adds the scanner view; a hide request removes it and, with
	 * AcknowledgedRequest, confirms that id to the page. The four position numbers must be present
	 * but are not used for placement.
	 */
	@SuppressLint("RtlHardcoded")
	protected void displayQRReader(String displaydata){
		lastScannerDisplayCooredinates = displaydata;
		try {
			FrameLayout layout = (FrameLayout)findViewById(R.id.homepage);
			QrScanView scan;
			Pattern dispalyScannerPattern = Pattern.compile("position=(\\d+),(\\d+),(\\d+),(\\d+)&");
			Matcher matcher = dispalyScannerPattern.matcher(displaydata);
			float xLocation, yLocation, vWidth, vHeight;
			if (matcher.find()){
				DisplayMetrics metrics = this.getResources().getDisplayMetrics();
				// Size and place come from the screen. Example: on 1080×1920 the square side is
				// about 712 px, at x 180 and y about 662.
				xLocation = metrics.widthPixels / (float)6;
				yLocation = metrics.heightPixels / (float)2.9;
				vWidth = metrics.widthPixels * (float)0.66;
				vHeight = vWidth;
				scan = new QrScanView(this);
				scan.setListener(barCodeIdentifiedListener);
				scan.setId(5564);
				android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
				lp.width = (int)vWidth;
				lp.height = (int)vHeight;
				lp.gravity = Gravity.RIGHT | Gravity.TOP;

				scan.setLayoutParams(lp);
				layout.addView(scan);
				scan.setTranslationX(xLocation);
				scan.setTranslationY(yLocation);
			}else{
				Pattern hideScannerPattern = Pattern.compile("hide=([^&])+(?:&AcknowledgedRequest=(\\d+))?&");
				Matcher matcher2 = hideScannerPattern.matcher(displaydata);
				if (matcher2.find()){
					View scanView = layout.findViewById(5564);
					if (scanView != null){
						layout.removeView(scanView);
						if (matcher2.groupCount()>1){
							if (null != matcher2.group(2))
							{
								String requestId = matcher2.group(2);
								this.writeToJs(String.format("MobileAccess.clearAcknowledgedRequest(%s);", requestId));							
							}
						}
					}
				}
			}
		}catch (Exception e){
		}
	}

	
	/**
	 * Checks internet reachability on a separate thread with 5 s connect and read timeouts. Any
	 * positive HTTP status counts as reachable. The page gets the result and the escaped nextStep
	 * on the UI thread.
	 */
	public void testInternetConnectivity(final String requestUrl){
		Thread thread = new Thread(null, new Runnable(){
			
			@Override
			public void run() {
			   String nextStep = "";
			   Pattern nextStepPattern = Pattern.compile("nextStep=([^&]+)");
			   Matcher matcher = nextStepPattern.matcher(requestUrl);
			   if (matcher.find()){
				   nextStep = matcher.group(1);
			   }
			   boolean didForeignServerRespond = false;
			   HttpURLConnection conn = null;
			   try {
				  URL url = new URL("http://www.cnn.com/");
				  conn = (HttpURLConnection)url.openConnection();
				  conn.setConnectTimeout(5000);
				  conn.setReadTimeout(5000);
				  conn.setDoOutput(true);
				  int responseCode = conn.getResponseCode();
				  if (responseCode > 0){
				    didForeignServerRespond = true; 
				  }
				  else {
					  didForeignServerRespond = false;
				  }
			   } catch (Exception e){
				   Log.d("HOME", "Error connecting to foreign server. This indicates no internet connection", e);
			   } finally {
				   if (conn != null) {
					   conn.disconnect();
				   }
			   }
			   // Handle result - java script call - from UI thread
			   final boolean fdidForeignServerRespond = didForeignServerRespond;
			   final String fNextStep = escapeJsString(nextStep);
			   Home.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Home.this.writeToJs(String.format("MobileAccess.internetConnectionToForeignServer(%s, '%s')",
								fdidForeignServerRespond ? "true" : "false", fNextStep)
								);
					}
				});
			}},
			"TestInternetConnectivity");
			thread.start();
	}


	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}


	/**
	 * Clears the init flag and the page-loaded tag, so the next download completion loads and
	 * initializes the page again.
	 */
	private void reloadPage(boolean deleteExistingResources, String languageCode){
		String appLanguageCode = getAppLanguageCode(languageCode);
		didInitializeDuringCurrentSession = false;
		// tag marks whether the page was already loaded once
		webView.setTag(201405081, false);
		dm.ListResources("CoupleAction.asmx/ListResources", this, deleteExistingResources, appLanguageCode);
	}

	
	/**
	 * If language code is null, then default to english. If not null and empty attempt to map device language to app language.
	 * @param languageCode
	 * @return the language code if not empty of maps device language to app language code.
	 */
	private String getAppLanguageCode(String languageCode)
	{
		if (languageCode == null)
		{
			languageCode = "en";
		}
		else if (languageCode.length() < 1){
			Locale deviceLocale = Locale.getDefault();
			languageCode = mapLanguageCode(deviceLocale);
		}
		return languageCode;
	}


	/**
	 * A failed default file during a language switch restores the old language and tells the page.
	 * Otherwise the local page is loaded once, on the UI thread, with the cache cleared first.
	 */
	@Override
	public void downloadCompleted(boolean successStatOfDefaultFile) {
		
		if (isSwitchLanguage && !successStatOfDefaultFile){
			persistentData.setOldAppLanguage();
			isSwitchLanguage = false;
			writeToJs("MobileAccess.changeLanguageFailed()");
		}else{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Boolean didLoadPageOnce = (Boolean)webView.getTag(201405081);
					if ((didLoadPageOnce == null) || (!didLoadPageOnce)){
						webView.setTag(201405081, true);
						isSwitchLanguage = false;
						
						File root = null;
						boolean testSoFar = true;
						File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/SelrotroWebContent");
						if (!dir.exists())
						{
							testSoFar = false;
						}
						root = new File(dir, "/Default.aspx");
						if (testSoFar && (!root.exists()))
						{
							testSoFar = false;
						}
						File css = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/SelrotroWebContent/Styles/style.css");
						if (testSoFar && (!css.exists()))
						{
							testSoFar = false;
						}
						String path = "file:///" + root.getAbsolutePath();
						webView.clearCache(true);
						webView.loadUrl(path);
					}
				}
			});
		}
	}


	/**
	 * Pre-2015 robots give an error message. Otherwise a new OperationInformation with its own
	 * copy of the factory starts retrieval for the timeout, 30 by default; a value below 1 first
	 * ends the running retrieval.
	 */
	private void getOperationData(final String requestUrl){
		if (messageFactory.isBefore2015())
		{
			String formatString = "%s({errorMessage: '2014 robots do not supply operation data'})";
			String message = String.format(formatString,
					"MobileAccess.setOperationData");
			writeToJs(message);
		}
		else
		{
			int timeout = 30;
			try{
				Pattern p = Pattern.compile("timeout=(\\d+)");
				Matcher matcher = p.matcher(requestUrl);
				if (matcher.find()){
					timeout = Integer.parseInt(matcher.group(1));
					if (timeout < 1){
						endGetOperationData();
					}
				}
			}catch (Exception e){
				Log.d("HOME", "Error parsing request to get operation data, params not recognized", e);	
			}
			operationInformation = new OperationInformation(this, bleManager, 
					getRobotRbleFactory(messageFactory), res.getString(R.string.mainurl));		
			operationInformation.setRetrivalPeriodEnd(timeout);
			operationInformation.init();
		}
	}

	
	/**
	 * -20 moves the retrieval end into the past.
	 */
	private void endGetOperationData(){
		if (operationInformation != null){
			operationInformation.setRetrivalPeriodEnd(-20);
		}
	}

	
	private void handleNoValidResponseForNoDepartReason()
	{
		Log.w("HOME", "Not a valid response for get no depart reason");
	}

	
	private void getNoDepartReason(){
		getNoDepartReason(getNoDepartReasonErrorCallback, getNoDepartReasonCallback);  		
	}

	
	/**
	 * Special info type 7 asks for the no-depart reason; the reply callbacks check for the same
	 * type.
	 */
	private void getNoDepartReason(final RbleQueueCallback errorCallback,
								    final RbleRequestCallback replayCallback){
		RbleSpecialInfo commandToRobot = messageFactory.creatRbleSpecialInformation();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setSepcialInfoType((byte) 7);
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), 
				errorCallback, replayCallback);
	}

	
	private void getMiscInfoForOperationStatus(){
		getZonesOperationStatus(zoneOperationStatusErrorCallback, zoneOperationStatusReplyCallback);  		
	}

	
	/**
	 * Asks for misc info; zoneOperationStatusReplyCallback turns the reply into the welcome screen
	 * data.
	 */
	private void getZonesOperationStatus(final RbleQueueCallback errorCallback,
										final RbleRequestCallback replyCallback){													
		Log.d("HOME", "Get zones program status");
		RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();		
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setMiscellaneousType(commandToRobot.getMiscInformation());
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), 
				errorCallback, replyCallback);
	}


	/**
	 * RX only (the factory is cast to the RX type). Reads the weekly schedule ids followed by the
	 * two entry point parameters.
	 */
	private void getWeeklySchedule(){
		RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		int[] entryPointsParamList = new int[]{13, 14};
		int [] weeklyScheduleParamIds = ((RbleFactoryRxImpl)messageFactory).createWeeklyScheduleParamList();

		// concat two arrays
		int[] allRequestedData = new int[entryPointsParamList.length + weeklyScheduleParamIds.length];
		System.arraycopy(weeklyScheduleParamIds, 0, allRequestedData, 0, weeklyScheduleParamIds.length);
		System.arraycopy(entryPointsParamList, 0, allRequestedData, weeklyScheduleParamIds.length, entryPointsParamList.length);

		commandToRobot.setParamsList(allRequestedData);
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), 

				new RbleQueueCallback() {

			@Override
			public void run(Exception e) {
				Log.e("HOME", "Error with get weekly schedule");
				WeeklyScheduleDataBuilder weeklyScheduleDataBuilder = new WeeklyScheduleDataBuilder();
				writeToJs("MobileAccess.rxScheduleFromNative(" + weeklyScheduleDataBuilder.setError().build() + ")");
			}
		}, 

		new RbleRequestCallback() {			

			@Override
			public void run(byte[] data, int id,
					PeripheralRequestStatus status) {
				WeeklyScheduleDataBuilder weeklyScheduleDataBuilder = new WeeklyScheduleDataBuilder();
				if (PeripheralRequestStatus.Responded == status){					
					RobotDataReadEepromParams response = 
							messageFactory.createRobotDataReadEepromParams();
					response.setData(data);
					if (response.isValid()) {
						int[] weeklyScheduleData = response.getValueArray();
						if (weeklyScheduleData.length < 30) {
							Log.e("HOME", "No valid weekly data in response");
							writeToJs("MobileAccess.rxScheduleFromNative(" + weeklyScheduleDataBuilder.setError().build() + ")");
						}						
						else 
						{
							// Reply layout: values 0-6 zone, 7-13 start time, 14-20 duration,
							// 21-27 active flag, 28-29 entry point flags. So the schedule list
							// must yield 28 values in that order.
							int[] wehre = Arrays.copyOfRange(weeklyScheduleData, 0, 7);
							int[] when = Arrays.copyOfRange(weeklyScheduleData, 7, 14);
							int[] howLong = Arrays.copyOfRange(weeklyScheduleData, 14, 21);							
							int[] isDayActive = Arrays.copyOfRange(weeklyScheduleData, 21, 28);
							boolean isEP1Defined = weeklyScheduleData[28] > 0 ? true : false;
							boolean isEP2Defined = weeklyScheduleData[29] > 0 ? true : false;
							weeklyScheduleDataBuilder.setEP1Defined(isEP1Defined).setEP2Defined(isEP2Defined).addWeeklyScheduleData(when, wehre, howLong, isDayActive);
							String dataJson = weeklyScheduleDataBuilder.build();
							writeToJs("MobileAccess.rxScheduleFromNative(" + dataJson + ")");
						}
					}
				}								
			}
		});
	}


	/**
	 * The lazy group takes allData up to the first '&'. Each program is placed by weekday ordinal,
	 * and days with no program keep 0 and false.
	 */
	private void setWeeklySchedule(String requestUrl) {
		if (requestUrl.contains("allData")){
			Pattern dataPattern = Pattern.compile("allData=(.+?)&");
			Matcher dataMatcher = dataPattern.matcher(requestUrl);
			if (dataMatcher.find()){
				WeeklyScheduleParser.getInstance().parse(dataMatcher.group(1));
				ArrayList<WeekdayProgram> weeklySchedule = WeeklyScheduleParser.getInstance().getData();
				int when[] = new int[7];
				int where[] = new int[7];
				int howLong[] = new int[7];
				boolean isDayActive[] = new boolean[7];
				for (WeekdayProgram weekdayProgram : weeklySchedule) {
					int weekdayOrdinal = weekdayProgram.getDay().ordinal();
					where[weekdayOrdinal] = weekdayProgram.getLocation().getOrdinal();
					when[weekdayOrdinal] = weekdayProgram.getStartTime();
					howLong[weekdayOrdinal] = weekdayProgram.getDuration();
					isDayActive[weekdayOrdinal] = weekdayProgram.isActive();
				}
				setWeeklySchedule(where, when, howLong, isDayActive);
			}else{
				Log.e("HOME", "Cannot parse weekly schedule data from url");	
				writeToJs("MobileAccess.setZoneRequest({status:0,  request:'rxScheduleUpdate', data:'no weekly schedule data'})");					
			}
		}else{
			Log.e("HOME", "No weekly schedule data in url !!!");
			writeToJs("MobileAccess.setZoneRequest({status:0, request:'rxScheduleUpdate', data:'no weekly schedule data'})");		}
	}

	
	/**
	 * Writes the schedule in two commands: zones and durations first, then, after a valid
	 * acknowledgment, start times and active flags. The page hears only the final outcome or the
	 * first failure.
	 */
	private void setWeeklySchedule(final int[] where, final int[] when, int[] howLong, final boolean[] isDayActive){
	
		final RbleQueueCallback errorCallback = new RbleQueueCallback () {

			@Override
			public void run(Exception e) {
				Log.e("HOME", "Error with set weekly schedule");
				writeToJs("MobileAccess.setZoneRequest({status:0, request:'rxScheduleUpdate', data:'set weekly schedule failed'})");
			}
		};
				
		final RbleRequestCallback allWeeklyScheduleDataSetCallback = new RbleRequestCallback() {			

			@Override
			public void run(byte[] data, int id, PeripheralRequestStatus status) {
				if (status == PeripheralRequestStatus.Responded) {
					BasicRobotData response = messageFactory.createRbleBasicRobotData();
					response.setData(data);				
					if (response.isValid()) {
						writeToJs("MobileAccess.setZoneRequest({status:1, request:'rxScheduleUpdate', data:'set weekly schedule successful'})");
					}
					else{
						writeToJs("MobileAccess.setZoneRequest({status:0, request:'rxScheduleUpdate', data:'set weekly schedule got invalid response'})");
					}
				}
				else {
					writeToJs("MobileAccess.setZoneRequest({status:0, request:'rxScheduleUpdate', data:'set weekly schedule failed'})");
				}
			}			
		};
		final RbleRequestCallback zonesAndTimeDurationSetCallback = new RbleRequestCallback() {			

			@Override
			public void run(byte[] data, int id, PeripheralRequestStatus status) {
				if (status == PeripheralRequestStatus.Responded) {
					BasicRobotData response = messageFactory.createRbleBasicRobotData();
					response.setData(data);				
					if (response.isValid()) {
						setWeeklyScheduleDepartTimeAndIfActive(when, isDayActive, errorCallback, allWeeklyScheduleDataSetCallback);
					}
					else{
						writeToJs("MobileAccess.setZoneRequest({status:0, request:'rxScheduleUpdate', data:'set weekly schedule got invalid response'})");
					}
				}
				else {
					writeToJs("MobileAccess.setZoneRequest({status:0, request:'rxScheduleUpdate', data:'set weekly schedule failed'})");
				}
			}			
		};
		setWeeklyScheduleZonesAndHowLong(where, howLong, errorCallback, zonesAndTimeDurationSetCallback);
	}

	
	/**
	 * Fourteen parameters, zone and duration for each of seven days, go in one list command.
	 */
	private void setWeeklyScheduleZonesAndHowLong(int[] where, int[] howLong, 
			final RbleQueueCallback errorCallback, final RbleRequestCallback successCallback)
	{
		final RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		RbleFactoryRxImpl rxFactory = (RbleFactoryRxImpl)messageFactory;
		int[] whereParamIds = rxFactory.createWhereWeeklyScheduleParamList();
		int[] howLongParamIds = rxFactory.createDurationWeeklyScheduleParamList();
		for (int i = 0; i < 7; i++) {
			commandToRobot.setParamIdAndValue(whereParamIds[i], where[i]);
			commandToRobot.setParamIdAndValue(howLongParamIds[i], howLong[i]);			
		}
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), 
				errorCallback, successCallback);
	}


    /**
     * Fourteen parameters, start time and active flag (1 or 0) for each day, go in one list
     * command.
     */
    private void setWeeklyScheduleDepartTimeAndIfActive(int[] when, boolean[] isDayActive,
            RbleQueueCallback errorCallback, RbleRequestCallback successCallback) {

        RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
        
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

        RbleFactoryRxImpl rxFactory = (RbleFactoryRxImpl) messageFactory;
        int[] whenParamIds = rxFactory.createWhenWeeklyScheduleParamList();
        int[] isDayActiveParamIds = rxFactory.createOnOffPerScheduleDayParamsList();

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
        // The radio is available, so the scan starts.
        startScanForRobot();
    }



    @Override
    public void onBTError(int som)
    {
        Log.e("HOME", "inside onBTError: Got BT error: " + som);

        // -13 leads to another try at turning the radio on; -12 ends the attempt with the
        // noBleOnDevice message.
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
            bleManager.stopEnablingBT();
            startScanForRobot();
        }
        else
        {
            tryToTurnOnBle();
        }
    }


    /**
     * At most two enable attempts over the activity's life; after that the user is told BLE could
     * not start.
     */
    private void tryToTurnOnBle()
    {
        if(numOfTriesLeftToTurnBluetoothOn > 0)
        {
            numOfTriesLeftToTurnBluetoothOn--;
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
        // Each scan gets a fresh connection retry budget of 3.
        numOfTrysToConnectBle = 3;
        isTryingToEstablishConnection = true;

        bleManager.scanOnBackground(scanPhaseTimeoutMilisec);
    }


    @Override
    public void onScanResult(BluetoothDevice device, int som)
    {
        // 11 starts a connection using connector type 3 and the main board serial (from the page
        // for power users), with a 30 s limit. 12 records that some robot was seen. Anything else
        // stops the scan with error 299.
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

            bleManager.setConnector(3, authParam);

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
            // -20 becomes noMatchingRbleName if any robot was seen during the scan, otherwise
            // noRbleAround.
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
        // Later reconnects of a regular user match this device's address.
        if (!isPowerUser())
        {
            regularUserRobotMatcher.setDeviceMacAddressToMatch(bleManager
                    .getCurrentConnection().getDevice().getAddress());
        }

        isTryingToEstablishConnection = false;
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
        // -44 switches to the implicit connector (type 2) and reconnects at once. That check comes
        // first, so -44 never reaches the retry-once group below.
        if(shouldChangeToImplictBindOnError(som))
        {
            //try again with implicit bind
            BluetoothDevice deviceToConnect = bleManager.getCurrentConnection().getDevice();

            setImplicitConnector();

            bleManager.connect(deviceToConnect, 30000L);
        }
        else if(shouldRetryConnectNoMoreThanOnceOnError(som))
        {
            // Codes in this group get one retry: the budget is 3 on the first error and 2 on the
            // second, which reports keyMismatch.
            if(numOfTrysToConnectBle == 3)
            {
                numOfTrysToConnectBle--;

                retryConnectPhase();
            }
            else
            {
                numOfTrysToConnectBle = 0;

                isTryingToEstablishConnection = false;
                shouldTryReconnectAfterDisconnect = false;
                robotErrorNotifier.notifyError("keyMismatch");
            }
        }
        else if(shouldRetryConnectSeveralTimesOnError(som))
        {
            // Example: from a budget of 3, three errors retry with 2, 1 and 0 left; the fourth
            // reports bleConnectFailure.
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
        // The retry runs 500 ms later and skips the scan, since the device is already known.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                isTryingToEstablishConnection = true;

                reconnectRobot(true);
            }
        }, 500L);
    }


    private boolean shouldChangeToImplictBindOnError(int som)
    {
        return (som == -44);
    }


    /**
     * Connector type 2 is the implicit bind used after a -44 error.
     */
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


    /**
     * Counts the disconnect and ends any wake period. If no attempt is running and reconnecting is
     * allowed, exactly one reconnect starts; otherwise the indicator shows disconnected.
     */
    private void handleDisconnect()
    {
        persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.DisconnectCounter);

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


    /**
     * Counts an attempt. Power users and retries reconnect straight away with a 30 s limit;
     * regular users scan again for scanPhaseTimeoutMilisec.
     */
    private void reconnectRobot(boolean shouldSkipScanPhase)
    {
        isTryingToEstablishConnection = true;

        persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.ConnectionAttemptCounter);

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


    @Override
    public void WriteStat(StatItem stat)
    {
        if(connectivityVisualizerController != null)
        {
            connectivityVisualizerController.WriteStat(stat);
        }
    }


	// Escapes a value for use inside a quoted JavaScript string literal
	private static String jsString(String value) {
		if (value == null)
			return "null";
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029')
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}


    /**
     * Runs the stored action only when the robot returns a valid deactivation reply; otherwise the
     * page is told the unlock failed.
     */
    private final class UnlockAntiTheftCallback extends RbleRequestCallback {
        public Runnable actionAfterUnlock = null;

        @Override
        public void run(byte[] byteData, int bleDataChunkCount,
                        PeripheralRequestStatus status) {
            Log.d("HOME", "unlock Anti Theft Callback");
            if (status == PeripheralRequestStatus.Responded){
                RobotDataMiscellaneous response = messageFactory.createRobotDataMiscellaneous();
                response.setData(byteData);
                if (response.isValid())
                {
                    if (actionAfterUnlock != null)
                    {
                        actionAfterUnlock.run();
                    }
                }
                else
                {
                    writeToJs("MobileAccess.OnUnlockAntiTheftFailed()");
                }
            }
            else
            {
                writeToJs("MobileAccess.OnUnlockAntiTheftFailed()");
            }
        }
    }


    /**
     * Splits a page string on ".." into page, title, action and label and sends one event.
     * Example: "pageMain..pageMain..flipPage" has three parts, so the label becomes the page. With
     * two parts the action becomes the page. Only inputs whose first part contains "page" are
     * sent.
     */
    public static class AnalyticsThread implements Runnable
    {
        private static final String TAG = "Home.AnalyticsThread";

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
     * Keeps the anti-theft state from status replies and the code read from the robot, and handles
     * the page's anti-theft and child lock actions. Unlock codes are compared here against the
     * cached password.
     */
    private class AntiTheft
    {

        private static final String TAG = "Home.Antitheft";

        /**
         * Integer.MIN_VALUE until a code is read or set; unlock refuses to proceed before then.
         */
        private int password = Integer.MIN_VALUE;

        /**
         * Set when the user turns anti-theft on, to stop the automatic temporary deactivation
         * afterwards.
         */
        private boolean isBlockTempDisable = false;

        public boolean antiTheftAlarmSounding = false;

        public boolean antiTheftEnabled = false;

        public boolean antiTheftTempDisable = false;

        /**
         * These flags make each alert or message show once; nothing in this class resets them.
         */
        public boolean didDisplayTempDeactivateMessage = false;

        public boolean didDisplayCurrentAlarmMessage = false;

        public boolean didDisplayDeactivationFailMessage = false;

        private RbleQueueCallback setChildLockError = new RbleQueueCallback() {

            @Override
            public void run(Exception exception) {
                Log.d(TAG, "error in setChildLockError", exception);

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


        /**
         * "on" writes 1 to the child lock parameter, anything else matching the class writes 0;
         * the page hears through setChildLockState.
         */
        public void setChildLockAction(String url)
        {
            String strChildLockZone;
            try
            {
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

            commandToRobot.setParamIdAndValue(messageFactory.getChildLockParamId(), strChildLockZone.equals("on") ? 1: 0);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), setChildLockError, setChildLockCallback);
        }


        protected void didSetAntiTheftLockEnable(boolean error)
        {
            String writeToJS = String.format(
                    "MobileAccess.antiTheftSetEnableStatus(%s)",
                    error ? "true" : "false");

            writeToJs(writeToJS);
        }

        RbleQueueCallback antiTheftEnabledError = new RbleQueueCallback() {

            @Override
            public void run(Exception exception) {
                Log.d(TAG, "Error with antitheft status data", exception);

                // str1 tells a failed read of the enabled flag from a failed write of it.
                if(antiTheftEnabledCallback.str1.equals("get"))
                {
                    antiTheftEnableStatus(false, exception);
                }
                else
                {
                    didSetAntiTheftLockEnable(true);
                }
            }
        };

        /**
         * For "get", a value above zero means enabled. For "set", an acknowledgment reports no
         * error and a failure reports error true.
         */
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
                    // A value above zero counts as enabled. An error status or an invalid
                    // response leaves Integer.MIN_VALUE, which reports disabled.
                    antiTheftEnableStatus(password > 0, null);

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

        /**
         * Reads whether the alarm is active from a robot state reply; any failure is reported as
         * unlocked.
         */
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

        /**
         * For "get", a non-negative code is cached as the password and sent to the page. For
         * "set", an acknowledgment reports that the code was stored.
         */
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

        /**
         * Two retries over the activity's life. long1 on the reply callback chooses the retry: 0
         * repeats the temporary deactivation check, 1 repeats a full deactivation.
         */
        private RbleQueueCallback deactivateOnConnectionError = new RbleQueueCallback() {
            private int attemptCounter = 2;

            @Override
            public void run(Exception exception) {
                Log.d(TAG, "error in temp antitheft de-activation", exception);
                if (attemptCounter > 0)
                {
                    attemptCounter--;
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

        /**
         * Has its own two-retry counter. Only a successful temporary deactivation (long1 0) shows
         * its message, and only once.
         */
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
                if (diactivateOnConnectionCallback.long1 == 0L
                        && !didDisplayTempDeactivateMessage) {
                    didDisplayTempDeactivateMessage = true;
                    writeToJs("MobileAccess.displayTempAntitheftDeactivation();");
                }
            }
        };


			private void antiTheftLockStatus(boolean lockStatus) {
				String writeToJS = String.format("MobileAccess.setAntiTheftLockState(%s)", lockStatus ? "true" : "false");
				Home.this.writeToJs(writeToJS);
			}

			
			/**
			 * Writes the enabled flag. Turning it on also blocks later automatic temporary
			 * deactivation.
			 */
			private void setAntiTheftLockEnable(boolean isEnabled) {
				RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
				commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection()
						.getUpdateCommandCounter());
				commandToRobot.setParamIdAndValue(
						messageFactory.getAntiTheftEnabledParamId(), isEnabled ? 1 : 0);
				antiTheftEnabledCallback.str1 = "set";
				bleManager.getCurrentConnection().sendMessageToRobot(
						commandToRobot, DateTime.now().plusSeconds(3), antiTheftEnabledError,
						antiTheftEnabledCallback);
				if(isEnabled){
					this.isBlockTempDisable =  true;//for changing option from off to on by user
				}
			}



			/**
			 * Reads the robot state, whose reply says whether the alarm is active.
			 */
			private void getAntiTheftLockStatus() {
				RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
				commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection()
						.getUpdateCommandCounter());
				commandToRobot.setMiscellaneousType(commandToRobot.getRobotState());
				bleManager.getCurrentConnection().sendMessageToRobot(
						commandToRobot, DateTime.now().plusSeconds(3), getAntiTheftLockError,
						getAntiTheftLockCallback);
			}

			
			protected void antiTheftEnableStatus(boolean lockStatus, Exception e) {
				String writeToJS = String.format("MobileAccess.setAntiTheftEnabled(%s, '%s')", lockStatus ? "true" : "false", e != null ? "error getting antitheft" : "");
				Home.this.writeToJs(writeToJS);
			}


			
			
			/**
			 * Example: action=setCode&value=1234& gives action setCode and value 1234. Only
			 * setEnable, setCode and unlock are handled.
			 */
			public void updateAntiTheftSettings(String requestUrl) {
				String action = "";
				String value = "";
				try {
					// expects a query of the form action=...&value=...&...
					Pattern p = Pattern.compile("action=(.+)&value=(.+?)&");
					Matcher matcher = p.matcher(requestUrl);
					if (matcher.find()) {
						action = matcher.group(1);
						value = matcher.group(2);
					}
				} catch (Exception e) {
					Log.d("Home.Antitheft", "Error getting options", e);
				}
				if(action.isEmpty()){
					Log.d("Home.Antitheft", "Could not find action in " + requestUrl);
					return;
				}
				
				if (action.equals("setEnable")) {
					setAntiTheftLockEnable(value.equals("on"));
				} else if (action.equals("setCode")) {
					setAntiTheftLockCode(value);
				} else if (action.equals("unlock")) {
					unlockAntiTheftUnLockCode(value);
				} else {
					Log.d("Home.Antitheft", "Unrecognized antitheft setting. The query string is " + requestUrl);
				}	
			}


			
			/**
			 * The code is checked locally against the password read earlier by
			 * getAntiTheftLockCode; only a match sends the deactivate command.
			 */
			private void unlockAntiTheftUnLockCode(String value) {
				if (this.password == Integer.MIN_VALUE) {
					didSetAntiTheftLockDiactivateError("current code must be retrieved");
				} else if (this.password != Integer.valueOf(value)) {
					didSetAntiTheftLockDiactivateError("wrong code");
				} else {
					RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
					commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
					commandToRobot.setMiscellaneousType(commandToRobot.getDeactivateAntiTheft());
					bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), unlockAntiTheftError, unlockAntiTheftCallback);
				}
			}
			

			public void getAntiTheftLockCode() {
				RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
				commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
				commandToRobot.setParamTypeAndId(messageFactory.getAntiTheftPasswordParamId());
				setAntiTheftLockCallback.str1 = "get";
				bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), setAntiTheftLockError, setAntiTheftLockCallback);
			}

			

			/**
			 * Only digits are accepted. The new code is cached before the robot answers, and the
			 * write also sets anti-theft enabled.
			 */
			private void setAntiTheftLockCode(String lockCode) {
				try {
					Pattern p = Pattern.compile("^\\d*$");
					Matcher matcher = p.matcher(lockCode);
					if (!matcher.find()) {
						// success is reported once the robot responds
						didSetAntiTheftLockCode(false);
						return;
					}
				} catch (Exception e) {
					Log.d("Home.Antitheft", "Error checking code", e);
					return;
				}
				this.password = Integer.valueOf(lockCode);
				RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
				commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
				commandToRobot.setParamIdAndValue(messageFactory.getAntiTheftEnabledParamId(), 1l);
				commandToRobot.setParamIdAndValue(messageFactory.getAntiTheftPasswordParamId(), this.password);
				setAntiTheftLockCallback.str1 = "set";
				bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), setAntiTheftLockError, setAntiTheftLockCallback);
			}

			
			
			protected void didSetAntiTheftLockCode(boolean codeSet) {
				String writeToJS = String.format("MobileAccess.antiTheftSetCodeStatus(%s)", codeSet ? "true" : "false");
				Home.this.writeToJs(writeToJS);
			}


			private void didSetAntiTheftLockDiactivateError(String error) {
				String errorStr = error == null ? "" : error;
				String writeToJS = String.format("MobileAccess.antiTheftUnlock('%s')", errorStr);
				Home.this.writeToJs(writeToJS);
			}

			
			private void antiTheftCode(int code, String error) {
				error = error == null ? "" : error;
				String writeToJS = String.format("MobileAccess.setAntiTheftCode(%d, '%s')", code, error);
				Home.this.writeToJs(writeToJS);
			}


			
			
			/**
			 * long1 1 marks a full deactivation, so retries repeat this call and no temporary
			 * message is shown.
			 */
			protected void deactivate() {
				RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
				diactivateOnConnectionCallback.long1=1;//used for deactivating,not temp deactivate
				commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection()
						.getUpdateCommandCounter());
				commandToRobot.setMiscellaneousType(commandToRobot.getDeactivateAntiTheft());
				bleManager.getCurrentConnection().sendMessageToRobot(
						commandToRobot, DateTime.now().plusSeconds(3), deactivateOnConnectionError,
						diactivateOnConnectionCallback);
			}


			/**
			 * Runs after every status reply until a deactivation failure has been shown. On RX
			 * with the alarm sounding, it alerts once. Off RX, or with anti-theft disabled, it
			 * only marks the temporary message as shown. Otherwise, on RX with the robot's
			 * temporary-disable flag set and no user block, it sends a temporary deactivation.
			 */
			public void handleAntitheftTempDeactivation() {
				if(!this.didDisplayDeactivationFailMessage){
					boolean isRX = 3 == Home.this.robotFamily;
					if(isRX && this.antiTheftAlarmSounding){
						if(!this.didDisplayCurrentAlarmMessage){
							Home.this.writeToJs("MobileAccess.displayActiveAntitheftAlert();");
							this.didDisplayCurrentAlarmMessage = true;
							this.didDisplayTempDeactivateMessage = true;
						}
					} else if(!isRX || !this.antiTheftEnabled){
						this.didDisplayTempDeactivateMessage = true; //assume this is running again after handling active Theft
						//or this just not rx
					} else {
						// temporarily deactivates the antitheft alarm on connection
						if(isRX && this.antiTheftEnabled && (this.antiTheftTempDisable && !this.isBlockTempDisable)){
							RbleMiscellaneous commandToRobot =messageFactory.createRbleMiscellaneous();
							diactivateOnConnectionCallback.long1=0;//used for temp deactivating, not final deactivate
							commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection()
									.getUpdateCommandCounter());
							commandToRobot.setMiscellaneousType(commandToRobot.getDeactivateAntiTheft());
							bleManager.getCurrentConnection().sendMessageToRobot(
									commandToRobot, DateTime.now().plusSeconds(3), deactivateOnConnectionError,
									diactivateOnConnectionCallback);
							
						}
					}
				}
			}

    }



	
	//interface the page uses to call into the app
	public class WebAppInterfacePageAnnounce {
		/**
		 * These methods run on the WebView's JavaScript bridge thread, not the UI thread.
		 * pollRobot reads the frequency fields from the poll thread.
		 */
		private static final String TAG = "Home.PageAnnounce";
		public PollingFrequency robotMessageFrequency = PollingFrequency.High;
		public PollingFrequency robotStatusFrequency = PollingFrequency.High;
		/**
		 * Two threads send analytics events so page calls return at once.
		 */
		private ScheduledThreadPoolExecutor goonalytics = new ScheduledThreadPoolExecutor(2);

		@JavascriptInterface
		public void sendGoogleAnalytics(String params){
	        goonalytics.execute(new AnalyticsThread(params));
		}

		@JavascriptInterface
		public void setCurrentPage(String page) {

			// The main page gets High status polling; every other page gets Low.
			robotStatusFrequency = page.equalsIgnoreCase("pageMain") ? PollingFrequency.High : PollingFrequency.Low;
	    

		}

		/**
		 * Stores the page's message configuration for the current serial number, then starts
		 * polling, which waits for this data on first setup.
		 */
		@JavascriptInterface
		public void saveUserMessageConfigData(String newUserMessagesConfigData) {
			long d = System.currentTimeMillis();
			if (newUserMessagesConfigData == null)
				newUserMessagesConfigData = "";
			Log.d(TAG, String.format("Robot messages supplied: '%s', %d",newUserMessagesConfigData , System.currentTimeMillis() - d));
			Home.this.persistentData.setMessages(newUserMessagesConfigData, persistentData.getSerialNo());
			Log.d(TAG, String.format("Robot messages Stored to persistant data, %d", System.currentTimeMillis() - d));
			Home.this.startRobotPolling(); 
			Log.d(TAG, String.format("Robot polling started, %d", System.currentTimeMillis() - d));
		}

		@JavascriptInterface
		public String getUserMessage(int messageId) {
			String res = persistentData.getUserMessage(messageId,persistentData.getSerialNo());
			return res;
		}

		protected void destroy() {
			goonalytics.purge();
			goonalytics.shutdown();
			
		}
		@JavascriptInterface
		public void setScreenConfigData(String screensListData) {
			persistentData.setServiceScreens(screensListData,persistentData.getSerialNo());
			serviceScreensParser.parse(screensListData);
			Home.this.writeToJs("MobileAccess.displayRootScreen()");
		}
		//user feedback
		@JavascriptInterface
		public boolean shouldRequestUserFeedback(int requestRefrectoryPeriod, int requestProbability) {
			// Integer.MIN_VALUE from persistent data means no request. A negative period asks
			// every time without recording it. Otherwise, after the period, a random number 0-99
			// below requestProbability asks and records the time; for example 25 asks on about one
			// in four eligible calls.
			boolean retVal = false;
			int daysSinceLastRatimeRequest = persistentData.getDaysSinceLastReviewRequest();
			if (daysSinceLastRatimeRequest != Integer.MIN_VALUE) {
				if (requestRefrectoryPeriod < 0) { // a negative period always asks for feedback
					retVal = true;
				} else {
					if (daysSinceLastRatimeRequest > requestRefrectoryPeriod ) {
						Random rnd = new Random();
						int nextRand = rnd.nextInt(100);
						if (nextRand < requestProbability) {
							persistentData.setReviewRequestTime();
							retVal = true;
						}
					}
				}
			}
			return retVal;
		}

		@JavascriptInterface
		public void displayUserFeedbackScreen () {
			// Opens the store app's page for this package; with no handler for the market scheme,
			// the store's web page opens instead.
			persistentData.setReviewCompleted();
			String selrotroAppPackageName = getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selrotroAppPackageName)));
			} catch (ActivityNotFoundException anfe) {
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selrotroAppPackageName)));
			}
		}
		@JavascriptInterface
		public long userFeedbackData(long newData) {
			return persistentData.userFeedbackData(newData);
		}
		
	}


	private class MyWebViewClient extends WebViewClient {
		private final String TAG = "Home.WebViewClient";

		/**
		 * Each new client creates its own progress dialog and assigns it to the shared field.
		 */
		public MyWebViewClient() {
			progressDlg = new ProgressDialog(Home.this);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d(TAG, "Page loads started");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			String funcName = ";";

				
				Log.d(TAG, "Page load finished: " + url);
				super.onPageFinished(view, url);
				// Runs once per page load, and only for URLs without '#'. It sends settings, then
				// picks the flow from stored data: a serial longer than two characters connects or
				// continues setup; email and password alone start the power-user flow with serial
				// "0"; otherwise the page starts the first-time flow.
				if (!url.contains("#") && !didInitializeDuringCurrentSession) { // just to finish loading scripts after reload
					didInitializeDuringCurrentSession = true;
					writeSettings();
					if (devMode == DevModeOptions.skipRegistration) {
						persistentData.setSerialNo("RC000000Demo");
						persistentData.setMainBoard("willnotwork","RC000000Demo");
						persistentData.setEmail("tester@example.com");
						persistentData.setPassword("PASSWORD_PLACEHOLDER");
					}
					String serialNo = persistentData.getSerialNo();
					String email = persistentData.getEmail();
					String password = persistentData.getPassword();
					boolean connected = bleManager.isConnected();
					
					Selrotro.logCollector.setSerialNumber(serialNo);
					//Let the page know if serialNuber is matched the internal BLE

					if ( (serialNo != null) && serialNo.length() > 2 ) {
						// connected is negated in the call, so the page gets true when it still
						// has to wait for a connection.
						funcName = String.format("MobileAccess.serialNumberFromAppToPage('%s', '%s', '%s', %s);",jsString(email),jsString(password), jsString(serialNo), connected?"false":"true");
						if (connected){
							Log.d(TAG, "Not PU, Probably a reload, no need to reconnect");
							startEffortForInitialSetting();
						}
						else
							startBleConnection(serialNo);
					} else if ((email != null)&&(password != null)) {
						// we have power user credentials
						if (connected) {
							Log.d(TAG, "PU, Probably a reload, no need to reconnect");
							startEffortForInitialSetting();
						} else {
							persistentData.setSerialNo("0");
							String btAddress = "00";
							funcName = String.format("MobileAccess.getMainboardForPowerUser('%s', '%s', '%s');",jsString(email),jsString(password),btAddress);
						}
						
					} else {
						// first time. nothing current connected to. ask user about power user or serial 
						funcName = String.format("MobileAccess.startFirstTimeFlow(%s)","true");
					}
					
					
					// Sent as sensitive, so the log shows only the first 10 characters of a call
					// that carries credentials.
					writeToJs(funcName,true);

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							//Tell the page what is the selected language on the android
							writeToJs(String.format("MobileAccess.setLanguage('%s')",getAppLanguageCode(persistentData.getAppLanguage())), "set language");
						}
					},65);

					// already connected: start retrieving at this point
					if ( connected ) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								//Pull user messages
								writeToJs("MobileAccess.pullUserMessagesConfigData(200);");
							}
						},65);
					}
					

				}
		}
		/**
		 * Sends stored page settings, or a default with one empty robot entry. It then sends the
		 * app version, a one-letter server code derived from the main URL, a feature-flag object
		 * and, if known, the robot family.
		 */
		private void writeSettings() {
			String settings = persistentData.getPageSettings();
			if (settings == null || settings.isEmpty()) 
				settings = "{\"imsi\":\"1\",\"settings\":{},\"registeredRobots\":[{\"alias\":\"\",\"model\":\"\",\"sn\":\"\",\"image\":\"rcGreen\",\"family\":\"rc\"}],\"activeRobotDetails\":0}";
			writeToJs(String.format("MobileAccess.setPageSettings('%s');", jsString(settings)), "Update page settings");

			String ver = com.selrotro.cubcadet.Selrotro.getVersion();
			String serverAddress = homePage();
			String server = "" ;
			// The server code is empty when the main URL matches none of the three known hosts.
			if ( serverAddress.contains("appdev.vendor.example") ) {
				server = "d";
			} else if ( serverAddress.contains("apptest.vendor.example") ) {
				server = "t";
			} else if ( serverAddress.contains("appprod.vendor.example") ) {
				server = "p";
			} 
			String ffs = String.format("%s:'%s',%s:%b,%s:%b,%s:%b", "supportForOperationDataRetrieval" , "2018q1", 
					"supportForWelcomeScreen", true,
					"supportUserFeedback", true,
					"SetMowingDirection", true

					);
			int robotFamily = persistentData.getRobotFamily();
			String rfStr = "";
			if (robotFamily > 0){
				rfStr = ","+robotFamily;
			}
			settings = String.format("MobileAccess.updateVersion('%s','%s',{%s}%s);",ver,server,ffs+",support799:true",rfStr);
			writeToJs(settings,"Update page about versions");
		}
		/**
		 * Removes the splash background and makes the next completed authentication request the
		 * robot configuration.
		 */
		private void pageLoadComplete() {
			RelativeLayout splash = (RelativeLayout) Home.this.findViewById(R.id.splashbackground);
			RelativeLayout g = (RelativeLayout) Home.this.findViewById(R.id.app_layout);
			if (splash != null && g != null) g.removeView(splash);
			Home.this.shouldGetConfigFromRobot = true;
			
		}

		/**
		 * Consumes every URL, so the WebView itself never navigates, except when no activity
		 * handles a market link: then the store's web page loads and false is returned. Unknown
		 * buttonhook URLs are ignored; errors are logged.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean retVal = true;

			try {
				Uri uri = Uri.parse(url);

				// Market links open in the store app instead of the WebView.
				if (uri.getScheme().equals("market")) {
					Intent market = new Intent(Intent.ACTION_VIEW);
					market.setData(Uri.parse(url));
					Activity act = (Activity) view.getContext();
					act.startActivity(market);
				} else if (url.equals("buttonhook://sales")) {
					url = res.getString(R.string.mainurl)
							+ res.getString(R.string.kpathToSaleAction1);
					view.loadUrl(url);
				} else if (url.equals("buttonhook://market")) {
					url = res.getString(R.string.mainurl)
							+ res.getString(R.string.kpathToMarketAction1);
					view.loadUrl(url);
				} else if (url.equals("buttonhook://reloadHomeScreen")) {
					url = homePage();
					view.loadUrl(url);
				} else if (url.equals("buttonhook://showScreens")) {
					showScreensAction();
				} else if (url.equals("buttonhook://uncouple")) {
					uncoupleAction();
				} else if (url.equals("buttonhook://getAntiTheftLockStatus")) {
					antiTheft.getAntiTheftLockStatus();
				} else if (url.startsWith("buttonhook://commandScan")) {
					// startsWith is needed because the mow parameters follow the command name.
					startMowing(url);
				}

				else if (url.equals("buttonhook://commandHome")) {
					menu.runCommandHome(messageFactory.getValidOperationZone(
							ILSOperationZones.GenericLSOperationZones.CurrentSubzone).getByteval());
				}

				else if (url.equals("buttonhook://commandStopAuto")) {

					// This needs to be the same as the zone we are
					// presently working on
					menu.runCommandStop(messageFactory.getValidOperationZone(
							ILSOperationZones.GenericLSOperationZones.CurrentSubzone).getByteval());
				}

				else if (url.equals("buttonhook://commandEdge")) {
					menu.runCommandEdge(messageFactory.getValidOperationZone(
							ILSOperationZones.GenericLSOperationZones.CurrentSubzone).getByteval());
				} else if (url.equals("buttonhook://getAntiTheftCode")) {
					antiTheft.getAntiTheftLockCode();
				} else if (url.equals("buttonhook://getAntiTheftEnableStatus")) {
					antiTheft.getAntiTheftLockEnableAction();
				}

				else if (url.equals("buttonhook://newRC")) {
					newRemoteControlAction();
				} else if (url.equals("buttonhook://clearUserMessage")) {
					clearUserMessageAction();
				} else if (url.equals("buttonhook://mainMenuDisplay")) {
					mainMenuDisplayAction();
				} else if (url.equals("buttonhook://getTurboMowInitData")) {
					getTurboMowInitData();

				} else if (url.startsWith("buttonhook://updatePageSettings")) {
					updateSettings(url);
				} else if (url.startsWith("buttonhook://storeConfigDataScreens")) {
					storeConfigScreensAction(url);
				} else if (url.equals("buttonhook://GetInitialCountryAndLanguage")) {
					getInitialCountryAndLanguageAction();
					
					pageLoadComplete();
				} else if (url.equals("buttonhook://reloadHomeScreen")) {
					url = homepageButtonClicked();
					view.loadUrl(url);
				} else if (url.startsWith("buttonhook://displayScreen")) {
					displayScreen(url);
				} else if (url.startsWith("buttonhook://updateFieldByUser")) {
					updateFieldByUser(url);
				} else if (url.equals("buttonhook://reloadPage")) {
					reloadPage(false, persistentData.getAppLanguage());
				} else if (url.startsWith("buttonhook://testInternetConnectivity")) {
					testInternetConnectivity(url);
				} else if (url.startsWith("buttonhook://storeConfigDataIdAndLanguage")) {
					storeConfigIdAndLanguage(url);
				} else if (url.startsWith("buttonhook://storeConfigDataMessages")) {
					storeConfigMessagesAction(url);
				} else if (url.startsWith("buttonhook://submitServiceCode")) {
					submitServiceCodeAction(url);
				} else if (url.startsWith("buttonhook://updateAntitheftSettings")) {
					antiTheft.updateAntiTheftSettings(url);
				} else if (url.equals("buttonhook://antitheftDeactivate")) {
					antiTheft.deactivate();
				} else if (url.equals("buttonhook://getInactivityData")) {
					getInactivityData();

				} else if (url.equals("buttonhook://pageUpdate")) {
					pageLoadComplete();

				} else if (url.startsWith("buttonhook://setProgramEnabled")) {
					setProgramEnabledAction(url);
				} else if (url.equals("buttonhook://getWeekScheduleFromRobot")) {
					getWeeklySchedule();
				} else if (url.startsWith("buttonhook://setWeeklySchedule")) {
					setWeeklySchedule(url);
				} else if (url.startsWith("buttonhook://refreshZoneData")) {
					getZoneData(url);
				} else if (url.startsWith("buttonhook://getDataForAutomaticOperation")) {
					getDataForRequestedOperation(url);
				} else if (url.startsWith("buttonhook://showBarcodeScan")) {
					displayQRReader(url);
				} else if (url.startsWith("buttonhook://setMainboardSN")) {
					storeMainboardSN(url);
				}

				// Set the operation data with what the page has prepared
				else if (url.startsWith("buttonhook://setInactivityData")) {
					setInactivityDataAction(url);
				}

				else if (url.startsWith("buttonhook://setZoneOperation")) {
					setZoneOperationAction(url);
				}

				else if (url.startsWith("buttonhook://setIslandWire")) {
					setIslandAndDataAction(url);
				} else if (url.startsWith("buttonhook://zoneSetSmartMowData")) {
					setSmartMowAction(url);
				} else if (url.startsWith("buttonhook://setTurboMowInitData")) {
					setTurboMowAction(url);
				} else if (url.startsWith("buttonhook://getStoredConfigID")) {
					getStoredConfigID(url);
				} else if (url.startsWith("buttonhook://pageRequestExternalBaseData")) {
					requestExternalBaseData(url);
				} else if (url.startsWith("buttonhook://pageSetExternalBaseData")) {
					setExternalBaseData(url);
				} else if (url.startsWith("buttonhook://zoneSetProgramOnOffData")) {
					setSetProgramOnOffData(url);
				} else if (url.startsWith("buttonhook://setChildLockData")) {
					antiTheft.setChildLockAction(url);

				} else if (url.startsWith("buttonhook://getOptionSettings")) {
					getOptionSettings(url);
				}

				else if (url.startsWith("buttonhook://setOptionSettings")) {
					setOptionSettings(url);
				}

				else if (url.startsWith("buttonhook://addZone")) {
					addZoneAction(url);
				}

				else if (url.startsWith("buttonhook://setAppConfig")) {
					setAppConfig(url);
				}

				else if (url.equals("buttonhook://getNotificationSettings")) {
					requestNotificationSettingsData();
				}
				else if (url.startsWith("buttonhook://gsmActivation")) {
					activateGsm(url);
				}

				else if (url.startsWith("buttonhook://setNotificationSettings")) {
					setNotificationSettingsData(url);
				}

				else if (url.startsWith("buttonhook://dropDownEvent")) {
					handleDropDownEvent(url);
				}


				else if (url.equals("buttonhook://RemoteToolkitConnect")) {
					openRemoteToolkitSession(url);
				}
				else if (url.equals("buttonhook://RemoteToolkitDisconnect")) {
					closeRemoteToolkitSession(url);
				}

				else if (url.startsWith("buttonhook://getOperationData")) {
					getOperationData(url);

				} 
				else if (url.equals("buttonhook://connectionRetry")) {
					reconnectRobot(false);
				} 
				else if (url.equals("buttonhook://getNoDepartReasonInformation")) {
					getNoDepartReason();
				} 
				
				else if (url.equals("buttonhook://getwireType")) {
					getWireTypeData();
				} 
				
				else if (url.startsWith("buttonhook://setWireType")) {
					setWireTypeData(url);
				} 
				
				else if (url.equals("buttonhook://getMowingDirection")) {
					getMowingDirectionData();
				} 
				else if (url.startsWith("buttonhook://setMowingDirection")) {
					setMowingDirectionData(url);
				}				
				
				else if (url.startsWith("buttonhook://bitTest")) {
					runBitTest(url);
				} 
				else if (url.startsWith("buttonhook://setStoreNotificationKey")) {
					// The register is dropped once registration completes, so the next request
					// creates a new one.
					if (getNotificationRegister().registrationCompleted(url))
						m_notificationRegister = null;
				} 
				else if (url.equals("buttonhook://fetchInformationToWelcomeScreen")){
					// Welcome screen status is requested only from 2016 firmware on.
					if (!messageFactory.isBefore2016())
						getMiscInfoForOperationStatus();
				}

			} catch (ActivityNotFoundException anfe) {
				// Rebuilds the market link as a store web address from its host and query.
				Uri uri = Uri.parse(url);
				view.loadUrl("http://play.google.com/store/apps/"
						+ uri.getHost() + "?" + uri.getQuery());
				retVal = false;
			} catch (Exception e) {
				Log.w(TAG, "Error with request from page " , e);
			}

			return retVal;

		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
}
