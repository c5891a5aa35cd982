/*
 * Reports robot connection errors to the JS UI as robotConnectionFailed calls and logs a summary
 * of each one. Shown errors are recorded in the private "errors" shared preferences. Once the
 * no-BLE-on-device error has been shown, later ones are sent with hideMessage true, so the user
 * sees it once across runs. After clearJSInterface, errors are only logged.
 */
package com.selrotro.cubcadet.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrotro.cubcadet.Log;

public class RobotErrorNotifier {

	private JsInterface _jsInterface;
	private SharedPreferences _sharedPref;
	
	public static final int ERROR_CODE_UNKNOWN = 299;
	public static final int ERROR_CODE_MAX_VAL = 299;	
	
    public static final String ROBOT_CONN_ERROR_NO_ROBOT_AROUND = "noRbleAround";
    
    public static final String ROBOT_CONN_ERROR_CANT_START_BLE = "bleCouldNotStart";
    public static final String ROBOT_CONN_ERROR_NO_BLE_ON_DEVICE = "noBleOnDevice";

    public static final String ROBOT_CONN_ERROR_BAD_RESPONSE_FROM_ROBOT = "responseIncoherent";
    public static final String ROBOT_CONN_ERROR_KEY_MISMATCH = "keyMismatch";
    public static final String ROBOT_CONN_ERROR_AUTH_AND_CONNECT = "bleConnectFailure";
    public static final String ROBOT_CONN_ERROR_NO_RESPONSE_FROM_ROBOT = "noResponseFromRobot";
    public static final String ROBOT_CONN_ERROR_ROBOT_SN_MISMATCH = "noMatchingRbleName";
    
    public static final String ROBOT_CONN_ERROR_UNKOWN = "errorUnknown";

    
    /**
     * The first %s is inserted unquoted as a property name, so it should be one of the state names
     * above; %b fills hideMessage.
     */
    public static final String NOTIFY_JS_FORMAT = "MobileAccess.robotConnectionFailed({state: robotConnectionManager.connectionErrors.%s, errorCode: %d, hideMessage: %b})";
    
    public final String TAG = this.getClass().getSimpleName();
    
	public RobotErrorNotifier(JsInterface jsInterface, Context context)
    {
		_jsInterface = jsInterface;
		_sharedPref = context.getApplicationContext().getSharedPreferences("errors", Context.MODE_PRIVATE);
    }
    
    public void notifyError(String error)
    {
        writeErrorToJS(error, 0);
    }
    
	public void notifyError(String error, int subErrorCode)
    {
        writeErrorToJS(error, subErrorCode);
    }
	
    private void writeErrorToJS(String error, int subErrorCode)
    {
        
        // An error is shown only with an interface set and when it is not suppressed. A suppressed
        // error is still sent, but with hideMessage true.
        if (_jsInterface != null && !ShouldNotNotifyError(error))
        {
        	_jsInterface.writeToJs(String.format(NOTIFY_JS_FORMAT, error, subErrorCode, false));
        	// Records every shown error, though only noBleOnDevice is checked later.
        	markErrorAsNotified(error);
        }
        else
        {
        	if (_jsInterface != null)
        		_jsInterface.writeToJs(String.format(NOTIFY_JS_FORMAT, error, subErrorCode, true));
        	Log.e(TAG, "Cannot write error to JS with code: " + error);
        }
        //Send summary of the error
        Log.sendLogSummary(String.format("Sending error with state: robotConnectionManager.connectionErrors.%s, errorCode: %d", error, subErrorCode));
    }
    
    /**
     * Only the no-BLE-on-device error can be suppressed. An exception while reading the preference
     * counts as not yet shown.
     */
    private boolean ShouldNotNotifyError(String error) {
		boolean valReturn = false;
		try{
			if(ROBOT_CONN_ERROR_NO_BLE_ON_DEVICE.equals(error))
				if(_sharedPref.getBoolean(error, false))
					valReturn = true;
		}
		catch(Exception e)
		{
		}
		return valReturn;
	}

	private void markErrorAsNotified(String error) {
		_sharedPref.edit()
			.putBoolean(error, true)
			.apply();
	}

	/**
	 * Afterwards every error takes the else branch and is only logged and summarised.
	 */
	public void clearJSInterface ()
    {
        _jsInterface = null;
    }
    
    /**
    *
    * @param connectingErrorCode - error code we had got when trying to connect to the gateway.
    * @return the error code which able to send by JS and parsed back to text or code. The code is +ERROR_CODE_UNKNOWN
    * for example 3 will be return as 302.
    */
   public static int convertConnectingErrorToValidFormat (int connectingErrorCode)
   {
       // Adds the unknown-error base, so the JS side can tell connecting error codes apart from
       // other codes.
       return connectingErrorCode + ERROR_CODE_UNKNOWN;
   }
}
