package com.example.android.navigationdrawerexample.ReadRSS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP GET requests; call them off the main thread.
 */
public class TaskLoadData {
    /**
     * Returns the response body as text, or "" when the request fails, so that the callers' JSON
     * parsing ends in its JSONException path. method 1 is GET, the only one the callers use.
     */
    public String makeServiceCall(String url, int method) {
        byte[] body = download(url);
        return body == null ? "" : new String(body, StandardCharsets.UTF_8);
    }

    /**
     * Returns the body of a 2xx answer, or null when the request fails.
     */
    public byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
