/*
 * Declares seven int constants with the consecutive values 0x7f060000 through 0x7f060006, one per
 * field, so no two share a value.
 */
package com.huawei.xs.component;

public final class Raw {
    public static final int beep = 0x7f060000;
    public static final int busy = 0x7f060001;
    public static final int call_failed = 0x7f060002;
    public static final int callwait = 0x7f060003;
    public static final int ring = 0x7f060004;
    public static final int ringback = 0x7f060005;
    public static final int term = 0x7f060006;
}
