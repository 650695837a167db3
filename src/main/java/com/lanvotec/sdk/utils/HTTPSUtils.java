/*
 * Minimal asynchronous HTTP GET helper: each request gets its own thread via
 * ThreadUtils.runInThread, and the caller hears back through OnResponseListener. The listener runs
 * on that worker thread. A caller that touches views must therefore move to the main thread
 * itself, for example with ThreadUtils.runInUIThread.
 */
package com.lanvotec.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPSUtils {

    public interface OnResponseListener {
        void OnResponse(boolean success, String body);
    }

    /**
     * Runs the GET on a worker thread and calls the listener once from there: (true, body) on
     * HTTP 200, (false, "") on any other status or error.
     */
    public static void HttpGet(final String url, final OnResponseListener listener) {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String body = "";
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Each connect or read wait gives up after 15 s, so a silent server ends in
                    // the (false, "") callback instead of hanging the thread.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        // read returns -1 at end of stream; the loop also stops on 0, which
                        // InputStream.read only returns for a zero-length buffer.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                        // The body is decoded as UTF-8 whatever charset the response headers name.
                        body = out.toString("UTF-8");
                        success = true;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, including a malformed URL or an I/O error, is only printed;
                    // success stays false and body stays empty for the callback.
                    e.printStackTrace();
                }
                // With a null listener the request still runs, but no one hears its result.
                if (listener != null) {
                    listener.OnResponse(success, body);
                }
            }
        });
    }
}
