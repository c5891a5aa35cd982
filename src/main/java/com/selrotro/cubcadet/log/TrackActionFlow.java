/*
 * Reports app sessions and user action steps to a remote tracking service as HTTP GET requests
 * with URL-encoded query parameters. A lazily created singleton loads the service host, a
 * persisted session counter and a device id on a background thread, sends a session record, then
 * writes both ids back to private SharedPreferences. Each recordAction call builds its URL on the
 * caller's thread and sends it from a new thread. Every response body is scanned for a deviceId=N
 * value that replaces the shared static device id, and the no-argument accessor returns null until
 * a positive device id exists.
 */
package com.selrotro.cubcadet.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TrackActionFlow {
	
	private final String TAG = "TrackActionFlow";
    /**
     * Starts at Integer.MIN_VALUE and becomes the stored counter plus one once the background
     * initialization runs; volatile because that thread writes it and callers read it.
     */
    private volatile int sessionId = Integer.MIN_VALUE;
    
    /**
     * Static so the no-argument accessor can test it; stays at Integer.MIN_VALUE until a positive
     * id comes from preferences or from a server response.
     */
    private static volatile int deviceId = Integer.MIN_VALUE;
    
    private static TrackActionFlow trackObject = null;
    private volatile String trackUrl = "";
    
    /**
     * Name of the SharedPreferences file; the next two fields are the keys stored in it.
     */
    private final String fileIdentifier = "trackerIdentifier";
    private final String trackerDeviceId = "trackerDeviceId";
    private final String trackerSessionId = "trackerSessionId";
    
    private final boolean isLogActions = true;
    		
    //~ ==================================================================================================================================
    //~ == constructors
    private TrackActionFlow(final Context context){
    	
    	// All initialization, including the blocking network call in saveSessionData, runs off the
    	// caller's thread, so the constructor returns before trackUrl, sessionId and deviceId are
    	// set.
    	final Thread thread = new Thread( new Runnable() {
			@Override
			public void run() {
				trackUrl = context.getResources().getString(R.string.trackUrl);
				
				SharedPreferences pref = context.getSharedPreferences(fileIdentifier, Context.MODE_PRIVATE);
		    	
		    	// A missing key yields 0, so the first session is 1 and each later construction
		    	// increments the stored value.
		    	sessionId = pref.getInt(trackerSessionId, 0) + 1;
		    	
		    	final int savedDeviceId = pref.getInt(trackerDeviceId, 0);
		    	// A stored id of zero or less leaves deviceId unchanged, so the server response is
		    	// then the only source of an id.
		    	if(savedDeviceId > 0){
		    		deviceId = savedDeviceId;
		    	}
		    	
		    	// Runs synchronously on this thread before the preferences are written, so a
		    	// deviceId parsed from the session response is the one persisted below.
		    	saveSessionData(savedDeviceId, sessionId, context);
		    	
		        Log.v(TAG, "initialization device: %d, session: %d", deviceId, sessionId);
		        
		        SharedPreferences.Editor editor = pref.edit();
				// If no id was obtained, Integer.MIN_VALUE is stored, and the > 0 check above
				// ignores it on the next start.
				editor.putInt(trackerDeviceId, deviceId);
				editor.putInt(trackerSessionId, sessionId);
				editor.commit();
				
		        Log.v(TAG, "device id saved " + deviceId);
			}
		});
		thread.start();
    }
    
    //~ ==================================================================================================================================
    //~ == singleton methods
    @SuppressWarnings("deprecation")
	public synchronized static TrackActionFlow getTrackActionFlow(final Context context){
    	// Synchronized on the class, so concurrent first calls create one instance; the context
    	// passed on later calls is ignored.
    	if(trackObject != null){
    		return trackObject;
    	}
    	
    	trackObject = new TrackActionFlow(context);
    	return trackObject;
    }
    
    public synchronized static TrackActionFlow getTrackActionFlow(){
    	// Returns null while no positive device id is known, including while the background
    	// initialization is still running after the instance exists.
    	if(deviceId < 1){
    		return null;
    	}
    	return trackObject;
    }
    
    //~ ==================================================================================================================================
    //~ == send data methods
    //~ -- save basic session data to server
    private void saveSessionData(final int device, final int session, final Context context){
		
    	final String model = Build.MODEL;
    	final String carrier = Build.MANUFACTURER;
    	final String appVersion = Selrotro.getVersion();
    	
    	// Spaces in the values become underscores and the values are URL-encoded.
    	final String fUrl = "http://%s/%s?deviceId=%d&sessionId=%d&model=%s&manufacturer=%s&appVersion=%s";
    	// The host is the trackUrl value loaded earlier on the same thread; submitRecordToServer
    	// parses the response and may set deviceId before the preferences are saved.
    	final String modelUrl = String.format(fUrl, trackUrl, "trackAction.asmx/session", device, sessionId, encodeValue(model), encodeValue(carrier), encodeValue(appVersion));
    
    	submitRecordToServer(modelUrl);
    }
    
    //~ -- record user action step to server
    public void recordAction(final String action, final int actionDuration, final int status, final int attempt){
    	// Records a plain step: the three numeric extras are sent as 0 and the three string extras
    	// as empty values.
    	sendData(action, actionDuration, status, attempt, 0, 0, 0, "", "", "");
    }
    
    private void sendData(final String action, final int actionDuration, final int status, final int attempt, final int num1, final int num2, final int num3, final String str1, final String str2, final String str3){
    	final String serviceAddress = trackUrl;
    	final String serviceFunction = "trackAction.asmx/step";

		final String fUrl = "http://%s/%s?deviceId=%d&sessionId=%d&action=%s&duration=%d&status=%d&attempt=%d&num1=%d&num2=%d&num3=%d&str1=%s&str2=%s&str3=%s";
		// Formatted on the calling thread, so the host and ids in effect at call time are sent,
		// not values that initialization sets later.
		final String fullUrl = String.format(fUrl, serviceAddress, serviceFunction, deviceId, sessionId, encodeValue(action), actionDuration, status, attempt, num1, num2, num3, encodeValue(str1), encodeValue(str2), encodeValue(str3));
		
		// Each step gets its own thread; because submitRecordToServer is synchronized, these
		// requests still run one at a time.
		final Thread thread = new Thread( new Runnable() {
			@Override
			public void run() {
	    		submitRecordToServer(fullUrl);
			}
		});
		thread.start();
    }
    
    /**
     * Example: "a b&c" becomes "a_b&c" and then "a_b%26c". If UTF-8 is reported unsupported, only
     * the underscore replacement is applied.
     */
    private static String encodeValue(final String value){
    	try {
    		return URLEncoder.encode(value.replace(" ", "_"), "UTF-8");
    	} catch (UnsupportedEncodingException e) {
    		return value.replace(" ", "_");
    	}
    }
    
	/**
	 * Synchronized on the instance, so the session request and all step requests run one at a
	 * time. Any exception, such as a network failure or a deviceId number too large for an int, is
	 * logged and otherwise ignored.
	 */
	private synchronized void submitRecordToServer(final String url) {
		final HttpClient dhttp = new DefaultHttpClient();
		try {
			final HttpGet httppost = new HttpGet(url);

			final HttpResponse response = dhttp.execute(httppost);
			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				final StringBuilder sb = new StringBuilder();
				final InputStream instream = entity.getContent();
				
				// Lines are joined without separators, so the pattern below searches one
				// continuous string.
				final BufferedReader br = new BufferedReader(new InputStreamReader(instream));
				
				String value;
				while ((value = br.readLine()) != null) {
					sb.append(value);
				}
				
				String val = "";
				if(sb.length() > 0){
					val = sb.toString();
				}
				
				// Only the first deviceId=digits match is used; for a body containing
				// "deviceId=42" the shared id becomes 42.
				final Pattern p = Pattern.compile("deviceId=(\\d+)");
				final Matcher matcher = p.matcher(val);
                if(matcher.find()){
                	final int newDeviceId = Integer.valueOf(matcher.group(1));
                	
                	Log.v(TAG, "Log action responded with device id " + newDeviceId);
                	if(deviceId != newDeviceId){
                		deviceId = newDeviceId;
                	}
                }
			}
		} catch (Exception e) {
			Log.w(TAG, "error tracking work flow", e);
		} finally {
			// Shutting down the connection manager releases the per-call client after both success
			// and failure.
			dhttp.getConnectionManager().shutdown();
		}
	}
}
