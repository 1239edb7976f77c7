package com.huawei.rcs.caasomp;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.log.LogApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the RCS SDK's OMP client (the SDK can't be had). A self-open message is an HTTPS
 * request to the OMP server set in CaasOmpCfg (method 1 GET, 3 POST, 4 PUT, 5 DELETE; URL and JSON
 * body from the same settings). Its answer is broadcast locally as
 * com.huawei.rcs.caasomp.CaasOmp.BROADCAST_OMP_SELFOPEN_MSG with business_type (the request
 * type), result_code (the HTTP status, 255 when the server can't be reached) and message_body.
 */
public class CaasOmp {

    private static final String[] METHODS = {null, "GET", null, "POST", "PUT", "DELETE"};

    private static Application application;

    private boolean closed;

    public static void init() {
        LogApi.i("CaasOmp", "init");
    }

    public static void initSetBack(Application app) {
        application = app;
    }

    public static void addPlugin(int plugin) {
    }

    public void close() {
        closed = true;
    }

    public void sendSelfOpenMsg(final int requestType, final int requestId) {
        if (closed) {
            return;
        }
        final String host = CaasOmpCfg.getString(0);
        final int port = CaasOmpCfg.getUint(1);
        final int method = CaasOmpCfg.getUint(5);
        final String path = CaasOmpCfg.getString(6);
        final String body = CaasOmpCfg.getString(7);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 255;
                String answer = null;
                try {
                    if (TextUtils.isEmpty(host) || path == null || method <= 0 || method >= METHODS.length) {
                        throw new IOException("no OMP server or request set");
                    }
                    URL url = new URL(path.startsWith("http") ? path : "https://" + host + ":" + port + path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod(METHODS[method]);
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (body != null && (method == 3 || method == 4)) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json");
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    answer = in == null ? null : read(in);
                    conn.disconnect();
                } catch (IOException e) {
                    LogApi.e("CaasOmp", "request " + requestId + " failed: " + e.getMessage());
                }
                Intent intent = new Intent("com.huawei.rcs.caasomp.CaasOmp.BROADCAST_OMP_SELFOPEN_MSG");
                intent.putExtra("business_type", requestType);
                intent.putExtra("result_code", code);
                intent.putExtra("message_body", answer);
                LocalBroadcastManager.getInstance(application != null ? application
                        : RCSApplication.getInstance()).sendBroadcast(intent);
            }
        }, "CaasOmp").start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
