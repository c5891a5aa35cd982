/*
 * Handles incoming push intents on a worker thread. It reads the text, title, body and type
 * extras, asks GoogleCloudMessaging for the message type, and posts a notification for send
 * errors, deleted messages and regular messages. Regular messages of type 3 or 4 also broadcast an
 * intent for the home screen. After handling, the wake lock held by the wakeful receiver is
 * released.
 */
package com.selrotro.cubcadet.push_notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.R;

public class GcmIntentService extends IntentService {
    /**
     * A fixed id, so each new notification replaces the one still shown rather than adding
     * another.
     */
    public static final int NOTIFICATION_ID = 11;
    
    public static final String TAG = "GcmIntentService";
    
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        String text = intent.getStringExtra("text");
        String msgTitle = intent.getStringExtra("msgTitle");
        String msgBody = intent.getStringExtra("msgBody");
        String msgType = intent.getStringExtra("msgType");
        
        // A missing type becomes empty so the equals checks below cannot throw.
        if (msgType == null) {
        	msgType = "";
        }
        
        
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Empty extras skip all handling, but the wake lock below is still released.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                // For errors and deletions the fallback text holds the whole extras bundle and is
                // shown only when msgBody is absent.
                propelGcmMessage("Send error: " + extras.toString(), msgTitle, msgBody);
                
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {
                propelGcmMessage("Deleted messages on server: "
                        + extras.toString(), msgTitle, msgBody);
            
            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                // Post notification of received message.
                propelGcmMessage(text, msgTitle, msgBody);
                // Types 3 and 4 also tell a listening home screen that a message arrived, for
                // example to refresh.
                if (msgType.equals("3") || msgType.equals("4")) {
                   Intent homeIntent = new Intent("com.selrotro.Home.GCM_INTENT_ID");
                   sendBroadcast(homeIntent);
               }            
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        SelrotroGcmBroadcastReceiver.completeWakefulIntent(intent);

    }

    // Put the message into a notification and post it.
    private void propelGcmMessage(String msg, String msgTitle, String msgBody) {
         
        // The body falls back to msg and the title to the app name; with no msgBody, a regular
        // message shows its text extra.
        String bodyText = (msgBody != null) ? msgBody : msg;
        String titleText = (msgTitle != null) ? msgTitle : getText(R.string.app_name).toString();
        
        NotificationCompat.BigTextStyle expandStyle = new NotificationCompat.BigTextStyle();
        expandStyle.bigText(bodyText);
        expandStyle.setBigContentTitle(titleText);
        
        android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                                        .setStyle(expandStyle)
                                                        .setSmallIcon(R.drawable.ic_notify_theft)
                                                        .setContentTitle(titleText)
                                                        .setContentText(bodyText);
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();
        // Adds the default sound to whatever defaults the builder already set, without clearing
        // them.
        notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
        mNotificationManager.notify(NOTIFICATION_ID, notification);
        Log.i(TAG, "Sending message: " + bodyText);
    } 
      
}
