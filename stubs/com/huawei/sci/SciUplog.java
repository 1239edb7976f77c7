package com.huawei.sci;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the IMS engine's log upload (the native engine can't be had). Logs are written as
 * plain text, so fixing up a log file is a copy; an upload sends the file with an HTTP PUT to the
 * address it is given and reports the outcome through SciUplogCb's callback (900 success, 952
 * failure). The authenticated upload address only comes from the server: none is known until the
 * server asks for the log with requestLog; getUrl answers it from then on.
 */
public class SciUplog {

    private static String requestedUrl;

    /** The server's side: asks for this device's log, to be put at the given address. */
    public static void requestLog(String url) {
        requestedUrl = url;
        if (SciUplogCb.callback != null) {
            SciUplogCb.callback.sciUplogCbUplogNotify(url);
        }
    }

    public static int fixupXLogFile(String src, String dst) {
        try {
            Files.copy(new File(src).toPath(), new File(dst).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            SciLog.e("SciUplog", "fixupXLogFile: " + e.getMessage());
            return 1;
        }
    }

    public static int getFlushLog() {
        try {
            SciLog.flush();
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    public static int getUrl(String[] ack) {
        if (TextUtils.isEmpty(requestedUrl) || ack == null || ack.length == 0) {
            return 1;
        }
        ack[0] = requestedUrl;
        return 0;
    }

    public static int getNonAuthUploadUrl(String addr, long port, String[] ack) {
        if (TextUtils.isEmpty(addr) || ack == null || ack.length == 0) {
            return 1;
        }
        ack[0] = "http://" + addr + ":" + port + "/";
        return 0;
    }

    public static int upload(String url, String file) {
        return put(url, file);
    }

    public static int nonAuthUpload(String url, String file) {
        return put(url, file);
    }

    public static void result(int code) {
    }

    public static int setLogFileCount(int count) {
        if (SciSys.logCfg == null) {
            return 1;
        }
        SciSys.logCfg.fileCount = count;
        return 0;
    }

    public static int setLogNtyErrCode(boolean notify) {
        return 0;
    }

    private static int put(final String url, final String file) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || !new File(file).isFile()) {
            return 1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 952;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("PUT");
                    try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    if (conn.getResponseCode() / 100 == 2) {
                        code = 900;
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    SciLog.e("SciUplog", "upload failed: " + e.getMessage());
                }
                if (SciUplogCb.callback != null) {
                    SciUplogCb.callback.sciUplogCbUplogResult(code, false);
                }
            }
        }, "SciUplog").start();
        return 0;
    }
}
