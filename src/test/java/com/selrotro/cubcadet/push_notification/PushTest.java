/*
 * A single Robolectric test sends a GCM push into the app and follows it through to the user. It
 * checks that the receiver starts GcmIntentService, runs that service by hand, and then checks the
 * posted notification and the broadcast sent to Home.
 */
package com.selrotro.cubcadet.push_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushReachesTheServiceThroughTheReceiverAndPostsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The GCM system service holds this permission; here the app plays its part.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        Bundle extras = new Bundle();
        extras.putString("msgTitle", "Theft alert");
        extras.putString("msgBody", "The robot left its area");
        extras.putString("msgType", "3");

        // Sends the RECEIVE broadcast to the app's package, carrying these extras.
        GoogleCloudMessaging.deliver(app, extras);
        // Broadcasts are dispatched on the main looper, so the receiver runs and starts its
        // service only when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric records the service start but does not run it, so it is built with that
        // intent; handleIntent then runs its work synchronously.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title and text are expected to come straight from the msgTitle and msgBody extras.
        Notification posted = shadowOf(nm).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertNotNull(posted);
        assertEquals("Theft alert", shadowOf(posted).getContentTitle().toString());
        assertEquals("The robot left its area", shadowOf(posted).getContentText().toString());
        boolean toHome = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Any broadcast sent with this action counts, and |= keeps the flag true once one is
            // found.
            toHome |= "com.selrotro.Home.GCM_INTENT_ID".equals(sent.getAction());
        }
        assertTrue(toHome);
    }
}
