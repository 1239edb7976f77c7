package com.huawei.usp;

/**
 * Stand-in for the engine's USP Stg module (the native engine can't be had).
 */
public class UspStg {

    public static void initial() {
    }

    public static void loginAddPlugin(int plugin) {
    }
}
