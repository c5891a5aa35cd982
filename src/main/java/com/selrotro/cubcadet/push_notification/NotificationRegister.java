package com.selrotro.cubcadet.push_notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.home.JsInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gets a GCM registration id and caches it with the app versionCode. It then passes the id to the
 * page through JS until the page reports a status above 2.
 */
public class NotificationRegister {
	private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final String PROPERTY_REG_ID = "registration_id";
	/**
	 * Status steps. The code itself compares m_storeRegistrationStatus with the literals 2 and 3.
	 */
	public final int STORE_KEY_INIT = 0;
	public final int STORE_KEY_PASSED_TO_PAGE = 1;
	public final int STORE_KEY_PAGE_ACK = 2;
	public final int STORE_KEY_SUCCESS = 3;
	
	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1406181;
    protected Context m_context = null;
    private JsInterface m_JsInterface = null;
    /**
     * Written by registrationCompleted and read by the background retry loops.
     */
    private volatile int m_storeRegistrationStatus = 0;                  // default is do nothing

	private static final String TAG = "NotificationRegister";

	public NotificationRegister(Context context, JsInterface jsInterface) {
		m_context = context;
        m_JsInterface = jsInterface;
	}
	

	public void registerDevice(String sn) {
		
		String regid = getPreviousRegistrationId();
		
		
		// Empty means there is no cached id or the app version changed, so a fresh GCM
		// registration is needed.
		if (regid.isEmpty())
		{
			registerInBackground(sn);
		}
		else {
			monitorStoreRegistrationToServer( regid, sn);
		}

	}
	
    // checks for device.id in Shared-Preferences. If registration is required it returns an empty string.
	//
	private String getPreviousRegistrationId() {
		SharedPreferences prefs = getGCMPreferences();
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
	
		} else {
			// Check if app was updated do to safety reasons if new app was installed
		    // 
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		    int currentVersion = getAppVersion();
			
		    if (registeredVersion != currentVersion) {
				Log.i(TAG, "App version changed.");
				registrationId = "";
						
		    }
		}
		return registrationId;
	}
	
	private synchronized SharedPreferences getGCMPreferences() {
     	// The preferences file is named after this class.
     	return m_context.getSharedPreferences(NotificationRegister.class.getSimpleName(),Context.MODE_PRIVATE);
	}
	
	private int getAppVersion() {
	    try {
	        PackageInfo packageInfo = m_context.getPackageManager()
	                .getPackageInfo(m_context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // should never happen
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	
	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and the app versionCode in the application's
	 * shared preferences.
	 */
	private void registerInBackground(final String sn) {
		new AsyncTask<Void, String, Void>() {
			private final String TAG = "NotificationRegister.bg";
			
			@Override
			protected Void doInBackground(Void... params) {
				
				String regid = "";
				boolean didSaveLocally = false;
				
				// Up to 5 passes with 3.5 s pauses, so at most about 17.5 s of sleeping.
				for (int i=0; i<5; i++) {
					// GCM Registration is the longest operation. If there is a bad internet
					// connection and system need to repeat registration attampt, we do not 
					// want always to run it
					// Once we get reg id we save and check
					if (regid.isEmpty()) {
						try {
							Log.v(TAG, "About to request GCM instance");
							GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance( m_context) ;
							regid = gcm.register(SENDER_ID);
							Log.v(TAG, "GCM registration completed");
						} catch (Exception ex) {
							Log.e(TAG, "Error during gcm registration ", ex);
						}
					}
			  
					if (!regid.isEmpty()) {
						// Store registartion id locally
						if (!didSaveLocally) {
							didSaveLocally =  storeRegistrationId(regid);
						}
						
						// Store registartion ID on server only if it was not set yet
						if (m_storeRegistrationStatus < 3) {
							publishProgress(regid);						
						}
					} // regid->localstore
					
					// Stops early only when the page reported exactly 3.
					if (m_storeRegistrationStatus == 3) {
						return null;
					}
					try { Thread.sleep(3500); } catch (InterruptedException ex) {}
				}     // for
				return null;
			}   // 
			
			@Override
		    protected void onProgressUpdate(String... progress) {
         		Log.v(TAG, "Regestration Id completed, send to server. %s", this);
 				String regid = progress[0]; 				
    			sendRegistrationIdToBackend(regid, sn);
		    }
		}.execute();
	}
	

	  /**
	   * Stores the registration ID and the app versionCode in the application's {@code SharedPreferences}.
	   *
	   * @param regid registration ID
	   */
	   protected boolean storeRegistrationId(String regid) {
            boolean stored = false;
	        try {
	    		final SharedPreferences prefs = getGCMPreferences();
	    		int appVersion = getAppVersion();
	    		Log.v(TAG, "Saving regId '"+regid+"' on app version "+ appVersion);
	    		SharedPreferences.Editor editor = prefs.edit();
	    		editor.putString(PROPERTY_REG_ID, regid);
	    		editor.putInt(PROPERTY_APP_VERSION, appVersion);
	    		// Synchronous write, which runs on the background task's thread here.
	    		editor.commit();
                stored = true;
	        } catch (Exception ex) {
	        	Log.w(TAG, "Error while storing registartion id ", ex);
	        }
	        return stored;
	     }


/**
 * params[0] is the registration id and params[1] the serial number. It resends up to 5 times, 4.2
 * s apart, until the status is 3.
 */
private void monitorStoreRegistrationToServer(String... params) {
	
	new AsyncTask<String, Void, Void>() {
   	/*
	 *  This routine is called when we know for sure that we have Rid saved 
	 *  localy and we make sure it is eventually saved server side  
	 */
		
        private final String TAG = "NotificationRegister.mo";
        
		@Override
		protected Void doInBackground(String... params) {
			for (int i = 0; i < 5; i++) {
				if (m_storeRegistrationStatus == 3) {
		    		return null;
		    	}
		    	sendRegistrationIdToBackend(params[0], params[1]);
		    	try {
		    		Log.v(TAG, "Waiting for notification to be stored");
		    		Thread.sleep(4200);
		    	}
		    	catch(InterruptedException ex) {
		    		Log.v(TAG, "Exception while waiting for notification to be stored", ex);
		    	}
		    }
			return null;
		}
		
	}.execute(params);
	
}


   protected void sendRegistrationIdToBackend(String regid, String serialNumber) {
	 // Each value is escaped so a quote or backslash can't end the single-quoted literal. Example:
	 // a'b becomes a\'b.
	 m_JsInterface.writeToJs(String.format("MobileAccess.setNotificationKeyForSerialNumber('%s', '%s', '%s')",
			 						escapeJsString(regid), 
			 						escapeJsString(serialNumber), 
			 						escapeJsString(m_context.getPackageName())),
			 	"store notification registration id");
	  
   }

   // Escapes a value for use inside a single-quoted JavaScript string literal
   private static String escapeJsString(String value) {
	   // Null stays null, which String.format writes as the text null.
	   if (value == null) {
		   return null;
	   }
	   return value.replace("\\", "\\\\").replace("'", "\\'");
   }
   
   /*
    * Listner for registration completion following the java-script call to  server.
    * 
    * This routine is executed when JS call to store notification registration is completed.
    * If status value of data is above 2, than registration is completed. But most time we get status=2 
    * which is an acknowledgment that the registration id was passed to store procedure.
    * 
    * return value
    * true - registration completed
    * false - registration not completed
    */
	public boolean registrationCompleted(String dataFromServer) {
		if (dataFromServer == null) {
			Log.v(TAG, "Call to registrationCompleted without data");
			return false;
		}
		Log.v(TAG, "Call to registrationCompleted with data: " + dataFromServer);
		// Takes the first "status=N&" only, so a status at the very end without '&' doesn't match.
		// Example: "status=3&x=1" gives 3.
		Pattern pattern = Pattern.compile("status=(\\d+)&", Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(dataFromServer);
	    boolean isCompleted = false;
        
	    if (matcher.find()) {
	    	// A digit run too large for int throws NumberFormatException.
	    	m_storeRegistrationStatus = Integer.valueOf(matcher.group(1));
	    	Log.v(TAG, "at complete call, m_storeRegistrationStatus is %d for %s", 
	    								m_storeRegistrationStatus, this);
	    	// 3 or more counts as completed, but both retry loops stop only on exactly 3.
	    	if (m_storeRegistrationStatus > 2) isCompleted = true;
	    } else {
	      Log.v(TAG, "No match for requested pattern");
	    }
	    return isCompleted;
	}

}
