package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.ZoneDataCallBack;
import com.selrotro.cubcadet.log.ConnectivityVisualizerController;
import com.selrotro.cubcadet.push_notification.NotificationRegister;
import java.net.URLDecoder;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * This is the home screen of the application.
 * It hosts the web view.
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity 
				implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener, IStateUpdateListener {

	public enum DevModeOptions{none, skipRegistration, stopPolling, fakeZoneData};

	
	/* members */
	private static final String TAG = "HOME";
	private WebView webView;

    /**
     * Computed once when the class loads. Console text is cut to 30 characters once a fixed moment
     * has passed, and to 430 before it. A process started before that moment keeps 430 until it
     * restarts.
     */
    private static final int SIZE_OF_STRING_IN_SENSITIVE_LOG = new DateTime(2018, 3, 25, 0, 0).isBeforeNow() ? 30 : 430;

	private Handler handler;
	private ProgressDialog progressDlg;
	private Resources res;
	private MenuInterface menu;
	private PersistentData persistentData;
	private String robotSerialNumber;
	private int robotFamily;

	private final DevModeOptions devMode;

	
	private  AntiTheft antiTheft;
	private DownloadManager dm;
    private RbleFactory messageFactory;
    private SynchronousJavascriptInterface jsInterface;
    NotificationRegister m_notificationRegister;
    private ScheduledThreadPoolExecutor pollExecutor;
    private RobotErrorNotifier robotErrorNotifier;
    private String lastScannerDisplayCooredinates;
    private WebAppInterfacePageAnnounce webAppInterfacePageAnnounce;
	private OperationInformation operationInformation;
    private IBleManager bleManager;
    private boolean isTryingToEstablishConnection;

    private boolean shouldTryReconnectAfterDisconnect;

    private long lastCodeUnlockDateMilisec;

    private final ConnectivityVisualizerController connectivityVisualizerController;

    private RemoteToolkit remoteToolkit;

    private boolean isDisplayZoneList;
    private int isPaused;

    private DateTime disconnectRobotWhileBackgroundAtTime;
    private DateTime moveApptoBackgroundAtTime;

    View.OnTouchListener mTouchListener;

    private ZoneDataCallBack zoneDataCallback;
    RbleQueueCallback getTurboMowDataError;
    RbleRequestCallback getTurboMowDataCallback;
    private int pollingStatus;
    private final RbleRequestCallback statusDataCallback;

    @Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG, "Creating");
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
		dm.ListResources("CoupleAction.asmx/ListResources", this, false, getAppLanguageCode(persistentData.getAppLanguage()));


		jsInterface = new SynchronousJavascriptInterface(webView, this);
        jsInterface.init();

		menu = new MenuInterface(this, this);

		handler = new Handler();

        // One worker thread, started at once, so the first poll does not wait for thread creation.
        pollExecutor = new ScheduledThreadPoolExecutor(1);
        pollExecutor.prestartCoreThread();

		setRemoteControl(false);

		// keep screen on 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// register a receiver that prevents app from moving to background
		IntentFilter filter = new IntentFilter("com.selrotro.prevent_app_from_moving_to_background");
		registerReceiver(preventSleepModeReceiver, filter);
		registerReceiver(gsmActivationReciever, new IntentFilter("com.selrotro.Home.GCM_INTENT_ID"));
		
		antiTheft = new AntiTheft();

    }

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
                // Only the first SIZE_OF_STRING_IN_SENSITIVE_LOG characters of the message are
                // logged; a 100-character message logs 30 after the cutoff. Level, line and source
                // follow in full.
                Log.d(TAG, str.substring(0, Math.min(l, SIZE_OF_STRING_IN_SENSITIVE_LOG)) + " -- (" + consoleMessage.messageLevel() + ")" + " From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());

                // && binds tighter than ||, so this fires on "timeout" plus "bluetooth", or on
                // "failure" plus "341". Matching ignores case because it runs on the lowered copy.
                if (lowerCaseMessage.contains("timeout") && lowerCaseMessage.contains("bluetooth") ||
                        lowerCaseMessage.contains("failure") && lowerCaseMessage.contains("341")) {
                    Log.sendLogSummary("unknown BLE error triggered on JS");
                }


                // Returning true marks the message handled, so the WebView does not print it again
                // itself.
                return true;
            }
        });
        // disable debugging the webview
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        // The page reaches this object as "Android"; renaming either side breaks the page's calls.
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

		setTimerForBackgroundDisconnect(true);

		// view id of the QR scanner display
		View scannerDisplay = findViewById(5564);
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

        PeripheralResponseManager.getInstance().startProcessingQueue();

        setTimerForBackgroundDisconnect(false);

        // isPaused is 1 after a background disconnect and 2 once resumed. The robot reconnects
        // only from 1, and only when no connect is already under way, so a resume never starts a
        // second attempt.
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

        // Each resume restarts the idle deadline that testForIdleApp checks.
        moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();

        webAppInterfacePageAnnounce.sendGoogleAnalytics("pageMain..pageMain..flipPage");
	}
    
    @Override
	protected void onDestroy(){
		Log.d(TAG, "Destroying");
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

        // The timer is disarmed first so a pending runnable cannot disconnect after destroy.
        setTimerForBackgroundDisconnect(false);
        bleManager.disconnect();
        PeripheralResponseManager.getInstance().stopProcessingQueue();
        stopRobotPolling();

        // Pairs with registerReceiver in onCreate. Android throws IllegalArgumentException when a
        // receiver is unregistered twice, so this sequence must run once per onCreate.
        unregisterReceiver(preventSleepModeReceiver);
        unregisterReceiver(gsmActivationReciever);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		if (messageFactory != null){
			// Keys must match onRestoreInstanceState exactly, spelling included.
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
		// getInt returns 0 for a missing key, so a bundle saved without a message factory leaves
		// robotFamily and messageFactory unchanged.
		if (family > 0 && version > 0){
			robotFamily = family;
			messageFactory = getRobotRbleFactory(family, softwareReleaseVersion);
			messageFactory.setSoftwareVersion(version);
			menu.setMessageFactory(messageFactory);
			
		}

		// Polling restarts only if the robot is still connected.
		if (bleManager.isConnected()){
			this.startRobotPolling();
		}

        RelativeLayout splashBackground = ((RelativeLayout)findViewById(R.id.splashbackground));
        RelativeLayout parentLayout = ((RelativeLayout)findViewById(R.id.app_layout));
        if (splashBackground != null && parentLayout != null){
            parentLayout.removeView(splashBackground);
        }
	}
    

    private final BroadcastReceiver gsmActivationReciever;

    private void setTimerForBackgroundDisconnect(boolean isSetDisconnectTimer){
        if (isSetDisconnectTimer) {

            // 15 minutes (900000 ms) normally, 30 minutes (1800000 ms) while a remote toolkit
            // session exists.
            int timoutTime = remoteToolkit == null ? 15 * 60 * 1000 : 30 * 60 * 1000;

            // The deadline lies 5 ms before the runnable fires, so the isAfter check in run()
            // passes only if the deadline was not moved since. onResume pushes it 15 years ahead,
            // and a later pause sets a newer one, so an earlier runnable then does nothing.
            disconnectRobotWhileBackgroundAtTime = DateTime.now().plusMillis(timoutTime - 5);
            // Without a handler the deadline is still set, but no disconnect ever fires.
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

    private void initiateBackgroundDisconnect() {

        // This only acts from state 2 and sets 1 so the next onResume reconnects. The flag is
        // cleared before disconnecting to mark this disconnect as deliberate.
        if (isPaused == 2) {
            isPaused = 1;
            if (bleManager.isConnected()) {
                shouldTryReconnectAfterDisconnect = false;
                bleManager.disconnect();
            }
        }
    }

    private DateTime getTimeToMoveToBackgroundWhenIdle() {
        // 10 minutes (600000 ms) normally, 30 minutes with a remote toolkit session, minus 5 ms.
        int timeoutTime = remoteToolkit == null ? 10 * 60 * 1000 : 30 * 60 * 1000;
        return DateTime.now().plusMillis(timeoutTime - 5);
    }

    private void testForIdleApp() {
        // Starting the home-screen intent sends the app to the background without finishing it.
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


    
    private final BroadcastReceiver preventSleepModeReceiver;
    
    /**
     * synchronized so every caller gets the same single instance.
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
        	// The zone list flag is cleared whatever the result; the intent is handled only on
        	// RESULT_OK with data.
        	isDisplayZoneList = false;
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            	menu.handleIntent(data);
            }
        }

        // remote toolkit result
        if (requestCode == 4) {
            // Returning from the remote toolkit turns remote control off.
            setRemoteControl(false);
        }
    }

    private void registerDevice() {
        // Registration needs a network and a non-empty serial number.
        if (isNetworkOnline() && robotSerialNumber != null && robotSerialNumber.length() > 0) {
			// The serial is copied so a later change does not alter the registration, which runs
			// 5.5 s later.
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
	
	
    private void updateSettings(String url){

        try {
        	if(!url.isEmpty()){
	    		String svalues = URLDecoder.decode(url, "utf-8");
	    		// Greedy match: it takes everything between "settings=" and the last "&close". For
	    		// "settings=x&y&close" it stores "x&y".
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

        // Reset even when decoding fails.
        pollingStatus = 0;
    }

    private void openRemoteToolkitSession(String requestUrl){
        // Only one session at a time; a second open request is ignored. The idle deadline is
        // restarted with the 30-minute value.
        if (remoteToolkit == null) {
            remoteToolkit = new RemoteToolkit(this, res.getString(R.string.mainurl), getSerialNumber(), messageFactory, this);
            remoteToolkit.startSession();

            moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();
        }
    }

    private void closeRemoteToolkitSession(String requestUrl){
        if (remoteToolkit != null) {
            remoteToolkit.StopCurrentLoop();

            // remoteToolkit stays set for 300 ms after the loop stops. Until then a new open
            // request is ignored and timeouts still use the 30-minute value.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    remoteToolkit = null;
                    moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();
                }
            }, 300);
        }
    }


    public void setProgramEnabledAction(String requestUrl){
    	// find url data to be saved
        try {
            // The value runs up to the next '&', so the URL needs a trailing '&'. Anything except
            // exactly "true" counts as false, giving long1 = 0.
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
	
    public void getDataForRequestedOperation(final String request){

    	// test if robot is in alarm state
    	if (antiTheft.antiTheftAlarmSounding){
    		// While the alarm sounds, the operation runs only after the unlock completes.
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
	
	private void getZoneData(String requestUrl) {
        // Writes a fixed zone list without contacting the robot.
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
                // Without a nextStep nothing is sent to the robot. This also covers a parse that
                // threw.
                if (nextStep.isEmpty()) {
                    return;
                }
            }

            RbleMiscellaneous m = messageFactory.createRbleMiscellaneous();
            m.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            m.setMiscellaneousType(m.getZoneInformation());
            // nextStep travels to the reply handler through str1. The request has a 3-second
            // timeout and no error callback.
            zoneDataCallback.str1 = nextStep;
            DateTime timeout = DateTime.now().plusSeconds(3);
            bleManager.getCurrentConnection().sendMessageToRobot(m, timeout, null, zoneDataCallback);
            pollingStatus = 0;
        }
	}

	protected void analyzeZoneData(RobotDataMiscellaneous zone, RobotDataMiscellaneous zoneIntensity, RobotDataReadEepromParams wiredData, String nextStep) {
		String jsonResult;
		String jsonComment;
		// Missing wired data or missing intensity data reports an error even if zone info arrived.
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
		// Both branches leave the JSON object open; this adds nextstep and closes it. For nextStep
		// "4" the text ends in , "nextstep":'4'}). Builder output has to stay open the same way.
		String jsonFormatted = String.format("%s, \"nextstep\":'%s'})", jsonResult, nextStep);
		writeToJs(jsonFormatted, jsonComment);

		// "noNextStep" suppresses the follow-up options request.
		if(!nextStep.equals("noNextStep") )
			getOptionSettings("action=mowerOptionsData&");
	}

	private void getTurboMowInitData() {
		RbleReadEepromParams m = messageFactory.createRbleReadEepromParams();
		m.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		// Reads a single EEPROM parameter whose id comes from the message factory.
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
        // The unlock is valid while its time is in the future. The field starts at 0, so the first
        // call always asks for a code.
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
	        
			// A stored timestamp replaces the default argument. Being offline overrides both and
			// shows the root screen.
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
    
    private boolean requestUnlockCode(String returnAddress){
        
        boolean successfulSend = false;
        
        // Every other family value, including 0 before a family is known, takes the RsRc path.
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

}
