package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RegularUserRobotMatcher;
import com.selrotro.cubcadet.ble.ZoneDataCallBack;
import com.selrotro.cubcadet.log.ConnectivityVisualizerController;
import com.selrotro.cubcadet.model.ZoneOperationStatus;
import com.selrotro.cubcadet.parser.ServiceScreensParser;
import com.selrotro.cubcadet.push_notification.NotificationRegister;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.joda.time.DateTime;

/**
 * Applies to the whole class and only silences the lint check on enabling JavaScript in a WebView;
 * runtime behaviour is unchanged.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer,JavaScriptResponseValues, IBleManagerListener, IStateUpdateListener {

	/**
	 * Adding or reordering constants shifts ordinal() values, and anything that stores or compares
	 * ordinals would change meaning; none stays first.
	 */
	public enum DevModeOptions {
		none, skipRegistration, stopPolling, fakeZoneData
	};

	/**
	 * Constant order defines ordinal() and compareTo(); Low precedes High.
	 */
	public enum PollingFrequency {
		none, Low, High
	}
	/**
	 * 
	 * CONSTANTS
	 * 
	 */
	private static final String TAG = "HOME";
	/**
	 * 30 * 1000 = 30,000 ms, 30 s to connect once the robot is found.
	 */
	private static final int BT_CONNECT_ROBOT_TIMEOUT_MILISEC = 30 * 1000;
	private static final int REGULAR_USER_BT_SCAN_ROBOT_TIMEOUT_MILISEC = 10 * 1000;
	/**
	 * 60 * 60 * 1000 = 3,600,000 ms, one hour, against 10,000 ms (10 s) for a regular user.
	 */
	private static final int POWER_USER_BT_SCAN_ROBOT_TIMEOUT_MILISEC = 60 * 60 * 1000;
	/**
	 * Despite the constant-style name, this and the other blank final instance fields must be
	 * assigned exactly once in every constructor or initializer; the compiler rejects a path that
	 * leaves one unset.
	 */
	private final int NUM_OF_RETRIES_TO_SET_OPTIONS_ON_CONNECTION;

	private final int TIMEOUT_FOR_ROBOT_CONNECTION_IN_BACKGROUND;
	private final int TIMEOUT_FOR_ROBOT_CONNECTION_IN_BACKGROUND_TK;
	/**
	 * Unlike the millisecond timeouts around it, this one is in seconds; convert before mixing it
	 * with them.
	 */
	private static final int REGULAR_TIMEOUT_IN_NO_POLL_RESPONSE_SEC = 7;

	/**
	 * 1,000 ms per attempt; with two attempts, turning Bluetooth on gives up after about 2 s.
	 */
	private static final int BT_TURN_ON_TIMEOUT_MILISEC = 1000;
	private static final int NUM_OF_TRIES_TO_TURN_BT_ON = 2;
	private static final int NUM_OF_TRIES_TO_ESTABLISH_CONN = 3;
	private static final int APP_NOT_PAUSED = 2;
	private static final int APP_PAUSED = 1;
	private static final int APP_INIT = 0;
	/**
	 * Family values start at 1, so an int family field left at its default 0 matches none of them.
	 */
	public final static String ROBOT_FAMILY = "com.selrotro.Home.ROBOT_FAMILY";
	public static final int ROBOT_FAMILY_RS = 1;
	public static final int ROBOT_FAMILY_RC = 2;
	public static final int ROBOT_FAMILY_RX = 3;
	private String robotSerialNumber;

	public static final String ROBOT_SOFTWARE_RELEASE = "com.selrotro.Home.ROBOT_SOFTWARE_RELEASE";
	public static final String ROBOT_MESSAGES_CONFIG_DATA = "com.selrotro.Home.ROBOT_MESSAGES_CONFIG_DATA";
	private int robotFamily;
	public static final String STATUS_UPDATE = "com.selrotro.Home.STATUS_UPDATE";
	public final static String ROBOT_MESSAGE_DETAILS = "com.selrotro.Home.ROBOT_MESSAGE_DETAILS";
	public static final String STATUS_BATTERY_LEVEL = "com.selrotro.Home.STATUS_BATTERY_LEVEL";
	public static final String STATUS_CONNECTION_STATE = "com.selrotro.Home.STATUS_CONNECTION_STATE";
	public static final String KEY_ROBOT_SOFTWARE_VER = "robotsoftwareverstion";
	public static final String KEY_ROBOT_SOFTWARE_RELEASE_VER = "robotsoftwarereleaseverstion";
	public static final String KEY_ROBOT_FAMILY = "robotfamily";
	
	// intent tag for setting received GCM message
	public static final String GCM_INTENT_ID = "com.selrotro.Home.GCM_INTENT_ID";
	public static final String PREVENT_APP_FROM_MOVING_TO_BACKGROUND = "com.selrotro.prevent_app_from_moving_to_background";

	private static final int CHARGE_TYPE_CHARGE = 7;

	private static final int CALIBRATION_DURATION = 25;

	private final DevModeOptions devMode;

	// Service code to unlock anti Theft
	private static final int kServiceCodeUnlockDurationMinutes = 120;
	private static final int kMasterServiceCode = 8978;

	protected int persistentUserMessageId;
	private long serviceCodeCounter;
	private Resources res; 
	private ScheduledThreadPoolExecutor pollExecutor; 
	private RbleFactory messageFactory;
	private PersistentData persistentData; 
	private Handler handler;
	private SynchronousJavascriptInterface jsInterface;
	private ProgressDialog progressDlg;
	private Runnable robotConfigFinilizedTask;
	private Runnable robotPoller;
	private String tempMbsn;
	private WebView webView;
	private IBleManager bleManager;
	private int numOfTrysToConnectBle;
	private int scanPhaseTimeoutMilisec; 
	private boolean isAnyRobotFound;
	private int numOfTriesLeftToTurnBluetoothOn;
	private boolean isTryingToEstablishConnection;
	private boolean shouldIncrementConnectionCounter;
	private boolean shouldGetConfigFromRobot;

	/**
	 * Computed once at class load from the device clock, not a compile-time constant: a clock past
	 * the cutoff gives 30, otherwise 430, and the value stays fixed until the process restarts,
	 * even if the clock later crosses the cutoff.
	 */
	private static final int SIZE_OF_STRING_IN_SENSITIVE_LOG = new DateTime(2018, 3, 25, 0, 0).isBeforeNow() ? 30 : 430;
	
	private boolean shouldTryReconnectAfterDisconnect;
	private boolean didInitializeDuringCurrentSession;//turned on only during first init process
	
	private RegularUserRobotMatcher regularUserRobotMatcher;

	/**
	 * Joda DateTime is immutable, so a new end time means replacing the field, never changing it
	 * in place.
	 */
	private DateTime wakeAttemptPeriodEnd;
	
	
	private long lastCodeUnlockDateMilisec;

	private MenuInterface menu;
	private RemoteToolkit remoteToolkit;
	private ScreenBuilder screenBuilder;
	private ServiceScreensParser serviceScreensParser ;
	private OperationInformation operationInformation;
	private final ConnectivityVisualizerController connectivityVisualizerController;

	private static final int kzBarScannerViewTag = 0x15BC;
	private String lastScannerDisplayCooredinates;
	private boolean remoteControlActive;
	private static final int kCodeUnlockLocationForRs = 224;
	private static final int kCodeUnlockLocationForRc = 277;

	private RobotErrorNotifier robotErrorNotifier;
	private boolean isDisplayZoneList;


	private static final int kSubZoneTypeId = 1;
	private static final int kStopLearEntryPointTypeId = 3;

	
	QrScanView.OnBarCodeIdentifiedListener barCodeIdentifiedListener;
	private ZoneOperationStatus zoneOperationStatus;

	private final int pollingFrequencyLow;
	private final int pollingFrequencyHigh;

	private final int didLoadPageOnceTag;

	@SuppressWarnings("unused")
	private AntiTheft antiTheft;
	private DownloadManager dm;
	NotificationRegister m_notificationRegister;
	private WebAppInterfacePageAnnounce webAppInterfacePageAnnounce;

	private int pollingCounter;
	private boolean didStartRobotPolling;
	private final int TIMEOUT_FOR_IDEL_MOVE_TO_BACKGROUND;
	private final int TIMEOUT_FOR_IDEL_MOVE_TO_BACKGROUND_TK;
	private int isPaused;
	private DateTime disconnectRobotWhileBackgroundAtTime;
	private DateTime moveApptoBackgroundAtTime;
	/**
	 * Final, so the receiver object is fixed at construction; only its registration state can
	 * change afterwards.
	 */
	private final BroadcastReceiver preventSleepModeReceiver;

	private RbleRequestCallback gsmActivationDelayedCallback;
	/**
	 * Final like the receiver above; it can't be swapped for another receiver later.
	 */
	private final BroadcastReceiver gsmActivationReciever;
	private int connectionStateCounter;



	private ZoneDataCallBack zoneIntensityCallback;
	private ZoneDataCallBack zoneDataCallback;
	private ZoneDataCallBack zoneWireCallback;
	protected RbleQueueCallback zoneInfoRequestError;
	
	private boolean isSwitchLanguage;

	/**
	 * 
	 * MEMBERS
	 * 
	 */
	private SharedPreferences preferences;

	private final String getTurboMowDataJsCallback;
	RbleQueueCallback getTurboMowDataError;
	RbleRequestCallback getTurboMowDataCallback;
	private RbleRequestCallback inactiveHoursEnabledCallback;
	private RbleQueueCallback getInactivityError;
	private RbleRequestCallback getInactivityCallback;
	private RbleQueueCallback setZoneOperationError;
	private RbleRequestCallback setZoneOperationCallback;
	private RbleQueueCallback setSmartMowError;
	private RbleRequestCallback setSmartMowCallback;
	private RbleQueueCallback setIslandError;
	private RbleRequestCallback setIslandCallback;
	private RbleQueueCallback setTurboMowError;
	private RbleRequestCallback setTurboMowCallback;
	private RbleQueueCallback getExternalBaseError;
	private RbleRequestCallback getExternalBaseCallback;
	private RbleQueueCallback setExternalBaseDataError;
	private RbleRequestCallback setExternalBaseDataCallback;
	private RbleQueueCallback setProgramOnOffDataError;
	private RbleRequestCallback setProgramOnOffDataCallback;
	private final RbleQueueCallback unlockAntiTheftError;
	RbleQueueCallback rainSensorError;
	RbleRequestCallback rainSensorCallback;
	RbleQueueCallback mowerLanguageError;
	RbleRequestCallback mowerLanguageCallback;
	RbleQueueCallback lcdContarstError;
	RbleRequestCallback lcdContarstCallback;
	private RbleQueueCallback mowerOptionsError;
	private RbleRequestCallback mowerOptionsCallback;
	RbleQueueCallback getEdgeModeError;
	RbleRequestCallback getEdgeModeCallback;
	private RbleQueueCallback getWireTypeError;
	private RbleRequestCallback getWireTypeCallback;
	private RbleQueueCallback setWireTypeError;
	private RbleRequestCallback setWireTypeCallback;
	private RbleQueueCallback getMowingDirectionError;
	private RbleRequestCallback getMowingDirectionCallback;
	private RbleQueueCallback setMowingDirectionError;
	private RbleRequestCallback setMowingDirectionCallback;
	private RbleQueueCallback runBitTestError;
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
	private RbleQueueCallback gsmActivationError;
	private RbleRequestCallback gsmActivationCallback;

	private int pollingStatus;

	private RbleQueueCallback robotConfigQueCB;
	/**
	 * Blank final, so it must be set during construction like the other final fields without
	 * initializers.
	 */
	private final String authStatusFormat;
	private RbleRequestCallback robotConfigurationCallback;
	private RbleQueueCallback robotEepromSettingsCB;
	private RbleRequestCallback robotEepromSettingsCallback;
	private RbleQueueCallback serialNumberMessageError;
	private RbleRequestCallback serialNumberMessageCallback;
	private final RbleQueueCallback pollingMessageError;
	private final RbleRequestCallback pollingMessageCallback;
	private final RbleRequestCallback statusDataCallback;
	RbleRequestCallback readProgramOnOffCallback;
	private final RbleRequestCallback getNoDepartReasonCallback;
	private final RbleQueueCallback getNoDepartReasonErrorCallback;
	private RbleQueueCallback zoneOperationStatusErrorCallback;
	private RbleRequestCallback zoneOperationStatusReplyCallback;
	
	View.OnTouchListener mTouchListener;

}
