/*
 * Exercises the change-password screen against OmpServer, from opening it through my info's
 * password row to the server's answer. openFromMyInfo logs in as 13800000002 with a remembered
 * password, opens my info, clears the started-activity queue and clicks the row. The one intent it
 * then takes must therefore be the change-password screen's. change fills the old password, the
 * new one and its confirmation with the same value, then presses next. Server answers arrive
 * later, so the tests wait on OmpServer.await for a state the screen reaches once the answer is
 * handled.
 */
package com.huawei.rcs.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.login.AccountStore;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.more.ACT_MoreMyInfo;
import com.huawei.xs.component.ResourceIds;
import com.lorvetix.vtalk.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ACT_MainChangePwdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private OmpServer omp;

    private ActivityController<ACT_MoreMyInfo> myInfo;

    private ActivityController<ACT_MainChangePwd> changePwd;

    private ACT_MainChangePwd screen;

    /** Logged in as 13800000002; my info's password row opens the screen. */
    @Before
    public void openFromMyInfo() throws Exception {
        omp = new OmpServer(app);
        UserInfo user = new UserInfo();
        user.username = "13800000002";
        user.password = "123456";
        LoginCfg cfg = new LoginCfg();
        cfg.isRememberPassword = true;
        LoginApi.login(user, cfg);
        ShadowLooper.idleMainLooper();

        myInfo = Robolectric.buildActivity(ACT_MoreMyInfo.class, new Intent(app, ACT_MoreMyInfo.class)).setup();
        Shadows.shadowOf(app).clearNextStartedActivities();
        myInfo.get().findViewById(R.id.more_profile_password_layout).performClick();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ACT_MainChangePwd.class.getName(), intent.getComponent().getClassName());
        changePwd = Robolectric.buildActivity(ACT_MainChangePwd.class, intent).setup();
        screen = changePwd.get();
    }

    /** The screens are closed after each test: their receivers would hear the next one's answers. */
    @After
    public void stopServer() {
        // The change screen is destroyed before the my info screen that opened it; then the
        // session ends and the server stops.
        changePwd.destroy();
        myInfo.destroy();
        LoginApi.logout();
        omp.stop();
    }

    private void change(String oldPassword, String newPassword) {
        ((XSWInputBox) screen.findViewById(R.id.change_password_input_old_password_inputbox)).setContent(oldPassword);
        ((XSWInputBox) screen.findViewById(R.id.password_edit_inputbox)).setContent(newPassword);
        ((XSWInputBox) screen.findViewById(R.id.confirm_edit_inputbox)).setContent(newPassword);
        screen.findViewById(R.id.custom_base_next_btn).performClick();
    }

    private String tips() {
        return ((TextView) screen.findViewById(ResourceIds.tips_message_title)).getText().toString();
    }

    @Test
    public void theNewPasswordIsKeptAndTheUserIsLoggedOut() {
        // The account shown on the screen is the logged-in one.
        assertEquals("13800000002", ((TextView) screen.findViewById(R.id.change_password_show_account)
                .findViewById(ResourceIds.txt_note)).getText().toString());
        change("123456", "654321");
        // An accepted change logs the user out, so the test waits until IMS is disconnected.
        OmpServer.await(() -> !LoginApi.isImsConnected());

        assertEquals("654321", AccountStore.password("13800000002"));
        // Runs five seconds of looper time so the delayed relaunch of the main screen happens;
        // that relaunch carries the finish flag, and auto-login ends up off.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent main = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ACT_Main.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("PARAM_IS_LAUNCH_MAIN_FOR_FINISH", false));
        assertFalse(LoginApi.getLoginCfg("13800000002").isAutoLogin);
    }

    @Test
    public void anUnchangedOrWrongOldPasswordIsRefusedAndTheUserStays() {
        // Equal old and new passwords are refused on the screen itself, without a server round
        // trip, so the tip is checked at once.
        change("123456", "123456");
        assertEquals(screen.getString(R.string.more_register_passwd_cannot_equal), tips());

        // A wrong old password goes to the server. Its refusal tip may carry more text after the
        // message, hence startsWith.
        change("111111", "654321");
        final String wrongOld = screen.getString(R.string.main_register_old_pwd_error);
        OmpServer.await(() -> tips().startsWith(wrongOld));
        // After the refusal the button is enabled again, the stored password is unchanged, the
        // session stays up and no screen is started.
        assertTrue(screen.findViewById(R.id.custom_base_next_btn).isEnabled());
        assertEquals("123456", AccountStore.password("13800000002"));
        assertTrue(LoginApi.isImsConnected());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
