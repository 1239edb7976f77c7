package com.huawei.sci;

/**
 * Stand-in for the IMS engine's capability queries (the native engine can't be had): logs the
 * state of the phone's circuit-switched call that the engine is told of.
 */
public class SciCapq {

    public static void notifyCsCallState(String number, int state) {
        SciLog.logApi("SciCapq", "CS call state " + state + " " + number);
    }
}
