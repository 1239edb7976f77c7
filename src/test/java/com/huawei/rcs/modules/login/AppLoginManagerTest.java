/*
 * Checks what happens when the server ends a logged-in session: the screen on top shows a dialog
 * saying why, and its OK button acts on it. logIn logs in with auto-login and a remembered
 * password, then runs the looper so the session is up before the test. Each test opens the main
 * screen, with the tab host shadows from Start registered so ACT_Main can be built, and sends a
 * server logout through LoginApi. When no screen is open at that moment, the reason is kept in the
 * app preferences and shown by the next screen.
 */
package com.huawei.rcs.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Why a login ended: the login module hears the server's disconnect and the screen on top says why.
 * (ACT_LoginShowStatusException, which would say it on a screen of its own, is started by nothing.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class AppLoginManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<ACT_Main> main;

    @Before
    public void logIn() {
        UserInfo user = new UserInfo();
        user.username = "13800000002";
        user.password = "123456";
        LoginCfg cfg = new LoginCfg();
        // Auto-login is turned on so the test can see the dialog's OK turn it off.
        cfg.isAutoLogin = true;
        cfg.isRememberPassword = true;
        LoginApi.login(user, cfg);
        ShadowLooper.idleMainLooper();
    }

    /** The main screen is closed after each test: it would take the next one's dialogs. */
    @After
    public void closeMain() {
        main.destroy();
        LoginApi.logout();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theMainScreenSaysTheAccountLoggedInElsewhereAndOkLeavesWithoutAutoLogin() {
        main = Robolectric.buildActivity(ACT_Main.class, new Intent(app, ACT_Main.class)).setup();
        ShadowLooper.idleMainLooper();
        // Clears the activities started while the main screen opened, so the next started activity
        // is the one the dialog's OK starts.
        Shadows.shadowOf(app).clearNextStartedActivities();

        LoginApi.serverLogout(5);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.login_abnormally_detected_title), text(dialog, ResourceIds.layout_dialog_title));
        assertEquals(app.getString(R.string.login_abnormally_detected), text(dialog, ResourceIds.alert_dialog_message));

        // OK clears auto-login for the account and relaunches the main screen with the finish flag
        // set.
        dialog.findViewById(ResourceIds.alert_dialog_button_1).performClick();
        assertFalse(LoginApi.getLoginCfg("13800000002").isAutoLogin);
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ACT_Main.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("PARAM_IS_LAUNCH_MAIN_FOR_FINISH", false));
    }

    @Test
    public void aBusyServerWhileNoScreenIsOpenIsExplainedByTheNextScreenUntilAcknowledged() {
        // With no screen open, the logout leaves a flag in the app preferences for the next screen
        // to show.
        LoginApi.serverLogout(2);
        ShadowLooper.idleMainLooper();
        AppPreferences prefs = AppPreferences.getPreferences(app, "com.huawei.rcs.common.APP_RCS");
        assertTrue(prefs.getBoolean("SERVER_BUSY_LOGOUT", false));

        main = Robolectric.buildActivity(ACT_Main.class, new Intent(app, ACT_Main.class)).setup();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_failed_system_busy_logined), text(dialog, ResourceIds.alert_dialog_message));
        dialog.findViewById(ResourceIds.alert_dialog_button_1).performClick();
        // Reading with true as the default shows that OK stored false rather than removing the
        // flag, since a missing key would return true.
        assertFalse(prefs.getBoolean("SERVER_BUSY_LOGOUT", true));
    }
}
