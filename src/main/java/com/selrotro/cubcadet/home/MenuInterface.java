/*
 * Connects the page's JavaScript to the robot over BLE. Page-facing methods build robot messages
 * through messageFactory. sendMessageToRobot registers each message as a PeripheralRequest and
 * writes it, and a reused callback object turns the robot's reply into a MobileAccess JavaScript
 * call. setStatusFromData merges battery level, robot state and departure timing into one
 * setPageProperty call; for RX factories the battery level comes from the voltage filter that
 * getBatteryVoltage feeds. Starting scan or edge from the page runs two queries, zone parameters
 * and then zone information, and then shows a zone list or runs the command at once.
 * setMessageFactory must be called before any method that uses messageFactory, and each callback
 * object's str1/long1 fields are overwritten by every new request that uses it.
 */
package com.selrotro.cubcadet.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.selrotro.bleapp.ble.BasicRble;
import com.selrotro.bleapp.ble.BluetoothGateway;
import com.selrotro.bleapp.ble.PeripheralRequest;
import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.PeripheralResponseManager;
import com.selrotro.bleapp.ble.RbleQueueCallback;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.ble.BasicRobotData;
import com.selrotro.cubcadet.ble.RbleAutomaticOperation;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.ZoneEntrypointDataCallback;
import com.selrotro.cubcadet.ble.out.RBLEAutomaticOperation;
import com.selrotro.cubcadet.ble.rx.RbleFactoryRxImpl;
import com.selrotro.cubcadet.zones.ILSOperationZones;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class MenuInterface {

    /**
     * Name of the JavaScript function that every property update calls; both
     * buildPagePropertySetting overloads wrap their JSON object in a call to it.
     */
    public static final String kSetPageProperty = "MobileAccess.setPageProperty";
    public static final String kPropertyConnectionState = "connectionState";
    /**
     * Sent as 0 when the robot is charging or in an unhandled mode; setStatusFromData removes it
     * again during the prevent-clear window.
     */
    private static final String kPropertyClearRobotAction = "clearRobotAction";
    private static final String kPropertyBattery = "batteryLevel";
    private static final String kPropertyAntitheftState = "antiTheftState";
    private static final String kPropertyRobotState = "robotState";
    private static final String kPropertyRobotActive = "isActive";
    private static final String kPropertyRobotAction = "robotAction";
    private static final String kPropertyProgramEnabled = "isProgramEnabled";
    private static final String kPropertyNextDepartTime = "nextActionTime";
    private static final String kPropertyNoDepartReason = "NoDepartReason";
    private static final String kPropertyActionDuration = "currentActionDuration";

    private static final String kRobotIconPlug = "plug";
    private static final String kRobotIconHome = "home";
    /**
     * Holds "error" and is the default robot state: the page receives it for any mode other than
     * charging or running, and for charging with an unknown charge source.
     */
    private static final String kRobotIconIdle = "error";
    private static final String kRobotActionStop = "stopAuto";
    private static final String kRobotActionEdge = "scanAndEdge";
    private static final String kRobotIconScan = "scan";

    private static final String TAG = "MenuInterface";

    /**
     * Singleton taken in the constructor; sendMessageToRobot checks its connection state, and each
     * request takes its packet counter from its current connection.
     */
    private BleManager bleManager;

    /**
     * Null until setMessageFactory is called. Its concrete type also selects the battery path,
     * because an RbleFactoryRxImpl instance switches setStatusFromData to the filtered-voltage
     * levels.
     */
    private RbleFactory messageFactory = null;
    /**
     * System mode from the last status update; zoneBaseCallback reads it to hide the separate
     * zones while the mode is 2.
     */
    private int robotCurrentAction;
    /**
     * Epoch milliseconds until which clearRobotAction is withheld; runCommand sets it to now plus
     * preventClearPeriodMilliSeconds, 3000 ms.
     */
    private long endPreventClearPeriod = 0;
    private final long preventClearPeriodMilliSeconds = 3000;

    /**
     * Exponential average of the voltage readings, -1 until getBatteryVoltage accepts its first
     * reading. While it is -1, RX status updates report level 0.
     */
    private float filteredVoltage = -1;
    /**
     * Level recorded in system mode 1. Other modes cap the shown level at it, and mode 2 resets it
     * to 100.
     */
    private int lastCapacityAtIdle = 100;
    /**
     * Number of accepted voltage readings, capped at 100; below 10 the higher threshold set is
     * used.
     */
    private int voltageResponseCounter = 0;
    /**
     * Level reported by the previous RX update, -1 before the first one; it lets a band boundary
     * hold the old level.
     */
    private int hysteresisBatteryCapacity= -1;

    private JsInterface m_JsInterface;
    /**
     * The first placeholder gets the callback's long1, set to the operation mode byte before
     * sending, and the second gets "true" or "false".
     */
    private final String automaticOperationResponseFormat = "MobileAccess.automaticOperationResponse(%s, %s)";

    /**
     * A queue failure still answers the page, with "false" and the mode byte stored on the shared
     * callback by the last send.
     */
    private RbleQueueCallback rbleRequestError = new RbleQueueCallback() {

        @Override
        public void run(Exception e) {
            Log.d(TAG, "error in automatic operation", e);
            m_JsInterface.writeToJs(String.format(automaticOperationResponseFormat, runAutomaticOperationCallback.long1, "false"));
        }
    };

    /**
     * Shared by runAutomaticOperation and runMowOperationAtZone. Each send overwrites long1, so a
     * reply reports the mode of the most recent send.
     */
    private final RbleRequestCallback runAutomaticOperationCallback = new RbleRequestCallback() {

        private final String TAG = "MenuInterface.runAutoOpCB";

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, "Message callback with status %s and value %s", peripheralRequestStatus, Arrays.toString(response));
            // Preset to "false" so that a timeout or any other non-Responded status still sends
            // the page an answer.
            String responseString = String.format(automaticOperationResponseFormat, runAutomaticOperationCallback.long1, "false");

            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {
                BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                returnData.setData(response);
                // "true" only when the robot replied and the reply parses as valid BasicRobotData.
                responseString = String.format(automaticOperationResponseFormat, runAutomaticOperationCallback.long1, returnData.isValid() ? "true" : "false");
            }

            m_JsInterface.writeToJs(responseString);
        }
    };

    private RbleQueueCallback clearUserMessageError = new RbleQueueCallback() {

        @Override
        public void run(Exception e) {
            Log.d(TAG, "error in clear user message", e);
        }
    };

    /**
     * Only logs the result; the page is not told whether the clear succeeded.
     */
    private final RbleRequestCallback clearUserMessageCallback = new RbleRequestCallback() {

        private final String TAG = "clearUserMsg CB";

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, String.format("Message callback with status %s and %s value", peripheralRequestStatus, Arrays.toString(response)));

            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {
                BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                returnData.setData(response);

                Log.v(TAG, "Request had response "+ returnData.isValid());
            }
            else {
                Log.d(TAG, "Get user message query response was unexpected");
            }
        }
    };

    private RbleQueueCallback mainMenuDisplayError = new RbleQueueCallback() {

        @Override
        public void run(Exception e) {
            Log.d(TAG, "error in main Menu Display", e);
        }
    };

    /**
     * Logs whether the robot accepted the main-screen request; nothing is sent to the page.
     */
    private final RbleRequestCallback mainMenuDisplayCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, String.format("main menu display request callback with status %s and %s value", peripheralRequestStatus, Arrays.toString(response)));

            boolean valid = false;

            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {
                BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                returnData.setData(response);
                valid = returnData.isValid();
            }

            Log.v(TAG, "Request to display main screen %s", (valid ? "successful" : "failed"));
        }
    };

    /**
     * Labels read from string resources. They become the keys of the zone map passed to
     * displayZoneList, so the localized text identifies each zone there.
     */
    protected String MainZone;
    protected String subzone1;
    protected String subzone2;
    protected String subzone3;
    protected String subzone4;
    protected String ZoneA;
    protected String ZoneB;

    public MenuInterface(JsInterface jsInterface, Context context) {

        m_JsInterface = jsInterface;
        bleManager = BleManager.getInstance();
        Resources rs = context.getResources();

        MainZone = rs.getString(R.string.MainZone);
        subzone1 = rs.getString(R.string.subzone1);
        subzone2 = rs.getString(R.string.subzone2);
        subzone3 = rs.getString(R.string.subzone3);
        subzone4 = rs.getString(R.string.subzone4);
        ZoneA = rs.getString(R.string.ZoneA);
        ZoneB = rs.getString(R.string.ZoneB);

        // Initialised here because the field has no initializer, and getDataForAutomaticOperation
        // calls equals on it.
        currentActionToSearchZonesFor="";
    }

    private String boolFromBOOL(boolean val) {
        return val ? "true" : "false";
    }

    /**
     * Inserts value raw, so a string value needs its own quotes. For example, ("connectionState",
     * "true") gives MobileAccess.setPageProperty({"connectionState": true});
     */
    private String buildPagePropertySetting(String property, String value) {

        return String.format("%s({\"%s\": %s});", kSetPageProperty, property, value);
    }

    /**
     * Builds one call for several properties. Each entry ends with a comma, and the closing
     * "lastValue":0 keeps that trailing comma valid JSON. For example, batteryLevel 66 and
     * robotState "home" give
     * MobileAccess.setPageProperty({"batteryLevel":66,"robotState":"home","lastValue":0}); in
     * HashMap iteration order.
     */
    private String buildPagePropertySetting(Map<String, Object> properties) {

        StringBuilder propertyJson = new StringBuilder(properties.keySet().size());

        for (String key : properties.keySet()) {
            Object value = properties.get(key);
            // Only Integer takes the %d branch; other Number types such as Long fall to the last
            // branch and print through toString.
            if (value instanceof Integer) {
                propertyJson.append(String.format("\"%s\":%d,", key, (Integer) value));
            } else if (value instanceof String) {
                propertyJson.append(String.format("\"%s\":\"%s\",", key, value));
            } else if (value instanceof Boolean) {
                propertyJson.append(String.format("\"%s\":%s,", key, boolFromBOOL((Boolean) value)));
            } else {
                propertyJson.append(String.format("\"%s\":%s,", key, value));
            }
        }

        return String.format("%s({%s\"lastValue\":0});", kSetPageProperty, propertyJson.toString());
    }

    public void setConnectionState(boolean state) {
        String cmd = buildPagePropertySetting(kPropertyConnectionState, boolFromBOOL(state));
        m_JsInterface.writeToJs(cmd, "setConnectionState");
    }

    public void setNoDepartReason(int code) {
        String cmd = buildPagePropertySetting(kPropertyNoDepartReason, String.valueOf(code));
        m_JsInterface.writeToJs(cmd, "no depart reason");
    }

    /**
     * Sends the page one combined status update per call. The call also stores the system mode,
     * and for RX updates the battery hysteresis and idle level, so the result depends on the order
     * of calls.
     */
    public void setStatusFromData(RobotDataMiscellaneous data, long autoValue) {

        Map<String, Object> properties = new HashMap<> (20);
        this.robotCurrentAction = data.getSystemMode();

        boolean isRx = messageFactory instanceof RbleFactoryRxImpl;

        // Outside RX the reported capacity is used as it is, and a negative value is later left
        // out.
        Number nLevel = data.getBatteryCapacity();
        int iLevel = nLevel.intValue();
        if(isRx) {
            // filteredVoltage is mapped to four bands: below th1 gives 0, below th2 gives 33,
            // below th3 gives 66, otherwise 100. The higher threshold set applies in mode 1 or
            // until 10 readings have been averaged.
            float th1 = 75;
            float th2 = 9800;
            float th3 = 12300;

            // Higher thresholds in system mode 1 or until the voltage filter has had 10 readings.
            if(this.robotCurrentAction == 1 || this.voltageResponseCounter < 10 ) {
                th1 = 9750;
                th2 = 12300;
                th3 = 12800;
            }

            // Hysteresis: the previous level is kept when the reading is within 5 below the band's
            // upper threshold. For example, with th2 9800 and a previous level of 66, a reading of
            // 9797 keeps 66 (gap 3), while 9790 gives 33 (gap 10). A previous value of -1 always
            // takes the band value.
            if (this.filteredVoltage < th1) {
                if ((hysteresisBatteryCapacity != 0 && th1 - this.filteredVoltage > 5) || hysteresisBatteryCapacity < 0)
                    iLevel = 0;
                else
                    iLevel = this.hysteresisBatteryCapacity;
            } else if (this.filteredVoltage < th2) {
                if ((hysteresisBatteryCapacity != 33 && th2 - this.filteredVoltage > 5) || hysteresisBatteryCapacity < 0)
                    iLevel = 33;
                else
                    iLevel = this.hysteresisBatteryCapacity;
            } else if (this.filteredVoltage < th3) {
                if ((hysteresisBatteryCapacity != 66 && th3 - this.filteredVoltage > 5) || hysteresisBatteryCapacity < 0)
                    iLevel = 66;
                else
                    iLevel = this.hysteresisBatteryCapacity;
            } else
                iLevel = 100;

            // Example: mode 1 at level 66 records 66; a later mode 3 update computing 100 is shown
            // as min(66, 100) = 66.
            if(this.robotCurrentAction == 1) {
                this.lastCapacityAtIdle = iLevel;
            } else
                iLevel = Math.min(this.lastCapacityAtIdle, iLevel);

            // Kept for the next call's hysteresis test; nLevel is replaced so the boxed RX level
            // goes into the properties.
            hysteresisBatteryCapacity = iLevel;
            nLevel = iLevel;
        }

        // On RX iLevel is always 0, 33, 66 or 100, so this branch only drops negative values from
        // non-RX factories.
        if (iLevel >= 0) {
            properties.put(kPropertyBattery, nLevel);
        } else {
            Log.d(TAG, String.format("Battery capacity returned invalid value %d", iLevel));
        }

        properties.put(kPropertyAntitheftState, data.getAntiTheftEnabled());

        String robotState = kRobotIconIdle;

        switch (this.robotCurrentAction) {
            case 2: //ChargingAutoStopped
            {
                // Charge source 0 shows the home icon and 1 the plug; any other value leaves
                // "error".
                if (data.getChargeSource() == 0)
                    robotState = kRobotIconHome;
                else if (data.getChargeSource() == 1)
                    robotState = kRobotIconPlug;

                properties.put(kPropertyClearRobotAction, 0);
                // Takes effect from the next call, because this call's level was already capped
                // above.
                this.lastCapacityAtIdle = 100;
                break;
            }

            case 3: //AutomaticOperationIsRunning
            {
                robotState = kRobotIconScan;

                // The action icon is chosen by priority: dock search first, then edge, then scan.
                // After that, RX shows scan and other factories show the charge-source icon.
                boolean searchDockStation = data.getSearchDockStation();
                boolean edge = data.getAutomaticOperationEdge();
                boolean scan = data.getAutomaticOperationScan();

                if (searchDockStation)
                    properties.put(kPropertyRobotAction, kRobotIconHome);
                else if (edge)
                    properties.put(kPropertyRobotAction, kRobotActionEdge);
                else if (scan)
                    properties.put(kPropertyRobotAction, kRobotIconScan);
                else if(isRx)
                    properties.put(kPropertyRobotAction, kRobotIconScan);
                else
                    switch (data.getChargeSource()) {
                        case 0:
                            properties.put(kPropertyRobotAction, kRobotIconHome);
                            break;
                        case 1:
                            properties.put(kPropertyRobotAction, kRobotIconPlug);
                            break;
                        default:
                            properties.put(kPropertyRobotAction, kRobotIconIdle);
                            break;
                    }

                // isActive is only sent in mode 3; other modes omit the key rather than sending
                // false.
                properties.put(kPropertyRobotActive, true);

                properties.put(kPropertyActionDuration, data.getAutomaticOperationInMinutes());
                break;
            }

            default: {
                properties.put(kPropertyClearRobotAction, 0);
                break;
            }
        }

        properties.put(kPropertyRobotState, robotState);

        // A positive autoValue enables the program; zero or negative disables it.
        boolean enableAutoDepart = autoValue > 0;

        properties.put(kPropertyProgramEnabled, enableAutoDepart);

        Number number = data.getMinutesUntillNextDepart();
        int timeValue = number.intValue();

        // A departure time is only sent when the program is on and the minutes lie in 1..0xfffe.
        // For example, 0 or 0xffff falls back to the sentinel.
        if (enableAutoDepart && timeValue > 0 && timeValue < 0xffff)
            properties.put(kPropertyNextDepartTime, number);
        else
            properties.put(kPropertyNextDepartTime, 10081);     // 7days x 24hr x 60min + 1

        // Within 3 s after runCommand, the clear flag is dropped so this update does not reset the
        // action icon the page just showed.
        if (endPreventClearPeriod > System.currentTimeMillis()) {
            Log.v(TAG, "Prevent clear period will expire at %d, so will not clear icons just yet", endPreventClearPeriod);
            properties.remove(kPropertyClearRobotAction);
        }

        String cmd = buildPagePropertySetting(properties);
        m_JsInterface.writeToJs(cmd, "Set status properties");
    }

    /**
     * Builds an automatic-operation message and stamps it with the current connection's command
     * counter. It stores the mode byte on the shared callback so the reply names the mode, and
     * allows the robot 3 s to answer.
     */
    private void runAutomaticOperation(RBLEAutomaticOperation.LSOperationModes mode, byte zoneID, int durationInMinutes) {
        Log.v(TAG, "Automatic operation " + mode);
        RbleAutomaticOperation msg = messageFactory.createRbleAutomaticOperation();
        msg.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        msg.setOperationDuration(durationInMinutes);
        msg.setOperationModeAndZone(mode.getByteval(), zoneID);

        runAutomaticOperationCallback.long1 = mode.getByteval();

        sendMessageToRobot(msg, DateTime.now().plusSeconds(3), rbleRequestError, runAutomaticOperationCallback);
    }


    /**
     * Always sends Scan mode, adds the return-home flag, and reports through the same callback as
     * runAutomaticOperation.
     */
    public void runMowOperationAtZone(byte zoneId, int durationInMinutes, boolean returnToBase) {
        Log.v(TAG, "Mowing in zone %d for: %d minutes duration and %s ", zoneId, durationInMinutes, returnToBase?" return to base when finish" : " not returning to base when finish");
        RbleAutomaticOperation msg = messageFactory.createRbleAutomaticOperation();
        msg.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        msg.setOperationDuration(durationInMinutes);
        msg.setShouldReturnHomeOnOperationEnds(returnToBase);
        msg.setOperationModeAndZone(RBLEAutomaticOperation.LSOperationModes.Scan.getByteval(), zoneId);

        runAutomaticOperationCallback.long1 = RBLEAutomaticOperation.LSOperationModes.Scan.getByteval();

        sendMessageToRobot(msg, DateTime.now().plusSeconds(3), rbleRequestError, runAutomaticOperationCallback);
    }


    /**
     * Resolves the factory's current-subzone value to its byte and mows there.
     */
    public void runMowOperationForCurrentZone(int durationInMinutes, boolean returnToBase) {
        runMowOperationAtZone(messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.CurrentSubzone).getByteval(), durationInMinutes, returnToBase);

    }

    /**
     * Asks the robot to clear its user message; the result is only logged.
     */
    public void clearUserMessage()
    {
        Log.v(TAG, "Clear User message");
        RbleMiscellaneous msg = messageFactory.createRbleMiscellaneous();
        msg.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        msg.setMiscellaneousType(msg.getClearUserMessage());

        sendMessageToRobot(msg, DateTime.now().plusSeconds(3), clearUserMessageError, clearUserMessageCallback);

    }

    public void mainMenuDisplay()
    {
        Log.v(TAG, "main menu display");
        RbleMiscellaneous msg = messageFactory.createRbleMiscellaneous();
        msg.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        msg.setMiscellaneousType(msg.getMainMenuDisplay());

        sendMessageToRobot(msg, DateTime.now().plusSeconds(3), mainMenuDisplayError, mainMenuDisplayCallback);

    }

    /**
     * Double-brace initialisation creates an anonymous HashMap subclass holding the action icon
     * and isActive true.
     */
    private Map<String, Object> actionParams(final Object param) {
        Map<String, Object> properties = new HashMap<String, Object>() {
            {
                put(kPropertyRobotAction, param);
                put(kPropertyRobotActive, true);
            }
        };
        return properties;
    }

    /**
     * Updates the page right after queuing the command, without waiting for the reply, which
     * arrives later through automaticOperationResponse.
     */
    public void runCommandScan(byte zoneID, int duration) {
        runAutomaticOperation(RBLEAutomaticOperation.LSOperationModes.Scan, zoneID, duration);
        String cmd = buildPagePropertySetting( actionParams(kRobotIconScan));
        m_JsInterface.writeToJs(cmd, "update action - " + kRobotIconScan);
    }

    /**
     * Sends Base mode with duration 0 and shows the home icon straight away.
     */
    public void runCommandHome(byte zoneID) {
        runAutomaticOperation(RBLEAutomaticOperation.LSOperationModes.Base, zoneID, 0);
        String cmd = buildPagePropertySetting( actionParams(kRobotIconHome));
        m_JsInterface.writeToJs(cmd, "update action - " + kRobotIconHome);
    }

    /**
     * Sends Edge mode with duration 0 and shows the edge action straight away.
     */
    public void runCommandEdge(byte zoneID) {
        runAutomaticOperation(RBLEAutomaticOperation.LSOperationModes.Edge, zoneID, 0);
        String cmd = buildPagePropertySetting( actionParams(kRobotActionEdge));
        m_JsInterface.writeToJs(cmd, "update action - " + kRobotActionEdge);
    }

    /**
     * Sends Stop mode with duration 0; runCommand has no name that reaches this method.
     */
    public void runCommandStop(byte zoneID) {
        runAutomaticOperation(RBLEAutomaticOperation.LSOperationModes.Stop, zoneID, 0);
        String cmd = buildPagePropertySetting( actionParams(kRobotActionStop));
        m_JsInterface.writeToJs(cmd, "update action - " + kRobotActionStop);
    }

    /**
     * Maps the page's command names to scan, home or edge at the given zone; scan passes duration
     * -1. The prevent-clear window is opened first, even for an unrecognized name.
     */
    private void runCommand(String cmd, ILSOperationZones subzone) {
        //preventing reset of action to idle by periodically checking...
        endPreventClearPeriod = System.currentTimeMillis() + preventClearPeriodMilliSeconds;

        if (cmd.equals("commandScan"))
            runCommandScan(subzone.getByteval(), -1);
        else if (cmd.equals("commandHome"))
            runCommandHome(subzone.getByteval());
        else if (cmd.equals("commandEdge"))
            runCommandEdge(subzone.getByteval());
        else
            Log.d(TAG, "Unrecognized command: " + cmd);
    }

    /**
     * Queue failure for the learn request; the page gets an error through setZoneRequest.
     */
    private RbleQueueCallback learnEntryPointError = new RbleQueueCallback() {

        @Override
        public void run(Exception e) {
            Log.d(TAG, "error getting entery point", e);
            m_JsInterface.writeToJs("MobileAccess.setZoneRequest({\"error\":\"Robot did not accept *learn* command\"})");
        }
    };

    /**
     * Only an invalid reply reaches the page; a valid reply or a non-Responded status produces no
     * JavaScript call.
     */
    private RbleRequestCallback learnEntryPointCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, "learn entry point respponded " + Arrays.toString(response));

            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {

                BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                returnData.setData(response);

                if (!returnData.isValid()) {
                    m_JsInterface.writeToJs("MobileAccess.setZoneRequest({\"error\":\"\\\"Learn\\\" command failed\"})");
                }
            }
        }
    };

    private RbleQueueCallback endEntryPointError = new RbleQueueCallback() {

        @Override
        public void run(Exception e) {
            Log.d(TAG, "error getting entery point", e);
            m_JsInterface.writeToJs("MobileAccess.setZoneRequest({\"error\":\"Robot did not accept \\\"stop learn\\\" command\"})");
        }
    };

    /**
     * On a valid reply it reports the zone index that stopLearnEntryPointForSubZone stored in
     * long1.
     */
    private RbleRequestCallback endEntryPointCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, "learn entry point respponded" + Arrays.toString(response));

            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {

                BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                returnData.setData(response);

                if (returnData.isValid()) {
                    m_JsInterface.writeToJs(String.format("MobileAccess.LearnEntryEnded('%d');", this.long1));
                } else {
                    m_JsInterface.writeToJs("MobileAccess.setZoneRequest({\"error\":\"STOP_LEARN command failed\"});");
                }
            }
        }
    };

    /**
     * Sends SubzoneEPDistance mode for the zone. The int index is cast to byte, so only its low 8
     * bits are sent.
     */
    public void runCommandLearnEntryPointForSubZone(int zoneIndex, boolean singleSelected) {
        RbleAutomaticOperation msg = messageFactory.createRbleAutomaticOperation();
        msg.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

        byte zoneAsByte = (byte) zoneIndex;
        msg.setOperationModeAndZone(RBLEAutomaticOperation.LSOperationModes.SubzoneEPDistance.getByteval(), zoneAsByte);

        sendMessageToRobot(msg, DateTime.now().plusSeconds(3), learnEntryPointError, learnEntryPointCallback);
    }

    /**
     * Sends Stop mode for the zone and keeps the full int index on the callback for the
     * LearnEntryEnded reply.
     */
    public void stopLearnEntryPointForSubZone(int zoneIndex, boolean singleSelected) {
        RbleAutomaticOperation msg = messageFactory.createRbleAutomaticOperation();
        msg.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

        byte zoneAsByte = (byte) zoneIndex;
        msg.setOperationModeAndZone(RBLEAutomaticOperation.LSOperationModes.Stop.getByteval(), zoneAsByte);

        endEntryPointCallback.long1 = zoneIndex;

        sendMessageToRobot(msg, DateTime.now().plusSeconds(3), endEntryPointError, endEntryPointCallback);
    }


    /**
     * str1 holds "on" or "off" from setProgramEnabled and is inserted into the success message.
     */
    private final RbleRequestCallback setProgramStatusCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, String.format("Message callback with status %s", peripheralRequestStatus));

            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {
                BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                returnData.setData(response);

                String jsString;

                if (returnData.isValid())
                    jsString = String.format("MobileAccess.setProgramResponse('Program is %s')", str1);
                else
                    jsString = "MobileAccess.setProgramResponse('set program rejected by robot')";

                m_JsInterface.writeToJs(jsString);
            } else {
                Log.d(TAG, "Get user message query response was unexpected");
            }
        }
    };

    /**
     * Writes 1 or 0 to the program parameter whose id the factory supplies. No queue error
     * callback is passed, so only a robot reply reaches the page.
     */
    public void setProgramEnabled(boolean enabled) {
        Log.v(TAG, "Set program status " + enabled);

        RbleWriteEepromParam cmd = messageFactory.createRbleWriteEepromParam();
        cmd.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        cmd.setParamIdAndValue(messageFactory.getSetProgramParamId(), (enabled ? 1 : 0));
        setProgramStatusCallback.str1 = (enabled ? "on" : "off");

        sendMessageToRobot(cmd, DateTime.now().plusSeconds(3), null, setProgramStatusCallback);
    }

    public void setMessageFactory(RbleFactory messageFactory) {
        this.messageFactory = messageFactory;
    }

    /**
     * Returns silently when not connected, so neither callback runs and the page gets no answer.
     * The request, with its deadline and callback, is registered with the response manager before
     * the packet is written.
     */
    private void sendMessageToRobot(BasicRble message, DateTime timeOut,
                                    RbleQueueCallback queueCallback,
                                    RbleRequestCallback requestCallback) {

        if (!bleManager.isConnected()) {
            Log.w(TAG, "Peripheral is not connected");
            return;
        }

        PeripheralRequest request = new PeripheralRequest();
        request.setRequest(message, timeOut, requestCallback);
        PeripheralResponseManager.getInstance().addRequest(request);
        BluetoothGateway.getInstance().writeRbleData(message, queueCallback, null);
    }

    /**
     * Name of the command whose zone query is pending, or "" when none is. It blocks a repeat
     * query for the same command; each failure clears it, and so does the arrival of the
     * zone-information reply.
     */
    private String currentActionToSearchZonesFor;

    private RbleQueueCallback zoneDetailsRequestError = new RbleQueueCallback() {

        @Override
        public void run(Exception e) {
            Log.d(TAG, "error getting zone details", e);
            currentActionToSearchZonesFor = "";
            m_JsInterface.writeToJs("MobileAccess.replyFromAppWithDataForAutomaticOperation({\"error\":\"error contacting robor for zones data\"});");
        }
    };

    /**
     * First step of the zone query: a valid EEPROM reply passes its value array, with the command
     * name and API flag, to getRobotZonesWithDetails.
     */
    private RbleRequestCallback zoneDetailsCallback = new RbleRequestCallback() {

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, "Zone data query received response from robot: " + Arrays.toString(response));

            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {
                RobotDataReadEepromParams returnData = messageFactory.createRobotDataReadEepromParams();
                returnData.setData(response);
                if (returnData.isValid()) {
                    final int[] data = returnData.getValueArray();
                    getRobotZonesWithDetails(data, this.str1, this.long1);
                } else {
                    currentActionToSearchZonesFor = "";
                    m_JsInterface.writeToJs("MobileAccess.replyFromAppWithDataForAutomaticOperation({\"error\":\"response with errors from robot with zone data\"});");
                    return;
                }
            } else {
                currentActionToSearchZonesFor = "";
                m_JsInterface.writeToJs("MobileAccess.replyFromAppWithDataForAutomaticOperation({\"error\":\"error with response from robot with zone data\"});");
                return;
            }
        }
    };

    /**
     * Reads the next step from a URL. For example, "...?nextStep=commandScan&newAPI=1" gives
     * "commandScan" with the new API. The pattern needs a trailing &, so "nextStep=commandScan" at
     * the very end does not match. Only commandScan and commandEdge start a query, and any
     * exception is logged and swallowed.
     */
    public void getDataForAutomaticOperation(String url) {
        try {
            final Pattern pattern = Pattern.compile("nextStep=([^&]+)&");
            final Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                String currentAutomaticOperationToSearchZonesFor = matcher.group(1);
                if ((currentAutomaticOperationToSearchZonesFor.equals("commandScan") || currentAutomaticOperationToSearchZonesFor.equals("commandEdge")))
                    if (!currentActionToSearchZonesFor.equals(currentAutomaticOperationToSearchZonesFor) && bleManager.isConnected()) {
                        currentActionToSearchZonesFor = currentAutomaticOperationToSearchZonesFor;
                        getZoneDetailsForAutomaticOperation(currentAutomaticOperationToSearchZonesFor, url.contains("newAPI"));
                    } else Log.d(TAG, "Already in action OR no known automatic operation in " + url);
                else Log.d(TAG, "Already in action OR no known automatic operation in " + url);
            } else
                Log.d(TAG, "No known automatic operation in " + url);
        } catch (Exception e) {
            Log.d(TAG, "Error identifing automatic operation in " + url, e);
            return;
        }
    }

    /**
     * The parameter hides the field of the same name; the caller has already set the field. long1
     * becomes 1 for the new API and 0 otherwise.
     */
    private void getZoneDetailsForAutomaticOperation(String currentActionToSearchZonesFor, boolean newAPI) {
        RbleReadEepromParams getZonesDetailsMessage = messageFactory.createRbleReadEepromParams();
        getZonesDetailsMessage.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        int[] params = messageFactory.createZoneEntryParamList();

        getZonesDetailsMessage.setParamsList(params);
        zoneDetailsCallback.str1 = currentActionToSearchZonesFor;
        zoneDetailsCallback.long1 = newAPI ? 1 : 0;
        Log.v(TAG, "Request for zone data, before automatic operation: " + getZonesDetailsMessage.getDataAsString());

        sendMessageToRobot(getZonesDetailsMessage, DateTime.now().plusSeconds(3), zoneDetailsRequestError, zoneDetailsCallback);
    }

    private RbleQueueCallback zoneBaseRequestError = new RbleQueueCallback() {

        @Override
        public void run(Exception e) {

            Log.d(TAG, "error getting zone base details", e);
            currentActionToSearchZonesFor = "";
            m_JsInterface.writeToJs("MobileAccess.replyFromAppWithDataForAutomaticOperation({\"error\":\"error contacting robor for zones data from misc\"});");

        }
    };

    /**
     * Second step of the zone query. It clears the pending command at once, so any outcome allows
     * a new query.
     */
    private ZoneEntrypointDataCallback zoneBaseCallback = new ZoneEntrypointDataCallback() {

        @Override
        public void run(byte[] response, int status, PeripheralRequestStatus peripheralRequestStatus) {

            Log.v(TAG, "Zone base query received response from robot: " + Arrays.toString(response));
            currentActionToSearchZonesFor = "";
            String zoneJSON;
            if (peripheralRequestStatus == PeripheralRequestStatus.Responded) {
                RobotDataMiscellaneous returnData = messageFactory.createRobotDataMiscellaneous();
                returnData.setData(response);
                if (returnData.isValid()) {

                    // A zone counts as present when its area index is positive.
                    int subzone1number = returnData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_1);
                    int subzone2number = returnData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_2);
                    int subzone3number = returnData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_3);
                    int subzone4number = returnData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SUB_4);
                    int SeparateAnumber = returnData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_A);
                    int SeparateBnumber = returnData.getZoneAreaIndex(RobotDataMiscellaneous.MiscellaneousZoneIdentifier.SEPARATE_B);
                    // Indices 0 to 3 are read as subzone distances and 4 to 5 as dock station
                    // flags; RX reads four parameters only, and a missing flag (-1) offers no
                    // separate zone.
                    int subzone1distanceEP = zoneDistanceAndDSEnabledparamaters[0];
                    int subzone2distanceEP = zoneDistanceAndDSEnabledparamaters[1];
                    int subzone3distanceEP = zoneDistanceAndDSEnabledparamaters[2];
                    int subzone4distanceEP = zoneDistanceAndDSEnabledparamaters[3];
                    int ZoneADockStationEnable = zoneDistanceAndDSEnabledparamaters.length > 4 ? zoneDistanceAndDSEnabledparamaters[4] : -1;
                    int ZoneBDockStationEnable = zoneDistanceAndDSEnabledparamaters.length > 5 ? zoneDistanceAndDSEnabledparamaters[5] : -1;

                    // Maps each zone label to its zone; the main zone is always included.
                    final HashMap<String, ILSOperationZones> zones = new HashMap<String, ILSOperationZones>();

                    zones.put(MainZone, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.Main));

                    // A subzone is offered only when it exists and its entry-point distance is not
                    // -1.
                    if (subzone1number > 0 && subzone1distanceEP != -1)
                        zones.put(subzone1, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.Subzone1));

                    if (subzone2number > 0 && subzone2distanceEP != -1)
                        zones.put(subzone2, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.Subzone2));

                    if (subzone3number > 0 && subzone3distanceEP != -1)
                        zones.put(subzone3, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.Subzone3));

                    if (subzone4number > 0 && subzone4distanceEP != -1)
                        zones.put(subzone4, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.Subzone4));

                    if(robotCurrentAction!=2) //when charging can't move to other base.
                    {
                        // A separate zone is offered only when its dock-station flag is exactly 0.
                        if (SeparateAnumber > 0 && ZoneADockStationEnable == 0)
                            zones.put(ZoneA, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.A));

                        if (SeparateBnumber > 0 && ZoneBDockStationEnable == 0)
                            zones.put(ZoneB, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.B));
                    }
                    // With more than one zone the page shows a list. isAuto is true when long1 is
                    // 0, which means the URL lacked "newAPI". With only the main zone, the command
                    // runs at the current subzone through runCommand.
                    if (zones.size() > 1) {
                        boolean isAuto = this.long1 <= 0;
                        m_JsInterface.displayZoneList(this.str1, zones, isAuto);
                    } else {
                        runCommand(this.str1, messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.CurrentSubzone));
                    }

                } else {
                    zoneJSON = "MobileAccess.replyFromAppWithDataForAutomaticOperation({\"error\":\"response with errors from robot with misc zone data\"});";
                    m_JsInterface.writeToJs(zoneJSON);
                    return;
                }
            } else {
                zoneJSON = "MobileAccess.replyFromAppWithDataForAutomaticOperation({\"error\":\"error with response from robot with misc zone data\"});";
                m_JsInterface.writeToJs(zoneJSON);
                return;
            }
        }
    };

    /**
     * Stores the EEPROM values on the callback, together with the command and API flag, before
     * asking for zone information. The callback reads these values when the reply arrives.
     */
    protected void getRobotZonesWithDetails(int[] zoneDistanceandDockStationEnabled, String nextStep, long newAPI) {
        RbleMiscellaneous getRobotZonesMsg = messageFactory.createRbleMiscellaneous();
        getRobotZonesMsg.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        getRobotZonesMsg.setMiscellaneousType(getRobotZonesMsg.getZoneInformation());
        zoneBaseCallback.setZoneDistanceAndDockStationEnabledparamaters(zoneDistanceandDockStationEnabled);
        zoneBaseCallback.str1 = nextStep;
        zoneBaseCallback.long1 = newAPI;
        sendMessageToRobot(getRobotZonesMsg, DateTime.now().plusSeconds(3), zoneBaseRequestError, zoneBaseCallback);
    }


    /**
     * Runs the command from the intent's "next step" extra. The zone comes from "zone id" and
     * defaults to the current subzone's number.
     */
    public void handleIntent(Intent intent) {
        String cmd = intent.getStringExtra("next step");
        int subzone = messageFactory.getValidOperationZone(ILSOperationZones.GenericLSOperationZones.CurrentSubzone).getOzones();
        int zoneIndex = intent.getIntExtra("zone id", subzone);
        ILSOperationZones subzoneEnum = messageFactory.getValidOperationZoneByInteger(zoneIndex);
        runCommand(cmd, subzoneEnum);
    }

    /**
     * Feeds the voltage filter that setStatusFromData reads on RX factories. This BasicRobotData
     * comes from the ble.in package, not the imported one.
     */
    public void getBatteryVoltage(com.selrotro.cubcadet.ble.in.BasicRobotData mc) {

        // Reads two bytes at index 61 as an int; the false argument is passed through to
        // getIntFromTwoBytesAtIndex.
        float voltage2=mc.getIntFromTwoBytesAtIndex(61, false);

        // Readings below 100 are ignored.
        if (voltage2 < 100) {
            return;
        }

        // The first accepted reading seeds the filter, so the next line leaves it unchanged: 0.9v
        // + 0.1v = v.
        if (voltageResponseCounter < 1){
            this.filteredVoltage = voltage2;
        }

        // Exponential moving average. For example, 12000 followed by a reading of 11000 gives
        // 0.9*12000 + 0.1*11000 = 11900.
        this.filteredVoltage = 0.9f*this.filteredVoltage+0.1f*voltage2;

        // Capped at 100 so the count cannot overflow; only the threshold of 10 is read elsewhere.
        if(voltageResponseCounter < 100)
            this.voltageResponseCounter++;

        Log.v(TAG, "New value for filter is %f, filterd value is %f", voltage2, this.filteredVoltage);

    }

}
