package com.huawei.sci;

/**
 * Stand-in for the IMS engine's capability queries (the native engine can't be had): keeps the
 * state of the phone's circuit-switched call that the engine is told of.
 */
public class SciCapq {

    private static String csCallNumber;
    private static int csCallState;

    public static synchronized void notifyCsCallState(String number, int state) {
        csCallNumber = number;
        csCallState = state;
        SciLog.logApi("SciCapq", "CS call state " + state + " " + number);
    }
}
