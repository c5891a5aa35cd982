package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener, 
												IStateUpdateListener {


	public enum DevModeOptions {
		none,
		skipRegistration,
		stopPolling,
		fakeZoneData
	}
	
	private IBleManager bleManager;

	private int robotFamily = 0;
	private RbleFactory messageFactory;

	private final RbleQueueCallback unlockAntiTheftError;

	
	private class AntiTheft {
		private int password = Integer.MIN_VALUE;
		private boolean isBlockTempDisable =  false;
		public boolean antiTheftAlarmSounding =  true;
		public boolean antiTheftEnabled =  false;
		public boolean antiTheftTempDisable = false;
		public boolean didDisplayTempDeactivateMessage = false;
		public boolean didDisplayCurrentAlarmMessage = false;
		public boolean didDisplayDeactivationFailMessage = false;

		private final RbleQueueCallback unlockAntiTheftError = new RbleQueueCallback() {
			@Override
			public void run(Exception e) {
				Log.d("Home.Antitheft", "error in setChildLockError", e);
				AntiTheft.this.didSetAntiTheftLockDiactivateError("unlock request failed");
			}
		};
			
			private RbleQueueCallback getAntiTheftLockError = new RbleQueueCallback() {
				@Override
				public void run(Exception e) {
					Log.d("Home.Antitheft", "error in getAntiTheftLock", e);
					AntiTheft.this.antiTheftLockStatus(false);
				}
			};

			private void antiTheftLockStatus(boolean lockStatus) {
				String writeToJS = String.format("MobileAccess.setAntiTheftLockState(%s)", lockStatus ? "true" : "false");
				Home.this.writeToJs(writeToJS);
			}
			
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
				String writeToJS = String.format("MobileAccess.setAntiTheftCode(%d, %s)", code, error);
				Home.this.writeToJs(writeToJS);
			}

			
			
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
}
