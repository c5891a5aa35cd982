/*
 * Runs the Home activity against a local WebServer serving a temporary copy of
 * stubs/server/content on the port named in R.string.mainurl. It checks content download and
 * caching, the start-up script handshake, language switching and link handling. Each test gets a
 * fresh copy in startServer and a stopped server in stopServer. The app's downloaded files are
 * found under its external Downloads directory in SelrotroWebContent through local.
 * server.requests() and fileRequests show what the app fetched.
 */
package com.selrotro.cubcadet.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.selrotro.cubcadet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.phone.PageShadow;
import standin.phone.Phone;
import standin.server.WebServer;

/** Web content, the page's start-up handshake, language, links; with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageShadow.class)
public class WebContentTest {
    /**
     * This class has no robot and no RobotTestBase, so it keeps its own shorter wait.
     */
    private static final long WAIT = 15000;
    private File content;
    private WebServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() throws Exception {
        PageShadow.clear();
        // The copy lives in a temporary directory, so tests can change file times without touching
        // the stubs.
        content = Files.createTempDirectory("content").toFile();
        copy(new File("stubs/server/content"), content);
        // The server listens on mainurl's port, so the app's ordinary requests reach it.
        int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.mainurl)).getPort();
        server = new WebServer(port, content);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private File local(String name) {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "SelrotroWebContent/" + name);
    }

    private String pageLoaded() {
        return shadowOf(phone.page()).getLastLoadedUrl();
    }

    /**
     * Keeps only GET requests and cuts the five characters "GET /". For example, "GET
     * /Styles/style.css" becomes "Styles/style.css"; POSTs are left out.
     */
    private List<String> fileRequests() {
        List<String> files = new ArrayList<String>();
        for (String request : server.requests()) {
            if (request.startsWith("GET ")) {
                files.add(request.substring(5));
            }
        }
        return files;
    }

    @Test
    public void startDownloadsTheContentLoadsThePageAndLaterFetchesOnlyWhatChanged() throws Exception {
        phone.launch();
        assertTrue(Phone.waitFor(() -> pageLoaded() != null, WAIT));
        // The page is loaded from the downloaded local copy, not from the server.
        assertEquals("file:///" + local("Default.aspx").getAbsolutePath(), pageLoaded());
        String page = new String(Files.readAllBytes(local("Default.aspx").toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("stand-in web server"));
        assertTrue(page.contains("href=\"file://" + local("").getAbsolutePath() + "/Styles/style.css\""));
        assertTrue(local("Styles/style.css").isFile());
        assertTrue(fileRequests().contains("Default.aspx"));

        // Nothing changed: the next start fetches nothing; then one file changes on the server.
        phone.controller().pause().stop().destroy();
        // The request count before launch lets subList isolate just this launch's requests.
        int before = server.requests().size();
        phone.launch();
        assertTrue(Phone.waitFor(() -> pageLoaded() != null, WAIT));
        // With nothing newer on the server, the only request is the ListResources POST.
        assertEquals(List.of("POST /CoupleAction.asmx/ListResources"), server.requests().subList(before, server.requests().size()));

        // The server file sits under en/ while the app asks for /Styles/style.css. One hour ahead
        // is newer than the copy's stamp of a minute ago, so exactly that file is fetched again.
        new File(content, "en/Styles/style.css").setLastModified(System.currentTimeMillis() + 3600000);
        phone.controller().pause().stop().destroy();
        before = server.requests().size();
        phone.launch();
        assertTrue(Phone.waitFor(() -> pageLoaded() != null, WAIT));
        assertEquals(List.of("POST /CoupleAction.asmx/ListResources", "GET /Styles/style.css"),
                server.requests().subList(before, server.requests().size()));
    }

    @Test
    public void withTheServerDownTheInstalledContentIsShown() throws Exception {
        // The server is stopped before launch, so no download can succeed.
        server.stop();
        phone.launch();
        assertTrue(Phone.waitFor(() -> pageLoaded() != null, WAIT));
        String page = new String(Files.readAllBytes(local("Default.aspx").toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("installed with the app"));
    }

    @Test
    public void loadedPageGetsTheHandshakeAndEndsTheSplash() throws Exception {
        Home home = phone.launch();
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setLanguage('en')"), WAIT));
        List<String> scripts = PageShadow.scripts();
        // PageShadow was cleared in startServer, so indexes 0 to 2 are the first three scripts of
        // this launch, in this order.
        assertTrue(scripts.get(0).startsWith("MobileAccess.setPageSettings('{"));
        assertEquals("MobileAccess.updateVersion('1.0','',{supportForOperationDataRetrieval:'2018q1',supportForWelcomeScreen:true,"
                + "supportUserFeedback:true,SetMowingDirection:true,support799:true});", scripts.get(1));
        assertEquals("MobileAccess.startFirstTimeFlow(true)", scripts.get(2));

        // The settings arrive URL-encoded; %7B%22imsi%22%3A%222%22%7D is stored decoded as
        // {"imsi":"2"}.
        phone.navigate("buttonhook://updatePageSettings?settings=%7B%22imsi%22%3A%222%22%7D&close");
        assertEquals("{\"imsi\":\"2\"}", new PersistentData(home).getPageSettings());
        // The splash is still shown after updatePageSettings and is gone only after pageUpdate.
        assertNotNull(home.findViewById(R.id.splashbackground));
        phone.navigate("buttonhook://pageUpdate");
        assertNull(home.findViewById(R.id.splashbackground));
    }

    @Test
    public void languageSwitchDownloadsTheNewLanguageAndAFailedOneReverts() throws Exception {
        Home home = phone.launch();
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setLanguage('en')"), WAIT));
        phone.navigate("buttonhook://GetInitialCountryAndLanguage");
        assertTrue(Phone.ran("MobileAccess.setCountryAndLanguageOnUi("));
        assertNull(home.findViewById(R.id.splashbackground));

        phone.navigate("buttonhook://setAppConfig?country=de&lang=de&");
        // The page is loaded again in the new language and starts up again.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setLanguage('de')"), WAIT));
        String page = new String(Files.readAllBytes(local("Default.aspx").toPath()), StandardCharsets.UTF_8);
        // The reloaded page has German text, so the de content was downloaded.
        assertTrue(page.contains("Mähroboter"));
        assertEquals("de", new PersistentData(home).getAppLanguage());

        phone.navigate("buttonhook://setAppConfig?country=de&lang=xx&");
        // Language xx ends in changeLanguageFailed, and the stored language stays de.
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.changeLanguageFailed()"), WAIT));
        assertEquals("de", new PersistentData(home).getAppLanguage());

        // The failed round leaves nothing behind: the next reload completes and shows the page.
        PageShadow.clear();
        phone.navigate("buttonhook://reloadPage");
        assertTrue(Phone.waitFor(() -> Phone.ran("MobileAccess.setLanguage('de')"), WAIT));
    }

    @Test
    public void linksLoadTheServersPagesAndMarketLinksOpenTheStore() {
        phone.launch();
        String server = RuntimeEnvironment.getApplication().getString(R.string.mainurl);
        phone.navigate("buttonhook://sales");
        // Each hook loads mainurl plus its page, while reloadHomeScreen loads mainurl itself.
        assertEquals(server + "Sales.aspx", pageLoaded());
        phone.navigate("buttonhook://market");
        assertEquals(server + "Market.aspx", pageLoaded());
        phone.navigate("buttonhook://reloadHomeScreen");
        assertEquals(server, pageLoaded());

        phone.navigate("market://details?id=com.selrotro.cubcadet");
        // A market: link starts an ACTION_VIEW with the same URL, and Home is not finished.
        Intent store = shadowOf(phone.home()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.selrotro.cubcadet", store.getDataString());
        assertFalse(phone.home().isFinishing());
    }

    /**
     * Copies the tree recursively. Each file is stamped one minute in the past, so a test that
     * sets a later time makes exactly that file count as changed.
     */
    private static void copy(File from, File to) throws Exception {
        for (File file : from.listFiles()) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                target.mkdirs();
                copy(file, target);
            } else {
                Files.copy(file.toPath(), target.toPath());
                target.setLastModified(System.currentTimeMillis() - 60000);
            }
        }
    }
}
