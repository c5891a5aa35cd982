package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.IBleManager;
import com.selrotro.bleapp.ble.manager.IBleManagerListener;
import com.selrotro.bleapp.stat.IStateUpdateListener;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.ble.PowerUserRobotMatcher;
import com.selrotro.cubcadet.ble.RbleEepromParam;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RegularUserRobotMatcher;
import com.selrotro.cubcadet.ble.RobotDataEepromParam;
import com.selrotro.cubcadet.model.ServiceScreen;
import com.selrotro.cubcadet.nrc.NewRCController;
import com.selrotro.cubcadet.parser.ServiceScreensParser;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.joda.time.DateTime;

/**
 * Activity that connects the JavaScript UI to the BLE robot connection. Query strings coming from
 * the page are parsed with regexes, and results are sent back as MobileAccess script calls.
 */
@SuppressLint("SetJavaScriptEnabled")
public class Home extends Activity implements JsInterface,
    DownloadManagerConsumer, JavaScriptResponseValues, IBleManagerListener,
    IStateUpdateListener {

    private PersistentData persistentData;
    private String tempMbsn;
    private AntiTheft antiTheft;
    private int pollingStatus;
    private IBleManager bleManager;
    private boolean isTryingToEstablishConnection;
    private int scanPhaseTimeoutMilisec;
    private boolean isAnyRobotFound;
    private RegularUserRobotMatcher regularUserRobotMatcher;
    private ServiceScreensParser serviceScreensParser;
    private ScreenBuilder screenBuilder;

    private long serviceCodeCounter;

    private RbleFactory messageFactory;
    private int robotFamily;

    private MenuInterface menu;
    private Handler handler;
    private RbleRequestCallback getInactivityCallback;
    private RbleRequestCallback setZoneOperationCallback;
    private RbleQueueCallback getInactivityError;
    private SynchronousJavascriptInterface jsInterface;

    /**
     * Starts the sequence for getting a service screen unlock proper code,
     * derived from the device counter.
     * @param nextStep Command to be called affter the counter has been received from robot.
     * @return true, if the robot is connected and the request was sent over BLE.
     */
    private boolean getUnlockServiceScreensKeyForRsRc(final String nextStep) {
        
        // Returns false without sending anything if no robot is connected.
        if (!bleManager.getCurrentConnection().isConnected()) {
            return false;
        }
        
        final RbleEepromParam commandToRobot = messageFactory.createRbleEepromParam();
        
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        
        int codeUnlockLocation = 277;
        
        // Robot family 1 keeps the counter at a different EEPROM parameter than other families.
        if (1 == robotFamily) {
            codeUnlockLocation = 224;
        }
        
        commandToRobot.setParamTypeAndId(codeUnlockLocation);
  
        bleManager.getCurrentConnection().sendMessageToRobot(
                commandToRobot,
                DateTime.now().plusSeconds(3),
                new RbleQueueCallback() {
                    
                    @Override
                    public void run(Exception e) {
                        e.printStackTrace();
                    }
                }, new RbleRequestCallback() {

                    @Override
                    public void run(final byte[] data, int bleStatus, PeripheralRequestStatus status) {

                        // The counter and the JS call are updated only for a valid response that
                        // the robot actually answered. A timeout (3 s) or an error leaves the page
                        // without a code.
                        if (status == PeripheralRequestStatus.Responded) {

                            RobotDataEepromParam response = messageFactory.createRobotDataEepromParam();
                            response.setData(data);
                            if (response.isValid()) {
                                serviceCodeCounter = response.getEepromParamValue(0);
                                writeServiceScreensCodeToJS(nextStep);
                            }
                        }
                    }
                });
        return true;
    }

    /**
     * Starts the sequence for getting a service screen unlock proper code,
     * derived from the current day of month.
     * @param nextStep Command to be called after the counter has been set.
     * @return always true.
     */
    private boolean getUnlockServiceScreensKeyForRx(final String nextStep) {

        // The counter is the day of month, 1 to 31.
        serviceCodeCounter = DateTime.now().getDayOfMonth();
        writeServiceScreensCodeToJS(nextStep);

        return true;
    }

    private void writeServiceScreensCodeToJS(final String nextStep) {
        // nextStep is placed inside single quotes in the script, and the counter is formatted with
        // %d.
        final String setDisplayMessage = String.format("MobileAccess.displayUnlockForCounter(%d, '%s');", serviceCodeCounter, nextStep);

        writeToJs(setDisplayMessage, "Get the unlock code for the counter");
    }

    /**
     * Clears the stored robot values and serial number.
     */
    private void uncoupleAction() {
        persistentData.clearCurrentValues();
        persistentData.setSerialNo(null);
    }

    private void newRemoteControlAction() {
        
        // While the anti-theft alarm is sounding, the remote control starts only after the unlock
        // succeeds.
        if (antiTheft.antiTheftAlarmSounding) {

            unlockAntiTheftForAction(new Runnable() {

                @Override
                public void run() {
                    startNewRemoteControl();
                }
            });
        } else {
            startNewRemoteControl();
        }
    }

    private void startNewRemoteControl() {
        final Intent it = new Intent(this, NewRCController.class);
        it.putExtra("com.selrotro.Home.ROBOT_FAMILY", robotFamily);
        it.putExtra("com.selrotro.Home.ROBOT_SOFTWARE_RELEASE", messageFactory.getSoftwareReleaseVersion());
        it.putExtra("robotsoftwareverstion", messageFactory.getSoftwareVersion());
        it.putExtra("com.selrotro.Home.ROBOT_MESSAGES_CONFIG_DATA", persistentData.getMessages(persistentData.getSerialNo()));
        // Request code 4 identifies this activity's result. The remote-control flag is set after
        // the launch.
        startActivityForResult(it, 4);
        setRemoteControl(true);
    }

    /**
     * Clears the stored robot values and forwards the stored or default country and language data to JavaScript.
     */
    private void getInitialCountryAndLanguageAction() {
        // The stored robot values and serial number are cleared before the language data is read.
        uncoupleAction();
        
        String languageCode = persistentData.getAppLanguage();
        String countryCode = persistentData.getAppCountry();
         
        // get default language and country options:
        final Locale deviceLocale = Locale.getDefault();
         
        if (languageCode.length() < 1) {
            // use the default language of the device:
            languageCode = mapLanguageCode(deviceLocale);
        }
        
        if (countryCode.isEmpty()) {
            // Country is lower-cased and can be empty if the device locale has no country.
            countryCode = deviceLocale.getCountry().toLowerCase();
        }
        
        final String deviceCountryAndLanguage = String.format("MobileAccess.setCountryAndLanguageOnUi('%s', '%s');", countryCode, languageCode);
          
        writeToJs(deviceCountryAndLanguage, "update ui with country and language data from device");
    }
    
     /**
     * Maps the ISO 639-2 language code of the locale to a supported
     * ISO 639-1 language code.
     * @param deviceLocale 
     * 
     * @return Two letter ISO639-1 language code, "en" if not supported
     */
    private String mapLanguageCode(final Locale deviceLocale) {

        String languageCode = null;
        try {
        	// getISO3Language throws when no three-letter code exists; that case falls back to
        	// "en".
        	languageCode = deviceLocale.getISO3Language();
        } catch (Exception e) {
               languageCode =  null;
        }
        
        if (languageCode == null) {
            // something went wrong
            languageCode = "en";
        } else if (languageCode.length() < 1) {
            languageCode = "en";
        } else if (languageCode.equals("eng")) {
            languageCode = "en";
        }else if (languageCode.equals("ger") 
        		  || 
        		  languageCode.equals("deu")
        		  ||
        		  languageCode.equals("gsw")) {
            languageCode = "de";
        } else if (languageCode.equals("dut")) {
            languageCode = "nl";
        } else if (languageCode.equals("fre") ||
        		   languageCode.equals("fra")) {
            languageCode = "fr";
        } else if (languageCode.equals("cze") ||
        		   languageCode.equals("ces")) {
            languageCode = "cs";
        } else if (languageCode.equals("dan")) {
            languageCode = "da";
        } else if (languageCode.equals("fin")) {
            languageCode = "fi";
        } else if (languageCode.equals("hun")) {
            languageCode = "hu";
        } else if (languageCode.equals("heb")) {
            languageCode = "he";
        } else if (languageCode.equals("ita")) {
            languageCode = "it";
        } else if (languageCode.equals("nor")) {
            languageCode = "no";
        } else if (languageCode.equals("pol")) {
            languageCode = "pl";
        } else if (languageCode.equals("rus")) {
            languageCode = "ru";
        } else if (languageCode.equals("spa")) {
            languageCode = "es";
        } else if (languageCode.equals("swe")) {
            languageCode = "sv";
        } else {
            // Any language not listed maps to "en".
            languageCode = "en";
        }
        
        return languageCode;
    }

    private void startMowing(final String query) {
        String zoneOrdinal = null;
        byte shouldReturnToBaseVal;
        int durationValue = -1;

        try {
            // -1 means "no return flag given". It has to be set before matching so the later
            // checks can tell that case apart.
            shouldReturnToBaseVal = -1;

            Pattern mowParamsPattern = Pattern.compile("zone=(\\d+)&", Pattern.CASE_INSENSITIVE);
            Matcher mowParamsMatcher = mowParamsPattern.matcher(query);
            if (mowParamsMatcher.find()) {
                zoneOrdinal = mowParamsMatcher.group(1);
            }
            mowParamsPattern = Pattern.compile("duration=(\\d+)&shouldReturnHome=([^&]*)", Pattern.CASE_INSENSITIVE);
            mowParamsMatcher = mowParamsPattern.matcher(query);
            if (mowParamsMatcher.find()) {
                String duration = mowParamsMatcher.group(1);
                
                String shouldReturnToBase = mowParamsMatcher.group(2);
                try {
                    durationValue = Integer.parseInt(duration);
                    shouldReturnToBaseVal = (byte) (shouldReturnToBase.equals("true")?1:0);
                } catch (NumberFormatException e) {
                    Log.w("HOME", String.format("Cannot convert duration data %s to int value", duration), e);
                }
            } else {
                Log.w("HOME", "No special parameter added for Mow operation");
            }
        } catch (Exception e) {
            Log.w("HOME", String.format("startMowing(): error matching this input: %s", query), e);
            return;
        }

        if (zoneOrdinal != null) {
            ILSOperationZones zone = messageFactory
                            .getValidOperationZone(ILSOperationZones.GenericLSOperationZones.CurrentSubzone);
            
            byte zoneByteData = zone.getByteval();
            
            try {
                int zoneOrdinalVal = Integer.parseInt(zoneOrdinal);
                
                // With "newAPI" the ordinal is sent as the raw zone byte. Otherwise it goes
                // through the factory's zone mapping. If parsing fails, the current subzone's byte
                // is used.
                if (query.contains("newAPI")) {
                    zoneByteData = (byte) zoneOrdinalVal;
                } else {
                    zone = messageFactory.getValidOperationZoneByInteger(zoneOrdinalVal);
                    zoneByteData = zone.getByteval();
                }
            } catch (NumberFormatException e) {
                Log.w("HOME", String.format("Cannot match zone to ordinal: %s", zoneOrdinal), e);
            }
            
            // shouldReturnToBaseVal is still -1 unless both duration and shouldReturnHome were
            // matched and parsed, and in that case a scan command is sent instead of a mow. Any
            // shouldReturnHome value other than "true" counts as 0.
            if (shouldReturnToBaseVal == -1) {
                    
                menu.runCommandScan(zoneByteData, durationValue);

            } else {
                menu.runMowOperationAtZone(zoneByteData, durationValue, shouldReturnToBaseVal > 0);
            }
        } else if (durationValue > -1 && shouldReturnToBaseVal != -1) {
            menu.runMowOperationForCurrentZone(durationValue, shouldReturnToBaseVal > 0);
        }
    }

    private void clearUserMessageAction() {
        menu.clearUserMessage();
    }

    private void mainMenuDisplayAction() {
        menu.mainMenuDisplay();
    }

    private void storeConfigScreensAction(final String query) {
        if (query == null) {
            return;
        }

        String s;
        try {
            Pattern pattern = Pattern.compile("newdata=(\\S+)&", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(query);

            if (!matcher.find()) {
                Log.w("HOME", String.format("storeConfigScreensAction(): pattern not found in input: %s", query));
                return;
            }
            s = matcher.group(1);
        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("storeConfigScreensAction(): error matching this input: %s", query), e);
            return;
        }

        // "false" means the stored screens are used. They are parsed here so displayScreen can
        // look up ids, and the table data has to be sent before the root screen is displayed.
        if (s.equals("false")) {
            final String screensListData = persistentData.getServiceScreens(persistentData.getSerialNo());
            serviceScreensParser.parse(screensListData);

            // from all the backslashes and quotation marks the backslashes (\) are needed in order to avoid that javascript interprets the quotes (") as end of the string
            final String screensListDataWithAddedBackslashes = screensListData.replace("\"", "\\\"");
            final String commandsToSend1 = "MobileAccess.setConfigTableData(\"" + screensListDataWithAddedBackslashes + "\")";
            final String commandsToSend2 = "MobileAccess.displayRootScreen()";
            
            writeToJs(commandsToSend1);
            writeToJs(commandsToSend2);
        } else {
            writeToJs("MobileAccess.getConfigTableData()", "get Config Table Data");
        }
    }

    private void displayScreen(final String query) {
        if (query == null) {
            return;
        }

        int screenId;
        try {
            Pattern pattern = Pattern.compile("screenId=(\\d*)&");
            Matcher matcher = pattern.matcher(query);

            if (!matcher.find()) {
                Log.w("HOME", String.format("displayScreen(): pattern not found in input: %s", query));
                return;
            }
            screenId = Integer.parseInt(matcher.group(1));
        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("displayScreen(): error matching this input: %s", query), e);
            return;
        }

        if (screenId == -1) {
            Log.w("HOME", "displayScreen(): No screen id to work with");
            return;
        }

        ServiceScreen serviceScreenById = null;
        final ArrayList<ServiceScreen> serviceScreens = serviceScreensParser.getData();
        if (serviceScreens != null) {
            // No break, so if ids repeat, the last matching screen wins.
            for (final ServiceScreen serviceScreen : serviceScreens) {
                int candidateServiceScreenId = serviceScreen.getScreenId();
                if (candidateServiceScreenId == screenId) {
                    serviceScreenById = serviceScreen;
                }
            }
        }

        if (serviceScreenById == null) {
            Log.w("HOME", String.format("displayScreen(): no matching service screen for id: %d", screenId));
        } else {
            // The running builder is quit before being replaced so its refresh does not keep going
            // next to the new one.
            if (screenBuilder != null) {
                quitScreen();
            }
            screenBuilder = new ScreenBuilder(jsInterface, messageFactory);
            screenBuilder.buildForScreen(serviceScreenById);
            screenBuilder.startRefreshing();
        }
    }

    private void quitScreen() {
        screenBuilder.quit();
        screenBuilder = null;
    }
    
    private void updateFieldByUser(final String query) {
        if (query == null) {
            return;
        }

        int fieldId;
        String newVal;
        try {
            // The value group is greedy, so it runs up to the last '&' in the query.
            Pattern pattern = Pattern.compile("field=field(\\d+)&value=(.+)&");
            Matcher matcher = pattern.matcher(query);

            if (!matcher.find() || (matcher.groupCount() < 2)) {
                Log.w("HOME", String.format("updateFieldByUser(): pattern not found in input: %s", query));
                return;
            }

            fieldId = Integer.parseInt(matcher.group(1));
            newVal = matcher.group(2);

        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("updateFieldByUser(): error matching this input: %s", query), e);
            return;
        }

        screenBuilder.updateFieldToValue(fieldId, newVal);
    }

    private void storeConfigIdAndLanguage(final String query) {

        if (query == null) {
            return;
        }

        String configId = "";
        Pattern pattern;
        try {
            pattern = Pattern.compile("configId=(\\d+)&", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(query);
            if (!matcher.find()) {
                Log.w("HOME", String.format("storeConfigIdAndLanguage(): pattern not found in input: %s", query));
                return;
            }

            // If the compile throws, configId stays "" and is still stored below.
            configId = matcher.group(1);
        } catch (PatternSyntaxException e) {
            Log.w("HOME", String.format("storeConfigIdAndLanguage(): error matching this input: %s", query), e);
        }

        persistentData.setConfigId(configId, persistentData.getSerialNo());
        getConfigData();
    }

    private void getStoredConfigID(final String query) {
        if (query == null) {
            return;
        }

        final Pattern pattern = Pattern.compile("SN=([^&]+)&", Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(query);

        if (!matcher.find()) {
            Log.w("HOME",
                            String.format(
                                            "getStoredConfigID(): error matching this input: %s",
                                            query));
            return;
        }

        // The SN in the query only gates this call. The id is read for the persisted serial
        // number, and it is inserted into the script unquoted.
        final String configDataStr = persistentData.getConfigId(persistentData.getSerialNo());
        writeToJs(String.format("MobileAccess.setConfigId(%s);", configDataStr));
        // getConfigData runs 121 ms later on the handler's thread, not inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getConfigData();
            }
        }, 121);
    }

    private void storeMainboardSN(final String query) {
        String robotSN = "";
        String userEmail = "";
        String userPassword = "";
        boolean onPathOfNoRobotConnection = query.contains("skipConnection=true");
        
        try {
            final Pattern p = Pattern.compile("mbsn=([^&]+)&serialnumber=([^&]+)&email=([^&]+)&password=([^&]+)");
            final Matcher matcher = p.matcher(query);
            if (matcher.find()) {
                robotSN = matcher.group(2);
                
                String mainboardSN;
                // A robot serial of 3 characters or fewer stores an empty mainboard SN, while
                // tempMbsn always keeps the raw mbsn.
                if (robotSN.length() > 3) {
                    mainboardSN = matcher.group(1);
                } else {
                     mainboardSN = "";
                }
                
                tempMbsn = matcher.group(1);
                persistentData.setMainBoard(mainboardSN, robotSN);
                userEmail = matcher.group(3);
                userPassword = matcher.group(4);
            } else {
                // Without the full pattern, a new-mainboard request starts a regular-user
                // connection with an empty serial, unless the connection is being skipped.
                if (Pattern.compile("mbsn=([^&]+)&newMbsn=true").matcher(query).find() && !onPathOfNoRobotConnection) {
                    startBleConnectionForRegularUser(robotSN);
                    return;
                }
                Log.d("HOME", "Request from page to store SN details did not contain all data");
            }
        } catch (final Exception e) {
            Log.d("HOME", "Error getting paramaters for storing SN details", e);
            if (onPathOfNoRobotConnection) {
                writeToJs(String.format("MobileAccess.mainboardSerialNumberSaved(%b)", false), "Notify about failure");
            }
            return;
        }

        // When nothing matched, robotSN is still "" here and is stored as the serial.
        persistentData.setSerialNo(robotSN);

        // Email and password are stored only when they are longer than 3 characters; otherwise the
        // previously stored values stay.
        if (userEmail.length() > 3) {
            persistentData.setEmail(userEmail);
        }

        if (userPassword.length() > 3) {
            persistentData.setPassword(userPassword);
        }
        
        // On the skip-connection path the page is told about success and no BLE scan is started.
        if (onPathOfNoRobotConnection) {
            writeToJs(String.format("MobileAccess.mainboardSerialNumberSaved(%b)", true), "Notify about success");
        }

        if (!onPathOfNoRobotConnection) {
            startBleConnection(robotSN);
        }
    }

    private void startBleConnection(final String robotSerialNumber) {
        if (isPowerUser()) {
            startBleConnectionForPowerUSer();
        } else {
            startBleConnectionForRegularUser(robotSerialNumber);
        }
    }

    private void startBleConnectionForRegularUser(final String robotSN) {
        isTryingToEstablishConnection=true;
        
        bleManager.setAppContext(this);
        bleManager.setCallbackListener(this);
        scanPhaseTimeoutMilisec = 10000;
        
        if (regularUserRobotMatcher == null) {
            regularUserRobotMatcher = new RegularUserRobotMatcher();
        }
        
        regularUserRobotMatcher.setRobotName(robotSN);
        bleManager.setScanner(2, regularUserRobotMatcher);
        // The attempt counter goes up once for each scan started, before the scan itself.
        persistentData.incrementConnectionStatus(PersistentData.ConnectionCounterType.ConnectionAttemptCounter);
        // Reset before scanning so that scan results start from "none found".
        isAnyRobotFound = false;
        bleManager.inspectBTToStartScan();
    }

    private void startBleConnectionForPowerUSer() {
        
        isTryingToEstablishConnection=true;
        bleManager.setCallbackListener(this);
        // 1*60*60*1000 = 3,600,000 ms, one hour, against 10,000 ms for a regular user.
        scanPhaseTimeoutMilisec=1*60*60*1000;
        
        bleManager.setScanner(2, PowerUserRobotMatcher.getRobotMatcher());
        
        PowerUserRobotMatcher.getInstance().show(getFragmentManager(), PowerUserRobotMatcher.getInstance().TAG);

        isAnyRobotFound = false;
        bleManager.inspectBTToStartScan();
    }

    private void getInactivityData() {
        final RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setMiscellaneousType(commandToRobot.getWeeklyProgram());
        // Responses and errors go to the shared inactivity callbacks; the request times out after
        // 3 s.
        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), getInactivityError, getInactivityCallback);
    }

    private void setInactivityDataAction(final String parameterString) {
        byte weekMap = 0;
        try {
            // Each "dayN=" entry sets bit N, and the regex only takes a single digit for N.
            // Because |= narrows to byte, any bit above 7 is dropped.
            final Pattern p = Pattern.compile("day(\\d)=\\d&");
            final Matcher matcher = p.matcher(parameterString);
            while (matcher.find()) {
                final int day = Integer.valueOf(matcher.group(1));
                weekMap |= 1 << day;
            }
        } catch (final Exception e) {
            Log.d("HOME", "Error getting paramaters for set inactivity data: " + parameterString, e);
            return;
        }

        // family 1 expects Sunday as the highest bit instead of the lowest
        if (robotFamily == 1) {
            final int Sunday = (weekMap & 1);
            weekMap = (byte) (weekMap >> 1);
            if (Sunday > 0) {
                weekMap += 64;
            }
        }
        updateInactiveTimeFromData(parameterString, weekMap);
    }

    private void setZoneOperationAction(String parameterString) {
        String action = "", zoneId = "", valueStr = "";
        try {
            final Pattern p = Pattern.compile("action=(.+)&zone=(.+)&value=(-?\\d+)&");
            final Matcher matcher = p.matcher(parameterString);

            if (matcher.find()) {
                action = matcher.group(1);
                zoneId = matcher.group(2);
                valueStr = matcher.group(3);
            } else {
                Log.d("HOME", "set zone operation request did not contain all data: " + parameterString);
            }
        } catch (final Exception e) {
            Log.d("HOME", "Error getting paramaters for set zone operation: " + parameterString, e);
            return;
        }

        // The action is stored on the shared callback before dispatch so the response handler can
        // tell which operation it answers.
        setZoneOperationCallback.str1 = action;
        if (action.equalsIgnoreCase("intensity")) {
            setIntensity(valueStr, zoneId, parameterString.contains("newAPI"));
        } else if (action.equalsIgnoreCase("interval")) {
            setInterval(valueStr, zoneId, parameterString.contains("newAPI"));
        } else if (action.equalsIgnoreCase("setSize") || action.equalsIgnoreCase("setEntryPoint")) {
            setSize(valueStr, zoneId, parameterString.contains("newAPI"));
        } else if (action.equalsIgnoreCase("delete")) {
            deleteZone(zoneId, parameterString.contains("newAPI"));
        } else {
            Log.d("HOME", String.format("No action defined for handling request %s (request supplied was %s)",
                                     action, parameterString));
        }
        // Polling status is reset after every request, whether or not an action was dispatched.
        pollingStatus = 0;
    }
}
