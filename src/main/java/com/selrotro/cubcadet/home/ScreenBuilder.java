/*
 * Drives a service screen shown in a web view: it reads each field of the current ServiceScreen
 * from the connected robot over BLE, scales the reply by the field's resolution and pushes it to
 * JavaScript as MobileAccess.updateValue calls. buildForScreen must come before startRefreshing,
 * since setFieldValues reads _serviceScreen with no null check. startRefreshing does one full pass
 * and then schedules refresh on _refreshHandler; quit only sets a flag, which the next tick reads
 * to stop. updateFieldToValue goes the other way and turns edited text into EEPROM writes. Every
 * JavaScript call goes through writeJS, which posts it onto _webCommandHandler.
 */
package com.selrotro.cubcadet.home;

import android.os.Handler;

import com.selrotro.bleapp.ble.PeripheralRequestStatus;
import com.selrotro.bleapp.ble.RbleRequestCallback;
import com.selrotro.bleapp.ble.manager.BleManager;
import com.selrotro.bleapp.util.Log;
import com.selrotro.cubcadet.ble.BasicRobotData;
import com.selrotro.cubcadet.ble.RbleDefaultEepromParam;
import com.selrotro.cubcadet.ble.RbleEepromParamString;
import com.selrotro.cubcadet.ble.RbleFactory;
import com.selrotro.cubcadet.ble.RbleMiscellaneous;
import com.selrotro.cubcadet.ble.RbleReadAd;
import com.selrotro.cubcadet.ble.RbleReadEepromParams;
import com.selrotro.cubcadet.ble.RbleTelemetry;
import com.selrotro.cubcadet.ble.RbleUserSpecialDisplay;
import com.selrotro.cubcadet.ble.RbleWriteEepromParam;
import com.selrotro.cubcadet.ble.RbleWriteEepromString;
import com.selrotro.cubcadet.ble.RobotDataDefaultEepromParam;
import com.selrotro.cubcadet.ble.RobotDataEepromString;
import com.selrotro.cubcadet.ble.RobotDataMiscellaneous;
import com.selrotro.cubcadet.ble.RobotDataReadAd;
import com.selrotro.cubcadet.ble.RobotDataReadEepromParams;
import com.selrotro.cubcadet.ble.RobotDataTelemetry;
import com.selrotro.cubcadet.ble.RobotDataUserSpecialDisplay;
import com.selrotro.cubcadet.model.ServiceScreen;
import com.selrotro.cubcadet.model.ServiceScreenField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Holds one screen at a time, because buildForScreen replaces _serviceScreen and startRefreshing
 * replaces _refreshTask.
 */
public class ScreenBuilder {
    private final String TAG = getClass().getSimpleName();

    /**
     * Builds both the outgoing commands and the parsers that each response callback uses to read
     * the robot's reply.
     */
    protected RbleFactory messageFactory = null;

    /**
     * Values compared with ServiceScreenField.getDataSourceId() to choose how a field is read in
     * setFieldValues and whether it can be written in updateFieldToValue.
     */
    public static final int FIELD_DATA_SOURCE_UKNOWN = 0;
    public static final int FIELD_DATA_SOURCE_TELEMETRY = 1;
    public static final int FIELD_DATA_SOURCE_ADREADING = 2;
    public static final int FIELD_DATA_SOURCE_EEPROM_PARAM = 3;
    public static final int FIELD_DATA_SOURCE_EEPROM_DEFAULT = 4;
    public static final int FIELD_DATA_SOURCE_EEPROM_STRING = 5;
    public static final int FIELD_DATA_SOURCE_MISC = 6;
    public static final int FIELD_DATA_SOURCE_SPECIALDISPLAY = 7;
    public static final int FIELD_DATA_SOURCE_BITTEST = 8;

    /**
     * The %s takes a comma-separated argument list, so field 12 with value 3.5 becomes
     * "MobileAccess.updateValue(12, 3.5)".
     */
    protected static final String WEB_UPDATE_FIELD_OP_FORMAT = "MobileAccess.updateValue(%s)";
    /**
     * Appended as the last argument of the batched updates (EEPROM params, telemetry, special
     * display); the quotes make it a JavaScript string literal, and single-field updates never
     * carry it.
     */
    protected static final String LAST_FIELD = "'lastField'";
    /**
     * Cleared by startRefreshing, set by quit and read by refresh on each tick.
     */
    private boolean _shouldKillTimer;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * refresh ticks run on that thread.
     */
    protected Handler _refreshHandler = new Handler();
    /**
     * Replaced on each startRefreshing call and set to null by stopRefreshTask.
     */
    protected Runnable _refreshTask;
    /**
     * Every writeJS call posts here, so the JavaScript interface is only called on this handler's
     * thread.
     */
    protected Handler _webCommandHandler = new Handler();
    /**
     * BleManager.getInstance() is captured once; each request still asks it for isConnected() and
     * getCurrentConnection() at call time.
     */
    protected BleManager bleManager;
    protected SynchronousJavascriptInterface _jsInterface;
    protected ServiceScreen _serviceScreen;

    public ScreenBuilder(SynchronousJavascriptInterface webViewInterface, RbleFactory messageFactory) {
        _jsInterface = webViewInterface;
        bleManager = BleManager.getInstance();
        this.messageFactory = messageFactory;
    }

    /**
     * Only stores the screen; nothing is sent to the robot until startRefreshing.
     */
    public void buildForScreen(ServiceScreen screen) {
        _serviceScreen = screen;
    }

    /**
     * The refresh rate is ticks per second, clamped to 0..20, and the delay is 1000 / rate ms.
     * Rate 4 gives 250 ms, rate 0.5 gives 2000 ms and rate 20 gives 50 ms. Rate 0 keeps the 1
     * second default and runs one extra pass with no repeat.
     */
    public void startRefreshing() {
        float refreshRate = 0.0f;
        // *********************************************************************************************************
        // Refresh Rate
        // ***********************************************************************************************************
        if (_serviceScreen != null) {
            try {
                // If getRefreshRate throws NumberFormatException, refreshRate stays at 0 and the
                // screen gets only the single delayed pass.
                refreshRate = _serviceScreen.getRefreshRate();
                if (refreshRate > 20.0f) {
                    refreshRate = 20.0f;
                } else if (refreshRate < 0.0f) {
                    refreshRate = 0.0f;
                }
            } catch (NumberFormatException nfe) {
                Log.w(TAG, "Cannot get numeric value for refresh rate from value: " + _serviceScreen.getRefreshRate());
            }
        }

        // Reset so a screen restarted after quit is not stopped on its first tick.
        _shouldKillTimer = false;
        // The first pass passes true so input-required fields get their starting value; later
        // ticks pass false and leave them alone.
        setFieldValues(true);

        // Captured as final so the anonymous Runnable below can read it.
        final boolean shouldRepest = refreshRate > 0.0;
        float refreshTimeInSec = 1.0f;
        if (refreshRate > 0.0) {
            refreshTimeInSec = 1 / refreshRate;
        }
        // The cast truncates, so a rate of 3 gives 333.33 ms and then 333 ms.
        final long refreshTimeMiliSec = (long) (refreshTimeInSec * 1000);
        // The task re-posts itself after each refresh while repeating, so there is only ever one
        // pending tick.
        _refreshTask = new Runnable() {
            public void run() {
                refresh();
                if (shouldRepest) {
                    _refreshHandler.postDelayed(_refreshTask, refreshTimeMiliSec);
                }
            }
        };
        // The first tick waits a full period rather than running at once, since
        // setFieldValues(true) above already filled the screen.
        _refreshHandler.postDelayed(_refreshTask, refreshTimeMiliSec);
    }

    /**
     * Called on each tick; when quit has set the flag it stops the task instead of sending more
     * requests.
     */
    protected void refresh() {
        if (_shouldKillTimer == true) {
            Log.v(TAG, "Killing timer");
            stopRefreshTask();
            return;
        }

        setFieldValues(false);
    }

    protected void stopRefreshTask() {
        // Removes any pending post of the current task from the handler's queue.
        _refreshHandler.removeCallbacks(_refreshTask);
        _refreshTask = null;
    }

    /**
     * Dispatches each field by its data source. Telemetry fields share one request, EEPROM param
     * fields share one request, and special display fields share one request per distinct data API
     * id. AD, default EEPROM, EEPROM string and misc fields each send their own request during the
     * loop; the batched requests follow in the order EEPROM params, telemetry, special display.
     */
    protected void setFieldValues(boolean isAllFields) {

        ArrayList<ServiceScreenField> serviceScreenFields = _serviceScreen.getFields();

        if (serviceScreenFields == null) {
            Log.v(TAG, "Could not find fields for this service screen");
        } else {
            ArrayList<ServiceScreenField> telemetryFieldsList = new ArrayList<ServiceScreenField>();
            // Maps a special display data value to a flat list of (field id, data source type,
            // resolution stored as float bits) triples.
            HashMap<Integer, ArrayList<Integer>> specialInfoFields = new HashMap<Integer, ArrayList<Integer>>();
            ArrayList<ServiceScreenField> eepromParamFields = new ArrayList<ServiceScreenField>();

            for (ServiceScreenField field : serviceScreenFields) {
                // On refresh passes (isAllFields false) input-required fields are skipped, as the
                // existing comment says.
                if (isAllFields == false && field.isInputRequired() == true) {
                    continue;// we do not want to update these fields on a
                             // refresh
                }

                int dataSourceId = field.getDataSourceId();

                // special case - for gouping code calls. should always be first
                if (dataSourceId == FIELD_DATA_SOURCE_EEPROM_PARAM) {
                    eepromParamFields.add(field);
                    continue;
                }

                int fieldId = field.getId();
                int dataValue = field.getDataApiId();
                int dataSourceType = field.getDataApiSourceType();
                float fieldResolution = field.getResolution();

                // A zero resolution is treated as 1 so the later division returns the raw value
                // instead of infinity or NaN.
                if (fieldResolution == 0.0) {
                    fieldResolution = 1.0f;
                }

                switch (dataSourceId) {
                    // Unknown and bit-test fields are skipped without sending any request.
                    case FIELD_DATA_SOURCE_UKNOWN:
                    case FIELD_DATA_SOURCE_BITTEST:
                        // not handled yet; bit test for error not handled
                        continue;
                    // Only collected here; one telemetry request covers the whole list after the
                    // loop.
                    case FIELD_DATA_SOURCE_TELEMETRY:
                        telemetryFieldsList.add(field);
                        break;
                    case FIELD_DATA_SOURCE_ADREADING:
                        getADReading(dataValue, fieldId, fieldResolution);
                        break;
                    case FIELD_DATA_SOURCE_EEPROM_DEFAULT:
                        getEepromDefault(dataValue, fieldId, fieldResolution);
                        break;
                    case FIELD_DATA_SOURCE_EEPROM_STRING:
                        getEepromString(dataValue, fieldId);
                        break;
                    case FIELD_DATA_SOURCE_MISC:
                        getMiscellaneous(dataValue, fieldId, dataSourceType, fieldResolution);
                        break;
                    case FIELD_DATA_SOURCE_SPECIALDISPLAY:
                        // Each key is a special display type, and its list holds flat triples.
                        // Fields 7 and 9 that both have data API id 3 end up as key 3 mapped to
                        // [7, type7, bits(res7), 9, type9, bits(res9)].
                        Integer dataValueObj = dataValue;
                        ArrayList<Integer> arrayOfDataSourceTypes = specialInfoFields.get(dataValueObj);
                        if (arrayOfDataSourceTypes != null) {
                            arrayOfDataSourceTypes.add(fieldId);
                            arrayOfDataSourceTypes.add(dataSourceType);
                            // The resolution is stored as its float bits, so fractions such as
                            // 0.5 are kept and restored in the callback.
                            arrayOfDataSourceTypes.add(Float.floatToIntBits(fieldResolution));
                        } else {
                            ArrayList<Integer> newDataSourceTypes = new ArrayList<Integer>();
                            newDataSourceTypes.add(fieldId);
                            newDataSourceTypes.add(dataSourceType);
                            newDataSourceTypes.add(Float.floatToIntBits(fieldResolution));
                            specialInfoFields.put(dataValueObj, newDataSourceTypes);
                        }

                        break;
                    // Any other source id is logged and the field stays unset.
                    default:
                        String errorStr = String.format(
                                "An error occured when getting a value for field id %s. The field has a type %d",
                                field.getId(), dataSourceId);
                        Log.e(TAG, errorStr);
                        break;
                }

            }

            // Called even for an empty list; getEepromParams returns at once when there are no
            // fields.
            getEepromParams(eepromParamFields);

            if (telemetryFieldsList.size() > 0) {
                getTelemertyForFields(telemetryFieldsList);
            }

            // iterate over all data values of special display fields to be
            // displayed
            Set<Integer> allDataValueObjs = specialInfoFields.keySet();
            Iterator<Integer> allDataValueObjIter = allDataValueObjs.iterator();
            while (allDataValueObjIter.hasNext()) {
                Integer dataValueObj = allDataValueObjIter.next();
                getSpecialDisplayForDataValue(dataValueObj, specialInfoFields.get(dataValueObj));
            }
        }
    }

    /**
     * Sends one AD read when connected and silently does nothing otherwise. A raw 512 with
     * resolution 10 for field 5 writes "MobileAccess.updateValue(5, 51.2)". The callback does not
     * check requestStatus and relies on isValid alone.
     */
    protected void getADReading(int adReadingType, final int fieldID, final float fieldResolution) {
        // check for connection
        if (bleManager.isConnected()) {
            RbleReadAd commandToRobot = messageFactory.createRbleReadAd();
            // Each command takes its packet data from the current connection's update command
            // counter.
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            // The byte cast keeps only the low 8 bits of the AD reading type.
            commandToRobot.setAdReadingType((byte) adReadingType);

            // The reply must arrive within 3 seconds of now; the callback then runs with the
            // response bytes and status.
            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            RobotDataReadAd returnData = messageFactory.createRobotDataReadAd();
                            returnData.setData(response);

                            if (returnData.isValid()) {
                                int readVal = returnData.getValue()[0].intValue();
                                float paramVal = readVal / fieldResolution;
                                // String.valueOf prints the float in Java's shortest form, such as
                                // 51.2, with no locale involved.
                                String webUpateOpParams = String.format("%d, %s", fieldID, String.valueOf(paramVal));
                                writeJS(String.format(WEB_UPDATE_FIELD_OP_FORMAT, webUpateOpParams));
                            }
                        }
                    });
        }
    }

    /**
     * Asks for all EEPROM param fields in one request, with the param ids listed in field order.
     * The reply values are matched back to fields by index, and only up to the shorter of reply
     * and field list. The screen gets one batched update ending in 'lastField'.
     */
    protected void getEepromParams(final ArrayList<ServiceScreenField> eepromParamFields) {
        final int numberOfFields = eepromParamFields.size();

        // An empty list sends nothing, not even the 'lastField' marker.
        if (numberOfFields < 1)
            return;

        // check for connection
        if (bleManager.isConnected()) {
            // get values of eepromfieldsids
            int[] params = new int[numberOfFields];
            for (int i = 0; i < numberOfFields; i++) {
                params[i] = eepromParamFields.get(i).getDataApiId();
            }

            RbleReadEepromParams commandToRobot = messageFactory.createRbleReadEepromParams();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setParamsList(params);

            Log.v(TAG, "Screen eeprom params request: %s ", commandToRobot.getDataAsString());

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            RobotDataReadEepromParams returnData = messageFactory.createRobotDataReadEepromParams();
                            returnData.setData(response);

                            // Only a valid reply updates the screen, so on a failed read the
                            // fields keep their last value.
                            if (returnData.isValid()) {
                                StringBuilder webUpdateOpParams = new StringBuilder();
                                int[] eepromValues = returnData.getValueArray();
                                // A short reply fills only the first fields; the rest are not
                                // included in this update.
                                int eepromValueSize = Math.min(eepromValues.length, numberOfFields);

                                for (int i = 0; i < eepromValueSize; i++) {
                                    ServiceScreenField currField = eepromParamFields.get(i);
                                    int fieldId = currField.getId();
                                    int fieldBits = currField.getBits();
                                    float fieldResolution = currField.getResolution();
                                    if (fieldResolution == 0.0) {
                                        fieldResolution = 1.0f;
                                    }

                                    int rawVal = eepromValues[i];
                                    // A bits value from 1 to 254 is applied as a mask, so bits
                                    // 0x0F with raw 0x3A gives 0x0A (10). A value of 0 or 255 and
                                    // above leaves the raw value unmasked.
                                    if (fieldBits > 0 && fieldBits < 0xff) {
                                        // mask out undefined bits
                                        rawVal &= fieldBits;
                                    }

                                    float paramVal = rawVal / fieldResolution;
                                    // Locale.US keeps a dot as the decimal mark, so the commas
                                    // stay argument separators. %f always prints six decimals, so
                                    // field 4 with raw 25 and resolution 10 appends "4,2.500000,".
                                    webUpdateOpParams.append(String.format(Locale.US, "%d,%f,", fieldId, paramVal));
                                }
                                webUpdateOpParams.append(LAST_FIELD);
                                writeJS(String.format(WEB_UPDATE_FIELD_OP_FORMAT, webUpdateOpParams.toString()));
                            }
                        }
                    });
        } else {
            // With no connection the whole batch is skipped and only logged.
            Log.d(TAG, "Could not get eeprom data while ble disconnected");
        }
    }

    /**
     * Reads the default value of one EEPROM param and sends it to the screen divided by the
     * field's resolution. Raw 300 with resolution 100 gives 3.0.
     */
    protected void getEepromDefault(int paramType, final int fieldID, final float fieldResolution) {
        // check for connection
        if (bleManager.isConnected()) {
            RbleDefaultEepromParam commandToRobot = messageFactory.createRbleDefaultEepromParam();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setParamTypeAndId(paramType);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            RobotDataDefaultEepromParam returnData = messageFactory.createRobotDataDefaultEepromParam();
                            returnData.setData(response);

                            if (returnData.isValid()) {
                                float paramVal = returnData.getEepromParamValue() / fieldResolution;
                                String webUpateOpParams = String.format("%d, %s", fieldID, String.valueOf(paramVal));
                                writeJS(String.format(WEB_UPDATE_FIELD_OP_FORMAT, webUpateOpParams));
                            }
                        }
                    });
        }
    }

    /**
     * Reads one EEPROM string and sends it to the screen quoted as a JavaScript string.
     */
    protected void getEepromString(int paramType, final int fieldID) {
        Log.v(TAG, "inside getEepromString");
        // check for connection
        if (bleManager.isConnected()) {
            RbleEepromParamString commandToRobot = messageFactory.createRbleEepromParamString();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setParamTypeAndId(paramType);
            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            RobotDataEepromString returnData = messageFactory.createRobotDataEepromString();
                            returnData.setData(response);

                            if (returnData.isValid()) {
                                String paramVal = returnData.getEepromParamValue();
                                // escape the value so it stays inside the JS string literal
                                if (paramVal != null) {
                                    paramVal = paramVal.replace("\\", "\\\\").replace("'", "\\'")
                                            .replace("\n", "\\n").replace("\r", "\\r");
                                }
                                String webUpateOpParams = String.format("%d, '%s'", fieldID, paramVal);
                                writeJS(String.format(WEB_UPDATE_FIELD_OP_FORMAT, webUpateOpParams));
                            }
                        }
                    });
        }
    }

    /**
     * The field's data API source type is passed as dataSizeId. It is used both to build the
     * command and as the index for the two-byte read in the reply, while miscId is cut to one
     * byte.
     */
    protected void getMiscellaneous(int miscId, final int fieldID, final int dataSizeId, final float fieldResolution) {
        // check for connection
        if (bleManager.isConnected()) {
            RbleMiscellaneous commandToRobot = messageFactory.createRbleMiscellaneous();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());

            commandToRobot.setMiscellaneousTypeAndData(dataSizeId, (byte) miscId);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            RobotDataMiscellaneous returnData = messageFactory.createRobotDataMiscellaneous();
                            returnData.setData(response);

                            if (returnData.isValid()) {
                                int returnVal = returnData.getIntFromTwoBytesAtIndex(dataSizeId);
                                float paramVal = returnVal / fieldResolution;
                                String webUpateOpParams = String.format("%d, %s", fieldID, String.valueOf(paramVal));
                                writeJS(String.format(WEB_UPDATE_FIELD_OP_FORMAT, webUpateOpParams));
                            }

                        }
                    });
        }
    }

    /**
     * One telemetry request serves every listed field. Each field reads its value at its data API
     * id, signed or unsigned as the field says, and the values are sent in one batched update.
     */
    protected void getTelemertyForFields(final ArrayList<ServiceScreenField> telemetryFields) {
        // check for connection
        if (bleManager.isConnected()) {
            RbleTelemetry commandToRobot = messageFactory.createRbleTelemetry();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            // Logged before the status check, so timeouts and failures are logged
                            // too; Arrays.toString prints null as "null".
                            Log.v(TAG, "telemetry data from robot: " + ArrayToString(response));
                            // Only a Responded status is parsed; any other status leaves the
                            // telemetry fields unchanged.
                            if (requestStatus == PeripheralRequestStatus.Responded) {
                                RobotDataTelemetry returnData = messageFactory.createRobotDataTelemetry();
                                returnData.setData(response);
                                if (returnData.isValid()) {
                                    StringBuilder webUpdateOpParams = new StringBuilder();

                                    for (ServiceScreenField field : telemetryFields) {
                                        int fieldId = field.getId();
                                        int fieldValId = field.getDataApiId();
                                        float fieldResolution = field.getResolution();
                                        if (fieldResolution == 0.0) {
                                            fieldResolution = 1.0f;
                                        }

                                        float paramVal = returnData.getDataAtIndex(fieldValId, field.isSigned())
                                                .floatValue() / fieldResolution;

                                        webUpdateOpParams.append(String.format(Locale.US, "%d,%f,", fieldId, paramVal));
                                    }
                                    webUpdateOpParams.append(LAST_FIELD);
                                    writeJS(String.format(WEB_UPDATE_FIELD_OP_FORMAT, webUpdateOpParams.toString()));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends one special display request for a display type and fills every field grouped under it.
     * The list is read three entries at a time as field id, data source type and resolution bits.
     */
    protected void getSpecialDisplayForDataValue(int dataValue, final ArrayList<Integer> dataSourceTypesAndResolutions) {
        // check for connection

        if (bleManager.isConnected()) {
            // The byte cast keeps only the low 8 bits of the display type.
            byte dataValAsByte = (byte) dataValue;
            RbleUserSpecialDisplay commandToRobot = messageFactory.createRbleUserSpecialDisplay();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setSpecialDisplayType(dataValAsByte);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            Log.v(TAG, "SpecialDisplay data from robot: " + ArrayToString(response));
                            if (requestStatus == PeripheralRequestStatus.Responded) {
                                RobotDataUserSpecialDisplay returnData = messageFactory
                                        .createRobotDataUserSpecialDisplay();
                                returnData.setData(response);

                                if (returnData.isValid()) {
                                    StringBuilder webUpdateOpParams = new StringBuilder();

                                    int fieldId;
                                    int fieldDataSourceType;
                                    float fieldResolution;
                                    // The step of 3 matches the triples built in setFieldValues; a
                                    // list whose length is not a multiple of 3 would fail on get(k
                                    // + 1) or get(k + 2).
                                    for (int k = 0; k < dataSourceTypesAndResolutions.size(); k = k + 3) {
                                        fieldId = dataSourceTypesAndResolutions.get(k);
                                        fieldDataSourceType = dataSourceTypesAndResolutions.get(k + 1);
                                        // Turns the stored int bits back into the exact float, so
                                        // a resolution of 0.5 comes back as 0.5.
                                        fieldResolution = Float.intBitsToFloat(dataSourceTypesAndResolutions.get(k + 2));
                                        if (fieldResolution == 0.0f) {
                                            fieldResolution = 1.0f;
                                        }

                                        // Each field picks its value out of the same reply by its
                                        // own data source type.
                                        float paramVal = returnData.getUserDisplayForData(fieldDataSourceType)
                                                / fieldResolution;
                                        webUpdateOpParams.append(String.format(Locale.US, "%d,%f,", fieldId, paramVal));
                                    }

                                    webUpdateOpParams.append(LAST_FIELD);
                                    writeJS(String.format(WEB_UPDATE_FIELD_OP_FORMAT, webUpdateOpParams.toString()));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Writes a value the user entered back to the robot. There is no break after a match, so every
     * field with the id is handled. Only EEPROM param and EEPROM string fields are writable;
     * unknown fields are skipped and any other type is logged.
     */
    protected void updateFieldToValue(int fieldId, String value) {
        ArrayList<ServiceScreenField> serviceScreenFields = _serviceScreen.getFields();
        if (serviceScreenFields == null) {
            Log.v(TAG, "Could not find fields for this service screen");
            return;
        }

        for (ServiceScreenField field : serviceScreenFields) {
            if (field.getId() != fieldId)
                continue;

            int fieldDataApiVal = field.getDataApiId();
            int fieldDataSourceId = field.getDataSourceId();

            switch (fieldDataSourceId) {
                case FIELD_DATA_SOURCE_EEPROM_PARAM:
                    // Zero becomes 1 here too, so the write's multiplication matches the read's
                    // division.
                    float fieldResolution = field.getResolution();
                    if (fieldResolution == 0.0) {
                        fieldResolution = 1.0f;
                    }
                    writeEepromParam(fieldDataApiVal, value, fieldId, fieldResolution);
                    break;
                case FIELD_DATA_SOURCE_EEPROM_STRING:
                    writeEepromString(fieldDataApiVal, value, fieldId);
                    break;
                case FIELD_DATA_SOURCE_UKNOWN:
                    break; // do nothing
                default:
                    Log.e(TAG, "An error occured when writing a value to a field " + fieldId
                            + ". The field has a type " + fieldDataSourceId + " which is not known to be editable");
                    break;
            }
        }
    }

    /**
     * Sends one EEPROM param write. A bad number is caught and logged, so the caller gets no
     * exception.
     */
    protected void writeEepromParam(int paramType, String value, int fieldId, float fieldResolution) {
        Log.v(TAG, "inside writeEepromParam");
        try {
            // Decimal text such as "2.5" parses here. Text that is not a number throws, is logged
            // below, and nothing is sent to the robot.
            double valueAsDouble = Double.parseDouble(value);

            // The value is multiplied by the resolution and rounded, so the write scales opposite
            // to the read's division. Resolution 10 with input "2.5" sends 25.
            long valueAsLong = Math.round(valueAsDouble * fieldResolution);

            // Built only after parsing succeeds, so unparseable input never reaches the
            // connection.
            RbleWriteEepromParam commandToRobot = messageFactory.createRbleWriteEepromParam();
            commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
            commandToRobot.setParamIdAndValue(paramType, valueAsLong);

            bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                    new RbleRequestCallback() {
                        @Override
                        public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                            // The reply is parsed only when the robot responded; the screen is not
                            // updated either way.
                            if (requestStatus == PeripheralRequestStatus.Responded) {
                                BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                                returnData.setData(response);

                                returnData.isValid();
                            }
                        }
                    });
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error inside writeEepromParam with long convertion");
        }
    }

    /**
     * Sends the text unchanged as an EEPROM string write for the given param type; fieldId does
     * not go into the command.
     */
    protected void writeEepromString(int paramType, String value, int fieldId) {
        Log.v(TAG, "inside writeEepromString");
        RbleWriteEepromString commandToRobot = messageFactory.createRbleWriteEepromString();
        commandToRobot.setCommunicationPacketData(bleManager.getCurrentConnection().getUpdateCommandCounter());
        commandToRobot.setParamTypeAndValue(paramType, value);

        bleManager.getCurrentConnection().sendMessageToRobot(commandToRobot, DateTime.now().plusSeconds(3), null,
                new RbleRequestCallback() {
                    @Override
                    public void run(byte[] response, int responseBytes, PeripheralRequestStatus requestStatus) {
                        // As with the param write, only a Responded status gets parsed.
                        if (requestStatus == PeripheralRequestStatus.Responded) {
                            BasicRobotData returnData = messageFactory.createRbleBasicRobotData();
                            returnData.setData(response);

                            returnData.isValid();
                        }
                    }
                });
    }

    /**
     * Gives the bracketed, comma-separated form used in the logs, such as "[1, 2, 3]", or "null"
     * for a null array.
     */
    protected String ArrayToString(byte[] data) {
        return Arrays.toString(data);
    }

    /**
     * The command is captured as final and run later on _webCommandHandler's thread, so BLE
     * callbacks can call this from any thread.
     */
    protected void writeJS(final String command) {
        _webCommandHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Command being send to JS: " + command);
                _jsInterface.getJSValue(command);
            }
        });
    }

    /**
     * Only sets the flag; the task stops when the next tick reaches refresh. When a non-repeating
     * task has already run, no tick comes to read it.
     */
    public void quit() {
        _shouldKillTimer = true;
    }

}
