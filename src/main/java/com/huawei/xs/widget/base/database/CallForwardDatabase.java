package com.huawei.xs.widget.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.rcs.RCSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The call forwarding set from this device, kept in the "call_forward" preferences: one number for
 * each forward type, 1 always, 2 on no answer, 3 when busy, 4 when unreachable; "Disabled" where
 * forwarding is off.
 */
public class CallForwardDatabase {

    private static SharedPreferences preferences() {
        return RCSApplication.getInstance().getSharedPreferences("call_forward", Context.MODE_PRIVATE);
    }

    /**
     * The numbers of types 1 to 4, in that order.
     */
    public static List<String> getForwardNumbers() {
        List<String> numbers = new ArrayList<String>();
        for (int type = 1; type <= 4; type++) {
            numbers.add(preferences().getString("forward_number_" + type, "Disabled"));
        }
        return numbers;
    }

    public static void saveForwardNumber(int type, String number) {
        preferences().edit().putString("forward_number_" + type, number).commit();
    }

    /**
     * Show caller and video loudspeaker, 1 for on: neither can be turned off from this device.
     */
    public static int[] getCallSettings() {
        return new int[] {1, 1};
    }
}
