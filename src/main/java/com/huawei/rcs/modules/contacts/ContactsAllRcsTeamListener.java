/*
 * Click handler for the team entry of FRA_ContactsAll. Each tap launches ACT_MessagingChat with
 * NumberFormatUtil.SECRETARY_NUMBER.
 */
package com.huawei.rcs.modules.contacts;

import android.view.View;

import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.xs.widget.base.util.NumberFormatUtil;

/**
 * The RCS team entrance opens the chat with the messaging secretary.
 */
class ContactsAllRcsTeamListener implements View.OnClickListener {

    final FRA_ContactsAll fragment;

    ContactsAllRcsTeamListener(FRA_ContactsAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is read at click time, so a tap after the fragment is detached passes a
        // null context.
        ACT_MessagingChat.launchFromNumber(fragment.getActivity(), NumberFormatUtil.SECRETARY_NUMBER);
    }
}
