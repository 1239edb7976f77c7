package com.huawei.sci;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the IMS engine's file sharing (the native engine can't be had). It makes transfer
 * ids, writes and reads location files, and answers a cancel through the SciShareCb callback.
 * The far side sends a file with recvFile; the offer waits until the Java layer accepts or
 * downloads it, which copies the far side's file to the name the app chose on a later turn of the
 * main looper, reporting progress and the end (or the failure) through the callback, or rejects
 * it, which drops the offer at the far side. Hashes, SIP instances and thumbnails of a share are
 * not sent by the far side here; none is known.
 */
public class SciShare {

    /** The kinds of share the far side sends, as the engine numbers them. */
    public static final int IMAGE = 0;
    public static final int FILE = 1;
    public static final int PTT = 2;
    public static final int VIDEO = 6;

    /** The far side's files offered and not yet taken or turned down, by share id. */
    private static final Map<Long, Offer> offers = new HashMap<Long, Offer>();

    private static long lastShareId = 0;

    private static final class Offer {
        String senderUri;
        String path;
        String globalTransId;
    }

    /**
     * The far side: senderUri sends the file at path as an image, a video, a voice note (PTT) or a
     * file (FILE), reported now through the registered callback as the engine reports an incoming
     * share (a video's or voice note's length read from the file). Returns the share id, or -1
     * when no callback is registered or no such file exists.
     */
    public static long recvFile(String senderUri, String senderName, String path, int kind) {
        SciShareCb.Callback cb = SciShareCb.callback;
        File file = new File(path);
        if (cb == null || !file.isFile()) {
            return -1;
        }
        Offer offer = new Offer();
        offer.senderUri = senderUri;
        offer.path = path;
        offer.globalTransId = genGlobalTransferId();
        long shareId;
        synchronized (offers) {
            shareId = ++lastShareId;
            offers.put(shareId, offer);
        }
        String name = file.getName();
        String type = URLConnection.guessContentTypeFromName(name);
        String msgId = SciIm.imGenerateGlobalMsgId();
        String time = SciIm.now();
        if (kind == IMAGE) {
            cb.sciShareCbSetRecvImage(shareId, senderName, senderUri, type, name, file.length(), msgId, time,
                    offer.globalTransId, null, null, null, false, 0, null);
        } else if (kind == VIDEO) {
            cb.sciShareCbSetRecvVideo(shareId, senderName, senderUri, type, name, file.length(), seconds(path),
                    msgId, time, offer.globalTransId, null, null, null, false, 0);
        } else if (kind == PTT) {
            cb.sciShareCbSetRecvPtt(shareId, senderName, senderUri, type, name, file.length(), seconds(path),
                    msgId, time, offer.globalTransId, null, null, null, false, 0);
        } else {
            cb.sciShareCbSetRecvFile(null, shareId, senderName, senderUri, type, name, file.length(), msgId, time,
                    offer.globalTransId, 0, kind, null, 0, 0, null, null, null, false, null, 0);
        }
        return shareId;
    }

    /** The length of the media file in seconds; 0 when it can't be read. */
    private static long seconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                SciLog.e("SciShare", "seconds: " + e.getMessage());
            }
        }
    }

    /** Takes the far side's file of this share into fileName; cookie names the transfer to the callback. */
    public static void accept(long shareId, long cookie, String fileName) {
        Offer offer;
        synchronized (offers) {
            offer = offers.remove(shareId);
        }
        transfer(shareId, cookie, offer, fileName);
    }

    /** As accept, for the share named by its global transfer id. */
    public static void download(String globalTransId, long cookie, String fileName) {
        long shareId = -1;
        Offer offer = null;
        synchronized (offers) {
            for (Map.Entry<Long, Offer> entry : offers.entrySet()) {
                if (entry.getValue().globalTransId.equals(globalTransId)) {
                    shareId = entry.getKey();
                    offer = offers.remove(shareId);
                    break;
                }
            }
        }
        transfer(shareId, cookie, offer, fileName);
    }

    /** Turns the share down: the far side is told and drops its offer. */
    public static void reject(long shareId, long reason) {
        Offer offer;
        synchronized (offers) {
            offer = offers.remove(shareId);
        }
        if (offer != null) {
            SciLog.logApi("SciShare", "share " + shareId + " of " + offer.senderUri + " rejected, reason " + reason);
        }
    }

    /**
     * On a later turn of the main looper: the offer's file copied to fileName, each part reported
     * as received, then the end; a share that is not offered, or a file that can't be read or
     * written, fails.
     */
    private static void transfer(final long shareId, final long cookie, final Offer offer, final String fileName) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SciShareCb.Callback cb = SciShareCb.callback;
                if (cb == null) {
                    return;
                }
                if (offer == null) {
                    cb.sciShareCbSetRecvFailed(shareId, cookie, 404);
                    return;
                }
                long total = new File(offer.path).length();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(offer.path);
                        OutputStream out = new FileOutputStream(fileName)) {
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        done += n;
                        cb.sciShareCbSetRecving(shareId, cookie, done, total);
                    }
                } catch (IOException e) {
                    SciLog.e("SciShare", "transfer: " + e.getMessage());
                    cb.sciShareCbSetRecvFailed(shareId, cookie, 500);
                    return;
                }
                cb.sciShareCbSetRecvOk(shareId, cookie);
            }
        });
    }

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
