package com.huawei.usp;

/**
 * Stand-in for the engine's USP Protocol module (the native engine can't be had).
 */
public class UspProtocol {

    public static void initial() {
    }
}
