/*
 * Stores app settings in one private SharedPreferences file that is opened lazily on first use.
 * Account, language, country, robot-family and device-id values sit under plain string keys.
 * Board, service-screen, message and config data are kept per robot: the serial number itself is
 * the preference key, and its value is a JSON object. getDataForKeyAndSerialNumber and
 * saveKeyForSerialNo read and rewrite that object one entry at a time. Every write goes through
 * saveKey, which commits synchronously. Connection counters and the review-request record use keys
 * built from Selrotro.getVersion(), so each distinct version value has its own entries.
 */
package com.selrotro.cubcadet.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.Selrotro;

import java.util.HashMap;
import java.util.UUID;

public class PersistentData {
    private static final String TAG = "PersistentData";

    private static final String kSerialNo = "serial_no";
    private static final String kConfigId = "config_id";
    private static final String kMainBoard = "main_board";
    private static final String kServiceScreens = "service_screens";
    private static final String kMessages = "messages";
    private static final String kEmail = "email";
    private static final String kPassword = "password";
    private static final String kPageSettings = "page_settings";
    private static final String kRobotFamily = "robot_family";
    private static final String kRobotMessageLanguage = "user_language";
    private static final String kDeviceGuid = "Device Unique Id";
    private static final String kAppLanguage = "app_language";
    private static final String kAppCountry = "app_Country";

    /**
     * Names the connection counters. toString appends the app version, so each counter is stored
     * under a key such as "DisconnectCounter_" followed by the version, and a new version starts
     * counting from zero.
     */
    public enum ConnectionCounterType {
        ConnectionAttemptCounter,
        AuthenticatedCounter,
        DataRetreivedCounter,
        DisconnectCounter;

        @Override
        public String toString() {
            String versionName = Selrotro.getVersion();
            String name = super.toString();

            return String.format("%s_%s", name, versionName);
        }

    }


    private static final String kName = "selrotro_preferences";

    private SharedPreferences preferences = null;
    private Context context = null;


    public PersistentData(Context context) {
        this.context = context;
    }

    /**
     * Opens the preferences file once and caches it, using mode 0 (private to the app). It is
     * synchronized so that concurrent first calls share one instance. If the result is null, it is
     * only logged, and callers would fail on it.
     */
    private synchronized SharedPreferences getSettings() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(kName, 0x0000);
            if (preferences == null) {
                Log.e(TAG, "Preferences returned null");
            } else {
                Log.d(TAG, "Preferences initialized");
            }

        }

        return preferences;
    }

    public String getEmail() {
        return getSettings().getString(kEmail, null);
    }

    public void setEmail(String email) {
        saveKey(kEmail, email);
    }

    public String getPassword() {
        return getSettings().getString(kPassword, null);
    }

    public void setPassword(String password) {
        saveKey(kPassword, password);
    }

    public String getSerialNo() {
        return getSettings().getString(kSerialNo, null);
    }

    public void setSerialNo(String serialNo) {
        saveKey(kSerialNo, serialNo);
    }

    public String getPageSettings() {
        return getSettings().getString(kPageSettings, null);
    }

    public void setPageSettings(String pageSettings) {
        saveKey(kPageSettings, pageSettings);
    }

    /**
     * The value is stored as a string. A missing key reads as "0", and a non-numeric value also
     * yields 0.
     */
    public int getRobotMessageLanguage() {
        try {
            return Integer.parseInt(getSettings().getString(kRobotMessageLanguage, "0"));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public void setRobotMessageLanguage(String userLanguage) {
        saveKey(kRobotMessageLanguage, userLanguage);
    }

    /**
     * Holds the language that was stored before the most recent setAppLanguage call on this
     * instance, so setOldAppLanguage can undo exactly one change. If setAppLanguage was never
     * called, the field is null and reverting removes the key, so getAppLanguage then returns "".
     */
    private String oldLang;
    public String getAppLanguage() {
        return getSettings().getString(kAppLanguage, "");
    }

    public void setAppLanguage(String newLanguage) {
        oldLang = getAppLanguage();
        saveKey(kAppLanguage, newLanguage);
    }
    public void setOldAppLanguage() {
        saveKey(kAppLanguage, oldLang);
    }


    public String getAppCountry() {
        return getSettings().getString(kAppCountry, "");
    }

    public void setAppCountry(String newCountry) {
        saveKey(kAppCountry, newCountry.toLowerCase());
    }

    /**
     * Unlike the other per-serial getters, this returns "" instead of null when nothing is stored
     * or the serial number is null.
     */
    public String getMainBoard(String serialNo) {
        String mb = getDataForKeyAndSerialNumber(kMainBoard, serialNo);
        if (mb == null) {
            mb = "";
        }
        return mb;
    }

    public void setMainBoard(String mainBoard, String serialNo) {
        saveKeyForSerialNo(kMainBoard, mainBoard, serialNo);
    }

    public String getServiceScreens(String serialNo) {
        return getDataForKeyAndSerialNumber(kServiceScreens, serialNo);
    }

    public void setServiceScreens(String serviceScreens, String serialNo) {
        saveKeyForSerialNo(kServiceScreens, serviceScreens, serialNo);
    }

    /**
     * Extracts the value by text search rather than by parsing JSON. It takes the text from the
     * first "timestamp" up to the next comma, else the next '}', else the end, and keeps what
     * follows the first colon. For example, {"a":1,"timestamp":77,"b":2} gives timestamp":77 and
     * then "77". Quotes and spaces after the colon are kept, so "timestamp":"x" yields "x" with
     * its quotes.
     */
    public String getServiceScreensTimeStamp(String serialNo) {
        String serviceScreensData = getDataForKeyAndSerialNumber(kServiceScreens, serialNo);
        String timestamp = null;
        if (serviceScreensData!= null && serviceScreensData.length() > 0) {
            int timeStampStartInd = serviceScreensData.indexOf("timestamp");
            if (timeStampStartInd != -1) {
                int timeStampEndInd = serviceScreensData.indexOf(',', timeStampStartInd);
                if (timeStampEndInd == -1) {
                    timeStampEndInd = serviceScreensData.indexOf('}', timeStampStartInd);
                    if (timeStampEndInd == -1) {
                        timeStampEndInd = serviceScreensData.length();
                    }
                }
                timestamp = serviceScreensData.substring(timeStampStartInd, timeStampEndInd);
                timestamp = timestamp.split(":", 2)[1];
            }
        }
        return timestamp;
    }

    /**
     * Gson target for one message entry. toString rebuilds the fields as JSON members without the
     * enclosing braces, so callers of getUserMessage get an object body that they must wrap
     * themselves.
     */
    public class Message {
        Integer messageId;
        String messageText;
        Boolean confirmation;
        Integer popup;
        String uiType;
        String userManualLink;
        Integer action;

        @Override
        public String toString() {
            return String.format("\"messageId\": %d," +
                            "\"messageText\": \"%s\"," +
                            "\"confirmation\": %s," +
                            "\"popup\": %d," +
                            "\"userManualLink\": \"%s\"," +
                            "\"action\": %d," +
                            "\"uiType\": \"%s\"",

                    messageId,
                    messageText,
                    confirmation ? "true" : "false",
                    popup,
                    userManualLink,
                    action,
                    uiType
            );
        }
    }

    /**
     * Gson shape of the stored messages payload. Gson converts the JSON object keys of data into
     * Integer message ids, which getUserMessage looks up.
     */
    public class MessagesData {
        String datatype;
        String reuseData;
        String resultCode;
        String resultMessage;
        String timestamp;
        String version;
        @SuppressLint("UseSparseArrays")
        HashMap<Integer, Message> data = new HashMap<Integer, Message>();
    }

    public String getMessages(String serialNo) {
        return getDataForKeyAndSerialNumber(kMessages, serialNo);
    }

    /**
     * Parses the whole stored messages JSON on every call. If nothing is stored, fromJson returns
     * null, and the resulting NullPointerException is caught like any parse error. Every failure
     * or missing id ends with "" rather than null.
     */
    public String getUserMessage(int messageId, String serialNo) {

        String res = null;
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();
        MessagesData data = new MessagesData();
        try {

            String messages = getDataForKeyAndSerialNumber(kMessages, serialNo);
            data = gson.fromJson(messages, MessagesData.class);

            Message m = data.data.get(messageId);
            if (m != null) {
                res = m.toString();
            }
        } catch (Exception ex) {
            Log.d(TAG, "Error while pulling messages data", ex);
        }

        if (res == null) {
            res = "";
            Log.v(TAG, "No message found for id %d", messageId);
        }

        return res;
    }

    /**
     * Decides whether incoming messages replace the stored ones.
     */
    public void setMessages(String messages, String serialNo) {
        // Input shorter than 4 characters, such as "{}", is treated as no data and removes the
        // stored messages for this serial.
        if (messages == null || messages.length() < 4) {
            saveKeyForSerialNo(kMessages, null, serialNo);
        } else {

            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            HashMap<String, String> data = new HashMap<String, String>();
            // Parses into an untyped map, so a JSON boolean arrives as a Boolean object. The
            // payload is stored only when reuseData is present and false. When it is true or
            // absent, the previously stored messages stay in place.
            data = gson.fromJson(messages, data.getClass());

            Object obj = data.get("reuseData");
            if (obj != null && !(Boolean) obj) {
                saveKeyForSerialNo(kMessages, messages, serialNo);
            }
        }
    }

    public String getConfigId(String serialNo) {
        return getDataForKeyAndSerialNumber(kConfigId, serialNo);
    }

    public void setConfigId(String configId, String serialNo) {
        saveKeyForSerialNo(kConfigId, configId, serialNo);
    }

    public int getRobotFamily() {
        int getFamilyName = 0x0000;

        try {
            getFamilyName = Integer.parseInt(getSettings().getString(kRobotFamily, "0"));
        } catch (NumberFormatException ignored) {
        }

        return getFamilyName;
    }


    /**
     * A negative family removes the key, because a null value is a removal in SharedPreferences.
     * After that, getRobotFamily returns 0.
     */
    public void setRobotFamily(int robotFamily) {
        saveKey(kRobotFamily, robotFamily < 0 ? null : String.valueOf(robotFamily));
    }

    /**
     * Creates a random UUID on the first call and persists it. Later calls return the same value
     * until the preferences are cleared.
     */
    public String getDeviceGuid() {
        String guid = getSettings().getString(kDeviceGuid, "");
        if (guid.length() < 1) {
            guid = UUID.randomUUID().toString();
            saveKey(kDeviceGuid, guid);
        }

        return guid;
    }


    /**
     * Reads, adds one and writes back as a decimal string under the versioned key. A missing
     * counter counts as 0, so the first increment stores "1".
     */
    public void incrementConnectionStatus(ConnectionCounterType connectionCounterType) {
        int currentValue = getConnectionCounter(connectionCounterType);

        currentValue++;

        saveKey(connectionCounterType.toString(), String.format("%d", currentValue));
        Log.v(TAG, "Incremented " + connectionCounterType + " to " + currentValue);
    }


    /**
     * A missing or unparsable value yields 0. The parse error is printed, not thrown.
     */
    public int getConnectionCounter(ConnectionCounterType connectionCounterType) {

        String data = getSettings().getString(connectionCounterType.toString(), "0");
        int res = 0;
        try {
            res = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return res;

    }

    /**
     * The key includes the app version, so the review request record starts empty after a version
     * change.
     */
    private String getLastReviewRequestDateKey() {
        String versionName = Selrotro.getVersion();

        return String.format("Request_Review_time_%s", versionName);
    }

    private final static String kVersionRated = "VERSION_RATED";

    /**
     * Returns Integer.MIN_VALUE when nothing is recorded yet, and -1 after setReviewCompleted.
     * Otherwise it returns whole days since the stored millisecond time. For example, a time
     * 259200000 ms ago gives 259200000/86400000 = 3. An unparsable value is treated as 0.
     */
    public int getDaysSinceLastReviewRequest() {
        String lastRequestTimeInTicksString = getSettings().getString(getLastReviewRequestDateKey(), "");
        Log.v(TAG, "Test for 'days since last display', last recorded value is '%s'", lastRequestTimeInTicksString);

        int daysSince = -1;

        if (lastRequestTimeInTicksString.length() < 1) {
            // Seeds "000" so that the next call parses 0 and reports the days elapsed since the
            // epoch, a large positive number, instead of Integer.MIN_VALUE again.
            saveKey(getLastReviewRequestDateKey(), "000");
            daysSince = Integer.MIN_VALUE;
        } else if (lastRequestTimeInTicksString.equals(kVersionRated)) {
            daysSince = -1;
        } else {
            long lastRequestTimeInTicks = 0x00;

            try {
                lastRequestTimeInTicks = Long.parseLong(lastRequestTimeInTicksString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            long now = System.currentTimeMillis();

            daysSince = (int)((now - lastRequestTimeInTicks)/86400000);
        }

        return daysSince;
    }

    public void setReviewRequestTime() {
        String nowString = String.format("%d", System.currentTimeMillis());

        Log.v(TAG, "Set last request review at %s", nowString);

        saveKey(getLastReviewRequestDateKey(), nowString);
    }

    public void setReviewCompleted() {
        // Replaces the time with a marker string. getDaysSinceLastReviewRequest then returns -1,
        // and userFeedbackData returns -2.
        saveKey(getLastReviewRequestDateKey(), kVersionRated);
    }

    /**
     * Values greater than the constant overwrite the stored request time, and 12 resets it to
     * "000". Any other value leaves it unchanged. The method then reports the stored state: -1 if
     * nothing is stored, -2 if rated, the stored number otherwise, and Integer.MIN_VALUE if the
     * stored text does not parse.
     */
    public long userFeedbackData(long newData) {
        String lastUserRequestKey = getLastReviewRequestDateKey();
        if ((newData > 1500799800000l) || (newData == 12)) {
            if (newData == 12) {
                saveKey(lastUserRequestKey, "000");
            } else {
                saveKey(lastUserRequestKey, String.format("%d", newData));
            }
            Log.v(TAG, "User feedback request date set");
        }
        String lastRequestTimeInTicksString = getSettings().getString(lastUserRequestKey, "");
        Log.v(TAG, "Test for '%s', last recorded value is '%s'", lastUserRequestKey, lastRequestTimeInTicksString);

        long result = -1;

        if (lastRequestTimeInTicksString.length() < 1) {
            result = -1;
        } else if (lastRequestTimeInTicksString.equals(kVersionRated)) {
            result = -2;
        } else {
            try {
                result = Long.parseLong(lastRequestTimeInTicksString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                result = Integer.MIN_VALUE;
            }
        }

        return result;
    }

    /**
     * commit writes synchronously before returning. Passing a null value removes the key rather
     * than storing null.
     */
    private void saveKey(String key, String value) {
        SharedPreferences.Editor editor = getSettings().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the serial number or key is null, when nothing is stored for the serial,
     * or when the key is absent from its JSON map. The map is parsed without type information, so
     * the value is whatever Gson produced for that entry.
     */
    private synchronized String getDataForKeyAndSerialNumber(String key,
                                                             String serialNo) {
        String res = null;
        if (serialNo != null && key != null) {
            String serialNoDataString = getSettings().getString(serialNo, null);

            Log.v(TAG, String.format("Obtaining key %s from %s", key, serialNoDataString == null ? "<null>" : "serialNoDataString"));

            if (serialNoDataString != null) {
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.create();
                HashMap<String, String> serialNoData = new HashMap<String, String>();
                serialNoData = gson.fromJson(serialNoDataString,
                        serialNoData.getClass());

                res = serialNoData.get(key);

            }
        }

        return res;


    }

    /**
     * Read-modify-write of the serial's JSON map: it loads the map, puts or removes one key, and
     * saves the whole map back. For example, {"config_id":"7"} plus main_board "B2" becomes a map
     * holding both entries. Removing the last key leaves "{}" stored rather than deleting the
     * serial's entry. A null value for a serial with nothing stored writes nothing.
     */
    private synchronized void saveKeyForSerialNo(String key, String value,
                                                 String serialNo) {
        if (serialNo != null && key != null) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();

            String serialNoDataString = getSettings().getString(serialNo, null);
            if (serialNoDataString != null) {
                HashMap<String, String> serialNoData = new HashMap<String, String>();
                serialNoData = gson.fromJson(serialNoDataString,
                        serialNoData.getClass());

                Log.v(TAG, String.format("string %s translated to hashmap %s", "serialNoDataString", "serialNoData"));

                if (value != null) {
                    serialNoData.put(key, value);
                } else {
                    serialNoData.remove(key);
                }

                String newJson = gson.toJson(serialNoData);
                Log.v(TAG, String.format("Saving key %s into %s", key, "newJson"));

                saveKey(serialNo, newJson);

            } else {
                if (value != null) {
                    HashMap<String, String> serialNoData = new HashMap<String, String>();
                    serialNoData.put(key, value);

                    String newJson = gson.toJson(serialNoData);
                    Log.v(TAG, String.format("Saving key %s into %s", key, "newJson"));

                    saveKey(serialNo, newJson);
                }
            }
        }
    }

    /**
     * Clears the per-serial data of the currently stored serial number, then the credentials. The
     * serial number itself is kept. If no serial is stored, the per-serial calls do nothing.
     */
    public void clearCurrentValues() {
        setMainBoard(null, getSerialNo());
        setServiceScreens(null, getSerialNo());
        setMessages(null, getSerialNo());
        setConfigId(null, getSerialNo());

        setEmail(null);
        setPassword(null);
    }
}
