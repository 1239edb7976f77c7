package com.huawei.usp;

/**
 * Stand-in for the engine's USP Dma module (the native engine can't be had).
 */
public class UspDma {

    public static void initial() {
    }

    public static void loginAddPlugin(int plugin) {
    }
}
