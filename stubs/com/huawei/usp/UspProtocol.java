package com.huawei.usp;

/**
 * Stand-in for the engine's USP Protocol module (the native engine can't be had): records that it is up.
 */
public class UspProtocol {

    private static boolean up;

    public static void initial() {
        up = true;
    }
}
