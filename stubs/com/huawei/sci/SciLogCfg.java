package com.huawei.sci;

/**
 * Stand-in for the IMS engine's log settings (the native engine can't be had): what
 * SciSys.init is given for its log file.
 */
public class SciLogCfg {
    public long fileCount;
    public long fileSize;
    public String fileName;
    public String filePath;
    public boolean closeCache;
}
