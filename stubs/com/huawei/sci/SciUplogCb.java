package com.huawei.sci;

/**
 * Stand-in for the IMS engine's log-upload callbacks (the native engine can't be had): keeps the
 * callback the Java layer registers; SciLog and SciUplog answer through it.
 */
public class SciUplogCb {

    static Callback callback;

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public abstract static class Callback {
        public abstract void sciUplogCbLogErrorCode(String time, String code, String desc);

        public abstract void sciUplogCbUplogFileClosed(String logTimeMode);

        public abstract void sciUplogCbUplogNotify(String logurl);

        public abstract void sciUplogCbUplogResult(int code, boolean isCanceled);
    }
}
