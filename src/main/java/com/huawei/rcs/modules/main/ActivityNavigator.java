package com.huawei.rcs.modules.main;

import android.content.Context;
import android.content.Intent;

/**
 * Brings the main screen back to the front with the given tab selected.
 */
public class ActivityNavigator {
    /**
     * The main screen is single-task, so a running one gets the index through onNewIntent and
     * the screens above it are closed.
     */
    public static void navigate(Context context, int tabIndex) {
        Intent intent = new Intent(context, ACT_Main.class);
        intent.putExtra("com.huawei.rcs.modules.main.EXTRA_TAB_INDEX", tabIndex);
        context.startActivity(intent);
    }
}
