/*
 * Starts the Home activity under Robolectric and checks its setup. The manifest's launch intent
 * leads to Home under the Selrotro application, the splash background is visible, and the home
 * WebView runs JavaScript with Home's own client and an interface named Android. The second test
 * follows the zone picker: displayZoneList starts ZoneListActivity for a result, that activity is
 * built from the very intent Home started, and clicking a row sends back the zone's id and the
 * next step given to displayZoneList.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrotro.cubcadet.R;
import com.selrotro.cubcadet.Selrotro;
import com.selrotro.cubcadet.zones.ILSOperationZones;
import com.selrotro.cubcadet.zones.LSOperationZonesRcRs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    @Test
    public void homeStartsFromTheManifestWithSplashAndPageHooks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Selrotro);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selrotro.cubcadet");
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the views and the web
        // client exist before the checks.
        Home home = Robolectric.buildActivity(Home.class, launch).setup().get();

        assertEquals(View.VISIBLE, home.findViewById(R.id.splashbackground).getVisibility());
        WebView web = home.findViewById(R.id.webhome);
        // The client must be Home's nested MyWebViewClient, compared by its binary name with the $
        // separator.
        assertEquals(Home.class.getName() + "$MyWebViewClient", shadowOf(web).getWebViewClient().getClass().getName());
        assertNotNull(shadowOf(web).getJavascriptInterface("Android"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void zoneListOpensFromHomesIntentAndReturnsThePickedZone() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Two zones are enough to show that the second row of the list is Zone B, the row clicked
        // below.
        HashMap<String, ILSOperationZones> zones = new HashMap<String, ILSOperationZones>();
        zones.put("Zone B", LSOperationZonesRcRs.B);
        zones.put("Zone A", LSOperationZonesRcRs.A);

        home.displayZoneList("commandScan", zones, true);

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(201, started.requestCode);
        ZoneListActivity list = Robolectric.buildActivity(ZoneListActivity.class, started.intent).setup().get();
        ListView zonesView = list.findViewById(R.id.each_zone);
        // One row per map entry.
        assertEquals(2, zonesView.getAdapter().getCount());
        View row = zonesView.getAdapter().getView(1, null, zonesView);
        assertEquals("Zone B", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // Clicking position 1 picks Zone B, so the result must carry B's getOzones value as "zone
        // id" and echo "commandScan" as "next step".
        zonesView.performItemClick(row, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(LSOperationZonesRcRs.B.getOzones(), shadowOf(list).getResultIntent().getIntExtra("zone id", -1));
        assertEquals("commandScan", shadowOf(list).getResultIntent().getStringExtra("next step"));
    }
}
