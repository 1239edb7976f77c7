package com.huawei.rcs.log;

/**
 * Stand-in for the RCS SDK's log file settings (the SDK can't be had): folder, name, size and
 * number of the log files.
 */
public class LogFileInfo {
    public String fileDir;
    public String fileName;
    public long fileSize;
    public long fileCount;
    public boolean closeCache;
}
