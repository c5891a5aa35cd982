/*
 * Drives a robot mower from an on-screen joystick over Bluetooth LE, behind a safety sequence: the
 * user confirms a warning, holds the lock icon, holds the blade icon while the lock is still held,
 * and then touches the joystick, and each step advances rcMode. Once the warning is confirmed, a
 * single-thread executor calls pollRemoteControl every 80 ms. Each poll turns the joystick values
 * into a speed and an angle, wraps them with a rolling safety counter in a remote-control message,
 * and writes it to the current BLE connection. Releasing the joystick or the blade makes the next
 * polls send three zero-speed messages. When nothing is held, it also asks the robot for a user
 * message, and two failures in a row in the same callback disconnect. Status broadcasts update the
 * battery and connection icons and can show a robot message in a WebView, which pauses polling and
 * hides the joystick until the message is cleared.
 */
package com.selrotro.cubcadet.nrc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.bleapp.ble.BluetoothGateway;
import com.selrotro.bleapp.ble.PeripheralRequest;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.connector.IBleConnection;
import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.ble.BasicRobotData;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleRemoteControl;
import com.selrotro.cubcadet.ble.RbleUserMessage;
import com.selrotro.cubcadet.home.Home;
import com.selrotro.cubcadet.home.PersistentData;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * The safety flow lives in rcMode and the three touch listeners, and every display change goes
 * through setDisplay; getCurrentRemoteControlData, the IRemoteControl method, is what each poll
 * sends.
 */
public class NewRCController extends Activity implements IRemoteControl {
	/*Local member fields*/
	private static final String TAG = "NewRCController";
	/*Local member fields*/
	private ImageView batteryIndicator = null;
	private TextView batteryText = null;

	private ImageView connectionStatus = null;
	private TextView smallHeader = null;
	private ImageView mainBlade = null;
	private ImageView speedIndicator = null;
	private ImageView lockStatus=null;
	private Button closeButton = null;
	private Bitmap joystickBg = null;
	private Bitmap joystickBgHighlight = null;
	private Bitmap joystickButton = null;
	private FrameLayout joyFrame = null;
	/**
	 * Safety state machine. Holding the lock for 400 ms moves InstructHoldLock to
	 * InstructHoldBlade, and holding the blade for 100 ms while the lock is held moves on to
	 * WaitForJoystickTap. tstart(0, true) then makes it Work. Releasing the blade drops back to
	 * InstructHoldBlade or InstructHoldLock, and onPause resets it to InstructHoldLock. It is
	 * written by main-thread handlers and read by the polling thread.
	 */
	private rcModes rcMode = rcModes.RCMode_InstructHoldLock;
	Resources res = null;
	private LockIconListener longTouchLock = null;
	private BladeIconListener longTouchBlade = null;
	private JoystickTouchListener frameTouchListener = new JoystickTouchListener();
	/**
	 * This is only a default until onStart reads the intent extra, which itself falls back to 0;
	 * the setBatteryLevel call in onCreate therefore runs with family 2.
	 */
	private int robotFamily = 2;
	private WebView webView = null;
	/**
	 * Config text passed in from Home; MyWebViewClient.onPageFinished hands it to the message page
	 * once the page has loaded.
	 */
	private String m_configData = null;

	public static final int REQUEST_REMOTE_CONTROL = 4;

	private RbleFactory messageFactory = null;

	/**
	 * Non-null exactly while polling is scheduled. startRemoteControlPolling checks it to avoid
	 * creating a second executor, and forceRemoteControlUpdate checks it to tell whether
	 * pollExecutor still accepts work.
	 */
	private Runnable remoteControllPoller = null;

	JoyStick js;
	Date lastRCTimestamp;
	Handler hr = new Handler();
	/**
	 * Draws only once joyThread is no longer alive, so a main-thread draw never overlaps the
	 * joystick thread; redrawJoystick() posts this runnable 10 ms later.
	 */
	Runnable redrawRunnable = new Runnable() {
		public void run() {
			if (js != null && js.joyThread != null && !js.joyThread.isAlive()) {
				redrawJoystick(true);
			}
		}
	};
	/**
	 * Index of the speed icon currently shown, equal to speed / 16; it is compared so the image
	 * changes only when the level changes.
	 */
	private int currentSpeedLevel = 0;

	/**
	 * Set when the safety warning's OK button is pressed; until then neither onResume nor
	 * hideMessagesView starts polling.
	 */
	protected boolean m_didOKWarning = false;
	/**
	 * Created in startRemoteControlPolling; stopRemoteControlPolling only shuts it down and never
	 * clears it.
	 */
	private ScheduledThreadPoolExecutor pollExecutor = null;
	private boolean lastConnectionState = false;
	/**
	 * Rolling counter placed in every outgoing message; see getSafetyCounter.
	 */
	private int safetyCounter = 0;
	/**
	 * Applied to joystick distances above 40 in getMessageForContactAt.
	 */
	private static final float kSpeedAdjustFactor = 1.07f;

	static public enum rcModes{
		RCMode_InstructHoldLock,
		RCMode_InstructHoldBlade,
		RCMode_WaitForJoystickTap,	// Ready for R/C - but needs the user to Tap the joystick (for safety reasons).
		RCMode_Work
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		// The stored app language is applied to the default locale and to the resources before
		// setContentView, so the layout's strings load in that language.
		PersistentData pd = new PersistentData(getApplicationContext());
		String languageCode = pd.getAppLanguage();
		Locale locale = new Locale(languageCode);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics()); 
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newremote);
		res=getResources();
		rcMode = rcModes.RCMode_InstructHoldLock;
		smallHeader = (TextView)findViewById(R.id.nrcsmallheader);
		batteryText = (TextView)findViewById(R.id.battery_text);		
		batteryIndicator = (ImageView) findViewById(R.id.battery);
		connectionStatus = (ImageView)findViewById(R.id.connectionstatus);
		speedIndicator = (ImageView)findViewById(R.id.nrcspeed);
		closeButton = (Button)findViewById(R.id.nrcclosebutton);
		// The bitmaps are decoded before the JoyStick is built because its initiate() reads
		// joystickBg and joystickButton; onStart later swaps in a background for the robot family.
		joystickBg = BitmapFactory.decodeResource(res, R.drawable.joystick_bg);			
		joystickBgHighlight = BitmapFactory.decodeResource(res, R.drawable.joystick_bg_highlight);
		joystickButton = BitmapFactory.decodeResource(res, R.drawable.joystick_button);
		joyFrame = (FrameLayout)findViewById(R.id.nrcjoyframe);
		mainBlade = (ImageView)findViewById(R.id.nrcblade);
		lockStatus = (ImageView)findViewById(R.id.nrclock);
		batteryText.setVisibility(View.INVISIBLE);
		js = new JoyStick(this);
		// Puts the surface above the window with a transparent pixel format, so the clear in
		// doDraw leaves the layout visible behind the joystick.
		js.setZOrderOnTop(true);
		js.getHolder().setFormat(PixelFormat.TRANSPARENT);

		LinearLayout webViewWrapper = (LinearLayout) findViewById(R.id.messagedisplaywrapper);
		webViewWrapper.setVisibility(View.GONE);

		joyFrame.addView(js);
		longTouchLock = new LockIconListener();
		// The blade listener reads the lock listener's held state, so the blade step counts only
		// while the lock is held.
		longTouchBlade = new BladeIconListener(longTouchLock);
		lockStatus.setOnTouchListener(longTouchLock);
		mainBlade.setOnTouchListener(longTouchBlade);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Shows the empty battery icon and, as every setBatteryLevel call does, switches the
		// connection icon to connected.
		setBatteryLevel(0);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Button buttonCancel = (Button) findViewById(R.id.cancleBtn);
		Button buttonOk = (Button) findViewById(R.id.okBtn);

		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}

		});

		// Confirming the warning reveals the controls, and this is the first point at which
		// polling starts.
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LinearLayout safetyWarning = (LinearLayout) findViewById(R.id.safetyWarning);
				RelativeLayout bodyPart = (RelativeLayout) findViewById(R.id.nrcbody);
				RelativeLayout statusBar = (RelativeLayout) findViewById(R.id.statusBar);
				bodyPart.setVisibility(View.VISIBLE);
				statusBar.setVisibility(View.VISIBLE);
				safetyWarning.setVisibility(View.GONE);
				redrawJoystick();
				m_didOKWarning = true;
				startRemoteControlPolling();
			}

		});

		setDisplay();

		webView = (WebView) findViewById(R.id.userMessagesWebView);
		webView.setWebViewClient(new MyWebViewClient());

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(false); //Turn this to true to manually zoom in/out (pinch)
		webView.getSettings().setSupportMultipleWindows(false);
		webView.getSettings().setSupportZoom(true);

		// Routes the page's console output to the app log; returning true marks each message as
		// handled.
		webView.setWebChromeClient(new WebChromeClient(){
			private final String TAG = "NewRCController.WebChromeClient";

			public boolean onConsoleMessage(ConsoleMessage cm) {
				Log.d(TAG, cm.message() + " -- (" + cm.messageLevel() + ") From line "
						+ cm.lineNumber() + " of "
						+ cm.sourceId() );
				return true;
			}
		});

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(true);

		String htmlFileFullPath = "";
		File downloadsFileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// The message page is read from the app's external Downloads files directory, under a
		// SelrotroWebContent folder, and loaded as a file URL after the cache is cleared.
		File webContentDir = new File(downloadsFileDir + "/SelrotroWebContent");

		File f = new File(webContentDir, "/MessageDisplay.aspx");

		htmlFileFullPath =  "file:///" + f.getAbsolutePath();

		webView.clearCache(true);
		webView.loadUrl(htmlFileFullPath);

		// Touches are taken on the frame around the joystick surface, so the rate check in
		// JoystickTouchListener sees them before JoyControls does.
		joyFrame.setOnTouchListener(frameTouchListener);

		float adjustHeaderSize = 0;
		// For German, the header text is shrunk by one pixel from its current size.
		if(languageCode.equalsIgnoreCase("de")){
			adjustHeaderSize = 1;
		}
		if(adjustHeaderSize>0){
			float fontSizeEnglish = smallHeader.getTextSize();
			smallHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSizeEnglish - adjustHeaderSize);
		}
	}

	@Override
	protected void onDestroy() {
		Log.v(TAG, "Destroying");
		// Clearing js sends later lifecycle and polling calls into their "js object not found"
		// branches.
		js = null;
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();

		Intent it = getIntent();
		// Extras come from Home; a missing family gives 0, which keeps the generic joystick
		// backgrounds chosen below.
		robotFamily = it.getIntExtra("com.selrotro.Home.ROBOT_FAMILY", 0);
		int softwareRelease = it.getIntExtra("com.selrotro.Home.ROBOT_SOFTWARE_RELEASE", 20);
		int softwareVersion = it.getIntExtra("robotsoftwareverstion", 20);

		m_configData = it.getStringExtra("com.selrotro.Home.ROBOT_MESSAGES_CONFIG_DATA");
		// A null factory makes adjustedJoystickSpeed return null and makes
		// sendPollDataToCheckRobot return early.
		messageFactory = Home.getRobotRbleFactory(robotFamily, softwareRelease);
		if (messageFactory == null) {
			Log.e(TAG, "Passing robot family ID failed");
		} else {
			messageFactory.setSoftwareVersion(softwareVersion);
		}

		IntentFilter filter = new IntentFilter("com.selrotro.Home.STATUS_UPDATE");
		filter.addAction("com.selrotro.Home.STATUS_BATTERY_LEVEL");
		filter.addAction("com.selrotro.Home.ROBOT_MESSAGE_DETAILS");
		// Registered here and unregistered in onStop, so status updates arrive only while the
		// activity is started.
		registerReceiver(statusReceiver, filter);

		sendBroadcast(new Intent("com.selrotro.prevent_app_from_moving_to_background"));

		Tracker tracker = Selrotro.getGATracker();
		tracker.setPage("RemoteControl");
		tracker.setTitle("Remote Control");
		tracker.send(new HitBuilders.EventBuilder().setCategory("Enter Page").setAction("Remote Control").setLabel("Remote Control").build());

		// Families 1, 2 and 3 have their own backgrounds, and any other value keeps the generic
		// pair. The new bitmaps reach the joystick through onResume and the setDisplay methods.
		int imgResourceIdBg = R.drawable.joystick_bg;
		int imgResourceIdBgHighlight = R.drawable.joystick_bg_highlight;

		if(robotFamily == 1)
		{
			imgResourceIdBg = R.drawable.joystick_bg_rs;
			imgResourceIdBgHighlight = R.drawable.joystick_bg_highlight_rs;
		}
		else if(robotFamily == 2)
		{
			imgResourceIdBg = R.drawable.joystick_bg_rc;
			imgResourceIdBgHighlight = R.drawable.joystick_bg_highlight_rc;
		}
		else if(robotFamily == 3)
		{
			imgResourceIdBg = R.drawable.joystick_bg_rx;
			imgResourceIdBgHighlight = R.drawable.joystick_bg_highlight_rx;
		}

		joystickBg = BitmapFactory.decodeResource(res, imgResourceIdBg);			
		joystickBgHighlight = BitmapFactory.decodeResource(res, imgResourceIdBgHighlight);			
	}

	@Override
	public void onStop() {
		unregisterReceiver(statusReceiver);
		super.onStop();
	}

	@Override
	public void onPause() {
		Log.v(TAG, "OnPause");
		// Runs only when the joystick exists. The mode returns to InstructHoldLock, so the whole
		// safety sequence must be repeated. Input is then disabled, tstart(1, false) runs the same
		// release handling as lifting a finger, and polling stops.
		if (js == null) {
			Log.e(TAG, "js object not found");
		}
		else if (js.joyControl == null) {
			Log.e(TAG, "js joyControl object not found");
		}
		else {
			rcMode = rcModes.RCMode_InstructHoldLock;			
			js.joyControl.setDisable(true);
			js.tstart(1,false);
			stopRemoteControlPolling();
			super.onPause();
		}
	}

	@Override
	public void onResume() { 
		Log.v(TAG, "onResume");
		if (js == null) {
			Log.e(TAG, "js object not found");
		}
		else if (js.joyControl == null) {
			Log.e(TAG, "js joyControl object not found");
		}		
		else {
			// Clearing the values keeps the first poll after resuming from sending a stale
			// deflection; the family background chosen in onStart is applied here.
			js.joyControl.valueX=0;
			js.joyControl.valueY=0;
			js.joyControl.setDisable(false);
			js.joy.setJoyBg(joystickBg);
	
			// Polling resumes only if the warning was confirmed earlier.
			if(m_didOKWarning == true)
			{
				startRemoteControlPolling();	
			}
			redrawJoystick();
			super.onResume();
		}
	}

	private void startRemoteControlPolling() {
		// Repeated calls are ignored while a poller exists. With one thread and a fixed delay, the
		// first poll runs at once and each later poll starts 80 ms after the previous one
		// finishes, so polls never overlap.
		if (remoteControllPoller == null) {
			remoteControllPoller = new Runnable() {
				public void run() {
					pollRemoteControl();
				}
			};
			pollExecutor = new ScheduledThreadPoolExecutor(1);
			pollExecutor.prestartCoreThread();
			pollExecutor.scheduleWithFixedDelay(remoteControllPoller, 0L, 80L, TimeUnit.MILLISECONDS);
		}
	}

	private void pollRemoteControl() {
		// Runs on the polling thread, or on the caller's thread when called from
		// forceRemoteControlUpdate. dataToSend is null while the stick is centred, the blade step
		// is not pending and no stop messages remain; the null is still handed to the connection.
		IBleConnection bleConnection = BleManager.getInstance().getCurrentConnection();

		byte[] dataToSend = getCurrentRemoteControlData();

		if(dataToSend != null)
		{
			// Auto disconnect is switched off while the blade or joystick is held, and the
			// poll-data callbacks switch it back on.
			if(longTouchBlade.getActiveState() || frameTouchListener.getActiveState())
			{
				Log.v(TAG, "disable the auto disconnect if no robot response");
				BleManager.getInstance().disableAutoDisconnect();
			}

		}

		bleConnection.setRemoteControlMessage(dataToSend);
		bleConnection.writeNextPacket();
	}

	private void stopRemoteControlPolling() {
		if (pollExecutor != null) {
			// purge drops cancelled tasks and shutdown stops the periodic poll. pollExecutor still
			// points at the shut-down executor, which is why remoteControllPoller is the flag that
			// callers check.
			pollExecutor.purge();
			pollExecutor.shutdown();
		}
		remoteControllPoller = null;
	}

	private void setConnectionStatus(boolean isConnected) {

		// The icon is replaced only when the state actually changes.
		if (lastConnectionState != isConnected) {
			lastConnectionState = isConnected;
			if (isConnected) {
				connectionStatus.setImageResource(R.drawable.connection_icon_connected);
			} else {
				connectionStatus.setImageResource(R.drawable.connection_icon_disconnected);
			}
		}
	}

	public void setDisplay(){
		try {
			// Each mode has its own display method; an exception is logged here instead of
			// reaching the touch or broadcast handler that called this.
			switch (rcMode){
			case RCMode_InstructHoldBlade:
				setDisplayAskHoldBlades();
				break;
			case RCMode_WaitForJoystickTap:
				setDisplayWaitForJoyStick();
				break;
			case RCMode_Work:
				setDisplayWork();
				break;
			default:
				setDisplayAskHoldLock();
				break;
			}
			redrawJoystick();
		}
		catch (Exception e){
			Log.d(TAG,"Exception in set display",e);
		}
	}

	public void setDisplayAskHoldLock(){
		smallHeader.setText(res.getString(R.string.press_mow_button));
		lockStatus.setImageDrawable(res.getDrawable(R.drawable.lockedhighlighted));
		mainBlade.setImageDrawable(res.getDrawable(R.drawable.bladebuttoninactive));			
		js.joy.setJoyBg(joystickBg);
	}

	public void setDisplayAskHoldBlades(){
		smallHeader.setText(res.getText(R.string.start_blade));
		lockStatus.setImageDrawable(res.getDrawable(R.drawable.locked));
		mainBlade.setImageDrawable(res.getDrawable(R.drawable.bladebuttonhiglighted));			
		js.joy.setJoyBg(joystickBg);
	}

	public void setDisplayWaitForJoyStick(){
		// Restarts the joystick thread if it was stopped (state 3), as mowerMovements(false)
		// leaves it.
		if (js.joyThread.state==3) {
			js.mowerMovements(true);
		}	
		// The header asks the user to let go of the lock while it is still held, and shows the
		// safety text otherwise.
		smallHeader.setText(res.getString(longTouchLock.getIsActive()?R.string.release_safety_lock:R.string.your_safety));
		lockStatus.setImageDrawable(res.getDrawable(R.drawable.lockopen));
		mainBlade.setImageDrawable(res.getDrawable(R.drawable.bladebuttonactive));			
		js.joy.setJoyBg(joystickBgHighlight);			
	}

	/**
	 * The header and lock icon keep whatever the previous mode set.
	 */
	public void setDisplayWork(){
		mainBlade.setImageDrawable(res.getDrawable(R.drawable.bladebuttonactive));			
		js.joy.setJoyBg(joystickBgHighlight);
	}

	/*Schedules a redraw; it only draws once the joystick thread is no longer running*/
	private void redrawJoystick(){
		hr.postDelayed(redrawRunnable, 10);
	}

	/**
	 * Draws at once on the calling thread; with removeCallbacks set, pending delayed redraws are
	 * dropped first. lockCanvas returns null while the surface is not ready, and then nothing is
	 * drawn.
	 */
	public void redrawJoystick(boolean removeCallbacks) {
		if (removeCallbacks) {
			hr.removeCallbacks(redrawRunnable); //Ignore leftover redraw calls
		}
		Canvas c = js.sholder.lockCanvas(null);
		if (c != null) {
			synchronized (js.sholder) {
				js.doDraw(c);
				js.sholder.unlockCanvasAndPost(c);
			}
		}
	}

	public void setBatteryLevel(int batteryLevel) {
		//this method means to have the battery level in 25%, 70%, 100%. 
		//levels above 199 are encoded by adding 200 and shown with their own icon.

		int fileNamer = 0;

		// Family 3 thresholds: above 15 gives 25, above 45 gives 70 and above 75 gives 100, so a
		// level of 50 selects icon 70. No percentage text is shown for this family.
		if (robotFamily == 3) {
			if (batteryLevel>15) {
				fileNamer = 25;
			}
			if (batteryLevel>45) {
				fileNamer = 70;
			}
			if (batteryLevel>75) {
				fileNamer = 100;
			}
		}
		else {
			// Other families: above 32, 65 and 97 select 25, 70 and 100, so a level of 80 selects
			// icon 70 and the text reads 80%.
			if (batteryLevel>32) {
				fileNamer = 25;
			}
			if (batteryLevel>65) {
				fileNamer = 70;
			}
			if (batteryLevel>97) {
				fileNamer = 100;
			}

			batteryText.setVisibility(View.VISIBLE);
		}

		// A value of 230 first selects icon 100, is then moved to icon 200 here, and is shown as
		// 30%.
		if(batteryLevel > 199)
		{
			fileNamer = 200;
			batteryLevel -= 200;
		}

		String batteryLevelDisplayString = "";
		if (robotFamily != 3) {
			batteryLevelDisplayString = String.format("%d%%", batteryLevel);
		}

		// An indication the robot is being communicated with - update last set status.
		setConnectionStatus(true);

		batteryText.setText(batteryLevelDisplayString);

		// The resource name is battery_level_icon plus the chosen number, for example
		// battery_level_icon70.
		int resId = res.getIdentifier("battery_level_icon" + fileNamer, "drawable", this.getPackageName());
		batteryIndicator.setImageResource(resId);
		setDisplay();
	}

	public void setSpeedLevel(int speed) {
		// speed / 16, so 100 gives level 6 and 40 gives level 2. This is called from the polling
		// thread, so the icon change is posted to the UI thread.
		int speedLevel = speed / 16;
		if (currentSpeedLevel != speedLevel)
		{
			currentSpeedLevel = speedLevel;
			if (currentSpeedLevel < 0) {
				currentSpeedLevel = 0; //No icon for negative levels.
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// currentSpeedLevel is read when the runnable runs, not when it was posted.
					int rsid = res.getIdentifier("speed" + currentSpeedLevel, "drawable", getPackageName());
					speedIndicator.setImageResource(rsid);
				}			
			});		
		}
	}

	/**
	 * SurfaceView that draws the joystick background and knob. joyControl holds the geometry and
	 * the current stick values, and joyThread is stopped by setting its state to 3 and joining it.
	 */
	public class JoyStick extends SurfaceView implements SurfaceHolder.Callback {
		private static final String TAG = "NewRCController.JoyStick";
		/** Handle to the surface manager object we interact with */
		private SurfaceHolder sholder = null;
		private JoyThread joyThread = null;
		private long delayValue = 0;
		private Handler jh = new Handler();		
		public JoyControls joyControl = null;
		public Joy joy = null;
		private float xDelta = 0, yDelta = 0;
		public boolean inAction;
		private float densityRatio = 0;
		public boolean hideJoystick = false;
		public JoyStick(Context context) {
			super(context);
			Log.v(TAG, "This device has density " + getResources().getDisplayMetrics().density);
			densityRatio = getResources().getDisplayMetrics().density;			
			// Sized against density 3: density 3 gives an 800 px square and density 2 about 533
			// px.
			densityRatio = densityRatio/3;
			this.setLayoutParams(new ViewGroup.LayoutParams((int)(800f*(densityRatio)),(int)(800f*(densityRatio))));
			initiate();
		}

		public JoyStick(Context context, AttributeSet attrs) {
			super(context, attrs);
			initiate();
		}

		public JoyStick(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initiate();
		}

		/**
		 * Shared setup called by every constructor.
		 */
		public void initiate() {
			// Registers this view for surface callbacks, which start and stop joyThread.
			sholder = getHolder();
			sholder.addCallback(this);
			joyThread = new JoyThread(sholder, getContext(), new Handler(), this);
			setFocusable(true);
			joy = new Joy(joystickBg, joystickButton, densityRatio);	
			this.joyControl = new JoyControls(this);	
			// Half the knob size; doDraw subtracts it so the knob is centred on the touch point.
			xOffset = joy.getJoyMower().getWidth() / 2;
			yOffset = joy.getJoyMower().getHeight() / 2;
		}

		public void doDraw(Canvas canvas) {
			// Clearing with PorterDuff CLEAR keeps the transparent surface see-through, including
			// when the joystick is hidden.
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
			if (!hideJoystick) {
				// Runs on the first draw only and sets up joyControl from the background size. A
				// 600 px background with a 100 px knob gives centre (300, 300) and radius 300 -
				// 100 = 200.
				if (!inAction) {
					inAction = true;				
					joyControl.bwidth = joy.getJoyBg().getWidth();
					joyControl.bheight = joy.getJoyBg().getHeight();
					joyControl.jsMowerSize = joy.getJoyMower().getWidth();
					joyControl.jsRadius = joy.getJoyBg().getWidth() / 2f - joyControl.jsMowerSize;
					joyControl.setInitialX(joyControl.bwidth / 2);
					joyControl.setInitialY(joyControl.bheight / 2);
					joyControl.touchX = joyControl.getInitialX();
					joyControl.touchY = joyControl.getInitialY();			
				}
				canvas.drawBitmap(joy.getJoyBg(), 0, 0, null); //translation of 0 means chassis is top-left
				// xDelta and yDelta offset the knob during the return animation started in tstart.
				canvas.drawBitmap(joy.getJoyMower(), xDelta + joyControl.touchX - xOffset, yDelta + joyControl.touchY - yOffset, null);
			}
		};

		float xOffset;
		float yOffset;

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceCreated(SurfaceHolder holder) {
			// A thread that was told to stop (state 3) is replaced with a new one, because a
			// finished Thread cannot be started again.
			if (joyThread.state==3)
			{
				joyThread = new JoyThread(getHolder(), getContext(), new Handler(), this);
				joyThread.start();
			}
			else {
				joyThread.start();
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Asks the thread to stop, then waits for it, and the loop retries the join if it is
			// interrupted. Clearing inAction makes the next draw set up the geometry again.
			joyThread.state=3;
			while (inAction) {
				try {
					joyThread.join();
					inAction=false;
				} catch (InterruptedException e) {
					Log.e(TAG, "Error at surface destroyed ", e);
				}
			}
		}

		/**
		 * tstart(0, true) is a touch start and tstart(1, false) is a release; any other
		 * combination only refreshes the display.
		 */
		public void tstart(int actvalue, boolean tstatus) {	
			if (tstatus && actvalue==0){
				// A touch promotes WaitForJoystickTap to Work; in earlier modes the mode is kept,
				// so the joystick alone never turns the motor flag on.
				if (rcMode == rcModes.RCMode_WaitForJoystickTap || rcMode == rcModes.RCMode_Work){
					rcMode = rcModes.RCMode_Work;
				}
				yDelta=0;
				xDelta=0;
				mowerMovements(true);
			}
			else if (!tstatus && actvalue==1){ 
				// On release, Work returns to WaitForJoystickTap, the speed icon resets and three
				// stop messages are forced.
				if (rcMode ==rcModes.RCMode_Work) {
					rcMode = rcModes.RCMode_WaitForJoystickTap;
				}
				setSpeedLevel(0);
				BluetoothGateway ble = BluetoothGateway.getInstance();
				forceRemoteControlUpdate(ble);
				// The knob starts from its last deflection: valueX 70 on a 560 px background gives
				// xDelta 140. valueY is negated for the vertical axis.
				xDelta=(joyControl.valueX)*joyControl.bwidth/280f;
				yDelta=(-joyControl.valueY)*joyControl.bheight/280f;
				// Animate the knob back to the center over one second.
				for (int i = 0; i < 23; i++) {
					// 23 steps run about 43 ms apart. Each divides the offset by 1.4 until it is 5
					// px or less, then zeroes it; from 140 this gives 100, 71.4, 51, 36.4, 26,
					// 18.6, 13.3, 9.5, 6.8, 4.9 and then 0.
					delayValue = (long)(i*1000.0/23.0);
					jh.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Math.abs(xDelta) > 5) {
								xDelta /= 1.4;
							} else {
								xDelta=0;
							}
							if (Math.abs(yDelta) > 5) {
								yDelta /= 1.4;
							} else {
								yDelta = 0;
							}
							redrawJoystick();							
						}				
					}, delayValue);
				}
				// A final reset at 1000 ms leaves the knob centred whatever the steps left.
				jh.postDelayed(new Runnable() {					
					public void run() {						
						xDelta = yDelta = 0;
						redrawJoystick();
					}
				}, 1000);
				// Stops the joystick thread and waits for it on the calling thread.
				mowerMovements(false);
			}
			setDisplay();
		}

		// Initiate and destroy of mower control and movement thread & control
		public void mowerMovements(boolean e) {
			// true starts a new thread only if the old one was told to stop and has ended; false
			// stops a thread in state 1 and joins it.
			if (e) {
				if (joyThread.state==3 && !joyThread.isAlive()) {
					joyThread = new JoyThread(getHolder(), getContext(), new Handler(), this);
					joyThread.start();
				}
			} else {
				try {
					if (joyThread.state==1) {
						joyThread.state=3;
						joyThread.join();
					}						
				} catch (InterruptedException ex) {
					Log.e(TAG, "Error at mower movments ", ex);
				}
			}
		}	
	}

	/**
	 * Time of the last joystick touch that was passed on and was not a lift.
	 */
	DateTime lastJoystickTouch = new DateTime(0);

	/**
	 * Filters joystick touches before JoyControls sees them, blocking bursts of rapid taps and
	 * turning any lift into a release.
	 */
	private class JoystickTouchListener implements View.OnTouchListener {

		private boolean isTooRapid = false;
		/**
		 * Holds the times of the last four down events. It is seeded with four times a minute in
		 * the past, so the first four taps are never too rapid.
		 */
		private LinkedList<DateTime> fifo= new LinkedList<DateTime>();
		private boolean m_isActive = false;

		public JoystickTouchListener()
		{
			DateTime t = DateTime.now().plusMinutes(-1);
			fifo.add(t);
			fifo.add(t);
			fifo.add(t);
			fifo.add(t);
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean isLiftFinger =false;
			switch (event.getActionMasked()){
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				isLiftFinger = true;
				break;
			default:
				break;
			} 
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			{
				//Record the time of this down stroke on the joystick.

				DateTime date4 = date4TouchesAgo();
				DateTime now = DateTime.now();

				// Too rapid means five downs within 4 s: downs at 0, 0.5, 1 and 1.5 s followed by
				// one at 2 s compare 2 s with 0 s. The flag holds for every later event until the
				// next down.
				isTooRapid = ((now.getMillis() - date4.getMillis()) < 4000);

				m_isActive = true;
			}

			if (isTooRapid)
			{
				// Simulate lifting the finger off the blade icon and stop the joystick.
				MotionEvent upEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0);
				// A synthetic up at (0, 0) goes through the blade listener's release path, which
				// drops rcMode out of the armed modes, and the joystick is released too.
				mainBlade.dispatchTouchEvent(upEvent);
				js.tstart(1,false);
				if (isLiftFinger) {
					floatActionEnd();
				}
			}
			else
			{
				// Touch is not too rapid, pass it on to the joystick
				js.joyControl.onTouch(v, event);
				if (isLiftFinger) {
					js.tstart(1,false);
					floatActionEnd();
				} else {
					lastJoystickTouch= DateTime.now();
				}
			}
			// Every joystick event is consumed.
			return true;
		}

		private void floatActionEnd()
		{
			m_isActive = false;
			announceActionEnd();
		}

		/**
		 * Adds the current time and returns the oldest entry, so the list stays at four entries.
		 */
		protected synchronized DateTime date4TouchesAgo() {
			fifo.add(DateTime.now());
			return fifo.removeFirst();
		}

		public boolean getActiveState() {
			return m_isActive;
		}
	}



	/**
	 * Second safety step: holding the blade icon while the lock is held.
	 */
	private class BladeIconListener implements View.OnTouchListener {

		private final Handler handler = new Handler() ;
		private LockIconListener m_lockIconListener = null;
		private boolean m_isActive = false;

		BladeIconListener(LockIconListener lockListener)
		{
			m_lockIconListener = lockListener;
		}


		/**
		 * Posted 100 ms after a down while the lock is held; it marks the blade as held only when
		 * it moves the mode on.
		 */
		Runnable mLongPressed = new Runnable() {
			public void run() {    	
				// The blade was held long enough - wait for the joystick.
				if (rcMode == rcModes.RCMode_InstructHoldBlade) {
					rcMode = rcModes.RCMode_WaitForJoystickTap;
					m_isActive = true;
				}       	
			}   
		};




		@Override
		public boolean onTouch(View v,MotionEvent event) {
			switch(event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				if (m_lockIconListener.getIsActive()) {
					// Without the lock held, a blade press does nothing until it is released.
					handler.postDelayed(mLongPressed, 100);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				boolean shouldAnnounceActionEnd = false;
				// Read before the mode is reset, so the robot is polled only when the blade had
				// actually been armed.
				if (rcMode == rcModes.RCMode_WaitForJoystickTap || rcMode == rcModes.RCMode_Work){
					shouldAnnounceActionEnd = true;
				}
				handler.removeCallbacks(mLongPressed);
				//Change mode back to RCMode_InstructHoldBlade only if the intent was to keep the lock on.
				rcMode = m_lockIconListener.getIsActive()?rcModes.RCMode_InstructHoldBlade:rcModes.RCMode_InstructHoldLock;
				BluetoothGateway ble = BluetoothGateway.getInstance();
				// Forces three zero-speed messages when the blade is released.
				forceRemoteControlUpdate(ble);
				m_isActive = false;
				if (shouldAnnounceActionEnd)	
				{
					announceActionEnd();
				}
			}
			// Runs for every event, moves included.
			setDisplay();
			return true;
		}

		public boolean getActiveState() {
			return m_isActive;
		}
	}	
	
	/**
	 * First safety step: a 400 ms hold on the lock icon.
	 */
	private class LockIconListener implements View.OnTouchListener {

		private final Handler handler = new Handler();
		private boolean m_isActive = false;

		public boolean getIsActive()
		{
			return m_isActive;
		}
		
		public void setIsActive(boolean active) {
			m_isActive = active;
		}

		@Override
		public boolean onTouch(View v,MotionEvent event) {
			switch(event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				handler.postDelayed(mLongPressed, 400);
				break;  
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Lifting cancels a hold that has not yet reached 400 ms and clears the held flag.
				handler.removeCallbacks(mLongPressed);
				setIsActive(false);
				//Go back to asking for the lock if the blade step was not passed yet.
				if (rcMode == rcModes.RCMode_InstructHoldBlade) {
					rcMode = rcModes.RCMode_InstructHoldLock;
				}
				setDisplay();
			}
			return true;
		}

		/**
		 * Runs 400 ms after a down: the lock counts as held and the first step is passed.
		 */
		Runnable mLongPressed = new Runnable() { 
			public void run() {
				setIsActive(true);
				if (rcMode == rcModes.RCMode_InstructHoldLock) {
					rcMode = rcModes.RCMode_InstructHoldBlade;
				}
				setDisplay();
			}   
		};	
	}

	/**
	 * Builds one remote-control packet. The motor flag is on only in WaitForJoystickTap and Work.
	 * Models the factory blocks get speed 0, angle 0 and motor off, still with a fresh safety
	 * counter, and the result is null without a factory.
	 */
	public byte[] adjustedJoystickSpeed(int speed, int angle){
		byte[] res = null;
		boolean isMowerMotorRunning = ((rcMode == rcModes.RCMode_WaitForJoystickTap) || (rcMode == rcModes.RCMode_Work));
		if (messageFactory != null) {
			RbleRemoteControl remoteControl = messageFactory.createRbleRemoteControl();
			if (messageFactory.shouldBlockFunctionalityByModel()) {
				remoteControl.setRemoteControl(0, 0, false, getSafetyCounter());
			}
			else {					
				remoteControl.setRemoteControl(speed, angle, isMowerMotorRunning, getSafetyCounter());
			}
			res = remoteControl.getRobotMessage();
		}
		return res;

	}

	@Override
	public byte[] getCurrentRemoteControlData(){
		byte[] response = null;
		if (js == null) {
			Log.e(TAG, "js object not found");
		}
		else if (js.joyControl == null) {
			Log.e(TAG, "js joyControl object not found");
		}
		else if (!js.joyControl.getDisable()){
			//joystick is enabled
			boolean isJoystickActive = !(js.joyControl.valueX == 0 && js.joyControl.valueY == 0);
			// While waiting for the joystick tap, a centred stick still sends (0, 0) on every
			// poll, carrying the motor-running flag.
			boolean isBladeActive = (rcMode == rcModes.RCMode_WaitForJoystickTap);
			boolean forceUpdate = (sequentialStopCommand > 0);
			// When idle and centred, nothing is sent unless stop messages remain; then one (0, 0)
			// message goes out and the count drops by one.
			if (!isJoystickActive && !isBladeActive) {
				if (forceUpdate)
				{
					response = getMessageForContactAt(0, 0);
					sequentialStopCommand--;
				}
			}
			else
			{
				response = getMessageForContactAt(js.joyControl.valueX,js.joyControl.valueY);
			}
		}
		return response;
	}

	private byte[] getMessageForContactAt(float x, float y){
		// Speed is the stick's distance from centre, pushed 7% further above 40 and raised to 100
		// above 65. x 30, y 40 gives 50, then 53.5, so 53; x 0, y -70 gives 74.9, which becomes
		// 100.
		float flspeed = (float) Math.sqrt(y * y + x * x); 
		if (flspeed > 40) {
			flspeed *= kSpeedAdjustFactor; //Move slightly past max because radius isn't exactly max
		}
		int speed = (int) flspeed;
		if (speed > 65) {
			speed = 100; //Imposed maximum to give highest speed.
		}
		// atan2(x, y) measures from the +y axis turning toward +x. Negative results wrap into
		// 0..359, and the value is then halved to 0..179. x 30, y 40 gives 36.87°, then 36, then
		// 18; x -50, y 0 gives -90, then 270, then 135.
		float angleR = (float) Math.atan2(x, y);
		int angleD = (int) ((angleR) * (180 / Math.PI));
		if (angleD < 0) {
			angleD += 360;
		}
		angleD=angleD/2;
		setSpeedLevel(speed);

		byte[] response = adjustedJoystickSpeed(speed, angleD);
		
		return response;

	}

	int getSafetyCounter() {
		// Pre-increments and then wraps at 255, giving 1, 2, ..., 254, 0, 1, ...; 255 never
		// appears.
		safetyCounter = (++safetyCounter % 255);				
		return safetyCounter;
	}

	///////////////////////////////////
	////Robot Stuff		
	////////////////////////////////
	private class MyWebViewClient extends WebViewClient {

		private final String TAG = "NewRCController.WebViewClient";

		public MyWebViewClient() {

		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.v(TAG, "Page loads started");
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.v(TAG, "Page load finished: " + url);
			super.onPageFinished(view, url);
			if(m_configData != null)
			{
				// m_configData is placed, as is, as the argument of the call.
				String stringToExecute = String.format("MobileAccess.setConfigMessagesData(%s)", m_configData);
				writeToJs(stringToExecute);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
			Log.v(TAG, String.format("Incoming request for '%s'", requestUrl));

			if(requestUrl.equals("buttonhook://clearUserMessage"))
			{
				clearUserMessage();
			}
			return true;
		}
	}

	public void clearUserMessage()
	{
		// Sends the clear-user-message command with a 3 s expiry and hides the message view
		// straight away, without waiting for the robot's answer.
		RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
		commandToRobot.setCommunicationPacketData(getSafetyCounter());
		commandToRobot.setMiscellaneousType(commandToRobot.getClearUserMessage());

		sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), clearUserMessageError, clearUserMessageCallback);

		hideMessagesView();
	}

	private void sendMessageToRobot(BasicRble commandToRobot, DateTime expirationDate,
			RbleQueueCallback queueCallback, RbleRequestCallback requestCallback) {
		

		PeripheralRequest request = new PeripheralRequest();
		// The request is registered with the response manager before the data is written.
		request.setRequest(commandToRobot, expirationDate, requestCallback);

        PeripheralResponseManager.getInstance().addRequest(request);

        BluetoothGateway.getInstance().writeRbleData(commandToRobot, queueCallback, null);
	}

	public void announceActionEnd()
	{
		// Called when a blade or joystick hold ends; the robot is polled only once neither is
		// held.
		if(longTouchBlade.getActiveState() || frameTouchListener.getActiveState())
		{
			//user is still pressing the screen, no need to ask from the robot if it is still working.
		}
		else
		{
			//Need to ask from the robot if it is still working
			Log.d(TAG, "Check if robot is still responding");
			sendPollDataToCheckRobot();
		}
	}

	//utility function that trigger JavaScript code
	private void writeToJs(final String jsString)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, String.format("Executing JS code '%s'", jsString));
				// The injected code runs inside try/catch, so a script error is swallowed, and
				// loading a javascript: URL runs it in the current page. Posting to the UI thread
				// lets callers on any thread use this.
				String physicalInjection = "javascript:try{" + jsString + ";}catch(js_eval_err){}finally{}";
				webView.loadUrl(physicalInjection);
			}
		});
	}

	private RbleQueueCallback clearUserMessageError = new RbleQueueCallback() {
		@Override
		public void run(Exception ex) {

			Log.d(TAG, "error in clear user message", ex);
		}
	};

	private final RbleRequestCallback clearUserMessageCallback = new RbleRequestCallback() {
		@Override
		public void run(byte[] response, int errorCode,
				PeripheralRequestStatus status) {

			if (status == PeripheralRequestStatus.Responded) {
				BasicRobotData commandFromRobot = messageFactory.createRbleBasicRobotData();
				commandFromRobot.setData(response);
			} else {

				Log.d(TAG, "Get user message query response was unexpected");
			}
		}
	};

	private final RbleQueueCallback pollingMessageError = new RbleQueueCallback() {
		private final String TAG = "NewRCC.message polling";
		
		// The first failure polls once more, and a second failure in a row disconnects and
		// switches auto disconnect back on. The flag then resets for the next round and is
		// separate from the one in pollingMessageCallback.
		private boolean shouldCheckResponseAgain = true;
		@Override
		public void run(Exception ex) {

			
			Log.e(TAG, "error polling for a message try again", ex);
			if(shouldCheckResponseAgain)
			{
				shouldCheckResponseAgain = false;
				Log.d(TAG, "robot not responding first time, try again");
				sendPollDataToCheckRobot();
			}
			else
			{
				shouldCheckResponseAgain = true;
				Log.d(TAG, "robot not responding again - disconnect! ");
				BleManager bleManager = BleManager.getInstance();
				bleManager.disconnect();

                Log.v(TAG, "enabling auto disconnect again");
				bleManager.enableAutoDisconnect();
			}
		}
	};


	private final RbleRequestCallback pollingMessageCallback = new RbleRequestCallback() {
		private final String TAG = "NewRCC.message polling";
		
		// A response switches auto disconnect back on and resets the retry flag. A non-response
		// retries once, and a second one in a row disconnects.
		private boolean shouldCheckResponseAgain = true;
		@Override
		public void run(byte[] response, int errorCode, PeripheralRequestStatus status) {

			Log.v(TAG, "Robot poll data callback with status %s ", status);

			if (status == PeripheralRequestStatus.Responded) {
				shouldCheckResponseAgain = true;

                Log.v(TAG, "enabling auto disconnect again");
				BleManager.getInstance().enableAutoDisconnect();
			}
			else
			{
				if(shouldCheckResponseAgain)
				{
					shouldCheckResponseAgain = false;
					Log.d(TAG, "robot not responding first time, try again");
					sendPollDataToCheckRobot();
				}
				else
				{
					shouldCheckResponseAgain = true;
					Log.d(TAG, "robot not responding again - disconnect! ");
					BleManager bleManager = BleManager.getInstance();
					bleManager.disconnect();

                    Log.v(TAG, "enabling auto disconnect again");
					bleManager.enableAutoDisconnect();
				}
			}
			Log.v(TAG, "Exiting poll data request callback");
		}
	};

	//check if the robot is still working by asking it for a user message
	private void sendPollDataToCheckRobot()
	{
		Log.v(TAG, "Robot polling message building");

		if (messageFactory == null) {
			return;
		}
		// A user-message request serves as a liveness check, and the 2 s expiry bounds the wait.
		RbleUserMessage commandToRobot = messageFactory.createRbleUserMessage();

		BleManager.getInstance().getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(2), pollingMessageError, pollingMessageCallback);
		//Receiving a response will ensure the connection is still alive
	}

	private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only STATUS_UPDATE is acted on, although the filter also admits the battery and
			// message actions; -10 marks a missing extra for both ints.
			if (intent.getAction().equals("com.selrotro.Home.STATUS_UPDATE")) {
				//Battery level updates.
				int batteryLevel = intent.getIntExtra("com.selrotro.Home.STATUS_BATTERY_LEVEL", -10);
				if (batteryLevel > -10) {
					setBatteryLevel(batteryLevel);
				}
				int connectionState = intent.getIntExtra("com.selrotro.Home.STATUS_CONNECTION_STATE", -10);
				if (connectionState > -10) {
					// Any positive state counts as connected.
					setConnectionStatus(connectionState>0);
				}
				
				int[] robotMessageDetails = intent.getIntArrayExtra("com.selrotro.Home.ROBOT_MESSAGE_DETAILS");
				if(robotMessageDetails != null)
				{
					displayMessageView(robotMessageDetails);
				}
			}
		}
	};

	/**
	 * Displays the user messages view (webview) within the Remote Control activity 
	 * @param robotMessageDetails
	 */
	private void displayMessageView(int[] robotMessageDetails)
	{
		// Needs at least four ints, which are passed in order to the page's displayUserMessage.
		// Polling stops and the joystick is cleared while the message shows, and the wrapper fades
		// in over 1.5 s and keeps its final alpha.
		if(robotMessageDetails == null)
		{
			Log.d(TAG, "call for display robot details with no details");
			return;
		}
		else if(robotMessageDetails.length < 4)
		{
			Log.d(TAG, "call for display robot details with not enough details");
			return;
		}

		stopRemoteControlPolling();

		js.hideJoystick = true;
		redrawJoystick();

		String stringToExecute = String.format("MobileAccess.displayUserMessage(%d, %d, %d, %d);",
				robotMessageDetails[0], robotMessageDetails[1], robotMessageDetails[2], robotMessageDetails[3]);
		writeToJs(stringToExecute);

		LinearLayout webViewWrapper = (LinearLayout) findViewById(R.id.messagedisplaywrapper);
		final AlphaAnimation fadein = new AlphaAnimation(0.0f, 1.0f);
		fadein.setDuration(1500);
		fadein.setFillAfter(true);

		webViewWrapper.setVisibility(View.VISIBLE);

		webViewWrapper.startAnimation(fadein);
	}

	private void hideMessagesView()
	{	//Clear the message.

		// Fades out over 1.5 s; the wrapper is made GONE after 1.3 s, just before the fade ends,
		// and the joystick is then redrawn.
		final AlphaAnimation fadeout = new AlphaAnimation(1.0f , 0.0f ) ;
		fadeout.setDuration(1500);
		fadeout.setFillAfter(false);

		final LinearLayout webViewWrapper = (LinearLayout) findViewById(R.id.messagedisplaywrapper);
		webViewWrapper.startAnimation(fadeout);

		hr.postDelayed(new Runnable() {
			@Override
			public void run() {

				final Runnable morerun = new Runnable() {
					@Override
					public void run() {
						webViewWrapper.setVisibility(View.GONE);
						redrawJoystick();
					}
				};
				runOnUiThread(morerun);

			}
		}, 1300);

		// The joystick is unhidden and polling restarts at once, while the message is still
		// fading.
		js.hideJoystick = false;

		if(m_didOKWarning == true)
		{
			startRemoteControlPolling();	
		}
	}

	/**
	 * Number of (0, 0) messages still to send while idle; forceRemoteControlUpdate sets it to 3
	 * and getCurrentRemoteControlData counts it down.
	 */
	int sequentialStopCommand=0;
	private void forceRemoteControlUpdate(BluetoothGateway ble) {
		Log.v(TAG, "force R/C stop");
		// Polls once right away, on the polling thread when polling is running, so the first stop
		// message goes out immediately. If polling is running, the other two follow on the next
		// 80 ms ticks.
		if (pollExecutor != null && remoteControllPoller != null) {
			pollExecutor.execute(new Runnable() {
				public void run() {
					sequentialStopCommand = 3;
					pollRemoteControl();
				}
			});
		} else {
			// Without polling, the stop is sent once from this thread, and whatever count is left
			// is used up by idle polls after polling starts again.
			sequentialStopCommand = 3;
			pollRemoteControl();
		}
	}
}
