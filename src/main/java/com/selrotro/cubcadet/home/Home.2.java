package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.google.gson.Gson;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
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
import com.selrotro.cubcadet.ble.RbleRobotConfiguration;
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
import com.selrotro.cubcadet.log.ConnectivityVisualizerController;
import com.selrotro.cubcadet.model.ZoneOperationStatus;
import com.selrotro.cubcadet.parser.ServiceScreensParser;
import com.selrotro.cubcadet.push_notification.NotificationRegister;

import org.joda.time.DateTime;

/**
 * Activity that hosts the web page behind the MobileAccess object and runs the page's robot
 * requests over BLE. Most requests pair an RbleQueueCallback, which handles an Exception, with an
 * RbleRequestCallback, which handles the reply. str1 and long1 on a callback carry the request's
 * context, so a second request of the same kind overwrites the first one's context.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener, IStateUpdateListener {

    private static final String TAG = "HOME";

    private Handler handler;
    private MenuInterface menu;
    private RbleFactory messageFactory;
    private PersistentData persistentData;
    protected int persistentUserMessageId;

    private boolean remoteControlActive;

    private RobotErrorNotifier robotErrorNotifier;
    private int robotFamily;
    private final int NUM_OF_RETRIES_TO_SET_OPTIONS_ON_CONNECTION = 2;
    private String robotSerialNumber = "";

    /**
     * In milliseconds: 15 minutes (900000), and 30 minutes for the TK variant.
     */
    private final int TIMEOUT_FOR_ROBOT_CONNECTION_IN_BACKGROUND = 15*60*1000;
    private final int TIMEOUT_FOR_ROBOT_CONNECTION_IN_BACKGROUND_TK = 30*60*1000;
    /**
     * In milliseconds: 10 minutes of idle (600000), and 30 minutes for the TK variant.
     */
    private final int TIMEOUT_FOR_IDEL_MOVE_TO_BACKGROUND = 10*60*1000;
    private final int TIMEOUT_FOR_IDEL_MOVE_TO_BACKGROUND_TK = 30*60*1000;

    private final DevModeOptions devMode = DevModeOptions.none;

    private final int pollingFrequencyLow = 6;
    private final int pollingFrequencyHigh = 3;
    private final int didLoadPageOnceTag = 201405081;

    private AntiTheft antiTheft = null;

    private DownloadManager dm = null;

    NotificationRegister m_notificationRegister = null;
    private String lastScannerDisplayCooredinates = "";
    private WebAppInterfacePageAnnounce webAppInterfacePageAnnounce = null;

    private IBleManager bleManager = null;
    private int numOfTrysToConnectBle = 0;
    private int scanPhaseTimeoutMilisec = 0;
    private boolean isAnyRobotFound = false;
    /** If the radio is off, we try to switch it on, but only twice */
    private int numOfTriesLeftToTurnBluetoothOn = 2;
    private boolean isTryingToEstablishConnection = false;
    private boolean shouldTryReconnectAfterDisconnect = true;
    private boolean shouldGetConfigFromRobot = true;
    private boolean didInitializeDuringCurrentSession = false;
    private boolean shouldIncrementConnectionCounter = true;

    private RegularUserRobotMatcher regularUserRobotMatcher;
    /**
     * Epoch zero means no wake period is running; robotConfigurationCallback starts it.
     */
    private DateTime wakeAttemptPeriodEnd = new DateTime(0L);
    private long lastCodeUnlockDateMilisec = 0;
    private ServiceScreensParser serviceScreensParser = new ServiceScreensParser();

    private ScreenBuilder screenBuilder = null;
    private ZoneOperationStatus zoneOperationStatus = new ZoneOperationStatus();
    private final ConnectivityVisualizerController connectivityVisualizerController = null;

    /**
     * used to remember whether the zone name list is currently displayed.
     * */
    private boolean isDisplayZoneList = false;

    private int isPaused = 0;

    // QR scanning support

    QrScanView.OnBarCodeIdentifiedListener barCodeIdentifiedListener = new QrScanView.OnBarCodeIdentifiedListener() {
        @Override
        public void OnBarCodeIdentified(View scannerView, String qrCodeCode) {

            // Gson quotes and escapes the scanned text, so any code becomes a valid string
            // argument for the page.
            final String setSN = String.format("MobileAccess.setSerialNumber(%s);", new Gson().toJson(qrCodeCode));
            writeToJs(setSN, "setting the barcode");
            Log.d(TAG, qrCodeCode);

            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.homepage);

            // The scanner view is removed from the page after the first code it reports.
            frameLayout.removeView(scannerView);
        }

        @Override
        public void OnBarCodeTouched(MotionEvent event) {
        }
    };

    // end QR scanning support

    private DateTime disconnectRobotWhileBackgroundAtTime = DateTime.now().plusYears(3);
    private DateTime moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();
    View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only a finger lift restarts the idle timer. Returning false leaves the touch for the
            // view to handle.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {

                moveApptoBackgroundAtTime = getTimeToMoveToBackgroundWhenIdle();
            }
            return false;
        }

    };


    private final BroadcastReceiver preventSleepModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Every broadcast pushes the idle move to background 30 minutes out.
                    moveApptoBackgroundAtTime = DateTime.now().plusMinutes(30);
                    setTimerForBackgroundDisconnect(false);
                }
            });
        }

    };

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
     * First stage of the zone read chain: zone information, then intensity
     * (zoneIntensityCallback), then the wire EEPROM parameters (zoneWireCallback). str1 holds the
     * caller's next step and is copied forward to each stage. Any failure ends the chain in
     * analyzeZoneData with what the stage passes on.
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
                // No response means nothing was gathered, so all three data arguments are null.
                analyzeZoneData( null, null, null, str1);
            }
        }

        private void getZoneIntensityData(final RobotDataMiscellaneous zoneInformation) {
            Log.d(TAG, String.format("Zone Data: zone information: %s, next step: %s, now need to get intensity",
                            zoneInformation == null ? "null" : "supplied", str1));

            // An invalid reply ends the chain here, without sending the intensity request.
            if( zoneInformation == null) {
                analyzeZoneData( null, null, null, str1);
                return;
            }

            final RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();

            // Each command takes a fresh counter from the current connection.
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setMiscellaneousType(commandToRobot.getWeeklyProgram());

            // The zone information is parked on the next callback so the later stages can hand it
            // to analyzeZoneData.
            zoneIntensityCallback.setZoneInformationData(zoneInformation);

            zoneIntensityCallback.str1 = str1;
            // The intensity reply must arrive within 3 seconds.
            bleManager.getCurrentConnection().sendMessageToRobot( commandToRobot,
                    DateTime.now().plusSeconds(3), null, zoneIntensityCallback);
        }
    };


    protected RbleQueueCallback zoneInfoRequestError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.e( "zoneInfoRequestError", "error getting zone info", t);
            // A queue error carries no context of its own, so the next step is taken from
            // zoneDataCallback.str1.
            analyzeZoneData( null, null, null, zoneDataCallback.str1);
        }
    };

    /**
     * Second stage. A missing or invalid intensity reply reports all three data arguments as null,
     * including the zone information already read.
     */
    private ZoneDataCallBack zoneIntensityCallback = new ZoneDataCallBack() {
        private final String TAG = "Home.zoneIntensityCb";

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            if (requestStatus == PeripheralRequestStatus.Responded) {
                final RobotDataMiscellaneous miscellaneous = messageFactory.createRobotDataMiscellaneous();
                miscellaneous.setData(data);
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

            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            int[] zoneWireParamList = messageFactory.createZoneWireParamList();
            commandToRobot.setParamsList( zoneWireParamList);

            // getZoneInformationData returns what zoneDataCallback parked on this callback. Both
            // earlier results move on to the wire stage.
            zoneWireCallback.setZoneInformationData(getZoneInformationData(),
                    zoneIntensityInformation);
            zoneWireCallback.str1 = str1;
            bleManager.getCurrentConnection().sendMessageToRobot( commandToRobot,
                    DateTime.now().plusSeconds(3), zoneInfoRequestError, zoneWireCallback);
        }
    };

    /**
     * Final stage. A missing or invalid wire reply still reports the zone and intensity data, with
     * null wire data.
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
                    // The page is told about the zones before the duration is computed. The
                    // duration only reaches the next status update.
                    analyzeZoneData( zoneInfoData, getZoneIntensityData(), eepromData, str1);

                    // Program durations are taken only for factories that are not before 2015.
                    if (!messageFactory.isBefore2015()) {
                        int[] programData = eepromData.programData();
                        // At least seven entries are needed because indexes 3 to 6 are read below.
                        if (programData != null && programData.length > 6) {

                            // program duration of the active sub zone is handed to the status callback
                            final RbleRequestCallback cb = statusDataCallback;
                            int curZoneProgramDuration = 0;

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

                            // The duration is stored on statusDataCallback.long1, which
                            // readProgramOnOffCallback also writes. Whichever runs last supplies
                            // the value menu.setStatusFromData receives.
                            cb.long1 = curZoneProgramDuration;
                        }
                    }
                }
                else {
                    analyzeZoneData( getZoneInformationData(), getZoneIntensityData(), null, str1);
                }
            }
            else{
                analyzeZoneData( getZoneInformationData(), getZoneIntensityData(), null, str1);
            }
        }
    };

    private final String getTurboMowDataJsCallback = "setTurboMow";
    RbleQueueCallback getTurboMowDataError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with get turbo data", t);
            writeToJs(String.format("MobileAccess.%s(false, false)", getTurboMowDataJsCallback));
        }
    };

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
                    // A first EEPROM value above 0 means turbo is on.
                    tuboMow = (eepromDataFromRobot.getValueArray()[0] > 0) ? true : false;
                    didGetData = true;
                }
            }

            // The second argument tells the page whether the first is real. Any failure sends
            // false, false.
            final String turboMowUpdate = String.format("MobileAccess.%s(%s, %s)", getTurboMowDataJsCallback, tuboMow ? "true" : "false", didGetData ? "true" : "false");
            writeToJs(turboMowUpdate, "set turbo mow on GUI");
        }
    };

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
                    // Stage 2 is an invalid EEPROM reply and stage 3 no reply. A queue error
                    // (getInactivityError) sends no stage.
                    writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true, errorAtStage:2})");
                }
            } else {
                writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true, errorAtStage:3})");
            }
        }
    };
    private RbleQueueCallback getInactivityError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error getting inactivity time", t);
            writeToJs("MobileAccess.setInactiveData({\"errorGettingData\":true})");
        }
    };
    /**
     * First step of the inactivity read. The miscellaneous reply gives the hours and days, and a
     * second EEPROM read adds the two enabled flags.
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
                // Rotates the seven day bits left by one, with the old bit 6 wrapping into bit 0.
                // Example: 0b1000001 (65) shifts to 0b0000010, and the wrapped bit makes it
                // 0b0000011 (3).
                boolean lastBit = (weekMap & (1 << 6)) > 0;
                weekMap = (weekMap << 1) & 0x007F;
                if (lastBit) {
                    weekMap++;
                }
            }

            String weekMapArray = "";
            // Bit 0 is written first, so the array lists the days from bit 0 to bit 6. A map of 3
            // gives "1,1,0,0,0,0,0" once the trailing comma is cut below.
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

            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            int[] inactiveHoursEnabledParamList = messageFactory.createInactiveHoursEnabledParamList();
            commandToRobot.setParamsList( inactiveHoursEnabledParamList);

            // The half-filled template rides on str1 to inactiveHoursEnabledCallback.
            inactiveHoursEnabledCallback.str1 = inactivityData;
            bleManager.getCurrentConnection().sendMessageToRobot( commandToRobot,
                    DateTime.now().plusSeconds(3), getInactivityError, inactiveHoursEnabledCallback);

        }
    };

    private RbleQueueCallback setZoneOperationError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error sending zone operation", t);
            // The log names the failed action from setZoneOperationCallback.str1.
            writeToJs("MobileAccess.setZoneRequest({error:'connection to robot failed'})", "error with action " + setZoneOperationCallback.str1);
        }
    };

    private RbleRequestCallback setZoneOperationCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus requestStatus) {
            // str1 names the zone operation that was sent and long1 the value to echo back. A str1
            // matching none of the branches sends nothing to the page.
            if (str1.equalsIgnoreCase("intensity")) {
                if (requestStatus == PeripheralRequestStatus.Responded) {
                    final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                    basicRobotDataResponse.setData(data);
                    if (basicRobotDataResponse.isValid()) {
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
                        // A confirmed delete is answered with a fresh zone read instead of a
                        // direct reply.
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
                    writeToJs("MobileAccess.setZoneRequest({status:1, data:'set smart mode Data details stored', refresh:true})", "Set smart mow successfully set");
                } else {
                    writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 3 at set smart mow', refresh:false})");
                }
            } else {
                writeToJs("MobileAccess.setZoneRequest({error:'Communication error type 2 at set smart mow', refresh:false})", "");
            }
        }
    };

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

    private RbleQueueCallback getExternalBaseError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error getting external base", t);
            writeToJs("MobileAccess.appReplyExternalBaseDetailsForSelectedZone({error:'Communication error type 1'})");
        }
    };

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

    private final RbleQueueCallback unlockAntiTheftError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "error in setChildLockError", t);
            writeToJs("MobileAccess.OnUnlockAntiTheftFailed()");
        }
    };

    RbleQueueCallback rainSensorError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with rain sensor data", t);
            // A failed humidity read still goes on to the sensor settings, with Integer.MIN_VALUE
            // meaning no current reading.
            getRainSensorData((long) Integer.MIN_VALUE);
        }
    };

    RbleRequestCallback rainSensorCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            // Only "get" replies are handled; any other str1 is ignored.
            if (str1.equals("get")) {
                // Stays Integer.MIN_VALUE when the reply is missing or invalid.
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

    RbleRequestCallback mowerLanguageCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            // "get" marks a read. Any other str1 is treated as the answer to a language write.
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
                // After a good read the first slot is empty, giving for example ({
                // "languageIndex": 3}). After a failure an error field is added, and languageIndex
                // carries Integer.MIN_VALUE.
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
            // Same layout as the language reply: a failed read adds the error field and sends
            // Integer.MIN_VALUE.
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

                        // Page updates are posted 60 ms apart, at 60, 120, 180 and 240 ms, in the
                        // order child lock, sound, edge mode, anti-theft. Because of the
                        // pre-increment the first delay is 60 ms, not 0.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                getChildLockState(mowerOptionValues[0]);
                            }
                        }, 60 * ++postedCount);

                        // Value 1 drives the sound display, value 3 the edge mode (above 0 means
                        // on), and value 4 the anti-theft state. Value 2 is not used here.
                        final String setOptions = String.format("MobileAccess.setSoundDisplay(%d);", mowerOptionValues[1]);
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

            // Any failure sends one error; the staged updates are posted only when data was read.
            if (!didGetData) {
                writeToJs("MobileAccess.setZoneRequest({\"error\":\"error with response from robot with mower options data\"})");
            }
        }
    };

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

    RbleRequestCallback getEdgeModeCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            // "get" marks a read. Any other str1 is treated as the answer to an edge mode write.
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
                // A value above 0 is reported as true. After a failure the error field is added
                // and the value sent is false.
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

    private RbleQueueCallback getWireTypeError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with get wire type  data", t);
            final String errorGetWire = String.format("MobileAccess.setWireTypeDisplay({status:%d,wireIndex:%d,error:'%s'});", 0, -1, "error sending request");
            writeToJs(errorGetWire);
        }
    };

    private RbleRequestCallback getWireTypeCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
            // Until a valid reply arrives, the page gets status 0 and wireIndex -1.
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

    private RbleQueueCallback setWireTypeError = new RbleQueueCallback() {

        @Override
        public void run(Exception t) {
            Log.d(TAG, "Error with set wire type data", t);
            // The failure report echoes the requested index held in long1.
            final String errorGetWire = String.format("MobileAccess.setWireTypeStatus({status:%d,wireIndex:%d,error:'%s'});", 0, (int) setWireTypeCallback.long1, "error setting the value");
            writeToJs(errorGetWire);
        }
    };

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
                    // The index reported is the requested one from long1; it is not read back from
                    // the robot.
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
            // Same scheme as the wire type: status 0 and index -1 until a valid reply arrives.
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
                    // As with the wire type, the reported index is the requested one from long1.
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
            // No test ran, so the result set is empty, sn is '0' and robotVersion is -1.
            final String jsResponse = String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});", 0, "queue callback error", "[]", "0", -1);
            writeToJs(jsResponse);
        }
    };

    /**
     * Assigns the remaining callbacks. Several refer to one another or to themselves, such as
     * robotConfigurationCallback resending through robotConfigQueCB and itself.
     */
    public Home() {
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

                // Only a failure is reported from here. A confirmed request sends nothing to the
                // page from this callback.
                if (!success) {
                    final String jsResponse = String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});", 0, statusMsg, "[]", "0", -1);
                    writeToJs(jsResponse);
                }
            }
        };

        getRainSensorDataError = new RbleQueueCallback() {

            @Override
            public void run(Exception t) {
                // The error reply also carries default values (reading 0, state off, sensitivity
                // 0) so the page has all fields.
                Log.d(TAG, "Error gettong rain sensor data", t);
                final String respMsg = "MobileAccess.setRainSensorData({\"error\":\"error retrieving current reading\", \"currentReading\":0, \"sensorState\":\"off\", \"sensitivity\":0})";
                writeToJs(respMsg);
            }
        };

        getRainSensorDataCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                // "get" marks a read. Any other str1 is treated as the answer to a write of the
                // sensor settings.
                if (str1.equals("get")) {
                    String sensorState = "off";
                    int sensitivity = 0;

                    String currentReading = "";
                    String errorString = "\"error\":\"error retrieving current reading\",";
                    if (status == PeripheralRequestStatus.Responded) {
                        final RobotDataReadEepromParams sensorInfo = messageFactory.createRobotDataReadEepromParams();
                        sensorInfo.setData(data);

                        if (sensorInfo.isValid()) {
                            // The sentinel from the humidity step leaves currentReading out of the
                            // reply.
                            if (long1 != Integer.MIN_VALUE) {
                                currentReading = String.format("\"currentReading\":%d, ", long1);
                            }

                            final int[] rainSensorValues = sensorInfo.getValueArray();
                            // Both state and sensitivity are needed. With fewer values the error
                            // field stays in the reply and the defaults off and 0 are sent.
                            if (rainSensorValues.length > 1) {
                                sensorState = (rainSensorValues[0] == 0) ? "off" : "on";
                                sensitivity = rainSensorValues[1];
                                errorString = "";
                            }
                        }
                    }

                    // Example of a good reply: { "currentReading":40,  "sensorState":"on",
                    // "sensitivity":2}.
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

        setOptionCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                String writeResponse;
                if (status == PeripheralRequestStatus.Responded) {
                    final BasicRobotData basicRobotDataResponse = messageFactory.createRbleBasicRobotData();
                    basicRobotDataResponse.setData(data);
                    if (basicRobotDataResponse.isValid()) {
                        // Example: str1 "sound" with long1 1 gives {status:1, data:'sound set to
                        // 1', newVal: 1}. Every outcome echoes the requested value as newVal.
                        writeResponse = String.format("{status:1, data:'%s set to %d', newVal: %d}", str1, long1, long1);
                    } else {
                        writeResponse = String.format("{error:'set %s rejected by robot', newVal: %d}", str1, long1);
                    }
                } else {
                    writeResponse = String.format("{error:'error writing %s data to robot', newVal: %d}", str1, long1);

                }

                String jsTagetFunction = "MobileAccess.setZoneRequest(%s);";
                // The shareOperationData option answers through its own page function. All other
                // options go to setZoneRequest.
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

                // A reply is always sent: status 1 with an empty error on success, status 0 with
                // the reason otherwise.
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
                    // A rejected activation returns to the main screen at once. A confirmed one
                    // waits for gsmActivationDelayedCallback.
                    displayMainScreen();
                }
            }
        };

        gsmActivationDelayedCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                boolean success = false;
                int errorCode = -1;
                String statusMsg = "No response fro gsm activation";
                if (status == PeripheralRequestStatus.Responded) {
                    // errorCode is -1 when nothing came back and Integer.MAX_VALUE when a reply
                    // was not valid. Otherwise it is the robot's result, and only 0 counts as
                    // success.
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

                // The main screen is shown after success as well as after failure.
                displayMainScreen();
            }
        };

        isSwitchLanguage = false;

        // A queue error on the configuration request does not retry; it only reports
        // noResponseFromRobot.
        robotConfigQueCB = new RbleQueueCallback() {
            private int failedAttemptCounter = 0;

            @Override
            public void run(Exception t) {
                Log.e(TAG, "error getting robot confige. attempt " + failedAttemptCounter + " ", t);
                robotErrorNotifier.notifyError("noResponseFromRobot");
            }
        };

        authStatusFormat = "MobileAccess.updateFromAppAuthenticationStat(%d, %d, %d, %d, %d);";

        robotConfigurationCallback = new RbleRequestCallback() {
            private final String TAG = "Home.confCB";
            private DateTime lastSuccessDate = new DateTime(0L);
            private int failedAttemptCounter = 0;
            private final int wakeAttemptPeriodSeconds = 13;

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    // Built directly instead of through messageFactory, because the factory is
                    // chosen from the family and release this reply carries.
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
                        // The factory and the menu's copy are replaced before
                        // handleRobotConfigResult and startEffortForInitialSetting run, so the
                        // parsers and requests created after this point match the connected robot.
                        messageFactory = getRobotRbleFactory(robotFamily, softwareReleaseVersion);
                        menu.setMessageFactory(messageFactory);
                        String configId = persistentData.getConfigId(persistentData.getSerialNo());
                        if (configId == null) {
                            configId = "";
                        }
                        // These identity fields travel on str1 to robotEepromSettingsCallback,
                        // which wraps them in getConfigIdentityData whether or not the EEPROM read
                        // succeeds. A null or empty config id is sent as isConfigKnown:false.
                        robotEepromSettingsCallback.str1 = String.format("mainboardVersion:%d,softwareVersion:%d,robotFamily:%d,softwareVersionRelease:%d,isConfigKnown:%s",
                                mainBoardVersion, softwareVersion, robotFamily, softwareReleaseVersion,
                                configId.length() > 0 ? "true" : "false");
                        // Cleared on success. The retry path below sets it back to true before
                        // restarting scanning and authentication.
                        shouldGetConfigFromRobot = false;
                        handleRobotConfigResult(true, 0);
                        startEffortForInitialSetting();
                        persistentData.setRobotFamily(robotFamily);
                        return;
                    }
                    robotErrorNotifier.notifyError("responseIncoherent");
                }
                // The failure path runs only when no valid configuration arrived in the last 16
                // seconds, so a late failure right after a success is ignored.
                if (lastSuccessDate.getMillis() + 16000L <= System.currentTimeMillis()) {
                    // The counter is tested before it grows. The first two failures (counter 0 and
                    // 1) restart scanning and authentication; from the third on, the wake period
                    // takes over.
                    if (failedAttemptCounter++ < 2) {
                        Log.d(TAG, "Reattempting to get robot config. attempt " + failedAttemptCounter);
                        shouldGetConfigFromRobot = true;
                        scanningAndAuthenticatingCompleted(true);
                    } else {
                        // An epoch-zero end time means no wake period has started yet. It is set
                        // only once, 13 seconds after the first failure past the retries, and this
                        // callback never clears it.
                        if (wakeAttemptPeriodEnd.getMillis() == 0L) {
                            wakeAttemptPeriodEnd = DateTime.now().plusSeconds(wakeAttemptPeriodSeconds);
                        }
                        // While the wake period lasts, each failure sends another configuration
                        // request. Once it has passed, the page receives status 10 with four zeros
                        // and the configuration result is reported as failed.
                        if (!didPerformWakeCall()) {
                            // Same pattern as authStatusFormat, sent with status 10 and zeros when
                            // no configuration could be obtained.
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
                // Returning false once the wake period is over lets the caller give up.
                if (wakeAttemptPeriodEnd.getMillis() < System.currentTimeMillis()) {
                    return false;
                }
                // The wake request reuses robotConfigurationCallback, so its answer or failure
                // comes back through the same retry logic, here with a 350 ms deadline.
                bleManager.getCurrentConnection().sendMessageToRobot(new RbleRobotConfiguration(10),
                        DateTime.now().plusMillis(350), robotConfigQueCB, robotConfigurationCallback);
                return true;
            }
        };

        robotEepromSettingsCB = new RbleQueueCallback() {
            private int failedAttemptCounter = 0;

            @Override
            public void run(Exception t) {
                Log.e(TAG, "error getting robot eeprom settings. attempt " + failedAttemptCounter + " ", t);
                // A queue error retries the EEPROM read on the first two errors. From the third
                // error on, it calls getInitialEeepromSettings(false).
                getInitialEeepromSettings(failedAttemptCounter++ < 2);
            }
        };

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
                            // Values 0, 1 and 2 are read as debug parameters, GSM enabled and
                            // model version. The first two become true when above 0.
                            final String authStat = String.format("MobileAccess.getConfigIdentityData({%s,sendOperationData:%s,isGsmEnabled:%s,softwareVersionForModel:%d});",
                                    str1, debugParamsValue > 0 ? "true" : "false",
                                    gsmEnabledValue > 0 ? "true" : "false", rXmodel);
                            writeToJs(authStat);
                            // The third value is also stored as the factory's software version.
                            messageFactory.setSoftwareVersion(rXmodel);
                        }
                        return;
                    }
                }
                // Counts separately from the queue error path. After two retries, the page gets
                // the identity data without the EEPROM fields.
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

        serialNumberMessageError = new RbleQueueCallback() {
            int attemptCounter = 0;

            @Override
            public void run(Exception t) {
                Log.d(TAG, "Error getSerialNumberError. attempt No. " + attemptCounter, t);
                // Up to five retries. After that the device is registered with whatever
                // robotSerialNumber already holds, which is "" until a serial has been read. The
                // queue error path and the reply path keep separate counters.
                if (attemptCounter < 5) {
                    getRobotSerialNumber();
                    attemptCounter++;
                } else {
                    registerDevice();
                }
            }
        };

        serialNumberMessageCallback = new RbleRequestCallback() {
            int attemptCounter = 0;

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataEepromString serialNumberData = messageFactory.createRobotDataEepromString();
                    serialNumberData.setData(data);
                    if (serialNumberData.isValid()) {
                        robotSerialNumber = serialNumberData.getEepromParamValue();
                        // The device is registered first; the serial is then handed to the log
                        // collector.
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

        pollingMessageCallback = new RbleRequestCallback() {
            private final String TAG = "Home.message polling";

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataUserMessage userMessage = messageFactory.createRobotDataUserMessage();
                    userMessage.setData(data);
                    if (userMessage.isValid()) {
                        final int textMessageType = userMessage.getTextMessageType();
                        // A type of 0 means the robot has no message.
                        if (textMessageType != 0) {
                            final int textMessageId = userMessage.getTextMessageId();
                            final int systemStopId = userMessage.getSystemStopId();
                            final int systemFailureId = userMessage.getSystemFailureId();
                            // a message is passed on only when it differs from the last one
                            if (persistentUserMessageId != textMessageId) {
                                persistentUserMessageId = textMessageId;
                                final String jsPattern = "MobileAccess.%s(%d, %d, %d, %d %s);";
                                // While remote control is active, the message goes out as a
                                // broadcast instead of to the page. The broadcast carries type,
                                // id, stop id and failure id, in that order.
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
                            // Integer.MIN_VALUE marks that no message is current, so the same
                            // message id is shown again if it returns later.
                            persistentUserMessageId = Integer.MIN_VALUE;
                        }
                        // The data-retrieved counter grows on the first valid poll answer only,
                        // until shouldIncrementConnectionCounter is set again.
                        if (shouldIncrementConnectionCounter) {
                            persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.DataRetreivedCounter);
                            shouldIncrementConnectionCounter = false;
                        }
                    } else {
                        Log.d(TAG, "User message request responded with invalid message");
                    }
                } else if (status == PeripheralRequestStatus.TimedOut) {
                    // In cable replacement mode a timeout is not acted on. Otherwise the manager
                    // decides whether to drop the connection.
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

        statusDataCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataMiscellaneous robotState = messageFactory.createRobotDataMiscellaneous();
                    robotState.setData(data);
                    if (robotState.isValid()) {
                        antiTheft.antiTheftEnabled = robotState.getAntiTheftEnabled();
                        // The alarm counts as sounding only while anti-theft is enabled.
                        antiTheft.antiTheftAlarmSounding = antiTheft.antiTheftEnabled
                                && robotState.getAntiTheftActive();
                        antiTheft.antiTheftTempDisable = robotState.getAntiTheftTempDisable();
                        antiTheft.handleAntitheftTempDeactivation();
                        if (remoteControlActive) {
                            final Intent it = new Intent("com.selrotro.Home.STATUS_UPDATE");
                            int batteryCapacity = robotState.getBatteryCapacity().intValue();
                            if (batteryCapacity < 0) {
                                batteryCapacity = 0;
                            }
                            // The level sent is the reading clamped to at least 0 and then raised
                            // by one. From 99 upward it is capped at 100 and no mode offset is
                            // added. Below that, 200 is added in system mode 2, and in mode 3 when
                            // the charge source is 0 or 1. Example: a reading of 49 in mode 2 is
                            // sent as 250, a reading of 99 as 100, and a reading of -5 in mode 1
                            // as 1.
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
                            // System mode 2 with charge source 0 triggers a query for the
                            // no-depart reason.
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

        readProgramOnOffCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                long programSetting = Integer.MIN_VALUE;
                // A timeout leaves statusDataCallback.long1 untouched. Any other failure stores
                // Integer.MIN_VALUE there.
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

        getNoDepartReasonCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                Log.d(TAG, "get no depart data received response from robot: " + ArrayToString(data));

                if (PeripheralRequestStatus.Responded == status) {
                    RobotDataSpecialInfo robotDataSpecialInfo = messageFactory.createRobotDataSpecialInformation();
                    robotDataSpecialInfo.setData(data);
                    if (robotDataSpecialInfo.isValid()) {
                        // Only special info type 7 carries a no-depart reason. Other types are
                        // handled like an invalid response.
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

        zoneOperationStatusReplyCallback = new RbleRequestCallback() {

            @Override
            public void run(byte[] data, int cmdVersion, PeripheralRequestStatus status) {
                if (status == PeripheralRequestStatus.Responded) {
                    final RobotDataMiscellaneous robotMiscInfoData = messageFactory.createRobotDataMiscellaneous();
                    robotMiscInfoData.setData(data);

                    if (robotMiscInfoData.isValid()) {
                        if (robotMiscInfoData.isMiscInfoData()) {
                            if (zoneOperationStatus != null) {

                                // robotFamily is the value learned from the last valid
                                // configuration reply.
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

                                // The whole status object is serialised with Gson and passed to
                                // WelcomeScreenInfo as an object literal.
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

}
