package com.huawei.usp;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the engine's USP Stun module (the native engine can't be had): records that it is up
 * and the login plug-ins it is given.
 */
public class UspStun {

    private static boolean up;
    private static final Set<Integer> plugins = new LinkedHashSet<Integer>();

    public static void initial() {
        up = true;
    }

    public static synchronized void loginAddPlugin(int plugin) {
        plugins.add(plugin);
    }
}
