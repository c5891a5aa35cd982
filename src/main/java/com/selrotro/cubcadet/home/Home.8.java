package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.RbleEepromParamString;
import com.selrotro.cubcadet.ble.RbleExternalData;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleRobotConfiguration;
import com.selrotro.cubcadet.ble.RbleSpecialInfo;
import com.selrotro.cubcadet.ble.RbleUserMessage;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RobotDataSpecialInfo;
import com.selrotro.cubcadet.ble.in.BasicRobotData;
import com.selrotro.cubcadet.ble.rc.RbleFactoryRcImpl;
import com.selrotro.cubcadet.ble.rs.RbleFactoryRsImpl;
import com.selrotro.cubcadet.ble.rx.RbleFactoryRxImpl;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues,
		IBleManagerListener, IStateUpdateListener {

	public enum DevModeOptions {
		none, skipRegistration, stopPolling, fakeZoneData
	}
	
	public enum PollingFrequency {
		none, Low, High
	}
	
	//ble
	private IBleManager bleManager;
	private int numOfTrysToConnectBle;
	private boolean shouldTryReconnectAfterDisconnect;
	
	// Web app interface page announce
	private WebAppInterfacePageAnnounce webAppInterfacePageAnnounce;
	
	private boolean shouldGetConfigFromRobot;
	private MenuInterface menu;

	// app pause state: 1 while paused, 2 once running again
	private int isPaused;

	private RbleFactory messageFactory;

	// persistant data object
	private PersistentData persistentData;

	private int robotFamily;

	// Robot polling
	private int pollingCounter;
	private int connectionStateCounter;
	private final DevModeOptions devMode;
	private ScheduledThreadPoolExecutor pollExecutor;
	private Runnable robotPoller;
	private Handler handler;
	private boolean remoteControlActive;
	private int pollingStatus;
	private boolean didStartRobotPolling;

	// GSM activation
	private RbleQueueCallback gsmActivationError;
	private RbleRequestCallback gsmActivationCallback;
	private RbleRequestCallback gsmActivationDelayedCallback;

	private boolean isSwitchLanguage;
	
	private void activateGsm(String url) {
		String isFullTest = "";
		
		try {

			// The value only matches when an "&" follows it, so a trailing isFullTest with no "&"
			// after it leaves isFullTest empty and falls through to the GSM test branch.
			Pattern p = Pattern.compile("isFullTest=([^&]+)&");
			Matcher matcher = p.matcher(url);
			if (matcher.find()) {
				isFullTest = matcher.group(1);
			}
		} catch (Exception ex) {
			Log.e("HOME", "Error getting GSM activation information for request " + url, ex);
		}
		
		// The GSM enable write is queued before the bit test, so the robot has GSM communication
		// turned on by the time the test command arrives.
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
		// The error callback fires if the 3 second send deadline is missed. The delayed callback
		// is scheduled for 60 seconds later, giving the GSM activation or test time to finish.
		bleManager.getCurrentConnection().sendMessageToRobot(
			commandToRobot,
			DateTime.now().plusSeconds(3),
			gsmActivationError,
			gsmActivationCallback,
			DateTime.now().plusSeconds(60),
			gsmActivationDelayedCallback);
	}
	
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


	private void setAppConfig(String url) {
		String lang = "";
		String country = "";

		// get  parameters from url
		try {
			// Like the other URL parameters, country and lang only match when an "&" follows them.
			// A parameter at the very end of the URL is silently ignored.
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
				// This reloads the page, so the country must already be stored before this call.
				setAppLanguage(lang);
			}
		} catch (Exception ex) {
			Log.e("HOME", "Error getting config information for request " + url, ex);
		}
	}
	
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
						// Cleared before unbind and disconnect, so the flag is already false when
						// the disconnect happens.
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

	public void scanningAndAuthenticatingCompleted(boolean completedSuccessfully) {
		// The retry counter is reset on both success and failure.
		numOfTrysToConnectBle = 0;
		if (completedSuccessfully) {
			// A value of 2 ends the paused state, so pollRobot resumes its work on the next tick.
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
		// Family 3 gets zero tries, so it skips the debug mode write and goes straight to the
		// EEPROM read. Other families get two write attempts.
		int numberOfTries = 3 == robotFamily ? 0 : 2;
		setInitialEeepromSettings(numberOfTries);
	}
	
	private void setInitialEeepromSettings(final int numberOfTries) {
		// Once the tries run out, the read still goes ahead. For example, 2 gives a failed write,
		// then 1 gives a failed write, then 0 gives the read.
		if (0 == numberOfTries) {
			getInitialEeepromSettings(true);
			return;
		}


		// Returning here ends the whole setup chain, so neither the EEPROM read nor polling is
		// started from this path.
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
						// Anything other than a valid response, including a non-Responded status,
						// uses up one try.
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

	public void scanningAndAuthenticatingFailed(boolean isInAttemptLimit) {
		if (isInAttemptLimit) {
			String sn = persistentData.getSerialNo();
			String em =  persistentData.getEmail();
			String pw = persistentData.getPassword();

			// escape the values for use inside single-quoted JavaScript strings
			if (sn != null) sn = sn.replace("\\", "\\\\").replace("'", "\\'");
			if (em != null) em = em.replace("\\", "\\\\").replace("'", "\\'");
			if (pw != null) pw = pw.replace("\\", "\\\\").replace("'", "\\'");

			// A null value is formatted as the text null inside the quotes. nw is written unquoted
			// as a JavaScript boolean.
			String authStat = String.format("MobileAccess.getMainboardSn({sn: '%s', em: '%s', pw: '%s', nw: %s});", sn, em, pw, isNetworkOnline() ? "true" : "false");
			writeToJs(authStat);
		} else {
			scanningAndAuthenticatingCompleted(false);
		}
	}

	/**
	 * Families 1, 2 and 3 map to the Rs, Rc and Rx factories. Any other value returns null, so
	 * callers must check for null.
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
	 * Builds a fresh factory of the same family and release, then copies the initial properties
	 * from currentFactory. Returns null for an unrecognized family.
	 */
	public static RbleFactory getRobotRbleFactory(RbleFactory currentFactory) {
		RbleFactory messageFactory = getRobotRbleFactory(currentFactory.getRobotFamily(), currentFactory.getSoftwareReleaseVersion());

		if (messageFactory != null) {
			messageFactory.setInitialProperties(currentFactory);
		}

		return messageFactory;
	}

	private void handleRobotConfigResult(boolean wasSuccessful, int attemptCount) {
		if (wasSuccessful) {
			Log.d("HOME", "Robot config is success");
			menu.setConnectionState(true);

			// The task reposts itself through this field. It waits 1 second at a time while the
			// connection is in cable replacement mode.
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

			// The first attempt runs 4.6 seconds after a successful config. After that, date,
			// serial number and version name are requested in that order.
			handler.postDelayed(robotConfigFinilizedTask, 4600);
		}
		else {
			Log.d("HOME", "Robot config is failure");
		}
	}

	private Runnable robotConfigFinilizedTask;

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

	private RbleQueueCallback robotConfigQueCB;
	private RbleRequestCallback robotConfigurationCallback;
	private RbleQueueCallback robotEepromSettingsCB;
	private RbleRequestCallback robotEepromSettingsCallback;
	private RbleQueueCallback serialNumberMessageError;
	private RbleRequestCallback serialNumberMessageCallback;

	private void getConfigData() {
		String listData = persistentData.getMessages(persistentData.getSerialNo());
		String pullUserMesg;
		
		if (listData!=null) {
			String timestamp = "0";
			
			try {
				JsonExtractor je = new JsonExtractor(listData);
				timestamp = je.getString("timestamp");
				// A timestamp of 3 characters or fewer is treated as 0, meaning no usable
				// timestamp.
				if (timestamp==null || timestamp.length()<=3) {
					timestamp = "0";
				}
			}
			catch (Exception e) {
				Log.d("HOME", "Error while extracting messages timestamp from persistant data", e);
			}
			// If messages are already stored and the network is offline, the pull is skipped and
			// polling starts instead. With nothing stored, the pull is always written to
			// JavaScript.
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
			// With no stored messages, 200 is passed instead of a timestamp.
			pullUserMesg = String.format("MobileAccess.pullUserMessagesConfigData(%d);", 200);
		}
		
		writeToJs(pullUserMesg);
	}

	private void getRobotVersionName() {
		int family = messageFactory.getRobotFamily();
		// Only family 3 is asked for version names, using special info type 14.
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
						// Version names stay unchanged unless the response is valid.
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

	private void startRobotPolling() {
		// This guard is never reset, not even by stopRobotPolling. Polling can start only once per
		// instance, and in stopPolling dev mode no tasks are scheduled at all.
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
			// pollRobot runs with a 1 second gap between runs. Zone data is fetched once, 300 ms
			// after start.
			pollExecutor.scheduleWithFixedDelay(robotPoller, 0, 1000, TimeUnit.MILLISECONDS);
			pollExecutor.schedule(getZoneData, 300, TimeUnit.MILLISECONDS);
		}
	}

	private void stopRobotPolling() {
		pollExecutor.purge();
		pollExecutor.shutdown();
		robotPoller = null;
	}

	private void pollRobot() {
		
		// isPaused starts at 0, so polling also runs before the first resume.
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
					// Any value modulo -1 is 0, never 1, so this disables status requests
					// entirely.
					robotStatusFrequencyValue = -1;
					break;
				case High:
					// change high frequency
					robotStatusFrequencyValue = 3;
					break;
				default:
					break;
				}
	
				if (remoteControlActive) {
					// Remote control forces the default status rate, even when the page asked for
					// none.
					robotStatusFrequencyValue = 6;
				}
				
				// With the default rate of 6, messages go out on ticks 0, 6, 12 and status on
				// ticks 1, 7, 13. The two requests never fall on the same tick. At rate 3 they go
				// out on ticks 0, 3 and 1, 4.
				if (pollingCounter % robotMessageFrequencyValue == 0) {
					sendPollingMessageToRobot();
				}
	
				if (pollingCounter % robotStatusFrequencyValue == 1) {
					getStatusData();
				}
	
				// 1200 is divisible by both 3 and 6, so the cadence carries on unbroken across the
				// wrap.
				pollingCounter = (pollingCounter + 1) % 1200; // keep pollingCounter in [0,1200)
	
			} else {
				if (!bleManager.isTryingToConnect()) {
				}
			}

			if (remoteControlActive) {
				Intent it = new Intent("com.selrotro.Home.STATUS_UPDATE");
				it.putExtra("com.selrotro.Home.STATUS_CONNECTION_STATE", isConnectionStateOn ? 1 : 0);
				sendBroadcast(it);
			}
			
			// update connection indicator
			if (pollingStatus < 1 && connectionStateCounter % 3 == 0) {

				// A last response time of Long.MAX_VALUE counts as disconnected, even when the
				// link is up.
				menu.setConnectionState(isConnectionStateOn && bleManager.getLastResponseTime() != Long.MAX_VALUE);
			}	
	
			// 1000 is not a multiple of 3, so ticks 999 and 0 both update the indicator back to
			// back.
			connectionStateCounter = (connectionStateCounter + 1) % 1000; // keep
																			// ConnectionIndicatorCounter
																			// in
																			// [0,1000)
		}
	}

	private void sendPollingMessageToRobot() {
		RbleUserMessage commandToRobot = messageFactory.createRbleUserMessage();
		bleManager.getCurrentConnection().sendMessageToRobot(
				commandToRobot, 
				DateTime.now().plusSeconds(2),
				pollingMessageError,
				pollingMessageCallback);
	}

	private final RbleQueueCallback pollingMessageError;
	
	private final RbleRequestCallback pollingMessageCallback;

	private final RbleRequestCallback statusDataCallback;

	private void setRemoteControl(boolean enable) {
		remoteControlActive = enable;
	}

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
								// Only special info type 7 carries a no-depart reason. Any other
								// outcome except a queue error is treated as no valid response.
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

	private void getStatusData() {
		
		RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
		commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
		commandToRobot.setMiscellaneousType(commandToRobot.getRobotState());		
		
		List<BasicRble> rbleCommands = new ArrayList<>();
		rbleCommands.add(commandToRobot);
		
		// Callbacks are matched to commands by position, so each add here must mirror the add to
		// rbleCommands.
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

		// The battery voltage read is sent separately, after the batched status request.
		if (isRx) {
			getBatteryVoltage();
		}
	}

	RbleRequestCallback readProgramOnOffCallback;

}
