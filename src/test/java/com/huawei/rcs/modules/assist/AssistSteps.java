package com.huawei.rcs.modules.assist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.CallSession;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.LoginCfg;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.contacts.ACT_LookAfterFamilyInfo;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.sci.SciIm;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The steps the assist tests share: logging in and opening the assist tab, binding a TV through the
 * manual input screen, and the TV's side of the conversation (its number is TV, its replies arrive
 * through the engine as instant messages).
 */
final class AssistSteps {

    static final String TV = "+8613900000011";

    private AssistSteps() {
    }

    /** What the app asked to start next (the earlier requests are dropped with it). */
    static IntentForResult started() {
        ShadowContextWrapper app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        IntentForResult next = app.getNextStartedActivityForResult();
        app.clearNextStartedActivities();
        return next;
    }

    /** The screen that the app asked to start next, started with that intent. */
    static <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = started().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Waits for the contact loader's background loads, which rebuild the contact cache that the
     * assist screens read the TV's name from (its executor is the app's own, out of reach).
     */
    static void contactsLoaded() {
        try {
            Object loader = field(ContactServiceFacade.getInstance(), "loader");
            for (int i = 0; i < 3; i++) {
                ((ExecutorService) field(loader, "executor")).submit(() -> { }).get();
                ShadowLooper.idleMainLooper();
            }
        } catch (ReflectiveOperationException | ExecutionException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A contact saved on the phone, and the contacts read again as the app does after a change. */
    static void addContact(String name, String number) {
        ContactsItemInfo contact = new ContactsItemInfo();
        contact.setDisplayName(name);
        contact.setPhones(number);
        ContactsDbManager.insertContact(RuntimeEnvironment.getApplication(), contact);
        ContactServiceFacade.getInstance().reloadAll();
        contactsLoaded();
    }

    /** Logs in as an account of the stand-in server and shows the main screen's assist tab. */
    static ACT_Main openAssistTab() {
        // the app's background tasks (the contact writes of a binding) run in turn, on this thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UserInfo user = new UserInfo();
        user.username = "13800000002";
        user.password = "123456";
        LoginApi.login(user, new LoginCfg());
        ShadowLooper.idleMainLooper();
        // the welcome pages were seen at the first start
        RuntimeEnvironment.getApplication().getSharedPreferences("preferencesName", 0).edit()
                .putBoolean("ACT_MainBegin", false).commit();
        ACT_Main main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        contactsLoaded();
        return main;
    }

    /** Binds the TV from the assist tab: bind menu, manual input, the TV accepts. */
    static void bindTv(ACT_Main main, String name, String tv) {
        main.findViewById(R.id.bind_tv_btn).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_2).performClick();
        ActivityController<ACT_LookAfterFamilyInfo> input = next(ACT_LookAfterFamilyInfo.class);
        input.get().nameInput.setContent(name);
        input.get().numberInput.setContent(tv.substring(3));
        input.get().findViewById(R.id.tv_right_button).performClick();
        tvSays(tv, "0", "100");
        input.pause().stop().destroy();
        contactsLoaded();
    }

    /**
     * Undoes what a test leaves in the app's process-wide state (its singletons outlive the test's
     * Application): the calls are ended and the TVs unbound.
     */
    static void endCallsAndUnbind() {
        for (CallSession call : CallApi.getCallSessionList()) {
            call.terminate();
        }
        for (Object tv : AssistManager.getInstance().getBindTvList()) {
            AssistManager.getInstance().removeSelectedNumber(((ContactsItemInfo) tv).getPhones(), false);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The TV sends a control message with the command type, the result code and Param1... */
    static void tvSays(String tv, String cmdType, String opCode, String... params) {
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding = 'UTF-8'?><ControlMsg Version='1.0'>"
                + "<MsgHead><CmdType>" + cmdType + "</CmdType><Seq>1</Seq></MsgHead><MsgBody><OpCode>" + opCode
                + "</OpCode>");
        for (int i = 0; i < params.length; i++) {
            xml.append("<Param").append(i + 1).append('>').append(params[i]).append("</Param").append(i + 1).append('>');
        }
        // a plain instant message, as the TV sends
        SciIm.imRecvMsg("sip:" + tv + "@ims", "TV", xml.append("</MsgBody></ControlMsg>").toString(), false);
        ShadowLooper.idleMainLooper();
    }

    /** The text of the tip that the screen's tips bar shows. */
    static String tip(View screen, int tipsBar) {
        View bar = screen.findViewById(tipsBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        return ((TextView) bar.findViewById(R.id.tips_message_title)).getText().toString();
    }

    /** The bodies of the messages the app sent to the TV, oldest first. */
    static List<String> sentToTv() {
        List<String> bodies = new ArrayList<String>();
        for (Object message : MessageConversation.getConversationByNumber(TV).getMessageList(50)) {
            if (((Message) message).isSender()) {
                bodies.add(((Message) message).getBody());
            }
        }
        return bodies;
    }
}
