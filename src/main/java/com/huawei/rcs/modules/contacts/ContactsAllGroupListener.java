package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

/**
 * The group entrance opens the start of a conversation, whose header lists the group chats.
 */
class ContactsAllGroupListener implements View.OnClickListener {

    final FRA_ContactsAll fragment;

    ContactsAllGroupListener(FRA_ContactsAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ACT_CreateConversation.class));
    }
}
