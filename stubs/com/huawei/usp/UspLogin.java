package com.huawei.usp;

/**
 * Stand-in for the engine's USP Login module (the native engine can't be had).
 */
public class UspLogin {

    public static void initial() {
    }
}
