/*
 * Drives the conversation picker. FRA_CreateConversation is shown first, header actions push
 * sub-pickers through addFragment, and every result Intent comes back through onDataChanged. There
 * the Intent's action picks the target: SELECT_GROUP_FINISH opens the chosen group,
 * BROADCAST_SMS_FINISH opens a mass message, and any other action opens a one-to-one chat or a new
 * group chat.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.modules.contacts.biz.ContactSelectHelper;
import com.huawei.rcs.modules.contacts.biz.ContactViewUtils;
import com.huawei.rcs.modules.messaging.ACT_MassMessageChat;
import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.rcs.modules.messaging.ACT_MessagingGroupChat;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.XSFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a conversation: one chosen contact opens the chat with that number, several a new group
 * chat. The header entries lead to a chosen group, a mass message or an IP SMS. The ClickResult
 * registered for this class is told before the screen closes.
 */
public class ACT_CreateConversation extends ACT_ContactsMultiSelect {

    /**
     * A fresh Bundle is built on each call, so the origin key added for the broadcast picker never
     * reaches the other pickers. The data type is resolved from 1 by ContactSelectHelper.
     */
    private Bundle selectArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", ContactSelectHelper.resolveDataType(1));
        return bundle;
    }

    @Override
    protected XSFragment createFragment() {
        return new FRA_CreateConversation();
    }

    @Override
    protected Bundle getFragmentArguments() {
        return selectArguments();
    }

    @Override
    protected String getFragmentTag() {
        return "com.huawei.rcs.modules.contacts.CREATE_CONVERSATION";
    }

    @Override
    public void onFragmentAction(String tag, String action) {
        super.onFragmentAction(tag, action);
        if ("com.huawei.rcs.modules.contacts.BROADCAST_SMS".equals(action)) {
            Bundle bundle = selectArguments();
            // Only the broadcast picker's bundle carries this origin value of 10.
            bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_FROME_WHERE", 10);
            addFragment(new FRA_BroadcastSmsSelect(), "com.huawei.rcs.modules.contacts.BROADCAST_SMS_SELECT", bundle);
        } else if ("com.huawei.rcs.modules.contacts.SELECT_GROUP".equals(action)) {
            addFragment(new FRA_GroupSingleSelect(), "com.huawei.rcs.modules.contacts.GROUP_SINGLE_SELECT", selectArguments());
        } else if ("com.huawei.rcs.modules.contacts.IP_SMS".equals(action)) {
            addFragment(new FRA_ContactsIpSmsSelect(), "com.huawei.rcs.modules.contacts.IP_SMS_SELECT", selectArguments());
        } else if ("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY".equals(action)) {
            finish();
        }
    }

    @Override
    protected void onDataChanged(Object result) {
        if (!(result instanceof Intent)) {
            return;
        }
        Intent data = (Intent) result;
        if ("com.huawei.rcs.modules.contacts.SELECT_GROUP_FINISH".equals(data.getAction())) {
            // If the group extra is missing, nothing opens, but the code still goes on to tell the
            // ClickResult and finish.
            GroupConversation group = (GroupConversation) data
                    .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_GROUP");
            if (group != null) {
                ACT_MessagingGroupChat.start(this, group);
            }
        } else {
            ArrayList phones = ContactViewUtils.toPhones(
                    (List) data.getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS"));
            // With no phones, nothing opens, the ClickResult is not told, and the screen stays
            // open.
            if (phones.isEmpty()) {
                return;
            }
            if ("com.huawei.rcs.modules.contacts.BROADCAST_SMS_FINISH".equals(data.getAction())) {
                Intent mass = new Intent(this, ACT_MassMessageChat.class);
                mass.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS", phones);
                startActivity(mass);
            } else if (phones.size() == 1) {
                ACT_MessagingChat.launchFromNumber(this, ((Phone) phones.get(0)).getNumber());
            } else {
                // The numbers are copied in list order, so index i of the array matches index i of
                // phones.
                String[] numbers = new String[phones.size()];
                for (int i = 0; i < numbers.length; i++) {
                    numbers[i] = ((Phone) phones.get(i)).getNumber();
                }
                // If createGroupChat returns no ids, no chat opens, but the screen still finishes.
                // Only the first id is used.
                String[] groupIds = ContactNameFormatter.createGroupChat(this, numbers, null);
                if (groupIds.length > 0) {
                    ACT_MessagingGroupChat.start(this, GroupConversation.getConversationByGroupId(groupIds[0]));
                }
            }
        }
        // Reached by the group branch and by every non-empty contact branch. The ClickResult is
        // always told before finish().
        ClickResultManager.getInstance().onResult(ACT_CreateConversation.class, this, data);
        finish();
    }
}
