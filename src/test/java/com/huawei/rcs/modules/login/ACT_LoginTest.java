/*
 * Covers the login screen's own checks and the login outcomes it shows. An empty field disables
 * the button, a wrong password or a foreign country code shows a tip, three failures lead to a
 * blocking dialog, and back cancels a login in progress. open keeps each controller so logOut can
 * destroy them and then log out, leaving no open screen or session for the next test. logIn fills
 * both boxes, clicks the button and runs the main looper so the login result reaches the screen
 * before the assertions. next pops the intent of the next started activity, or null when none was
 * started.
 */
package com.huawei.rcs.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.component.ResourceIds;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ACT_LoginTest {

    /** The screens opened, closed after each test: their receivers would hear the next one's logins. */
    private final List<ActivityController<ACT_Login>> screens = new ArrayList<ActivityController<ACT_Login>>();

    @After
    public void logOut() {
        for (ActivityController<ACT_Login> screen : screens) {
            screen.destroy();
        }
        // Ends any session the test opened, so the next test starts logged out.
        LoginApi.logout();
    }

    /** The login screen as LoginNavigator.startLoginActivity opens it. */
    private ACT_Login open() {
        screens.add(Robolectric.buildActivity(ACT_Login.class,
                new Intent(RuntimeEnvironment.getApplication(), ACT_Login.class)).setup());
        // The controller just added is the last one in the list, and its activity is what the test
        // drives.
        return screens.get(screens.size() - 1).get();
    }

    private static void type(Activity login, int id, String text) {
        ((XSWInputBox) login.findViewById(id)).setContent(text);
    }

    private static void logIn(Activity login, String account, String password) {
        type(login, R.id.login_edit_account, account);
        type(login, R.id.login_edit_password, password);
        login.findViewById(R.id.login_btn_login).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String tip(Activity login) {
        return ((TextView) login.findViewById(ResourceIds.tips_message_title)).getText().toString();
    }

    private static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordKeepsTheUserOutAndTheRightOneOpensTheMainScreen() {
        ACT_Login login = open();
        View button = login.findViewById(R.id.login_btn_login);
        type(login, R.id.login_edit_account, "13800000002");
        // With the password box still empty, the login button stays disabled.
        assertFalse(button.isEnabled());

        // For this account 654321 is refused, while 123456, used below, is accepted.
        logIn(login, "13800000002", "654321");
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_tips_bar).getVisibility());
        assertEquals(login.getString(R.string.login_invalid_account_info),
                ((TextView) login.findViewById(ResourceIds.tips_message_title)).getText().toString());
        assertTrue(login.findViewById(R.id.login_edit_password).isEnabled());
        // A refused login starts no other screen and leaves the password box usable.
        assertNull(next());

        type(login, R.id.login_edit_password, "");
        assertFalse(button.isEnabled());

        logIn(login, "13800000002", "123456");
        // Success starts the main screen and finishes the login screen.
        assertEquals(ACT_Main.class.getName(), next().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theNextLoginScreenShowsTheLastAccount() {
        // The account is stored on login and kept through the logout, so a new login screen fills
        // it in.
        logIn(open(), "13800000001", "123456");
        LoginApi.logout();

        assertEquals("13800000001", ((XSWInputBox) open().findViewById(R.id.login_edit_account)).getInputContent());
    }

    @Test
    public void aFourthTryAfterThreeWrongPasswordsIsBlocked() {
        ACT_Login login = open();
        for (int i = 0; i < 3; i++) {
            logIn(login, "13800000002", "000000");
        }
        // Drains the started-activity queue once, so the null check below reflects only the fourth
        // try.
        next();

        // Even the right password is stopped after three failures: a dialog says the password was
        // wrong, and no IMS connection is made.
        logIn(login, "13800000002", "123456");
        Dialog blocked = ShadowDialog.getLatestDialog();
        assertTrue(blocked.isShowing());
        assertEquals(login.getString(R.string.input_password_error),
                ((TextView) blocked.findViewById(ResourceIds.alert_dialog_message)).getText().toString());
        assertNull(next());
        assertFalse(LoginApi.isImsConnected());
    }

    @Test
    public void aNumberWithAnotherCountrysCodeIsRefusedWithItsTipAndOneWithTheLocalCodeLogsIn() {
        ACT_Login login = open();
        // +44 is not the local code, so the number is refused with the invalid-account tip; the
        // same number with +86 logs in.
        logIn(login, "+4413800000002", "123456");
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_tips_bar).getVisibility());
        assertEquals(login.getString(R.string.login_invalid_account_info), tip(login));
        assertNull(next());
        assertFalse(LoginApi.isImsConnected());

        logIn(login, "+8613800000001", "123456");
        assertEquals(ACT_Main.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void backDuringALoginCancelsItAndTheNextLoginGoesThrough() {
        ACT_Login login = open();
        type(login, R.id.login_edit_account, "13800000002");
        type(login, R.id.login_edit_password, "123456");
        // Clicks without running the looper, so the login is still in progress and the tip shows
        // the logging-in message.
        login.findViewById(R.id.login_btn_login).performClick();
        assertEquals(login.getString(R.string.login_msg_loging), tip(login));

        // Back during that login shows the cancel message. After the looper runs, nothing has
        // started, the screen stays open and the tips bar is hidden.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(login.getString(R.string.login_msg_cancel_login), tip(login));
        ShadowLooper.idleMainLooper();
        assertNull(next());
        assertFalse(login.isFinishing());
        assertFalse(LoginApi.isImsConnected());
        assertEquals(View.GONE, login.findViewById(R.id.login_tips_bar).getVisibility());

        // A cancelled login does not block the next one with the same details.
        logIn(login, "13800000002", "123456");
        assertEquals(ACT_Main.class.getName(), next().getComponent().getClassName());
    }
}
