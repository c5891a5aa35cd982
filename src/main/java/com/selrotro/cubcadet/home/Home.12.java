package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.parser.ServiceScreensParser;
import com.selrotro.cubcadet.push_notification.NotificationRegister;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;

@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer,JavaScriptResponseValues, IBleManagerListener, IStateUpdateListener 
{

	public enum DevModeOptions {
		none,  
		skipRegistration, 
		stopPolling, 
		fakeZoneData
	}

	private final DevModeOptions devMode;
	public enum PollingFrequency {none, Low,High}


	NotificationRegister m_notificationRegister;
	private MenuInterface menu;
	private Resources res;
	private RbleFactory messageFactory;
	private AntiTheft antiTheft;
	private PersistentData persistentData;
	private Handler handler;
	private IBleManager bleManager;
	private ProgressDialog progressDlg;
	private ServiceScreensParser serviceScreensParser ; 
	private String robotSerialNumber;
	private boolean didInitializeDuringCurrentSession=false;
	private boolean shouldGetConfigFromRobot;

	// Escapes a value for use inside a quoted JavaScript string literal
	private static String jsString(String value) {
		// A null value becomes the bare word null, so inside quotes the page receives the text
		// "null", not a JavaScript null.
		if (value == null)
			return "null";
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			// The backslash must be doubled here, before any escapes are added, or the escapes
			// written below would be read back wrongly.
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default:
				// Escaping < and > keeps a value from closing a surrounding script tag, and
				// U+2028/U+2029 are escaped because older JavaScript engines treat them as line
				// breaks that end a string literal.
				if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029')
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
		}
		return sb.toString();
	}


	
	//interface the page uses to call into the app
	public class WebAppInterfacePageAnnounce {
		private static final String TAG = "Home.PageAnnounce";
		public PollingFrequency robotMessageFrequency = PollingFrequency.High;
		public PollingFrequency robotStatusFrequency = PollingFrequency.High;
		private ScheduledThreadPoolExecutor goonalytics = new ScheduledThreadPoolExecutor(2);

		@JavascriptInterface
		public void sendGoogleAnalytics(String params){
	        goonalytics.execute(new AnalyticsThread(params));
		}

		@JavascriptInterface
		public void setCurrentPage(String page) {

			// The page name is matched case-insensitively. Only "pageMain" gets high-frequency
			// status polling, and message polling frequency is left unchanged.
			robotStatusFrequency = page.equalsIgnoreCase("pageMain") ? PollingFrequency.High : PollingFrequency.Low;
	    

		}

		@JavascriptInterface
		public void saveUserMessageConfigData(String newUserMessagesConfigData) {
			long d = System.currentTimeMillis();
			// A null from the page is stored as an empty string.
			if (newUserMessagesConfigData == null)
				newUserMessagesConfigData = "";
			Log.d(TAG, String.format("Robot messages supplied: '%s', %d",newUserMessagesConfigData , System.currentTimeMillis() - d));
			Home.this.persistentData.setMessages(newUserMessagesConfigData, persistentData.getSerialNo());
			Log.d(TAG, String.format("Robot messages Stored to persistant data, %d", System.currentTimeMillis() - d));
			// Polling starts only after the messages are stored. The logged numbers are elapsed
			// milliseconds since entry.
			Home.this.startRobotPolling(); 
			Log.d(TAG, String.format("Robot polling started, %d", System.currentTimeMillis() - d));
		}

		@JavascriptInterface
		public String getUserMessage(int messageId) {
			String res = persistentData.getUserMessage(messageId,persistentData.getSerialNo());
			return res;
		}

		protected void destroy() {
			// purge only drops cancelled tasks. Tasks already queued still run after shutdown, and
			// later sendGoogleAnalytics calls are rejected by the executor.
			goonalytics.purge();
			goonalytics.shutdown();
			
		}
		@JavascriptInterface
		public void setScreenConfigData(String screensListData) {
			// The raw screen list is persisted before parsing, and the page is told to show the
			// root screen only after parsing returns.
			persistentData.setServiceScreens(screensListData,persistentData.getSerialNo());
			serviceScreensParser.parse(screensListData);
			Home.this.writeToJs("MobileAccess.displayRootScreen()");
		}
		//user feedback
		@JavascriptInterface
		public boolean shouldRequestUserFeedback(int requestRefrectoryPeriod, int requestProbability) {
			boolean retVal = false;
			int daysSinceLastRatimeRequest = persistentData.getDaysSinceLastReviewRequest();
			// Integer.MIN_VALUE from storage means feedback is never requested.
			if (daysSinceLastRatimeRequest != Integer.MIN_VALUE) {
				// This path returns true without recording the request time, so it asks again on
				// every call.
				if (requestRefrectoryPeriod < 0) { // a negative period always asks for feedback
					retVal = true;
				} else {
					if (daysSinceLastRatimeRequest > requestRefrectoryPeriod ) {
						Random rnd = new Random();
						// nextInt(100) returns 0..99, so requestProbability is a percentage. With
						// 30, about 30 in 100 eligible calls ask; 100 or more always asks, and 0
						// or less never does. Only this path records the request time.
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
			// The review is marked completed before the store is opened, whether or not either
			// intent succeeds.
			persistentData.setReviewCompleted();
			String selrotroAppPackageName = getPackageName();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selrotroAppPackageName)));
			} catch (ActivityNotFoundException anfe) {
	            // Used when no app handles market: links; the web store page shows the same
	            // package.
	            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selrotroAppPackageName)));
			}
		}
		@JavascriptInterface
		public long userFeedbackData(long newData) {
			return persistentData.userFeedbackData(newData);
		}
		
	}

	private final class UnlockAntiTheftCallback extends RbleRequestCallback {
		public Runnable actionAfterUnlock = null;

		@Override
		public void run(byte[] data, int bleStatus, PeripheralRequestStatus status) {
			Log.d("HOME", "unlock Anti Theft Callback");
			// A missing response and an invalid response both report the same failure to the page.
			if (status == PeripheralRequestStatus.Responded) {
				RobotDataMiscellaneous response = messageFactory.createRobotDataMiscellaneous();
				response.setData(data);
				if (response.isValid()) {
					// the deferred action runs only once the robot accepted the unlock
					if (actionAfterUnlock != null)
						actionAfterUnlock.run();
				} else {
					writeToJs("MobileAccess.OnUnlockAntiTheftFailed()");
				}
			} else {
				writeToJs("MobileAccess.OnUnlockAntiTheftFailed()");
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		private final String TAG = "Home.WebViewClient";

		public MyWebViewClient() {
			// Creating this client replaces the activity's progress dialog.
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
				// Loads whose URL has a "#" fragment, and every load after the first in this
				// session, skip initialisation so settings and connection are not started twice.
				if (!url.contains("#") && !didInitializeDuringCurrentSession) { // just to finish loading scripts after reload
					didInitializeDuringCurrentSession = true;
					writeSettings();
					// Demo values overwrite the stored serial and credentials on every first load,
					// before they are read below.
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
						// Every stored value goes through jsString because it sits inside single
						// quotes. The last argument is an unquoted JavaScript boolean that is true
						// exactly when there is no BLE connection.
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
					
					
					// The start-up call is sent before the delayed tasks below. Both tasks use the
					// same 65 ms delay, so setLanguage runs before pullUserMessagesConfigData.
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
		private void writeSettings() {
			String settings = persistentData.getPageSettings();
			if (settings == null || settings.isEmpty()) 
				settings = "{\"imsi\":\"1\",\"settings\":{},\"registeredRobots\":[{\"alias\":\"\",\"model\":\"\",\"sn\":\"\",\"image\":\"rcGreen\",\"family\":\"rc\"}],\"activeRobotDetails\":0}";
			writeToJs(String.format("MobileAccess.setPageSettings('%s');", jsString(settings)), "Update page settings");

			String ver = com.selrotro.cubcadet.Selrotro.getVersion();
			String serverAddress = homePage();
			String server = "" ;
			// Server letter is d, t or p by host, checked in that order. It stays empty for any
			// other host.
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
			// Builds, for example,
			// MobileAccess.updateVersion('1.2','p',{supportForOperationDataRetrieval:'2018q1',supportForWelcomeScreen:true,supportUserFeedback:true,SetMowingDirection:true,support799:true},3).
			// The trailing robot family argument appears only when it is above 0. Version and
			// server are not passed through jsString.
			settings = String.format("MobileAccess.updateVersion('%s','%s',{%s}%s);",ver,server,ffs+",support799:true",rfStr);
			writeToJs(settings,"Update page about versions");
		}
		private void pageLoadComplete() {
			RelativeLayout splash = (RelativeLayout) Home.this.findViewById(R.id.splashbackground);
			RelativeLayout g = (RelativeLayout) Home.this.findViewById(R.id.app_layout);
			// The splash is removed only when both views exist; the config flag is set either way.
			if (splash != null && g != null) g.removeView(splash);
			Home.this.shouldGetConfigFromRobot = true;
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Every URL is treated as handled, so the WebView never navigates by itself. Unknown
			// buttonhook names are silently ignored.
			boolean retVal = true;

			try {
				Uri uri = Uri.parse(url);

				// A URL without a scheme makes getScheme() return null, and the exception is
				// logged by the general catch below.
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
					startMowing(url);
				}

				else if (url.equals("buttonhook://commandHome")) {
					// The command is aimed at the current subzone's byte value.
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
					
					// This hook also ends the splash and enables fetching config from the robot.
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
					// The register reference is dropped only when registrationCompleted reports
					// success.
					if (getNotificationRegister().registrationCompleted(url))
						m_notificationRegister = null;
				} 
				else if (url.equals("buttonhook://fetchInformationToWelcomeScreen")){
					// Robots for which isBefore2016() is true get no welcome-screen status
					// request.
					if (!messageFactory.isBefore2016())
						getMiscInfoForOperationStatus();
				}

			} catch (ActivityNotFoundException anfe) {
				Uri uri = Uri.parse(url);
				// The store fallback is built from the original URL's host and query. Returning
				// false then lets the WebView load the original URL itself.
				view.loadUrl("http://play.google.com/store/apps/"
						+ uri.getHost() + "?" + uri.getQuery());
				retVal = false;
			} catch (Exception e) {
				// Any other failure in a handler is only logged, and the URL still counts as
				// handled.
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
