package com.huawei.rcs.modules.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.modules.contacts.ACT_AddGroupMemberSelect;
import com.huawei.rcs.modules.contacts.ContactsSteps;
import com.lorvetix.vtalk.R;
import com.lorvetix.vtalk.Start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Start.FrameworkTabHost.class, Start.FrameworkTabSpec.class})
public class GroupChatTest {

    @After
    public void closeChats() {
        MessagingSteps.closeChats();
    }

    /** From Ann's chat: its settings, the add cell of the members, Bob picked: a group chat of the three opens. */
    @Test
    public void addingAContactInAChatsSettingsStartsAGroupChatWithThem() {
        ACT_MessagingChat chat = MessagingSteps.chatWithAnn();
        ContactsSteps.store("Bob", "13933334444");
        chat.findViewById(R.id.image_right_button).performClick();
        IntentForResult open = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        ACT_MessagingChatSetting settings = Robolectric.buildActivity(ACT_MessagingChatSetting.class, open.intent)
                .setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        GridView members = (GridView) settings.findViewById(R.id.im_group_chat_Avatar);
        Shadows.shadowOf(members).performItemClick(members.getCount() - 1);
        IntentForResult pick = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ACT_AddGroupMemberSelect.class.getName(), pick.intent.getComponent().getClassName());
        Shadows.shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.huawei.rcs.modules.contacts.SELECTED_ACCOUNTS", new ArrayList<String>(Arrays.asList("13933334444"))));
        ShadowLooper.idleMainLooper();

        assertTrue(settings.isFinishing());
        Intent group = Shadows.shadowOf(ContactsSteps.app()).getNextStartedActivity();
        ACT_MessagingGroupChat groupChat = Robolectric.buildActivity(ACT_MessagingGroupChat.class, group).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> numbers = new ArrayList<String>();
        for (Object member : ((GroupConversation) groupChat.conversation).getMembers()) {
            numbers.add(String.valueOf(member));
        }
        assertEquals(Arrays.asList("+86" + MessagingSteps.ANN, "13933334444"), numbers);
    }
}
