/*
 * Holds one message's detail values as plain fields that are stored and returned unchanged, with
 * no checks or conversion; most setters are protected, so only this package or subclasses can fill
 * an entry, while content, extra and state are readable by any caller.
 */
package com.huawei.rcs.message;

import android.content.Context;

public class RcsMessageDetail extends BaseMessageEntry {
    private String content;
    private int count;
    private String extra;
    private String globalDate;
    private String globalMsgId;
    private boolean read2;
    private String sessionId;
    private int state;
    private String status2;

    /**
     * The constructor is protected, so entries are created only within this package or by
     * subclasses.
     */
    protected RcsMessageDetail(Context context) {
        super(context);
    }

    public String getContent() {
        return this.content;
    }

    protected void setCount(int count) {
        this.count = count;
    }

    protected void setContent(String content) {
        this.content = content;
    }

    protected void setRead(boolean read) {
        this.read2 = read;
    }

    protected String getStatus2() {
        return this.status2;
    }

    protected void setState(int state) {
        this.state = state;
    }

    protected void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    protected int getCount() {
        return this.count;
    }

    protected void setStatus2(String status2) {
        this.status2 = status2;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getState() {
        return this.state;
    }

    /**
     * These overrides keep the global date and message id in this class's own fields, so each
     * getter returns exactly the last value set here.
     */
    @Override
    public String getGlobalDate() {
        return this.globalDate;
    }

    @Override
    public String getGlobalMsgId() {
        return this.globalMsgId;
    }

    @Override
    public void setGlobalDate(String globalDate) {
        this.globalDate = globalDate;
    }

    @Override
    public void setGlobalMsgId(String globalMsgId) {
        this.globalMsgId = globalMsgId;
    }
}
