package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleSpecialInfo;
import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.in.BasicRobotData;
import com.selrotro.cubcadet.ble.rx.RbleFactoryRxImpl;
import com.selrotro.cubcadet.model.WeekdayProgram;
import com.selrotro.cubcadet.model.WeeklyScheduleDataBuilder;
import com.selrotro.cubcadet.parser.WeeklyScheduleParser;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener,
        IStateUpdateListener {

	private WebView webView;
	private DownloadManager dm;
	private String lastScannerDisplayCooredinates;
	private Resources res;
	private PersistentData persistentData;
	private IBleManager bleManager;
	private boolean didInitializeDuringCurrentSession;
	private MenuInterface menu;
	private boolean isSwitchLanguage;
	QrScanView.OnBarCodeIdentifiedListener barCodeIdentifiedListener;
	private String tempMbsn;
	private OperationInformation operationInformation;
	private SharedPreferences preferences;
	private RbleFactory messageFactory;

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
		// The request has a 3-second deadline. Failures are only logged, and only a valid
		// Responded reply reaches the menu.
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), 
				telemetryBatteryVoltageQueueCallback , telemetryForCalibrationRequestCallback);
	}

	protected String ArrayToString(byte[] data) {
		return Arrays.toString(data);
	}

	protected String ArrayToString(int[] data) {
		return Arrays.toString(data);
	}

	private boolean isNetworkOnline() {
	    boolean connected = false;
	    boolean status = false;
	    try{
	        android.net.ConnectivityManager cm = (android.net.ConnectivityManager)
	        	getSystemService(Context.CONNECTIVITY_SERVICE);
	        // Mobile data is checked first and Wi-Fi only when mobile is not connected. Any
	        // exception counts as offline.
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

	public boolean isPowerUser() {
		String serialNo = persistentData.getSerialNo();
		// A null serial number is never a power user.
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

	@SuppressLint("RtlHardcoded")
	protected void displayQRReader(String displaydata){
		lastScannerDisplayCooredinates = displaydata;
		try {
			FrameLayout layout = (FrameLayout)findViewById(R.id.homepage);
			QrScanView scan;
			// Stores the request before parsing it, so the field holds it even when neither
			// pattern below matches.
			Pattern dispalyScannerPattern = Pattern.compile("position=(\\d+),(\\d+),(\\d+),(\\d+)&");
			Matcher matcher = dispalyScannerPattern.matcher(displaydata);
			float xLocation, yLocation, vWidth, vHeight;
			// Only the presence of the four numbers and the trailing '&' matters here; the view
			// size and offset come from the screen size. On a 1080x1920 screen the view is
			// 712x712, shifted 180 right and 662 down.
			if (matcher.find()){
				DisplayMetrics metrics = this.getResources().getDisplayMetrics();
				xLocation = metrics.widthPixels / (float)6;
				yLocation = metrics.heightPixels / (float)2.9;
				vWidth = metrics.widthPixels * (float)0.66;
				vHeight = vWidth;
				scan = new QrScanView(this);
				scan.setListener(barCodeIdentifiedListener);
				// The hide branch finds the scanner by this same id 5564, so the two must change
				// together.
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
						// Group 2 is optional in the pattern, so it is null when no
						// AcknowledgedRequest is given. When present it holds digits only, which
						// is why it is inserted into the script without quotes.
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
	
	public void testInternetConnectivity(final String requestUrl){
		// Runs on its own thread because Android does not allow network calls on the main thread.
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
			   try {
				  URL url = new URL("http://www.cnn.com/");
				  HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				  conn.setConnectTimeout(5000);
				  conn.setReadTimeout(5000);
				  conn.setDoOutput(true);
				  int responseCode = conn.getResponseCode();
				  // Any HTTP status counts as reachable, even an error page; HttpURLConnection
				  // returns -1 when the reply is not valid HTTP.
				  if (responseCode > 0){
				    didForeignServerRespond = true; 
				  }
				  else {
					  didForeignServerRespond = false;
				  }
			   } catch (Exception e){
				   Log.d("HOME", "Error connecting to foreign server. This indicates no internet connection", e);
			   }
			   // Handle result - java script call - from UI thread
			   final boolean fdidForeignServerRespond = didForeignServerRespond;
			   // nextStep comes from the request URL and is placed inside a single-quoted script
			   // literal, so it is escaped first.
			   final String fNextStep = escapeJsString(nextStep);
			   // Posted back to the UI thread because the WebView must be called from there.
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
		// null maps to "en", an empty string maps to the device language, and any other value is
		// returned unchanged.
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

	@Override
	public void downloadCompleted(boolean successStatOfDefaultFile) {
		
		// A failed language switch restores the previous language and tells the page, instead of
		// loading content.
		if (isSwitchLanguage && !successStatOfDefaultFile){
			persistentData.setOldAppLanguage();
			isSwitchLanguage = false;
			writeToJs("MobileAccess.changeLanguageFailed()");
		}else{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Boolean didLoadPageOnce = (Boolean)webView.getTag(201405081);
					// Loads the page at most once per download cycle; reloadPage resets the tag to
					// allow the next load.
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
						// Clears the cache so freshly downloaded files replace cached copies.
						webView.clearCache(true);
						webView.loadUrl(path);
					}
				}
			});
		}
	}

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
			// Default when the request has no timeout. If parseInt throws, for example on a number
			// too large for an int, the value stays 30.
			int timeout = 30;
			try{
				Pattern p = Pattern.compile("timeout=(\\d+)");
				Matcher matcher = p.matcher(requestUrl);
				if (matcher.find()){
					timeout = Integer.parseInt(matcher.group(1));
					// A timeout below 1 first ends any retrieval already running.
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
	
	private void endGetOperationData(){
		if (operationInformation != null){
			// Ends the running retrieval by passing a negative period end; does nothing when no
			// retrieval was started.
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
	
	private void getZonesOperationStatus(final RbleQueueCallback errorCallback,
										final RbleRequestCallback replyCallback){													
		Log.d("HOME", "Get zones program status");
		RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();		
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setMiscellaneousType(commandToRobot.getMiscInformation());
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), 
				errorCallback, replyCallback);
	}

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
						// Fewer than 30 values cannot fill the seven-day blocks plus the two
						// entry-point flags.
						if (weeklyScheduleData.length < 30) {
							Log.e("HOME", "No valid weekly data in response");
							writeToJs("MobileAccess.rxScheduleFromNative(" + weeklyScheduleDataBuilder.setError().build() + ")");
						}						
						else 
						{
							// Seven values per day block, in this order: zone, start time,
							// duration, active flag.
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

	private void setWeeklySchedule(String requestUrl) {
		if (requestUrl.contains("allData")){
			// The lazy match stops at the first '&', so the data must not contain '&' and must be
			// followed by one.
			Pattern dataPattern = Pattern.compile("allData=(.+?)&");
			Matcher dataMatcher = dataPattern.matcher(requestUrl);
			if (dataMatcher.find()){
				WeeklyScheduleParser.getInstance().parse(dataMatcher.group(1));
				ArrayList<WeekdayProgram> weeklySchedule = WeeklyScheduleParser.getInstance().getData();
				int when[] = new int[7];
				int where[] = new int[7];
				int howLong[] = new int[7];
				boolean isDayActive[] = new boolean[7];
				// Arrays are indexed by the day's ordinal, which must be 0 to 6. Days missing from
				// the data stay 0 or false, and a repeated day overwrites the earlier entry.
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
	 * Writes in two steps: zones and durations first, then, only after a valid reply, start times
	 * and active flags. A failure at either step reports status 0 to the page and stops the chain.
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
	
	private void setWeeklyScheduleZonesAndHowLong(int[] where, int[] howLong, 
			final RbleQueueCallback errorCallback, final RbleRequestCallback successCallback)
	{
		// Each of the two arrays must have at least 7 entries. Values are matched to the factory's
		// parameter ids by index.
		final RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		// Throws ClassCastException if the factory is any other implementation.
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
	

	private final RbleRequestCallback getNoDepartReasonCallback;
	private final RbleQueueCallback getNoDepartReasonErrorCallback;
	private RbleQueueCallback zoneOperationStatusErrorCallback;
	private RbleRequestCallback zoneOperationStatusReplyCallback;
}
