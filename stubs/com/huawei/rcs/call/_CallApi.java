package com.huawei.rcs.call;

import java.util.Arrays;

/**
 * Stand-in for the RCS SDK's inner call API (the SDK can't be had): counts of the calls kept by
 * CallApi, and the Bluetooth headset route through android's AudioManager.
 */
public class _CallApi {

    public static long getCallSessionAmount() {
        return CallApi.getCallSessionList().size();
    }

    /** True once a conference call has been started, set up or not. */
    public static boolean isEnteredConference() {
        for (CallSession session : CallApi.getCallSessionList()) {
            if (session.isConf()) {
                return true;
            }
        }
        return false;
    }

    /** The media engine measures nothing: every figure is 0. */
    public static void getExtendPara(long sessionId, int kind, int[] values) {
        Arrays.fill(values, 0);
    }

    public static boolean isBluetoothAvailable() {
        return CallApi.audio().isBluetoothScoAvailableOffCall() && CallApi.audio().isBluetoothA2dpOn();
    }

    public static void turnBluetoothSco(boolean on) {
        if (on) {
            CallApi.audio().startBluetoothSco();
        } else {
            CallApi.audio().stopBluetoothSco();
        }
        CallApi.audio().setBluetoothScoOn(on);
    }
}
