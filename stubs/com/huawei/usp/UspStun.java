package com.huawei.usp;

/**
 * Stand-in for the engine's USP Stun module (the native engine can't be had).
 */
public class UspStun {

    public static void initial() {
    }

    public static void loginAddPlugin(int plugin) {
    }
}
