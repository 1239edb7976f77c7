package com.huawei.usp;

/**
 * Stand-in for the engine's USP Http module (the native engine can't be had).
 */
public class UspHttp {

    public static void initial() {
    }
}
