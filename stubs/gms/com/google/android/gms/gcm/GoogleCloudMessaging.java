/*
 * Stand-in for Google Play services' GoogleCloudMessaging (not served by any registry here): only
 * the members the app calls, plus deliver(), which plays the system's part for a push. register()
 * hands back an id made from the app's package and the sender id; a push is broadcast to the app's
 * GCM receiver as the system would.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String... senderIds) {
        String source = context.getPackageName() + ":" + String.join(",", senderIds);
        return "reg-" + UUID.nameUUIDFromBytes(source.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The type of a received GCM intent; a plain message has none in its extras. */
    public String getMessageType(Intent intent) {
        if (!RECEIVE_ACTION.equals(intent.getAction())) {
            return null;
        }
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    /** Delivers a push with these extras to the app's GCM receiver, as the system would. */
    public static void deliver(Context context, Bundle extras) {
        Intent push = new Intent(RECEIVE_ACTION);
        push.setPackage(context.getPackageName());
        push.addCategory(context.getPackageName());
        push.putExtras(extras);
        context.sendBroadcast(push);
    }
}
