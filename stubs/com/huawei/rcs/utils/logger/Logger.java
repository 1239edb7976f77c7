package com.huawei.rcs.utils.logger;

import com.huawei.rcs.log.LogApi;

/**
 * Stand-in for the RCS SDK's named logger (the SDK can't be had): writes through LogApi under its
 * name.
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void debug(String msg) {
        LogApi.d(tag, msg);
    }

    public void info(String msg) {
        LogApi.i(tag, msg);
    }

    public void error(String msg) {
        LogApi.e(tag, msg);
    }

    public void error(String msg, Exception e) {
        LogApi.e(tag, msg, e);
    }
}
