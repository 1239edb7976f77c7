/*
 * Walks the two-page register and reset-password flow reached from the login screen's links,
 * against OmpServer. Page 1 asks for the number, the picture code and the SMS code; page 2 asks
 * for the new password twice, after which the login screen gets an intent and logs in with the new
 * details. open pops the next started intent, checks its target and builds that screen. It records
 * each controller so stopServer can destroy them all before logging out and stopping the server.
 * Server answers come later, so each step that needs one waits on OmpServer.await with the state
 * the screen shows once it has the answer.
 */
package com.huawei.rcs.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.common.widget.XSWInputBox;
import com.huawei.rcs.login.AccountStore;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.login.ACT_Login;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.xs.component.ResourceIds;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;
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
public class ACT_MainRegisterOrResetPager1Test {

    private final Application app = RuntimeEnvironment.getApplication();

    private OmpServer omp;

    private ActivityController<ACT_Login> login;

    /** The screens opened, closed after each test: their receivers would hear the next one's answers. */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void startServer() throws Exception {
        omp = new OmpServer(app);
        // The login screen is kept in its own field so its links can start the flow and it can
        // take the final intent.
        login = Robolectric.buildActivity(ACT_Login.class, new Intent(app, ACT_Login.class)).setup();
        screens.add(login);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        LoginApi.logout();
        omp.stop();
    }

    private Intent next() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = next();
        // Fails at once when the flow started some screen other than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void type(Activity screen, int id, String text) {
        ((XSWInputBox) screen.findViewById(id)).setContent(text);
    }

    private static String tips(Activity screen) {
        return ((TextView) screen.findViewById(ResourceIds.tips_message_title)).getText().toString();
    }

    /** Page 1: the number, the picture code and the SMS code the server sends; on to page 2. */
    private ACT_MainRegisterOrResetPager2 verify(int link, String phone) {
        login.get().findViewById(link).performClick();
        final ACT_MainRegisterOrResetPager1 page1 = open(ACT_MainRegisterOrResetPager1.class);
        final View picture = page1.findViewById(R.id.main_image_verification_iv);
        // The picture comes from the server, so page 1 is used only once its image shows.
        OmpServer.await(() -> picture.getVisibility() == View.VISIBLE);
        type(page1, R.id.main_input_phone_number_inputbox, phone);
        // OmpServer.PIC_CODE is the picture code the server accepts.
        type(page1, R.id.main_input_image_verification_item, OmpServer.PIC_CODE);
        page1.findViewById(R.id.main_get_message_verification_tv).performClick();
        // The SMS code goes to the number with +86 put in front. The test waits until the server
        // holds one for it and page 1 reports the sending.
        OmpServer.await(() -> omp.smsTo("+86" + phone) != null
                && page1.getString(R.string.main_register_send_msg_successed).equals(tips(page1)));
        // Sending starts a 60 second countdown on the get-code button.
        assertEquals("60 S", ((TextView) page1.findViewById(R.id.main_get_message_verification_tv)).getText());

        // Page 1 must be given back the code the server sent.
        type(page1, R.id.main_input_message_verification_item, omp.smsTo("+86" + phone));
        page1.findViewById(R.id.main_input_pager1_next_btn).performClick();
        return open(ACT_MainRegisterOrResetPager2.class);
    }

    /** Page 2: the new password twice; the server's yes takes the user back to log in with it. */
    private void submit(final ACT_MainRegisterOrResetPager2 page2, String password) throws Exception {
        type(page2, R.id.password_edit_inputbox, password);
        type(page2, R.id.confirm_edit_inputbox, password);
        page2.findViewById(R.id.custom_base_next_btn).performClick();
        // Page 2 finishes only on the server's yes.
        OmpServer.await(page2::isFinishing);

        Intent back = next();
        assertEquals(ACT_Login.class.getName(), back.getComponent().getClassName());
        // The login screen below the pages takes the intent, as its launch mode makes the system do.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, ACT_Login.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // As ACT_Login is singleTask, the intent goes to the existing login screen rather than a
        // new one. The looper then runs for a second so its login goes ahead.
        login.newIntent(back);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void registeringWithTheSmsCodeLogsInWithTheNewNumberAndPassword() throws Exception {
        ACT_MainRegisterOrResetPager2 page2 = verify(R.id.login_link_custom_register, "13900000009");
        // Page 2's title is the register title followed by "(2/2)".
        assertEquals(app.getString(R.string.login_register) + "(2/2)",
                ((TextView) page2.findViewById(ResourceIds.tv_title)).getText().toString());
        submit(page2, "135790");

        // The server keeps the new account under the number with +86 in front. The login screen
        // and LoginApi's last user show that number with the new password.
        assertEquals("135790", omp.registered.get("+8613900000009"));
        assertEquals("+8613900000009", ((XSWInputBox) login.get().findViewById(R.id.login_edit_account)).getInputContent());
        UserInfo tried = LoginApi.getUserInfo(LoginApi.getLastUserName());
        assertEquals("+8613900000009", tried.username);
        assertEquals("135790", tried.password);
    }

    @Test
    public void resettingThePasswordWithTheSmsCodeLogsInWithTheNewOne() throws Exception {
        // Resetting works on the existing account 13800000002, whose password becomes 654321, and
        // the login then reaches the main screen.
        submit(verify(R.id.login_link_custom_forgot_pwd, "13800000002"), "654321");

        assertEquals(ACT_Main.class.getName(), next().getComponent().getClassName());
        assertTrue(LoginApi.isImsConnected());
    }

    @Test
    public void aShortNumberAWrongPictureOrSmsCodeAndUnequalPasswordsAreRefusedWithTheirReason() throws Exception {
        login.get().findViewById(R.id.login_link_custom_forgot_pwd).performClick();
        final ACT_MainRegisterOrResetPager1 page1 = open(ACT_MainRegisterOrResetPager1.class);
        final View picture = page1.findViewById(R.id.main_image_verification_iv);
        OmpServer.await(() -> picture.getVisibility() == View.VISIBLE);
        View getCode = page1.findViewById(R.id.main_get_message_verification_tv);
        // Five digits, 13800, are refused on the screen before any request, so the tip is checked
        // at once.
        type(page1, R.id.main_input_phone_number_inputbox, "13800");
        type(page1, R.id.main_input_image_verification_item, OmpServer.PIC_CODE);
        getCode.performClick();
        assertEquals(page1.getString(R.string.main_register_phone_input_error), tips(page1));

        type(page1, R.id.main_input_phone_number_inputbox, "13800000002");
        type(page1, R.id.main_input_image_verification_item, "0000");
        getCode.performClick();
        final String wrongPicture = page1.getString(R.string.main_register_pic_code_input_error);
        // refused, and a new picture comes for the next try
        OmpServer.await(() -> tips(page1).startsWith(wrongPicture) && picture.getVisibility() == View.VISIBLE);
        type(page1, R.id.main_input_image_verification_item, OmpServer.PIC_CODE);
        getCode.performClick();
        // With the right picture code, the server sends an SMS code to the number.
        OmpServer.await(() -> omp.smsTo("+8613800000002") != null);

        // A wrong SMS code is not checked on page 1: page 2 opens, and the code is refused only
        // when the password is sent.
        type(page1, R.id.main_input_message_verification_item, "999999");
        page1.findViewById(R.id.main_input_pager1_next_btn).performClick();
        final ACT_MainRegisterOrResetPager2 page2 = open(ACT_MainRegisterOrResetPager2.class);
        type(page2, R.id.password_edit_inputbox, "654321");
        // 654321 and 654320 have the same length, so the tip is the inconsistency one.
        type(page2, R.id.confirm_edit_inputbox, "654320");
        final View done = page2.findViewById(R.id.custom_base_next_btn);
        done.performClick();
        assertEquals(page2.getString(R.string.custom_feature_pwd_inconsistent), tips(page2));
        // 6543 also differs from 654321, yet the tip is the 6 to 16 length limit, so the length is
        // checked before the match.
        type(page2, R.id.confirm_edit_inputbox, "6543");
        done.performClick();
        assertEquals(page2.getString(R.string.main_register_pwd_length_limit_range, 6, 16), tips(page2));

        // With matching passwords the request goes to the server, which refuses the SMS code. The
        // button stays enabled, page 2 stays open and the account keeps 123456.
        type(page2, R.id.confirm_edit_inputbox, "654321");
        done.performClick();
        final String wrongSms = page2.getString(R.string.main_register_msg_code_input_error);
        OmpServer.await(() -> tips(page2).startsWith(wrongSms));
        assertTrue(done.isEnabled());
        assertFalse(page2.isFinishing());
        assertEquals("123456", AccountStore.password("13800000002"));
    }
}
