package com.huawei.rcs.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The message layer's own settings, kept in the "rcs_message" shared preferences: the pinned
 * conversations of each kind (0 one-to-one, 1 group) as JSON text with the last pin weight given
 * out, and the progress of the SMS copy.
 */
public class TopWeightStore {

    private static final String PREFERENCES = "rcs_message";

    private static final String KEY_TOP_DATA = "top_conversation_";

    private static final String KEY_CURRENT_WEIGHT = "top_conversation_weight";

    private static SharedPreferences preferences() {
        return MessagingApi.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getCurrentWeight() {
        return preferences().getInt(KEY_CURRENT_WEIGHT, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static String getTopData(int type) {
        return preferences().getString(KEY_TOP_DATA + type, null);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void saveCurrentWeight(int weight) {
        preferences().edit().putInt(KEY_CURRENT_WEIGHT, weight).apply();
    }

    public static void saveTopData(int type, String data) {
        preferences().edit().putString(KEY_TOP_DATA + type, data).apply();
    }
}
