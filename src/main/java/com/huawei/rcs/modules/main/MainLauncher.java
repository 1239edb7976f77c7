/*
 * Starts the main activity in a plain mode or a mode marked for finishing, and schedules one
 * shared logout task on the app's UI handler. Because a single static task instance is used,
 * runLogoutNow can drop any pending delayed post of it before posting it to run at once, so the
 * task does not also fire later.
 */
package com.huawei.rcs.modules.main;

import android.content.Context;
import android.content.Intent;

import com.huawei.rcs.common.APP_Base;

public class MainLauncher {
    private static final Runnable logoutTask = new LogoutTask();

    public static void startMain(Context context) {
        startMainWithRegisterFlag(context, false);
    }

    public static void startMainWithRegisterFlag(Context context, boolean if_come_from_register) {
        Intent intent = new Intent(context, ACT_Main.class);
        intent.putExtra("PARAM_COME_FROM_REGISTER", if_come_from_register);
        // setFlags replaces any flags already on the intent, while startMainToFinish uses addFlags
        // to add to them.
        intent.setFlags(67108864);
        context.startActivity(intent);
    }

    public static void postLogoutDelayed(Context context) {
        // Each call queues another run of the same task after 5000 ms.
        APP_Base.mUIHandler.postDelayed(logoutTask, 5000);
    }

    public static void runLogoutNow(Context context) {
        // Removes every pending post of the task, including ones queued by postLogoutDelayed.
        APP_Base.mUIHandler.removeCallbacks(logoutTask);
        APP_Base.mUIHandler.post(logoutTask);
    }

    public static void startMainToFinish(Context context) {
        Intent intent = new Intent(context, ACT_Main.class);
        intent.putExtra("PARAM_IS_LAUNCH_MAIN_FOR_FINISH", true);
        intent.addFlags(805306368);
        context.startActivity(intent);
    }
}
