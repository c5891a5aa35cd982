/*
 * Stand-in for the app's web server (R.string.mainurl), which can't be had here: a small HTTP server
 * on this machine (JDK com.sun.net.httpserver) on the port mainurl names. It serves the web content in
 * a folder (one sub-folder per language, "en" the default), lists it for CoupleAction.asmx/ListResources,
 * keeps the operation records and log summaries the app submits, and plays a plain technician for
 * RemoteRobotConnection.asmx: it opens sessions that the technician side accepts or rejects, and
 * relays hex messages both ways; the app's next session request opens a new session. Like a failing
 * network, it can lose the app's data requests that follow a delivery to the robot.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebServer {
    public static final String DEFAULT_LANGUAGE = "en";
    private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    private final HttpServer http;
    private final File content;
    private final List<String> operationalData = new ArrayList<String>();
    private final List<Map<String, String>> logSummaries = new ArrayList<Map<String, String>>();
    private final List<Map<String, String>> tracked = new ArrayList<Map<String, String>>();
    private final List<String> requests = new ArrayList<String>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private int nextSessionId = 1;
    private int loseAfterDelivery, losing;

    /** A remote-toolkit session: 1 waits for the technician, 2 accepted, 0 rejected. */
    private static class Session {
        int id;
        int status = 1;
        String stationName = "Service station";
        final StringBuilder toRobot = new StringBuilder();
        final List<String> fromRobot = new ArrayList<String>();
    }

    public WebServer(int port, File content) throws IOException {
        this.content = content;
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Repeated slashes count as one, as on most web servers: "//RobotService.asmx/…" reads as an
        // authority followed by a path, and is put back together here.
        java.net.URI uri = exchange.getRequestURI();
        String path = ((uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath()).replaceAll("/+", "/").substring(1);
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            query.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " /" + path);
        }
        if (path.equals("CoupleAction.asmx/ListResources")) {
            reply(exchange, 200, XML + "<string xmlns=\"http://tempuri.org/\">" + listResources() + "</string>");
        } else if (path.equals("RobotService.asmx/OperationalDataSubmit")) {
            synchronized (this) {
                operationalData.add(query.get("d"));
            }
            reply(exchange, 200, XML + "<boolean xmlns=\"http://tempuri.org/\">true</boolean>");
        } else if (path.equals("RobotService.asmx/LogSummarySubmit")) {
            synchronized (this) {
                logSummaries.add(query);
            }
            reply(exchange, 200, XML + "<boolean xmlns=\"http://tempuri.org/\">true</boolean>");
        } else if (path.equals("RemoteRobotConnection.asmx/CreateRemoteSession")) {
            Session session = session(query.get("sn"), query.get("sessionid"));
            reply(exchange, 200, XML + "<SessionInfo><status>" + session.status + "</status><id>" + session.id + "</id></SessionInfo>");
        } else if (path.equals("RemoteRobotConnection.asmx/DataFromApp")) {
            String data = dataFromApp(query);
            reply(exchange, data == null ? 503 : 200, data == null ? "lost" : data);
        } else if (path.startsWith("track/trackAction.asmx/")) {
            // The usage tracker (R.string.trackUrl): a device without an id gets one; each call is kept.
            String deviceId = query.get("deviceId");
            synchronized (this) {
                if (deviceId == null || Integer.parseInt(deviceId) < 1) {
                    deviceId = String.valueOf(1000 + tracked.size());
                }
                query.put("call", path.substring(path.lastIndexOf('/') + 1));
                tracked.add(query);
            }
            reply(exchange, 200, "deviceId=" + deviceId);
        } else {
            serveFile(exchange, path);
        }
    }

    /** Each file of the default language, with the newest date of its language copies, in seconds. */
    private String listResources() {
        Map<String, Long> files = new LinkedHashMap<String, Long>();
        List<File> found = new ArrayList<File>();
        collect(new File(content, DEFAULT_LANGUAGE), found);
        for (File file : found) {
            String name = content.toPath().resolve(DEFAULT_LANGUAGE).relativize(file.toPath()).toString().replace(File.separatorChar, '/');
            long newest = file.lastModified();
            for (File language : content.listFiles()) {
                File copy = new File(language, name);
                if (copy.isFile()) {
                    newest = Math.max(newest, copy.lastModified());
                }
            }
            files.put(encode(name), newest / 1000);
        }
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Long> file : files.entrySet()) {
            json.append('"').append(file.getKey()).append("\":").append(file.getValue()).append(',');
        }
        return json.append("\"resultCode\":0}").toString();
    }

    private static void collect(File dir, List<File> out) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                collect(file, out);
            } else {
                out.add(file);
            }
        }
    }

    /** The app's escapes for a resource name: '_' _unln_, '-' _hef_, '.' _d_, '/' __. */
    private static String encode(String name) {
        return name.replace("_", "_unln_").replace("-", "_hef_").replace(".", "_d_").replace("/", "__");
    }

    /** The copy in the language asked for, else the default one; a language it has no folder for gets 404. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        String language = exchange.getRequestHeaders().getFirst("Accept-Language");
        if (language == null || language.isEmpty()) {
            language = DEFAULT_LANGUAGE;
        }
        File languageDir = new File(content, language);
        File file = new File(languageDir, path);
        if (!file.isFile()) {
            file = new File(new File(content, DEFAULT_LANGUAGE), path);
        }
        if (path.contains("..") || !languageDir.isDirectory() || !file.isFile()) {
            reply(exchange, 404, "not found: " + path);
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".css") ? "text/css" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The robot's session this request goes on with; a request without its id (the app's first) starts a new one. */
    private synchronized Session session(String sn, String sessionId) {
        Session session = sessions.get(sn);
        if (session == null || !String.valueOf(session.id).equals(sessionId)) {
            session = new Session();
            session.id = nextSessionId++;
            sessions.put(sn, session);
        }
        return session;
    }

    /** The data request lost by the network, or the session's answer. */
    private synchronized String dataFromApp(Map<String, String> query) {
        if (losing > 0) {
            losing--;
            return null;
        }
        for (Session session : sessions.values()) {
            if (String.valueOf(session.id).equals(query.get("sessionid")) && session.status == 2) {
                String message = query.get("message");
                if (message != null && !message.isEmpty()) {
                    session.fromRobot.add(message);
                }
                String toRobot = session.toRobot.toString();
                session.toRobot.setLength(0);
                if (!toRobot.isEmpty()) {
                    losing = loseAfterDelivery;
                    loseAfterDelivery = 0;
                }
                return XML + "<DataInfo><status>1</status><message>" + toRobot + "</message><stationName>"
                        + session.stationName + "</stationName></DataInfo>";
            }
        }
        return XML + "<DataInfo><status>0</status></DataInfo>";
    }

    // The technician's side of a remote-toolkit session, by robot serial number.

    public synchronized boolean acceptSession(String sn) {
        return setStatus(sn, 2);
    }

    public synchronized boolean rejectSession(String sn) {
        return setStatus(sn, 0);
    }

    /** Answers the robot's session request that waits; false when none waits. */
    private boolean setStatus(String sn, int status) {
        Session session = sessions.get(sn);
        if (session == null || session.status != 1) {
            return false;
        }
        session.status = status;
        return true;
    }

    public synchronized boolean hasSession(String sn) {
        return sessions.containsKey(sn);
    }

    /** Queues hex bytes for the robot; the app fetches them with its next DataFromApp. */
    public synchronized void sendToRobot(String sn, String hex) {
        sessions.get(sn).toRobot.append(hex);
    }

    /** The network loses the app's next count data requests after the next delivery to the robot. */
    public synchronized void loseRequestsAfterDelivery(int count) {
        loseAfterDelivery = count;
    }

    /** The hex messages the app has relayed from the robot so far. */
    public synchronized List<String> receivedFromRobot(String sn) {
        Session session = sessions.get(sn);
        return session == null ? new ArrayList<String>() : new ArrayList<String>(session.fromRobot);
    }

    public synchronized List<String> operationalData() {
        return new ArrayList<String>(operationalData);
    }

    public synchronized List<Map<String, String>> tracked() {
        return new ArrayList<Map<String, String>>(tracked);
    }

    public synchronized List<Map<String, String>> logSummaries() {
        return new ArrayList<Map<String, String>>(logSummaries);
    }

    /** "METHOD /path" of each request, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<String, String>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
