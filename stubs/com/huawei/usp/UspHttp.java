package com.huawei.usp;

/**
 * Stand-in for the engine's USP Http module (the native engine can't be had): records that it is up.
 */
public class UspHttp {

    private static boolean up;

    public static void initial() {
        up = true;
    }
}
