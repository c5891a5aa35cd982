package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.RbleBitTest;
import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleFakeButtonPress;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.RbleWriteEepromParamList;
import com.selrotro.cubcadet.ble.RobotDataBitTest;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataTelemetry;
import com.selrotro.cubcadet.ble.in.BasicRobotData;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface, DownloadManagerConsumer, JavaScriptResponseValues,
								 IBleManagerListener, IStateUpdateListener {

    private Handler handler;
	private RbleFactory messageFactory;
    private int robotFamily;
    private String robotSerialNumber;
    private WebAppInterfacePageAnnounce webAppInterfacePageAnnounce;
	private IBleManager bleManager;

    private final RbleQueueCallback unlockAntiTheftError;

    /**
     * none pauses status polling while auto drive calibration runs.
     */
    public enum PollingFrequency {
        none,
        Low,
        High
    }

    /**
     * A new instance is created for every unlock, so each pending unlock keeps its own follow-up
     * action.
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
                // The follow-up action runs only after the robot confirms the unlock with a valid
                // reply. A null action means nothing happens on success.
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
                // A missing reply and an invalid reply both report the same failure to the web
                // page.
                writeToJs("MobileAccess.OnUnlockAntiTheftFailed()");
            }
        }
    }
    private void unlockAntiTheftForAction (Runnable action) {
        RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
        // Every command takes a fresh counter from the current connection before it is sent.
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


    public void getOptionSettings(final String source){
        String action = "";
        try {
            // The action value has to be followed by '&'. For example, "?action=edgeModeData&x=1"
            // gives "edgeModeData", but an action at the end of the string is not found and only
            // gets logged.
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

            // The callback is a shared field, so its get/set tag is set just before each send. A
            // second request made before the reply arrives overwrites the tag.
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
            // Families 2 and 3 get an error object right away, and no request reaches the robot.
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
            // The ids are requested in one read, in this order.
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

        // The state is inserted as an integer argument of the JavaScript call.
        String setChildLock = String.format("MobileAccess.getChildLockState(%d);", state);


        writeToJs(setChildLock, "get Child Lock State");


    }

    private void getEdgeModeDataFromRobot (){
        RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setParamTypeAndId(messageFactory.getWireEnabledParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN));

        getEdgeModeCallback.str1 = "get";

        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusSeconds(3), getEdgeModeError, getEdgeModeCallback);
    }
    private void setEdgeModeDataOnRobot(final String state) {
        long isEdgeEnabled = 0;
        // Any state other than exactly "on" writes 0.
        if (state.equals("on")) {

            isEdgeEnabled = 1;
        }

        RbleWriteEepromParamList commandToRobot = messageFactory.createRbleWriteEepromParamList();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        // The same value is written to the main zone and both separate zones in a single packet.
        commandToRobot.setParamIdAndValue(messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.MAIN), isEdgeEnabled);
        commandToRobot.setParamIdAndValue(messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A), isEdgeEnabled);
        commandToRobot.setParamIdAndValue(messageFactory.getEnableEdgeParamId(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B), isEdgeEnabled);

        // The write reuses the read callback and error handler, and the "set" tag tells the two
        // cases apart.
        getEdgeModeCallback.str1 = "set";

        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusSeconds(3), getEdgeModeError, getEdgeModeCallback);
    }

    private void getWireTypeData(){
        RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
        commandToRobot.setCommunicationPacketData(bleManager
                .getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setParamTypeAndId(messageFactory.getWireTypeParamId());

        // This request and the wire type write use a 1.6 s deadline instead of the 3 s used
        // elsewhere.
        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot,
                DateTime.now().plusMillis(1600), getWireTypeError, getWireTypeCallback);
    }

    private void setWireTypeData(final String s){
        // -1 means "nothing to write". It stays -1 when the parameter is missing, so no command is
        // sent.
        setWireTypeCallback.long1 = -1;
        try {
            // \d+ accepts only digits, so no negative index can be parsed. For example,
            // "wireIndex=2" gives 2.
            Pattern p = Pattern.compile("wireIndex=(\\d+)");
            Matcher matcher = p.matcher(s);
            if (matcher.find()) {
                String wireIndexStr = matcher.group(1);
                // The parsed index is stored on the callback, where it stays available when the
                // reply arrives.
                setWireTypeCallback.long1 = Integer.valueOf(wireIndexStr);
            }
            else {
                Log.d("HOME", "set wire type index did not include wireIndex param: " + s);
            }
        }
        catch (Exception e){
            Log.d("HOME", "Error getting paramaters for set wire index: " + s, e);
            // A digit string too long for an int throws here, and the method returns without
            // sending.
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
        // -1 means "nothing to write". It stays -1 when the parameter is missing.
        setMowingDirectionCallback.long1 = -1;
        try {
            // Only non-negative digits match. For example, "mowingDirectionIndex=1" gives 1.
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
            // An index too long for an int ends up here, and nothing is sent.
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
            // Takes the first query parameter name right after '?' that starts with 't' or 'c' and
            // is followed by '&' or '='. For example, "?testMow&x=1" gives "testMow". Any other
            // name fails to match and nothing is sent.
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
            // The selected test id comes first, followed by a zero threshold.
            int[] mowTestParamList = {bitId, 0};
            commandToRobot.setTestAndThresholds(mowTestParamList);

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

                            // Index 1 of the BIT results is reported as robotVersion, so the
                            // results array needs at least two entries.
                            robotVersion = testResult[1];
                        }
                    }

                    // errorMessage and robotSerialNumber are placed inside single quotes in this
                    // JavaScript call, so neither may contain a quote.
                    writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",wasSuccessful? 1 : 0, errorMessage, resultSet, robotSerialNumber, robotVersion));
                }
            };

            // There are two deadlines. runBitTestCallback handles the immediate reply within 3 s,
            // and the delayed callback receives the test result within 60 s.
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

                    // No callbacks are given, so a lost GO press is never reported. The caller
                    // only sees the delayed callback time out.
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

    private void driveCalibrationSequence(){
        // The robot's telemetry tells whether it supports the auto drive calibration command.
        // If so, run the auto drive calibration; otherwise use the old calibration process.

        RbleTelemetry commandToRobot = messageFactory.createRbleTelemetry();
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

        // Inside the anonymous callbacks below, "this" refers to the callback, so the activity is
        // captured here.
        final Home homeContext = this;

        RbleQueueCallback telemetryForCalibrationQueueCallback = new RbleQueueCallback() {
            @Override
            public void run(Exception e) {
                // A queue failure is only logged. The web page gets no bitTestResult for it.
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
                        // A valid telemetry reply hands off to one of the calibration procedures.
                        // Those report their own result, so no failure must be written here.
                        return;
                    }
                    else {
                        errorMessage = "Invalid response while getting robot version for drive calibration";
                    }
                }

                // Both a missing reply and an invalid reply end up here, reported as status 0 with
                // an empty result set.
                writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",0, errorMessage, "[]", robotSerialNumber, 0));
            }
        };

        bleManager.getCurrentConnection().sendMessageToRobot(
                commandToRobot, DateTime.now().plusSeconds(3),
                telemetryForCalibrationQueueCallback , telemetryForCalibrationRequestCallback);
    }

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

                // A failed request gets no delayed result, so polling has to be restored here.
                // Otherwise it would stay at none.
                if (!success){
                    webAppInterfacePageAnnounce.robotStatusFrequency = PollingFrequency.High;
                    // This failure report sends "0" as the serial number and -1 as the version,
                    // unlike the other bitTestResult calls.
                    writeToJs(String.format("MobileAccess.bitTestResult({status:%d,error:'%s',resultSet:%s,sn:'%s',robotVersion:%d});",0, errorMessage, "[]", "0", -1));
                }
            }
        };

        RbleRequestCallback autoDriveClibrationDelayedCallback = new RbleRequestCallback() {
            @Override
            public void run(byte[] byteData, int bleStatus, PeripheralRequestStatus status) {
                // The delayed callback runs on both success and timeout, so polling is always
                // restored to High here.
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

        // The delayed deadline is 25 s here, compared with 60 s for a normal BIT.
        bleManager.getCurrentConnection().sendMessageToRobot(
                commandToRobot, DateTime.now().plusSeconds(3),
                runBitTestError , autoDriveCalibrationCallback,
                DateTime.now().plusSeconds(25), autoDriveClibrationDelayedCallback);
        // Status polling is paused while the calibration runs. Polling is set back to High only
        // from the two callbacks above.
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
        // The same runnable is posted twice, so GO is pressed at 1.7 s and again at 3.0 s. Each
        // press builds a new packet with its own command counter.
        handler.postDelayed(fakeButtonPressRunnable, 1700L);
        handler.postDelayed(fakeButtonPressRunnable, 3000L);
    }

}
