package com.huawei.rcs.modules.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.sci.SciIm;

import com.lorvetix.vtalk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The steps the messaging tests share: the user logged in at the main screen with a contact, the
 * contact's messages arriving through the engine, and the chat opened from the notice of one.
 */
final class MessagingSteps {

    static final String ANN = "13800000001";

    /** The chats a test opened, closed after it. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<ActivityController<?>>();

    private MessagingSteps() {
    }

    /**
     * Closes the chats the test opened: the app keeps the open chat's number, and the
     * notices, in its process-wide state.
     */
    static void closeChats() {
        for (ActivityController<?> chat : OPEN) {
            chat.pause().stop().destroy();
        }
        OPEN.clear();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Logged in, at the main screen, with Ann (an RCS user of the stand-in server) stored. */
    static ACT_Main start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContactsSteps.logIn();
        ACT_Main main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        ContactsSteps.store("Ann", ANN);
        return main;
    }

    /** Ann's text arrives through the engine. */
    static void annSays(String text) {
        SciIm.imRecvMsg("sip:+86" + ANN + "@ims", "Ann", text);
        ShadowLooper.idleMainLooper();
    }

    /** The message notice the app shows, or null. */
    static Notification notice() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NotificationManager manager = (NotificationManager) ContactsSteps.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = Shadows.shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Taps the message notice: the screen it opens goes on to the chat, which is returned. */
    static <T extends Activity> ActivityController<T> openFromNotice(Class<T> chat) {
        Notification notice = notice();
        assertNotNull("a notice is shown", notice);
        Intent tap = Shadows.shadowOf(notice.contentIntent).getSavedIntent();
        Robolectric.buildActivity(ACT_TurnToChat.class, tap).setup();
        Intent intent = Shadows.shadowOf(ContactsSteps.app()).getNextStartedActivity();
        assertEquals(chat.getName(), intent.getComponent().getClassName());
        Shadows.shadowOf(ContactsSteps.app()).clearNextStartedActivities();
        ActivityController<T> controller = Robolectric.buildActivity(chat, intent).setup();
        ShadowLooper.idleMainLooper();
        OPEN.add(controller);
        return controller;
    }

    /** Taps the chat menu's entry of this name. */
    static void tapMenu(ACT_MessagingBase chat, int name) {
        chat.addChatMenuButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View entry = find(chat.chatMenu, chat.getString(name));
        assertNotNull(chat.getString(name) + " is in the menu", entry);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The menu entry's name among the views under root. */
    private static View find(View root, String name) {
        if (root instanceof TextView && root.getId() == R.id.tv_menu_name
                && name.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that the chat started for a result answers with this intent. */
    static Intent answer(Activity chat, Intent result) {
        IntentForResult request = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("a screen was asked for", request);
        Shadows.shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        return request.intent;
    }

    /** A file of this name and content in the app's files folder. */
    static File file(String name, byte[] content) {
        File file = new File(ContactsSteps.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** Ann's chat, opened from the notice of her first message. */
    static ACT_MessagingChat chatWithAnn() {
        start();
        annSays("hello");
        return openFromNotice(ACT_MessagingChat.class).get();
    }

    /** The last message of the conversation. */
    static Message last(Conversation conversation) {
        List list = conversation.getMessageList(20);
        return (Message) list.get(list.size() - 1);
    }

    /** The texts that the chat's rows show in their views of this id, the rows made as the list makes them. */
    static List<String> shown(ACT_MessagingBase chat, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < chat.chatAdapter.getCount(); i++) {
            View text = chat.chatAdapter.getView(i, null, chat.messageListView).findViewById(id);
            if (text instanceof TextView && text.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The last message of the conversation once its type is this one, waiting for the app's worker threads up to 10 s. */
    static Message lastOfType(Conversation conversation, int type) {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            Message last = last(conversation);
            if (last.getType() == type) {
                return last;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no message of type " + type);
    }

    /** The face grid's views under root. */
    static GridView faces(View root) {
        if (root instanceof GridView) {
            return (GridView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GridView found = faces(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * From Ann's chat: its settings, the add cell of the members, Bob picked: the group chat of the
     * three that this opens, once the conference server has answered.
     */
    static ACT_MessagingGroupChat groupChat() {
        ACT_MessagingChat chat = chatWithAnn();
        ContactsSteps.store("Bob", BOB);
        chat.findViewById(R.id.image_right_button).performClick();
        ActivityController<ACT_MessagingChatSetting> settings = Robolectric.buildActivity(
                ACT_MessagingChatSetting.class, Shadows.shadowOf(chat).getNextStartedActivityForResult().intent).setup();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        pickMember(settings.get(), BOB);
        org.junit.Assert.assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        ActivityController<ACT_MessagingGroupChat> group = Robolectric.buildActivity(ACT_MessagingGroupChat.class,
                Shadows.shadowOf(ContactsSteps.app()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        OPEN.add(group);
        return group.get();
    }

    static final String BOB = "13933334444";

    /** In the settings: the add cell of the members, this contact picked in the screen it opens. */
    static void pickMember(ACT_MessagingChatSetting settings, String number) {
        GridView members = (GridView) settings.findViewById(R.id.im_group_chat_Avatar);
        Shadows.shadowOf(members).performItemClick(members.getCount() - 1);
        IntentForResult pick = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(com.huawei.rcs.modules.contacts.ACT_AddGroupMemberSelect.class.getName(), pick.intent.getComponent().getClassName());
        Shadows.shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.huawei.rcs.modules.contacts.SELECTED_ACCOUNTS", new ArrayList<String>(java.util.Arrays.asList(number))));
        ShadowLooper.idleMainLooper();
    }

    /** The group chat's settings, opened from its title bar. */
    static ACT_MessagingChatSetting settings(ACT_MessagingGroupChat chat) {
        chat.findViewById(R.id.image_right_button).performClick();
        ActivityController<ACT_MessagingChatSetting> settings = Robolectric.buildActivity(
                ACT_MessagingChatSetting.class, Shadows.shadowOf(chat).getNextStartedActivityForResult().intent).setup();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        OPEN.add(settings);
        return settings.get();
    }

    /** The group as the message layer now holds it. */
    static com.huawei.rcs.message.GroupConversation group(ACT_MessagingGroupChat chat) {
        return com.huawei.rcs.message.GroupConversation.getConversationByGroupId(chat.conversation.getGroupID());
    }

    /** The group's members, as the conference server lists them. */
    static List<String> onServer(ACT_MessagingGroupChat chat) {
        return com.huawei.rcs.confserver.ConferenceServer.members(group(chat).getGlobalGroupId());
    }

    /** The screen that the app started last, built from the intent it started it with; closed after the test. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = Shadows.shadowOf(ContactsSteps.app()).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        ShadowLooper.idleMainLooper();
        OPEN.add(controller);
        return controller.get();
    }
}
