/*
 * Lists the contacts the current user has bound for sending vCards, built from an '&'-separated
 * number list in the BIND_NAME preferences keyed by user name. onResume rebuilds the adapter from
 * loadBoundContacts each time. If a conversation exists for the stored bound number, the list is
 * shown; otherwise it switches between the list and the note view by whether the list is empty.
 * removeBindItem drops one entry and refreshes the list, and an incoming-message receiver lives
 * from initDatas until onDestroy.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.messaging.adapter_chatlist.XSWBindTvListAdapter;
import com.huawei.rcs.modules.messaging.widget.XSWBindTvList;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ACT_MoreSendVcard extends ACT_Base {

    private XSPTitlebarView titleBar;
    private XSPInfoItemView deviceItem;
    private TextView bindNote;

    XSWBindTvList bindList;
    XSWBindTvListAdapter bindAdapter;
    String bindNumber;
    ClickResultManager frameManager;
    private MessageConversation conversation;

    /**
     * Static, so one callback instance is shared by every instance of this activity.
     */
    static final ClickResult frameCallback = new FrameCallback();

    XSPAlertDialog alertDialog;

    private final BroadcastReceiver messageReceiver = new MessageIncomingReceiver(this);

    private final XSPInfoItemView.OnInfoItemClickEvent deviceClickEvent = new DeviceItemClickListener(
            this);

    final View.OnClickListener dialogClickListener = new DialogClickListener(this);

    final void goBack() {
        finish();
    }

    /**
     * Ignores calls made before the adapter exists or with a negative position. The adapter's item
     * list is changed in place and handed back, then the list's slide state is reset and the view
     * refreshed.
     */
    final void removeBindItem(int position) {
        if ((this.bindAdapter == null) || (position <= -1))
            return;
        List infos = this.bindAdapter.getItems();
        infos.remove(position);
        this.bindAdapter.updateItemInfos(infos);
        this.bindList.resetSlideState();
        this.bindAdapter.notifyDataSetChanged();
    }

    /**
     * Each number is looked up in ContactsCache; an unknown number gets a placeholder whose name
     * and phone are the number itself. For example, a stored "111&222" where only 111 is cached
     * yields the cached entry for 111 and a placeholder named 222, in that order.
     */
    final List loadBoundContacts() {
        List result = new ArrayList();
        // The user info for the last user name must be non-null, since its username is the
        // preference key.
        UserInfo user = LoginApi.getUserInfo(LoginApi.getLastUserName());
        String vcardNumberStr = AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.BIND_NAME")
                .getString(user.username, "");
        if (!ContactUtils.isBlank(vcardNumberStr)) {
            String[] vcardNumbers = vcardNumberStr.split("&");
            ContactsCache contactsCache = ContactsCache.getInstance();
            int i = 0;
            while (i < vcardNumbers.length) {
                ContactsItemInfo info = contactsCache
                        .getInfo(vcardNumbers[i]);
                if (info == null) {
                    ContactsItemInfo cTemp = new ContactsItemInfo();
                    cTemp.setName(vcardNumbers[i]);
                    cTemp.setPhones(vcardNumbers[i]);
                    result.add(cTemp);
                } else {
                    result.add(info);
                }
                i++;
            }
        }
        return result;
    }

    final void refreshEmptyState() {
        if (this.bindAdapter.getItems().size() > 0) {
            this.bindNote.setVisibility(View.GONE);
            this.bindList.setVisibility(View.VISIBLE);
        } else {
            this.bindNote.setVisibility(View.VISIBLE);
            this.bindList.setVisibility(View.GONE);
        }
    }

    /**
     * Besides returning the answer, it stores the found conversation in the conversation field.
     * The key is "binded_tv_number" followed by the user name; an empty stored number or no
     * matching conversation gives false.
     */
    final boolean hasBoundConversation() {
        boolean enable = false;
        UserInfo user = LoginApi.getUserInfo(LoginApi.getLastUserName());
        String number = AppPreferences.getPreferences(this,
                "com.huawei.rcs.common.BIND_NAME").getString(
                "binded_tv_number" + user.username, "");
        if (!TextUtils.isEmpty(number)) {
            this.conversation = MessageConversation
                    .getConversationByNumber(number);
            if (this.conversation != null) {
                enable = true;
            }
        }
        return enable;
    }

    final void showBindList() {
        this.bindNote.setVisibility(View.GONE);
        this.bindList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindEvents() {
        this.titleBar
                .setOnTitleBarClickEvent(new SendVcardTitleBarListener(this));
        this.deviceItem.setOnInfoItemClickEvent(this.deviceClickEvent);
        this.bindList
                .setOnQuickActionClickListenor(new BindQuickActionListener(this));
        this.bindList.setOnItemClickListener(new BindItemClickListener(this));
    }

    @Override
    protected void initDatas() {
        this.titleBar
                .setTitle(getString(R.string.str_more_base_settings_004_sendvcard_select_device_title));

        this.frameManager = ClickResultManager.getInstance();
        LocalBroadcastManager.getInstance(this).registerReceiver(
                this.messageReceiver,
                new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_007_sendvcard);
        this.titleBar = ((XSPTitlebarView) findViewById(R.id.more_sendvcard_titleLayout));
        this.deviceItem = ((XSPInfoItemView) findViewById(R.id.select_tv_device));
        this.bindNote = ((TextView) findViewById(R.id.bind_note));
        this.bindList = ((XSWBindTvList) findViewById(R.id.main_chat_chat_list));
    }

    /**
     * The receiver is unregistered before super.onDestroy, pairing the registration in initDatas.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                this.messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.bindAdapter = new XSWBindTvListAdapter(this.mContext, loadBoundContacts());
        this.bindList.setAdapter(this.bindAdapter);
        // A bound conversation forces the list visible even when the adapter holds no items; only
        // otherwise does refreshEmptyState choose between the note and the list.
        if (hasBoundConversation())
            showBindList();
        else
            refreshEmptyState();
    }
}
