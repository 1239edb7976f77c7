/*
 * Gathers the SDK's log files from the work directory into the current log directory, zips a
 * size-capped selection and passes the zip to the native SciUplog layer for upload, reporting
 * outcomes through local broadcasts. initialApi must run before anything else, because it stores
 * the Context used for preferences and broadcasts, creates the executor and registers the
 * callback. The native layer then uses that callback to report error codes, upload requests, final
 * results and closed log files. Each upload entry point follows the same chain: copyLastLog and
 * compressHMELog, then listing plus provisioning and crash files, then checkFileSize, zipFileList
 * and finally a SciUplog upload call. State is static and shared by every instance and callback,
 * and the file-moving steps synchronize on UpLogApi.class.
 */
package com.huawei.rcs.uplog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.log.LogFileInfo;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi.FileUtils;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciSys;
import com.huawei.sci.SciUplog;
import com.huawei.sci.SciUplogCb;
import com.huawei.sci.SciUplogCb.Callback;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpLogApi {
    public static final String CRASH_TAG = "crash_tag";
    /**
     * 900 is the code the result callback treats as success, and 952 is what it hands back to
     * SciUplog.result after an uncanceled failure.
     */
    public static final int RESULT_FAILED = 952;
    public static final int RESULT_SUCCESS = 900;
    public static final int RESULT_USERCANCELED = 902;
    public static final int UPLOAD_FAILED_FILE_DISEXIST = -1;
    public static final int UPLOAD_FAILED_HTTP_FAILED = -3;
    public static final int UPLOAD_FAILED_TIME_OUT = -2;
    public static final int UPLOAD_SUCCESS = 900;
    /**
     * Set only by initialApi. The callback and upload methods read it for SharedPreferences, the
     * package name and LocalBroadcastManager.
     */
    static Context context = null;
    /**
     * While empty, getCurrentLogPath falls back to SciSys.getCurLogPath(). setCurrentLogPath and
     * setLogFileInfo replace it.
     */
    private static String currentLogPath = "";
    /**
     * These four values are only stored here and reported back by getLogFileInfo. setLogFileInfo
     * overwrites them only with positive or non-empty values.
     */
    private static String logFileName = "hrcs.log";
    private static long logFileCount = 40;
    private static long logFileSize = 512000L;
    private static boolean closeCache = false;
    /**
     * The non-auth upload methods repoint this at each generated zip. checkFileSize excludes it,
     * and readyUploadInfo and the result callback delete it.
     */
    static String uploadZipPath = "/storage/emulated/0/hrslog/log.zip";
    /**
     * Created by initialApi as a single thread, so closed-file notices are processed one at a time
     * off the callback thread. While it is null, those notices are dropped.
     */
    static ExecutorService executor = null;
    /**
     * Registered with SciUplogCb in initialApi. Every handler posts its broadcast through
     * UpLogApi.context.
     */
    private static Callback callback = new Callback() {
        @Override
        public void sciUplogCbLogErrorCode(String time, String code, String desc) {
            SciLog.d("UpLogApi", " " + time + " " + code + " " + desc);
            Intent intent = new Intent("com.huawei.rcs.log.LOG_ERRORCODE");
            intent.putExtra("log_errorcode_code", code);
            intent.putExtra("log_errorcode_time", time);
            intent.putExtra("log_errorcode_desc", desc);
            LocalBroadcastManager.getInstance(UpLogApi.context).sendBroadcast(intent);
        }

        @Override
        public void sciUplogCbUplogResult(int code, boolean isCanceled) {
            // All three possible archives are removed whatever the code, so the next preparation
            // never picks up a zip from an earlier attempt.
            FileUtils.deleteFile(UpLogApi.getLogZipPath());
            FileUtils.deleteFile(UpLogApi.getAdditionZipPath());
            FileUtils.deleteFile(UpLogApi.uploadZipPath);
            switch (code) {
                // On success the stored upload URL is cleared, so the next getUploadLogUrl asks
                // SciUplog.getUrl again, and the crash flag is reset.
                case 900:
                    if (UpLogApi.context != null) {
                        UpLogApi.context.getSharedPreferences("setting_config", 0).edit().putString("upload_log_url_tag", null).commit();
                        UpLogApi.context.getSharedPreferences("setting_config", 0).edit().putBoolean("crash_tag", false).commit();
                        break;
                    }
                    break;
                default:
                    // A failure the user did not cancel is reported back to the native layer as
                    // 952. A canceled one is only broadcast.
                    if (!isCanceled) {
                        SciUplog.result(952);
                        break;
                    }
                    break;
            }
            SciLog.logNty("UpLogApi", "EVENT_LOG_UPLOAD_RESULT: result:" + code);
            Intent intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            // Unlike the synchronous failure paths, which always broadcast 1, this carries the
            // native result code unchanged.
            intent.putExtra("upload_result", code);
            LocalBroadcastManager.getInstance(UpLogApi.context).sendBroadcast(intent);
        }

        @Override
        public void sciUplogCbUplogNotify(String logurl) {
            Intent intent = new Intent("com.huawei.rcs.log.UPLOAD_REQUEST");
            intent.addFlags(268435456);
            SciLog.logNty("UpLogApi", "EVENT_LOG_UPLOAD_REQUEST: logUrl:" + logurl);
            if (UpLogApi.context == null) {
                SciLog.e("UpLogApi", "mContext == null");
            } else {
                // The URL saved here takes priority over SciUplog.getUrl in getUploadLogUrl until
                // a successful upload clears it.
                UpLogApi.context.getSharedPreferences("setting_config", 0).edit().putString("upload_log_url_tag", logurl).commit();
            }
            LocalBroadcastManager.getInstance(UpLogApi.context).sendBroadcast(intent);
        }

        @Override
        public void sciUplogCbUplogFileClosed(final String logTimeMode) {
            SciLog.d("UpLogApi", "access sciUplogCbUplogFileClosed");
            // Converting and moving files is slow, so the work runs on the executor rather than in
            // the callback. processLogFile takes the class lock itself.
            Runnable processFile = new Runnable() {
                public void run() {
                    UpLogApi.processLogFile(logTimeMode);
                }
            };
            if (UpLogApi.executor != null) {
                UpLogApi.executor.execute(processFile);
            }
        }
    };

    /**
     * The native call fills the one-element out array and returns 0 on success. Any other return
     * value yields null, which the non-auth uploads treat as failure 1.
     */
    private static String getNonAuthLogUrl(String sipSrvAddr, long sipSrvPort) {
        SciLog.d("UpLogApi", "getNonAuthLogUrl() start!,SrvAddr = " + sipSrvAddr + " SrvPort =" + sipSrvPort);
        String[] ack = new String[1];
        if (SciUplog.getNonAuthUploadUrl(sipSrvAddr, sipSrvPort, ack) == 0) {
            return ack[0];
        }
        return null;
    }

    private static String buildUploadFileName(String userName, String deviceType) {
        // nextInt(899999) + 100000 gives 100000..999998, so the random part is always six digits.
        // For example, user "u1" on "Mobile" with Android 9 gives
        // u1#Mobile_Android9_123456_yyyyMMddHHmmss.zip.
        String fileName = deviceType + "_" + ("Android" + Build.VERSION.RELEASE) + "_" + String.valueOf(new SecureRandom().nextInt(899999) + 100000);
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMddHHmmss");
        return userName + "#" + fileName + "_" + ft.format(new Date()) + ".zip";
    }

    /**
     * Picks which files go into an archive. It keeps names that match the marker filter and are
     * not one of the output zips or a .pcm file, sorts them newest first, puts feedback.txt in
     * front if it exists, then adds files while the running total is not above maxSize. Because
     * the check comes before each add, the total can exceed maxSize by one file. For maxSize 100
     * with files of 60, 50 and 30 bytes, it adds 60 (total 60) and 50 (total 110), then stops. A
     * null list returns null.
     */
    private List checkFileSize(List listFiles, int maxSize) {
        SciLog.d("UpLogApi", " checkFileSize() start!, fileMaxSize = " + maxSize);
        if (listFiles == null) {
            return null;
        }
        SciLog.d("UpLogApi", "checkFileSize(), cur files are : " + listFiles);
        List fileList = new ArrayList();
        Map fileHashMap = new TreeMap();
        try {
            for (String file : (List<String>) listFiles) {
                // Matching is by substring anywhere in the path, so "zip" also admits the HME zips
                // and addtion.zip.
                if (file.contains("En_") || file.contains("zip") || file.contains(".csv") || file.contains("crashreport.txt") || file.contains("/provisions.xml") || file.contains("/provision.xml") || file.contains("/conf/param.plist") || file.contains("SDKCrashreport.txt")) {
                    if (!file.equals(getLogZipPath())) {
                        if (!file.equals(uploadZipPath)) {
                            if (!file.equals(getQoeZipPath())) {
                                if (!file.contains(".pcm")) {
                                    // Keying a TreeMap by path collapses duplicates. Crash reports
                                    // appended by readyUploadInfo may also come from the directory
                                    // scan, and each is still zipped once.
                                    fileHashMap.put(file, Long.valueOf(-new File(file).lastModified()));
                                }
                            }
                        }
                    }
                }
            }
            List<Entry<String, Long>> list = new ArrayList(fileHashMap.entrySet());
            // Values are negated modification times, so the newest files come first
            Collections.sort(list, new Comparator<Entry<String, Long>>() {
                public int compare(Entry<String, Long> arg1, Entry<String, Long> arg2) {
                    long v1 = arg1.getValue().longValue();
                    long v2 = arg2.getValue().longValue();
                    // Ascending order on negated times is newest first. Collections.sort is
                    // stable, so equal times keep the TreeMap's path order.
                    return v1 < v2 ? -1 : (v1 == v2 ? 0 : 1);
                }
            });
            int totalSize = 0;
            // feedback.txt fails the marker filter, so it enters only here: always first and
            // always counted toward maxSize.
            String feedbackFilePath = UpLogApi.getCurrentLogPath() + "feedback.txt";
            if (FileUtils.isFileExist(feedbackFilePath)) {
                File feedFile = new File(feedbackFilePath);
                totalSize = (int) (((long) 0) + feedFile.length());
                fileList.add(feedbackFilePath);
            }
            for (Entry<String, Long> tmpFile : list) {
                File tmpFileObish = new File((String) tmpFile.getKey());
                // A file larger than maxSize is still added when the total before it is within the
                // limit.
                if (totalSize > maxSize) {
                    break;
                }
                int totalSize2 = (int) (((long) totalSize) + tmpFileObish.length());
                fileList.add(tmpFile.getKey());
                totalSize = totalSize2;
            }
            SciLog.d("UpLogApi", " checkFileSize() end! result files are : " + fileList);
            return fileList;
        } catch (Exception e) {
            SciLog.e("UpLogApi", "checkFileSize() failed! error message : " + e.getMessage());
            return fileList;
        }
    }

    /**
     * Prepares outputName for upload. If the listing fails or no Context is set, it returns
     * without deleting or writing outputName.
     */
    private void readyUploadInfo(int maxSize, String outputName) {
        SciLog.d("UpLogApi", "readyUploadInfo() start!, maxSize = " + maxSize);
        copyLastLog();
        compressHMELog();
        List listFiles = FileUtils.getListFiles(getCurrentLogPath(), null, true);
        if (listFiles == null) {
            SciLog.d("UpLogApi", "readyUploadInfo(), allFile is null, upload failed!");
        } else if (context == null) {
            SciLog.d("UpLogApi", "readyUploadInfo(), mContext is null, upload failed!");
        } else {
            // The app's private data directory, built from the package name. The provisioning
            // files there are added only when present.
            String certificatePath = "/data/data/" + context.getApplicationContext().getPackageName();
            if (FileUtils.isFileExist(certificatePath + "/provisions.xml")) {
                listFiles.add(certificatePath + "/provisions.xml");
            }
            if (FileUtils.isFileExist(certificatePath + "/provision.xml")) {
                listFiles.add(certificatePath + "/provision.xml");
            }
            if (FileUtils.isFileExist(certificatePath + "/conf/param.plist")) {
                listFiles.add(certificatePath + "/conf/param.plist");
            }
            if (FileUtils.isFileExist(getCurrentLogPath() + "crashreport.txt")) {
                listFiles.add(getCurrentLogPath() + "crashreport.txt");
            }
            if (FileUtils.isFileExist(getCurrentLogPath() + "SDKCrashreport.txt")) {
                listFiles.add(getCurrentLogPath() + "SDKCrashreport.txt");
            }
            List checkedlists = null;
            // Old archives are removed before zipping. zipFileList writes nothing for an empty
            // selection, so without this step a stale zip could be uploaded.
            if (FileUtils.isFileExist(outputName)) {
                FileUtils.deleteFile(outputName);
            }
            if (FileUtils.isFileExist(uploadZipPath)) {
                FileUtils.deleteFile(uploadZipPath);
            }
            checkedlists = checkFileSize(listFiles, maxSize);
            zipFileList(checkedlists, outputName);
            SciLog.d("UpLogApi", "readyUploadInfo() end!");
        }
    }

    /**
     * Same preparation as readyUploadInfo, except the outputs are deleted first. It also builds
     * addtion.zip from additionPath, with the same maxSize and name filter, and bundles it into
     * the main archive.
     */
    private void readyUploadInfoWithExtra(int maxSize, String additionPath, String outputName) {
        SciLog.d("UpLogApi", "readyUploadInfo with extra start!, maxSize = " + maxSize);
        if (FileUtils.isFileExist(outputName)) {
            FileUtils.deleteFile(outputName);
        }
        if (FileUtils.isFileExist(getAdditionZipPath())) {
            FileUtils.deleteFile(getAdditionZipPath());
        }
        if (FileUtils.isFileExist(uploadZipPath)) {
            FileUtils.deleteFile(uploadZipPath);
        }
        copyLastLog();
        compressHMELog();
        List listFiles = FileUtils.getListFiles(getCurrentLogPath(), null, true);
        if (listFiles == null) {
            SciLog.d("UpLogApi", "readyUploadInfo(), allFile is null, upload failed!");
            return;
        } else if (context == null) {
            SciLog.d("UpLogApi", "readyUploadInfo(), mContext is null, upload failed!");
            return;
        } else {
            String certificatePath = "/data/data/" + context.getApplicationContext().getPackageName();
            if (FileUtils.isFileExist(certificatePath + "/provisions.xml")) {
                listFiles.add(certificatePath + "/provisions.xml");
            }
            if (FileUtils.isFileExist(certificatePath + "/provision.xml")) {
                listFiles.add(certificatePath + "/provision.xml");
            }
            if (FileUtils.isFileExist(certificatePath + "/conf/param.plist")) {
                listFiles.add(certificatePath + "/conf/param.plist");
            }
            if (FileUtils.isFileExist(getCurrentLogPath() + "crashreport.txt")) {
                listFiles.add(getCurrentLogPath() + "crashreport.txt");
            }
            if (FileUtils.isFileExist(getCurrentLogPath() + "SDKCrashreport.txt")) {
                listFiles.add(getCurrentLogPath() + "SDKCrashreport.txt");
            }
        }
        List checkedlists = null;
        // Files under additionPath survive only if they match checkFileSize's name filter. If
        // nothing matches, no addtion.zip is written, hence the existence check below.
        zipFileList(checkFileSize(FileUtils.getListFiles(additionPath, null, true), maxSize), getAdditionZipPath());
        if (FileUtils.isFileExist(getAdditionZipPath())) {
            listFiles.add(getAdditionZipPath());
        }
        checkedlists = checkFileSize(listFiles, maxSize);
        zipFileList(checkedlists, outputName);
        SciLog.d("UpLogApi", "readyUploadInfo() end!");
    }

    private static void checkOtherFile(long timeMillis) {
        SciLog.d("UpLogApi", "checkOtherFile() start! modifyTime = " + timeMillis);
        // Scanning runs only when the work directory holds more than one file.
        List listFiles = FileUtils.getListFiles(getLogPathInWorkPath(), "", true);
        if (listFiles != null && listFiles.size() > 1) {
            String targetPath = getCurrentLogPath();
            boolean isTheSameDir = targetPath.equals(getLogPathInWorkPath());
            for (String file : (List<String>) listFiles) {
                // The first branch covers a shared directory, or a file that is not En_, .txt or
                // zip. The else branch moves En_, .txt and zip files from a separate work
                // directory into the current path.
                if (isTheSameDir || (!file.contains("En_") && !file.endsWith(".txt") && !file.endsWith("zip"))) {
                    // Only plain logs older than the closed file's timestamp are converted and
                    // deleted. Newer logs are left in place.
                    if (!file.contains("En_") && file.endsWith("log") && new File(file).lastModified() < timeMillis) {
                        copyLogToCurPath(file, true);
                    }
                } else {
                    moveFile2ZipPath(file, targetPath, true);
                }
            }
        }
    }

    /**
     * The file is copied under its bare name into tarName by plain concatenation, so tarName must
     * end with a separator. If the target is newer than the source, the source is deleted instead
     * of copied, even when isDelSrc is false.
     */
    private static void moveFile2ZipPath(String srcName, String tarName, boolean isDelSrc) {
        SciLog.d("UpLogApi", " moveFile2ZipPath() start! file is " + srcName);
        String fileName = srcName.substring(srcName.lastIndexOf("/") + 1, srcName.length());
        File srcFile = new File(srcName);
        if (srcFile.exists()) {
            File newFile = new File(tarName + fileName);
            if (!newFile.exists() || newFile.lastModified() <= srcFile.lastModified()) {
                FileUtils.copyfile(srcFile, newFile, true);
                if (isDelSrc && !srcFile.delete()) {
                    LogApi.e("UpLogApi", "moveFile2ZipPath delete2 failed");
                }
                SciLog.d("UpLogApi", " moveFile2ZipPath() end!");
                return;
            } else if (!srcFile.delete()) {
                LogApi.e("UpLogApi", "moveFile2ZipPath delete failed");
                return;
            } else {
                return;
            }
        }
        SciLog.d("UpLogApi", " copyZip2CurPath() failed! file : " + srcName + " not exist!");
    }

    private static synchronized void copyLogToCurPath(String srcName, boolean isDelSrc) {
        synchronized (UpLogApi.class) {
            SciLog.d("UpLogApi", "copyLogToCurPath() start! filePath = " + srcName + " ,isDelete = " + isDelSrc);
            // Empty paths, files already converted (En_...log), zips, .txt and .csv files are
            // skipped. Everything else is passed to fixupXLogFile.
            if (!(TextUtils.isEmpty(srcName) || ((srcName.contains("En_") && srcName.endsWith("log")) || srcName.endsWith("zip") || srcName.endsWith(".txt") || srcName.endsWith(".csv")))) {
                try {
                    String fileName = srcName.substring(srcName.lastIndexOf("/") + 1, srcName.length());
                    File srcFile = new File(srcName);
                    // The output name keeps everything up to the last dot and appends "log", so
                    // hrcs.log becomes En_hrcs.log. A name without a dot has lastIndexOf -1, so
                    // substring(0, 0) gives just En_log.
                    File newFile = FileUtils.createFile(getCurrentLogPath() + File.separator + ("En_" + fileName.substring(0, fileName.lastIndexOf(".") + 1) + "log"));
                    if (newFile != null) {
                        int ret = SciUplog.fixupXLogFile(srcName, newFile.getPath());
                        // A conversion failure is only logged. The source is still deleted when
                        // isDelSrc is true.
                        if (ret != 0) {
                            SciLog.d("UpLogApi", "fixupXLogFile() failed. result = " + ret);
                        }
                        if (isDelSrc && srcFile.exists() && !srcFile.delete()) {
                            SciLog.e("UpLogApi", "copyLog2ZipPath delete failed");
                        }
                    }
                } catch (Exception e) {
                    SciLog.e("UpLogApi", "copyLogToCurPath() failed! error message : " + e.getMessage());
                }
            }
        }
    }

    private static void zipFileList(List AllViewList, String outputName) {
        File zipFile = new File(outputName);
        // A null or empty list creates no archive at all. Callers check existence or delete
        // beforehand for that reason.
        if (AllViewList != null && AllViewList.size() != 0) {
            ArrayList paths = new ArrayList();
            for (int i = 0; i < AllViewList.size(); i++) {
                paths.add(new File((String) AllViewList.get(i)));
            }
            Object[] fileArray = paths.toArray();
            File[] attachments = new File[fileArray.length];
            for (int i2 = 0; i2 < fileArray.length; i2++) {
                attachments[i2] = (File) fileArray[i2];
                Log.e("km", "sss[i]" + attachments[i2]);
            }
            FileUtils.zipFiles(attachments, zipFile);
        }
    }

    /**
     * Prefers the URL saved by sciUplogCbUplogNotify and otherwise asks SciUplog.getUrl. If both
     * come up empty, it returns the empty stored string. It returns null only without a Context.
     */
    private static String getUploadLogUrl() {
        if (context == null) {
            return null;
        }
        String logUrl = context.getSharedPreferences("setting_config", 0).getString("upload_log_url_tag", "");
        if (TextUtils.isEmpty(logUrl)) {
            String[] ack = new String[1];
            if (SciUplog.getUrl(ack) == 0) {
                return ack[0];
            }
        }
        return logUrl;
    }

    static String getLogZipPath() {
        // Both archive names are appended directly to the current log path.
        return getCurrentLogPath() + "log.zip";
    }

    static String getAdditionZipPath() {
        return getCurrentLogPath() + "addtion.zip";
    }

    static synchronized void processLogFile(String logFilePath) {
        synchronized (UpLogApi.class) {
            // The modification time is read before copyLogToCurPath deletes the source.
            // checkOtherFile then uses it to convert only logs older than this one.
            long mTime = new File(logFilePath).lastModified();
            copyLogToCurPath(logFilePath, true);
            checkOtherFile(mTime);
        }
    }

    /**
     * Each HME_/hme_ file ending in log or .txt is zipped beside itself as <name>.zip, so
     * HME_a.log becomes HME_a.zip. The originals stay. A failure on one file is logged and the
     * loop continues.
     */
    private static synchronized void compressHMELog() {
        synchronized (UpLogApi.class) {
            SciLog.d("UpLogApi", "---------------Start compressHMELog---------------------");
            List listFiles = FileUtils.getListFiles(getCurrentLogPath(), null, true);
            if (!(listFiles == null || listFiles.size() <= 0)) {
                Iterator it = listFiles.iterator();
                while (it.hasNext()) {
                    String filePath = (String) it.next();
                    if ((filePath.contains("HME_") || filePath.contains("hme_")) && (filePath.endsWith("log") || filePath.endsWith(".txt"))) {
                        if (!TextUtils.isEmpty(filePath)) {
                            try {
                                String newName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")) + ".zip";
                                File newFile = new File(getCurrentLogPath() + File.separator + newName);
                                FileUtils.zipFiles(new File[]{new File(filePath)}, newFile);
                            } catch (Exception e) {
                                SciLog.e("UpLogApi", "compressLog() failed! error message : " + e.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the per-file HME zips that compressHMELog created. Every log upload entry point
     * calls it once the upload call returns.
     */
    private static synchronized void deleteHMEEnLog() {
        synchronized (UpLogApi.class) {
            SciLog.d("UpLogApi", "---------------Start deleteHMEEnLog---------------------");
            List listFiles = FileUtils.getListFiles(getCurrentLogPath(), null, true);
            if (!(listFiles == null || listFiles.size() <= 0)) {
                Iterator it = listFiles.iterator();
                while (it.hasNext()) {
                    String filePath = (String) it.next();
                    if ((filePath.contains("HME_") || filePath.contains("hme_")) && filePath.endsWith(".zip") && !new File(filePath).delete()) {
                        SciLog.e("UpLogApi", "copyLog2ZipPath delete failed");
                    }
                }
            }
        }
    }

    private static String getQoeZipPath() {
        return SciSys.getCurLogQoePath() + "qoe.zip";
    }

    public static String getLogPathInSDCard() {
        return SciSys.getLogPathInSDCard();
    }

    public static String getCurrentLogPath() {
        if (TextUtils.isEmpty(currentLogPath)) {
            return SciSys.getCurLogPath();
        }
        return currentLogPath;
    }

    public static void setCurrentLogPath(String logPath) {
        currentLogPath = logPath;
    }

    public static String getLogPathInWorkPath() {
        return SciSys.getLogPathInWorkPath();
    }

    public static LogFileInfo getLogFileInfo() {
        LogFileInfo logInfo = new LogFileInfo();
        logInfo.fileCount = logFileCount;
        logInfo.fileSize = logFileSize;
        logInfo.fileDir = currentLogPath;
        logInfo.fileName = logFileName;
        logInfo.closeCache = closeCache;
        return logInfo;
    }

    /**
     * Non-positive counts or sizes and empty strings leave the current values unchanged.
     * closeCache is always copied. A null argument changes nothing.
     */
    public static void setLogFileInfo(LogFileInfo logInfo) {
        if (logInfo != null) {
            if (logInfo.fileCount > 0) {
                logFileCount = logInfo.fileCount;
            }
            if (logInfo.fileSize > 0) {
                logFileSize = logInfo.fileSize;
            }
            if (!TextUtils.isEmpty(logInfo.fileDir)) {
                currentLogPath = logInfo.fileDir;
            }
            if (!TextUtils.isEmpty(logInfo.fileName)) {
                logFileName = logInfo.fileName;
            }
            closeCache = logInfo.closeCache;
        }
    }

    public static int setLogFileCount(int fileCount) {
        // Counts below 2 are rejected with 1 without reaching the native layer. Otherwise the
        // native result is returned.
        if (fileCount < 2) {
            return 1;
        }
        return SciUplog.setLogFileCount(fileCount);
    }

    public static int setLogNtyErrCode(boolean isNty) {
        return SciUplog.setLogNtyErrCode(isNty);
    }

    public static synchronized void copyLastLog() {
        synchronized (UpLogApi.class) {
            SciLog.d("UpLogApi", "----------------------------------------");
            // The native layer is asked to flush first, so the active log on disk holds its latest
            // lines before it is copied. A failure is only logged.
            if (SciUplog.getFlushLog() != 0) {
                SciLog.d("UpLogApi", "getFlushLog() failed.");
            }
            List listFiles = FileUtils.getListFiles(getLogPathInWorkPath(), null, true);
            if (!(listFiles == null || listFiles.size() <= 0)) {
                String targetPath = getCurrentLogPath();
                for (String file : (List<String>) listFiles) {
                    // Plain logs, meaning files ending in log that are not En_, are converted with
                    // the source kept. Other files are moved only when external storage exists and
                    // they are not .csv.
                    if (file.contains("En_") || !file.endsWith("log")) {
                        if (FileUtils.isExistSDCard() && !file.contains(".csv")) {
                            moveFile2ZipPath(file, targetPath, true);
                        }
                    } else {
                        copyLogToCurPath(file, false);
                    }
                }
            }
        }
    }

    public static synchronized void copyLastQoeFile() {
        synchronized (UpLogApi.class) {
            // QoE files are copied into the current QoE directory with their sources kept. A
            // source older than an existing copy is still deleted by moveFile2ZipPath.
            List listFiles = FileUtils.getListFiles(SciSys.getLogQoePathInWorkPath(), null, true);
            if (listFiles != null && listFiles.size() > 0) {
                String targetPath = SciSys.getCurLogQoePath();
                for (String file : (List<String>) listFiles) {
                    moveFile2ZipPath(file, targetPath, false);
                }
            }
        }
    }

    public static void initialApi(Context context) {
        UpLogApi.context = context;
        // Each call replaces the Context and executor and re-registers the same callback object.
        executor = Executors.newSingleThreadExecutor();
        SciUplogCb.setCallback(callback);
    }

    public static void closeApi() {
    }

    public int nonAuthUploadLog(int maxSize, String UA) {
        // Config items 1 and 2 supply the server address and port. If either is missing, failure 1
        // is broadcast and returned with no files prepared. A port that is not numeric makes
        // Long.parseLong throw NumberFormatException.
        String SrcAddr = LoginApi.getConfig(1, Integer.MAX_VALUE);
        String SrcPort = LoginApi.getConfig(2, Integer.MAX_VALUE);
        if (SrcAddr == null || SrcPort == null) {
            Intent intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            intent.putExtra("upload_result", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            SciLog.d("UpLogApi", "getNonAuthLogUrl get parameter failed IP:" + SrcAddr + "Port:" + SrcPort);
            return 1;
        }
        String fileName = buildUploadFileName(UA, "Mobile");
        String uploadLogUrl = getCurrentLogPath() + fileName;
        // The zip is built before uploadZipPath is repointed, so readyUploadInfo deletes the
        // previous upload's archive. The new path is then cleaned by the result callback.
        readyUploadInfo(maxSize, uploadLogUrl);
        uploadZipPath = uploadLogUrl;
        String NonAuthLogUrl = getNonAuthLogUrl(SrcAddr, Long.parseLong(SrcPort));
        // The remote name is the server URL plus the generated file name. A null server URL counts
        // as failure 1 without calling the native layer.
        int result = NonAuthLogUrl == null ? 1 : SciUplog.nonAuthUpload(NonAuthLogUrl + fileName, uploadLogUrl);
        if (result != 0) {
            SciLog.d("UpLogApi", "SciUplog.upload return failed");
            Intent result_intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            result_intent.putExtra("upload_result", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(result_intent);
        }
        // HME zips are removed once the upload call returns, whatever its result.
        deleteHMEEnLog();
        return result;
    }

    public int nonAuthUploadLog(int maxSize, String additionPath, String UA) {
        String SrcAddr = LoginApi.getConfig(1, Integer.MAX_VALUE);
        String SrcPort = LoginApi.getConfig(2, Integer.MAX_VALUE);
        if (SrcAddr == null || SrcPort == null) {
            Intent intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            intent.putExtra("upload_result", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            SciLog.d("UpLogApi", "getNonAuthLogUrl get parameter failed IP:" + SrcAddr + "Port:" + SrcPort);
            return 1;
        }
        // Same flow as the other overload, but tagged "STB" and bundling addtion.zip built from
        // additionPath.
        String fileName = buildUploadFileName(UA, "STB");
        String uploadLogUrl = getCurrentLogPath() + fileName;
        readyUploadInfoWithExtra(maxSize, additionPath, uploadLogUrl);
        uploadZipPath = uploadLogUrl;
        String NonAuthLogUrl = getNonAuthLogUrl(SrcAddr, Long.parseLong(SrcPort));
        int result = NonAuthLogUrl == null ? 1 : SciUplog.nonAuthUpload(NonAuthLogUrl + fileName, uploadLogUrl);
        if (result != 0) {
            SciLog.d("UpLogApi", "SciUplog.upload return failed");
            Intent result_intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            result_intent.putExtra("upload_result", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(result_intent);
        }
        deleteHMEEnLog();
        return result;
    }

    /**
     * Authenticated upload of log.zip to the URL from getUploadLogUrl. A non-zero return is
     * broadcast at once as 1, while the final outcome arrives later through sciUplogCbUplogResult.
     */
    public int uploadLog(int maxSize) {
        SciLog.d("UpLogApi", "====================Start upload log========================");
        readyUploadInfo(maxSize, getLogZipPath());
        String url = getUploadLogUrl();
        int result = SciUplog.upload(url, getLogZipPath());
        if (result != 0) {
            SciLog.d("UpLogApi", "SciUplog.upload return failed");
            Intent result_intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            result_intent.putExtra("upload_result", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(result_intent);
        }
        deleteHMEEnLog();
        SciLog.d("UpLogApi", "====================End upload log========================");
        return result;
    }

    public int uploadLog(int maxSize, String additionPath) {
        SciLog.d("UpLogApi", "====================Start upload log========================");
        // The archive also holds addtion.zip built from additionPath. Otherwise this overload
        // matches uploadLog(int).
        readyUploadInfoWithExtra(maxSize, additionPath, getLogZipPath());
        String url = getUploadLogUrl();
        int result = SciUplog.upload(url, getLogZipPath());
        if (result != 0) {
            SciLog.d("UpLogApi", "SciUplog.upload return failed");
            Intent result_intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            result_intent.putExtra("upload_result", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(result_intent);
        }
        deleteHMEEnLog();
        SciLog.d("UpLogApi", "====================End upload log========================");
        return result;
    }

    /**
     * Uploads the QoE directory as qoe.zip. Files there are kept only if they pass checkFileSize's
     * marker filter, and qoe.zip itself is excluded. A failed listing returns 1 without any
     * broadcast.
     */
    public int uploadLogQoe(int maxSize) {
        SciLog.d("UpLogApi", "====================Start upload QoE========================");
        copyLastQoeFile();
        List listFiles = FileUtils.getListFiles(SciSys.getCurLogQoePath(), null, true);
        if (listFiles == null) {
            SciLog.d("UpLogApi", "uploadLogQoE(), allFile is null, upload failed!");
            return 1;
        }
        List<String> uploadFile = checkFileSize(listFiles, maxSize);
        if (FileUtils.isFileExist(getQoeZipPath())) {
            // The old qoe.zip is removed before zipping, since an empty selection writes no new
            // archive.
            FileUtils.deleteFile(getQoeZipPath());
        }
        zipFileList(uploadFile, getQoeZipPath());
        int result2 = SciUplog.upload(getUploadLogUrl(), getQoeZipPath());
        if (result2 != 0) {
            SciLog.d("UpLogApi", "SciUplog.upload QoE return failed");
            Intent result_intent = new Intent("com.huawei.rcs.log.UPLOAD_RESULT");
            result_intent.putExtra("upload_result", 1);
            LocalBroadcastManager.getInstance(context).sendBroadcast(result_intent);
        }
        SciLog.d("UpLogApi", "====================End upload QoE========================");
        return result2;
    }
}
