/*
 * Static helpers backed by the Android platform, SciCfg, ClientApi and the app's preferences, most
 * of them stateless. Custom parameters are strings in the private preferences file
 * "sdk_custom_para", keyed by the decimal text of their name, so setCustomPara(7, v) and
 * getCustomPara(7L) use the same entry. DM settings, URI parts and URI comparison come from
 * SciCfg, and setMaxUriLenForCmp writes SciCfg's shared limit. PhoneUtils keeps a country code,
 * dialling prefix, length and segments set by setMoblieNumberPrefixParam and
 * setMobileNumberPrefixSwitch, and formatNumberToInternational and adjustNumberToUri read them, so
 * numbers are only made international once a country code is set. EncryptJointData joins the
 * request fields and passes them to aes128cbcEncryptData, which returns upper-case hex that
 * aes128cbcDecryptData reads back; both return "" on failure. setDMVersion, loadStg, loadTls,
 * setAppOnForeGround and both KeepAlive methods have empty bodies here.
 */
package com.huawei.rcs.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.rcs.RCSApplication;
import com.huawei.rcs.client.ClientApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.stg.StgHelper;
import com.huawei.rcs.tls.DefaultTlsHelper;
import com.huawei.sci.SciCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the RCS SDK's system API (the SDK can't be had): the device's network, phone
 * number, file, picture and time helpers, the operator's DM settings (from the engine's settings),
 * custom parameters kept in the app's preferences, and AES-128-CBC with hex text.
 */
public class SysApi {

    public static final String DEFAULT_FILE_STORED_LOCATION =
            Environment.getExternalStorageDirectory().getPath() + File.separator + "rcs";

    private static Context context() {
        return RCSApplication.getInstance();
    }

    public static String getDMConfig(String name) {
        return SciCfg.getDmParam(name);
    }

    public static void setDMVersion(String version) {
    }

    public static boolean isAutoCreateAccount() {
        return SciCfg.getIsRCSEA();
    }

    public static void loadStg(StgHelper helper) {
    }

    public static void loadTls(DefaultTlsHelper helper) {
    }

    public static void setAppOnForeGround(boolean foreground) {
    }

    public static String getCustomPara(long name) {
        return context().getSharedPreferences("sdk_custom_para", Context.MODE_PRIVATE)
                .getString(String.valueOf(name), null);
    }

    public static void setCustomPara(int name, String value) {
        context().getSharedPreferences("sdk_custom_para", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(name), value).commit();
    }

    /** Asks the launcher once for a home-screen shortcut to the given screen. */
    public static void createShortCut(Activity activity, String name, int iconRes) {
        if (ClientApi.isExistShortCut()) {
            return;
        }
        Intent launch = new Intent(activity, activity.getClass()).setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, iconRes));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        activity.sendBroadcast(shortcut);
        ClientApi.setShortCutFlag(true);
    }

    /** 16 random letters and digits. */
    public static String CreatRandAesIv() {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Joins the request fields (mode 0 SMS code, 1 registration, 2 gift; fields a request does
     * not use are empty) and encrypts them with the info's key and IV; "" on failure.
     */
    public static String EncryptJointData(int mode, SysJointInfo info) {
        if (mode < 0 || mode > 2 || info == null || TextUtils.isEmpty(info.AesKey)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[] {info.Param_A, info.Phone, info.Param_B, info.PasswdLen,
                info.Passwd, info.Param_C, info.SmsCode, info.InviteCodeLen, info.InviteCode,
                info.Param_SRC, info.Nonce, info.AppID, info.Fix}) {
            sb.append(part == null ? "" : part);
        }
        return aes128cbcEncryptData(sb.toString().getBytes(StandardCharsets.UTF_8), info.AesKey, info.AesIv);
    }

    /** Encrypts data and gives the cipher text as hex; "" on failure. */
    public static String aes128cbcEncryptData(byte[] data, String key, String iv) {
        try {
            byte[] out = aes(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (GeneralSecurityException | RuntimeException e) {
            LogApi.e("SysApi", "aes128cbcEncryptData: " + e.getMessage());
            return "";
        }
    }

    /** Decrypts hex cipher text (given as its text bytes); "" on failure. */
    public static String aes128cbcDecryptData(byte[] hexText, String key, String iv) {
        try {
            String hex = new String(hexText, StandardCharsets.UTF_8).trim();
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(aes(Cipher.DECRYPT_MODE, key, iv).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            LogApi.e("SysApi", "aes128cbcDecryptData: " + e.getMessage());
            return "";
        }
    }

    /** Key and IV are the first 16 bytes of their UTF-8 text, padded with zeros. */
    private static Cipher aes(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return cipher;
    }

    /** The device's connection: 1 Wi-Fi or cable, 2 2G, 3 3G, 5 4G or later, 4 none. */
    public static class NetUtils {

        public static int getNetworkType(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 4;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return 1;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                default:
                    return 3;
            }
        }

        public static boolean isNetworkAvailable(Context context) {
            return getNetworkType(context) != 4;
        }
    }

    /**
     * Phone numbers and URIs. With the prefix switch on, a national mobile number of the set
     * length that starts with one of the set segments gets the country code; a number starting
     * with the set dialling prefix has it replaced by the country code.
     */
    public static class PhoneUtils {

        private static boolean prefixSwitch;
        private static String countryCode = "";
        private static String dialPrefix = "";
        private static int mobileLength;
        private static String[] segments = new String[0];

        public static String getOnlyUri(String uri) {
            return SciCfg.getUriUserPart(uri);
        }

        public static boolean compareUri(String a, String b) {
            return SciCfg.compareUri(a, b);
        }

        public static int getMaxUriLenForCmp() {
            return SciCfg.maxUriLenForCmp;
        }

        public static int setMaxUriLenForCmp(int length) {
            if (length <= 0) {
                return 1;
            }
            SciCfg.maxUriLenForCmp = length;
            return 0;
        }

        public static void setMobileNumberPrefixSwitch(boolean on) {
            prefixSwitch = on;
        }

        public static int setMoblieNumberPrefixParam(String code, String prefix, int length, String[] segs) {
            if (TextUtils.isEmpty(code)) {
                return 1;
            }
            countryCode = code.startsWith("+") ? code : "+" + code;
            dialPrefix = prefix == null ? "" : prefix;
            mobileLength = length;
            segments = segs == null ? new String[0] : segs;
            return 0;
        }

        /** Digits, with a leading "+" kept; spaces, dashes and brackets dropped. */
        public static String phoneNumFomat(String number) {
            if (number == null) {
                return null;
            }
            String digits = number.replaceAll("[^0-9*#]", "");
            return number.trim().startsWith("+") ? "+" + digits : digits;
        }

        public static String formatNumberToInternational(String number) {
            String n = phoneNumFomat(number);
            if (TextUtils.isEmpty(n) || n.startsWith("+") || TextUtils.isEmpty(countryCode)) {
                return n;
            }
            if (!TextUtils.isEmpty(dialPrefix) && n.startsWith(dialPrefix)) {
                return countryCode + n.substring(dialPrefix.length());
            }
            if (prefixSwitch && n.length() == mobileLength) {
                for (String seg : segments) {
                    if (!TextUtils.isEmpty(seg) && n.startsWith(seg)) {
                        return countryCode + n;
                    }
                }
            }
            return n;
        }

        public static String adjustNumberToUri(String number) {
            if (number == null || number.contains(":")) {
                return number;
            }
            return "tel:" + formatNumberToInternational(number);
        }

        public static boolean isSimCardReady(Context context) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        }
    }

    /** Files on the device; paths of folders end with a separator. */
    public static class FileUtils {

        public static String getSDCardRoot() {
            return Environment.getExternalStorageDirectory().getPath() + File.separator;
        }

        public static boolean isExistSDCard() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        public static long getAvailableSizeOfSDCard() {
            return isExistSDCard() ? new StatFs(getSDCardRoot()).getAvailableBytes() : 0;
        }

        public static long getSystemAvailableSpace() {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        }

        public static boolean isFileExist(String path) {
            return path != null && new File(path).exists();
        }

        public static void deleteFile(String path) {
            if (isFileExist(path) && !new File(path).delete()) {
                LogApi.e("SysApi", "delete failed: " + path);
            }
        }

        /** Makes the file and its folders; null when it can't. */
        public static File createFile(String path) {
            File file = new File(path);
            try {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                if (file.exists() || file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                LogApi.e("SysApi", "createFile: " + e.getMessage());
            }
            return null;
        }

        /** A free name for path: "a.jpg", else "a(1).jpg", "a(2).jpg", ... */
        public static String existThenRenameFile(String path) {
            if (!isFileExist(path)) {
                return path;
            }
            int slash = path.lastIndexOf(File.separatorChar);
            int dot = path.lastIndexOf('.');
            String base = dot > slash ? path.substring(0, dot) : path;
            String ext = dot > slash ? path.substring(dot) : "";
            for (int i = 1; ; i++) {
                String candidate = base + "(" + i + ")" + ext;
                if (!isFileExist(candidate)) {
                    return candidate;
                }
            }
        }

        public static void copyfile(File src, File dst, boolean overwrite) {
            if (!src.isFile() || (dst.exists() && !overwrite)) {
                return;
            }
            try {
                if (dst.getParentFile() != null) {
                    dst.getParentFile().mkdirs();
                }
                Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                LogApi.e("SysApi", "copyfile: " + e.getMessage());
            }
        }

        /** Paths of the files in dir whose names end with suffix (any when empty); null if no dir. */
        public static List getListFiles(String dir, String suffix, boolean recursive) {
            File[] files = dir == null ? null : new File(dir).listFiles();
            if (files == null) {
                return null;
            }
            List<String> result = new ArrayList<String>();
            for (File f : files) {
                if (f.isDirectory()) {
                    List sub = recursive ? getListFiles(f.getPath(), suffix, true) : null;
                    if (sub != null) {
                        result.addAll(sub);
                    }
                } else if (TextUtils.isEmpty(suffix) || f.getName().endsWith(suffix)) {
                    result.add(f.getPath());
                }
            }
            return result;
        }

        public static void zipFiles(File[] files, File zipFile) {
            if (zipFile.getParentFile() != null) {
                zipFile.getParentFile().mkdirs();
            }
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
                byte[] buf = new byte[8192];
                for (File f : files) {
                    if (f == null || !f.isFile()) {
                        continue;
                    }
                    zip.putNextEntry(new ZipEntry(f.getName()));
                    try (InputStream in = new FileInputStream(f)) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            zip.write(buf, 0, n);
                        }
                    }
                    zip.closeEntry();
                }
            } catch (IOException e) {
                LogApi.e("SysApi", "zipFiles: " + e.getMessage());
            }
        }
    }

    /** Pictures, read at a size that fits the screen, and their compressed copies. */
    public static class BitmapUtils {

        public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            int sample = 1;
            if (reqWidth <= 0 || reqHeight <= 0) {
                return sample;
            }
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            return sample;
        }

        public static Bitmap createBitMap(Context context, String path) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            options.inSampleSize = calculateInSampleSize(options, dm.widthPixels, dm.heightPixels);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }

        /** A screen-sized JPEG copy of the picture at path; its path, or null. */
        public static String createBitMapCompressFile(Context context, String path) {
            Bitmap bitmap = createBitMap(context, path);
            return bitmap == null ? null : createBitMapCompressFile(context, bitmap, new File(path).getName());
        }

        public static String createBitMapCompressFile(Context context, Bitmap bitmap, String name) {
            File out = new File(DEFAULT_FILE_STORED_LOCATION + File.separator + "compress", new File(name).getName());
            return write(bitmap, out) ? out.getPath() : null;
        }

        public static String createPreviewImagePath(String path) {
            return DEFAULT_FILE_STORED_LOCATION + File.separator + "preview" + File.separator + new File(path).getName();
        }

        private static boolean write(Bitmap bitmap, File out) {
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            } catch (IOException e) {
                LogApi.e("SysApi", "compress: " + e.getMessage());
                return false;
            }
        }
    }

    public static class TimeUtils {

        /** The time as the servers write it: "2024-01-02T03:04:05Z", in GMT. */
        public static String getGreenWichTime(long millis) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.format(new Date(millis));
        }
    }

    /** Keeps the connection to the IMS network alive while the app runs. */
    public static class KeepAlive {

        public static void startKeepAlive(Context context) {
        }

        public static void stopKeepAlive(Context context) {
        }
    }
}
