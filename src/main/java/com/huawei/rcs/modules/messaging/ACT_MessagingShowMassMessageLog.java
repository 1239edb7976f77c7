/*
 * Lists the user's mass-message conversations, each row labelled with its members' display names
 * joined together and the member count. initViews inflates the layout and shows the create-new
 * container only when the device-management setting reports support. initDatas builds the adapter
 * from MassConversationHelper, registers the adapter's voice-play receiver, and, if the launching
 * intent asks, shows a "sent" tips bar one second later. lastMessages holds each conversation's
 * last message in row order, and onDestroy unregisters the adapter's receiver.
 */
package com.huawei.rcs.modules.messaging;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.MassConversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.adapter.ConversationItem;
import com.huawei.rcs.modules.messaging.adapter.common.ChatAdapterHolder;
import com.huawei.rcs.modules.messaging.adapter_massmessage.XSWMassChatListAdpter;
import com.huawei.rcs.modules.messaging.helper.MassConversationHelper;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ACT_MessagingShowMassMessageLog extends ACT_Base {
    private final String TAG = ACT_MessagingShowMassMessageLog.class.getSimpleName();

    private XSPTitlebarView titleBar;
    private ListView listView;
    private XSWTipsBarView tipsBar;
    private XSWMassChatListAdpter adapter;
    private Button newMassButton;
    /**
     * Entry i is the last message of the conversation in row i; loadConversations clears and
     * refills it.
     */
    public List lastMessages = new ArrayList();// 记录消息队列

    /**
     * Joins names with "、" and puts no separator after the last one. For example, two numbers give
     * "NameA、NameB", and an empty list gives "".
     */
    private String joinDisplayNames(List numberlist) {
        StringBuffer displayNames = new StringBuffer();
        for (int i = 0; i < numberlist.size(); i++) {
            if (i == numberlist.size() - 1) {
                displayNames.append(ContactApi.getPhone(
                        (String)numberlist.get(i)).getDisplayname());
            } else {
                displayNames.append(
                        ContactApi
                                .getPhone((String)numberlist.get(i))
                                .getDisplayname()).append("、");
            }
        }
        return displayNames.toString();
    }

    /**
     * The Handler is bound to the calling thread's looper, and the tip is shown 1000 ms later.
     */
    private void scheduleSendTips(boolean showTips) {
        if (showTips) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showSendCompletedTips();
                }
            }, 1000);
        }
    }

    /**
     * True only when the device-management config value is exactly "1"; null or any other value
     * hides the create-new feature.
     */
    private boolean hasBroadcastAbility() {
        String ability = SysApi
                .getDMConfig("./HuaweiExt/IM/Supportmass");
        LogApi.d(TAG, "hasBraodcastMessageAbility()-->ability==" + ability);
        boolean config = "1".equals(ability);
        return config;
    }

    private final com.huawei.xs.widget.base.frame.IntentHandler adapterListener = new MassLogItemListener(
            this);

    /**
     * Uses the adapter that loadConversations created, so initDatas calls this after it.
     */
    private void registerVoiceReceiver() {
        adapter.setChatAdapter(ChatAdapterHolder.getInstance());
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                adapter.receiver,
                new IntentFilter("com.huawei.rcs.message.EVENT_VOICE_PLAY"));
    }

    private void loadConversations() {

        // Cleared first so reloading does not add duplicate entries.
        if (!lastMessages.isEmpty()) {
            lastMessages.clear();
        }

        List<MassConversation> mMassConversationList = MassConversationHelper
                .getMassConversations();

        if (mMassConversationList == null) {
            LogApi.d(TAG, "mMassConversationList is null!");
        } else {
            List item = new ArrayList();

            // Walks the helper's list from the end, so its last conversation becomes the first row
            // and lastMessages follows the same order.
            for (int i = mMassConversationList.size() - 1; i >= 0; i--) {
                MassConversation massConversation = mMassConversationList
                        .get(i);
                // get the number list of a conversation
                List numberlist = massConversation.getMembers();
                Message lastMessage = massConversation.getLastMsg();
                int numberscount = numberlist.size();
                // get members' display names
                String display_name;
                display_name = joinDisplayNames(numberlist);
                lastMessages.add(lastMessage);
                ConversationItem ci = new ConversationItem(
                        massConversation,
                        display_name, numberscount);
                item.add(ci);
            }
            // A new adapter is built on each load; row listeners go through adapterListener.
            adapter = new XSWMassChatListAdpter(mContext, item);
            adapter.setEmptyLogListener(adapterListener);
            listView.setAdapter(adapter);
            // Scrolls so the final row sits at the top edge of the list.
            listView.setSelectionFromTop(listView.getCount() - 1, 0);
        }

    }

    /**
     * 消息发送成功
     */
    final void showSendCompletedTips() {
        tipsBar.setLeftIconResource(R.drawable.common_tips_complete);
        tipsBar.setMessage(getString(R.string.str_messaging_status_sent_007_002),
                R.color.rcs_dark_gray, "", R.color.rcs_dark_gray);
        tipsBar.excuteDefalutAnimation(true);
        tipsBar.showTipsBarDelay(2000);
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new MassLogTitleBarListener(this));
        newMassButton.setOnClickListener(new MassLogNewMassClickListener(this));
    }

    @Override
    protected void initDatas() {
        loadConversations();
        registerVoiceReceiver();
        // The tip is shown only when the launching intent sets this flag to true; a missing flag
        // means false.
        boolean showTips = getIntent().getBooleanExtra(
                "com.huawei.rcs.modules.messaging.EXTRA_SEND_BROADCAST_MESSAGE", false);
        scheduleSendTips(showTips);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.messaging_activity_011_have_mass_log);
        titleBar = (XSPTitlebarView) findViewById(R.id.titleLayout);
        titleBar.setRightInvisible();
        titleBar.setLeftEnable(true);
        titleBar.setTitle(getString(R.string.str_messaging_mass_message));

        listView = (ListView) findViewById(R.id.listView1);
        newMassButton = (Button) findViewById(R.id.new_mass_message);
        // 软件版本不具有群发功能，隐藏“创建新的群发”按钮
        findViewById(R.id.have_create_new_layout)
                .setVisibility(
                        hasBroadcastAbility() ? View.VISIBLE :
                            View.GONE);
        tipsBar = (XSWTipsBarView) findViewById(R.id.message_send_completed_tips);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                adapter.receiver);
    }
}
