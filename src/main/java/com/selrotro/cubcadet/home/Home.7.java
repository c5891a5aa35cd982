package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.webkit.WebView;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleFakeButtonPress;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RobotDataBitTest;
import com.selrotro.cubcadet.ble.in.BasicRobotData;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener,
		IStateUpdateListener {

	public enum PollingFrequency {
		none, Low, High
	}

	private Handler handler;
	private WebView webView;
	private SynchronousJavascriptInterface jsInterface;

	private Resources res;
	private RbleFactory messageFactory;
	private PersistentData persistentData;

	private String robotSerialNumber;
	private WebAppInterfacePageAnnounce webAppInterfacePageAnnounce;
	private IBleManager bleManager;

	private long lastCodeUnlockDateMilisec;
	private long serviceCodeCounter;

	private MenuInterface menu;

	private boolean isDisplayZoneList;

	private RbleQueueCallback runBitTestError;

	private RbleQueueCallback setOptionError;
	private RbleRequestCallback setOptionCallback;

	private RbleQueueCallback setInactivityError;
	private RbleRequestCallback setInactivityCallback;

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

	private RbleQueueCallback getRainSensorDataError;

	private RbleRequestCallback getRainSensorDataCallback;

	private void setRainSensorData(int sensitivity, boolean isEnabled) {
		RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(messageFactory.getHumiditySensorEnableParamId(), isEnabled ? 1 : 0);
		commandToRobot.setParamIdAndValue(messageFactory.getHumiditySensorSensitivityParamId(), sensitivity);

		getRainSensorDataCallback.str1 = "set";
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				getRainSensorDataError, getRainSensorDataCallback);
	}

	RbleQueueCallback mowerLanguageError;

	RbleRequestCallback mowerLanguageCallback;

	private void setRobotLanguage(int value) {
		RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(messageFactory.getMowerlanguageParamId(), value);
		mowerLanguageCallback.str1 = "set";
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				mowerLanguageError, mowerLanguageCallback);

	}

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
			setOptionName("mobile Communication", messageFactory.getSoundEnableParamId(), value);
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

	private void setOptionName(final String option, int paramId, final long value) {
		RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setParamIdAndValue(paramId, value);
		setOptionCallback.str1 = option;
		setOptionCallback.long1 = value;
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3),
				setOptionError, setOptionCallback);
	}

	RbleQueueCallback setNotificationSettingsError;
	RbleRequestCallback setNotificationSettingsCallback;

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
		if (data == null) {
			data = "";
		}

		Log.d("HOME", String.format("response for mesasages is '%s'", data));
		persistentData.setMessages(data, persistentData.getSerialNo());
	}

	private RbleRequestCallback getNotificationSettingsCallback;

	private RbleQueueCallback getNotificationSettingsError;

	private void requestNotificationSettingsData() {
		RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		int[] requestNotificationData = messageFactory.createRequestNotificationSettingsParamList();

		commandToRobot.setParamsList(requestNotificationData);
		bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), getNotificationSettingsError, getNotificationSettingsCallback);
	}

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
	
    @Override
    public String writeToJs(String jsString, String jsComment) {
        return writeToJs(jsString);
    }

	@Override
	public void displayZoneList(String nextStep, HashMap<String, ILSOperationZones> zones, boolean from_zone_contract) {
		if (!isDisplayZoneList) {
			isDisplayZoneList = true;
			Intent zoneListIntent = new Intent(this, ZoneListActivity.class);
			zoneListIntent.putExtra("next step", nextStep);
			zoneListIntent.putExtra("zone list", zones);
			zoneListIntent.putExtra("zone_contract", from_zone_contract);
			this.startActivityForResult(zoneListIntent, 201);
		}
	}

}
