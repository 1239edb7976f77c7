package com.huawei.usp;

/**
 * Stand-in for the engine's USP Sip module (the native engine can't be had).
 */
public class UspSip {

    public static void initial() {
    }
}
