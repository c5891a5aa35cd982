/*
 * Sends form-encoded POST requests to a fixed server base address plus a given path and returns
 * the response body as text. Each call builds its own HTTP client and shuts it down afterwards.
 * The static accessor hands out one shared instance, created on first use.
 */
package com.selrotro.cubcadet.log;

import com.selrotro.cubcadet.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServerGateway {

    private static ServerGateway sg = null;
    private static boolean check = false;

    /**
     * Sends a POST request to the server once given a path for the server.
     *
     * @param path path appended to the server address
     * @param data form parameters to send
     * @return The raw response string, or null if empty or on failure
     */
    public String makePRequest(String path, List<NameValuePair> data) {
        // The path is appended verbatim to the base address.
        String url = "http://appdev.server.example" + path;
        HttpClient dhttp = null;
        try {
            dhttp = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(new UrlEncodedFormEntity(data));
            // Asks the server for JSON, but the body is returned as raw text without parsing.
            httppost.setHeader("Accept", "application/json");
            HttpResponse response = dhttp.execute(httppost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                StringBuilder sb = new StringBuilder();
                InputStream instream = entity.getContent();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        instream));
                try {
                    String value = "";
                    // readLine drops line breaks, so a multi-line body comes back joined onto one
                    // line.
                    while ((value = br.readLine()) != null)
                        sb.append(value);
                } finally {
                    br.close();
                }
                // An empty body returns null, the same as a failure.
                if (sb.length() > 0)
                    return sb.toString();
            }
        } catch (Exception e) {
            // Any exception, from encoding, network or reading, is logged and the method returns
            // null.
            Log.w("ServerGateway", "Error getting request for " + url, e);
        } finally {
            // Shutting the connection manager down in finally releases the client's connections on
            // every path, including errors.
            if (dhttp != null)
                dhttp.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * The method is synchronized, so concurrent first calls share one instance; check records that
     * the instance exists.
     */
    public static synchronized ServerGateway getServerGateway() {
        if(check) {
            return sg;
        } else {
            sg = new ServerGateway();
            check = true;
            return sg;
        }
    }
}
