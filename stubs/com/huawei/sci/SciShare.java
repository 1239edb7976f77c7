package com.huawei.sci;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the IMS engine's file sharing (the native engine can't be had). It makes transfer
 * ids, writes and reads location files, and answers a cancel through the SciShareCb callback.
 * Hashes, SIP instances and thumbnails belong to shares the far side sent; none is known here.
 */
public class SciShare {

    public static String genGlobalTransferId() {
        return UUID.randomUUID().toString();
    }

    public static void cancel(long shareId) {
        SciShareCb.Callback cb = SciShareCb.callback;
        if (cb != null) {
            cb.sciShareCbSetSendCanceled(shareId, 0L, null);
        }
    }

    public static String getFileHash(long shareId) {
        return "";
    }

    public static String getSipInstance(long shareId) {
        return "";
    }

    /** Saves the thumbnail the far side sent with a share; 1 when it sent none. */
    public static int saveIconFile(long shareId, String fileName) {
        return 1;
    }

    public static void saveRcsLocFile(String description, String longitude, String latitude,
            String accuracy, String file, String transferId) {
        Properties p = new Properties();
        p.setProperty("description", String.valueOf(description));
        p.setProperty("longitude", String.valueOf(longitude));
        p.setProperty("latitude", String.valueOf(latitude));
        p.setProperty("accuracy", String.valueOf(accuracy));
        p.setProperty("id", String.valueOf(transferId));
        try (OutputStream out = new FileOutputStream(file)) {
            p.store(out, "location");
        } catch (IOException e) {
            SciLog.e("SciShare", "saveRcsLocFile: " + e.getMessage());
        }
    }

    /** Reads back a location file: description, longitude, latitude and place into slot 0. */
    public static void readRcsLocFile(String[] data, String[] longitude, String[] latitude,
            String[] address, String file) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        } catch (IOException e) {
            SciLog.e("SciShare", "readRcsLocFile: " + e.getMessage());
            return;
        }
        data[0] = p.getProperty("description");
        longitude[0] = p.getProperty("longitude");
        latitude[0] = p.getProperty("latitude");
        address[0] = p.getProperty("description");
    }
}
