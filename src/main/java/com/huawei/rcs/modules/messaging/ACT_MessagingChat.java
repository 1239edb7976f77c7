/*
 * Chat activity for one conversation, opened either by phone number or from the conversation list
 * through the static launch helpers, which set an entrance extra. `initViews` sets the layout
 * before the base class looks up its views. `initDatas` then resolves the `MessageConversation`,
 * title and IP mode from the intent, builds the chat menu and registers an incoming-message
 * receiver. While the activity is started, the chatting number is kept in the "key_Chatting_user"
 * preference and cleared on stop. On destroy, after the base cleanup, the conversation is marked
 * read, the receiver is unregistered and, for a conversation whose key id is -1, its per-number
 * IP-mode preference is removed.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.APP_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncAudioCall;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncFile;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncIpMessage;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncPickVideo;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncSendVcard;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncTakePhoto;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncTakeVideo;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncVideoCall;
import com.huawei.rcs.modules.messaging.common.MessageSettings;
import com.huawei.rcs.modules.messaging.receiver.MessageReceiver;
import com.huawei.rcs.modules.messaging.util.ChatSessionHelper;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.rcs.modules.messaging.widget.ChatMenuItem;
import com.huawei.rcs.modules.messaging.widget.XSWMessagingComposingText;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.EventTracker;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天业务Action入口类
 */
public class ACT_MessagingChat extends ACT_MessagingBase {
    
    /**
     * Full class name, unlike the base `logTag`, which holds the simple name.
     */
    static final String TAG = ACT_MessagingChat.class.getName();
    
    private ClickResultManager frameManager;
    public RelativeLayout ipTipsBar;
    
    private long searchMsgId;
    
    private TextView onlineStatusText;
    
    private XSWMessagingComposingText composingText;
    
    /**
     * 通过号码进入聊天
     */
    public static void launchFromNumber(Context from, String number) {
        LogApi.d(TAG, "launch(Context context, String number)");
        
        // A null or empty number is only logged, and no activity is started.
        if (TextUtils.isEmpty(number)) {
            LogApi.e(TAG, "launch(), number is null!");
            return;
        }
        Intent intent = new Intent(from, ACT_MessagingChat.class);
        // "enter_from_number" selects the number branch of `parseIntent`.
        intent.putExtra("papam_entrance",
                "enter_from_number");
        intent.putExtra("papam_number", number);
        from.startActivity(intent);
    }
    
    /**
    * 通过号码进入聊天，并携带是否包含RCS用户的标记
    * */
    public static void launchFromNumberWithFlag(Context from, String number,
            String containRcsUserFlag) {
        LogApi.d(TAG, "launch(Context context, String number, boolean isNeedNewTask)");
        
        if (TextUtils.isEmpty(number)) {
            LogApi.e(TAG, "launch(), number is null!");
            return;
        }
        Intent intent = new Intent(from, ACT_MessagingChat.class);
        intent.putExtra("papam_entrance",
                "enter_from_number");
        // The value "CONTAIN_NO" makes `parseIntent` show an alert once the chat opens.
        intent.putExtra("CONTAIN_RCS_USER_OR_NOT", containRcsUserFlag);
        intent.putExtra("papam_number", number);
        from.startActivity(intent);
    }

    /**
     * 从会话列表点击进入
     *
     * @param from
     * @param conversation
     * @param msgId
     */
    public static void launchFromConversation(Context from,
            MessageConversation conversation, Long msgId) {
        
        LogApi.d(TAG, "launch---------");
        Intent intent = new Intent(from, ACT_MessagingChat.class);
        intent.putExtra("papam_entrance",
                "enter_from_conversation");
        // The conversation travels as a Serializable extra, and the boxed id is read back with
        // `getLongExtra` using -1 as its default.
        intent.putExtra("CHAT_LIST_CONVERSATION", conversation);
        intent.putExtra("param_search_msg_id", msgId);
        from.startActivity(intent);
    }
    
    MessageConversation messageConversation;
    private Phone contactPhone;
    
    private boolean isPositiveId(int id) {
        return id > 0;
    }
    
    private void initChatMenu() {
        // Menu order: camera, video, take-video, audio call, video call, vCard, file and IP
        // message. A secretary number drops the three call and take-video items, so with SMS over
        // IP off it gets 4 items instead of 7.
        List items = new ArrayList();
        boolean isSecretary = NumberFormatUtil.isSecretaryNumber(number);
        items.add(new ChatMenuItem(R.drawable.im_more_camera_selector,
                R.string.str_messaging_menu_camare, new MenuFuncTakePhoto(this)));
        items.add(new ChatMenuItem(R.drawable.im_more_video_selector,
                R.string.str_messaging_menu_video, new MenuFuncPickVideo(this)));
        if (!isSecretary) {
            items.add(new ChatMenuItem(R.drawable.im_more_record_video_selector,
                    R.string.str_messaging_menu_takeVideo,
                    new MenuFuncTakeVideo(this)));
        }
        if (!isSecretary) {
            items.add(new ChatMenuItem(R.drawable.im_more_call_selector,
                    R.string.str_messaging_menu_call,
                    new MenuFuncAudioCall(this)));
            items.add(new ChatMenuItem(R.drawable.im_more_vcall_selector,
                    R.string.str_messaging_menu_videoCall,
                    new MenuFuncVideoCall(this)));
        }
        items.add(new ChatMenuItem(R.drawable.im_more_vcard_selector,
                R.string.str_messaging_menu_vcard, new MenuFuncSendVcard(this)));
        items.add(new ChatMenuItem(R.drawable.im_more_file_selector,
                R.string.str_messaging_menu_file, new MenuFuncFile(this)));
        if (MessageSettings.isSmsOverIpEnabled()) {
            items.add(new ChatMenuItem(R.drawable.im_more_ip_selector,
                    R.string.str_messaging_menu_ipMessage,
                    new MenuFuncIpMessage(this)));
        }
        chatMenu.setup(this, inputEdit, items);
    }
    
    public void parseIntent(Intent intent) {
        // The entrance extra must be present, as every launch helper here sets it; an unknown
        // value matches neither branch and leaves `messageConversation` null.
        if (intent.getStringExtra("papam_entrance").equals(
                "enter_from_number")) {
            number = intent.getStringExtra("papam_number");
            // Strips the number before lookup: " 12-34 56 " becomes "123456".
            number = number.trim().replace(" ", "").replace("-", "");
            containRcsUserFlag = intent.getStringExtra("CONTAIN_RCS_USER_OR_NOT");
            messageConversation = MessageConversation.getConversationByNumber(number);
        } else if (intent.getStringExtra("papam_entrance")
                .equals("enter_from_conversation")) {
            messageConversation = (MessageConversation) intent
                    .getSerializableExtra("CHAT_LIST_CONVERSATION");
            number = messageConversation.getNumber();
            // Stays -1 when no search id was sent; on the number path `searchMsgId` keeps its
            // default of 0.
            searchMsgId = intent.getLongExtra("param_search_msg_id", -1);
        }
        // Without a conversation the activity is finished; otherwise the title, input mode and
        // menu are set up from it.
        if (messageConversation == null) {
            this.finish();
        } else {
            
            conversation = messageConversation;
            contactPhone = ContactApi.getPhone(number);
            // The title falls back to the number when the contact is unknown or has an empty
            // display name.
            if (contactPhone != null) {
                titleText.setText(contactPhone.getDisplayname());
                displayName = contactPhone.getDisplayname();
                if (TextUtils.isEmpty(displayName)) {
                    displayName = number;
                }
            } else {
                displayName = number;
            }
            titleText.setText(displayName);
            //用户给自己和秘书发信息，隐藏右边更多按钮
            if(NumberFormatUtil.isSecretaryNumber(number)){
                // For a secretary number, the online status and the more button are hidden and the
                // title becomes the secretary string.
                onlineStatusText.setVisibility(View.GONE);
                rightButton.setVisibility(View.INVISIBLE);
                titleText.setText(getString(R.string.secretary));
            }else {
                onlineStatusText.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                // IP mode is on when the per-number "is_ip_mode" preference or the "papam_mode"
                // extra is set; it disables the input controls, and the tips bar shows only for
                // RCS contacts.
                if (AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS")
                        .getBoolean("is_ip_mode" + conversation.getNumber(),
                                false) || intent.getBooleanExtra("papam_mode", false)) {
                    ipModeEnabled = true;
                    setInputEnabled(false);
                    if (contactPhone != null && contactPhone.isRcsUser()) {
                        ipTipsBar.setVisibility(View.VISIBLE);
                    }
                }
                if (contactPhone != null && contactPhone.isRcsUser()) {
                    // Service status 0 shows the online text; any other value shows offline.
                    onlineStatusText.setText(contactPhone.getServiceStatus() == 0 ? R.string.str_messaging_show_im_online : R.string.str_messaging_show_im_offline);
                } else {
                    onlineStatusText.setText(getString(R.string.str_messaging_show_im_non_RCS));
                    // For a non-RCS or unknown contact, IP mode is also forced when the DM value
                    // "imCapNonRCS" is not "1" and SMS over IP is enabled.
                    if (!"1".equals(SysApi.getDMConfig("./APPLICATION/IM/imCapNonRCS")) && MessageSettings.isSmsOverIpEnabled()) {
                        ipModeEnabled = true;
                        setInputEnabled(false);
                    }
                }
            }

            keyId = messageConversation.getKeyId();

            chatMenu.setPttView(messageConversation, MessagingManager.pttHandler, rightButton);
            
            if (!TextUtils.isEmpty(containRcsUserFlag)
                    && containRcsUserFlag.equals("CONTAIN_NO")) {
                new XSPAlertDialog(this).showAlert(getString(R.string.str_multicall_dialog_has_no_rcsuser),
                        getString(R.string.str_multicall2im_i_know));
            } 
        }
    }
    
    private void showNonRcsTipsIfNeeded() {
        // Shown only for a known contact that is not an RCS user, and only while the DM value
        // "imWarnIW" is "1".
        if (contactPhone != null && !contactPhone.isRcsUser()
                && "1".equals(SysApi.getDMConfig("./APPLICATION/IM/imWarnIW"))) {
            showNonRcsTips();
        }
    }
    private void showNonRcsTips() {
        tipsBar.setLeftIconResource(R.drawable.common_tips_error_icon);
        tipsBar.setMessage(getString(R.string.message_non_rcs_tips), R.color.rcs_dark_gray, "", R.color.rcs_dark_gray);
        tipsBar.excuteDefalutAnimation(true);
        tipsBar.showTipsBarDelay();
    }
    
    private final BroadcastReceiver messageReceiver = new IncomingMessageReceiver(this);

    @Override
    protected void onContentClick(View view) {
        // `frameListener` is registered for the settings activity before it is started, with
        // request code 911.
        frameManager.addClickResult(ACT_MessagingChatSetting.class, frameListener);
        ACT_MessagingChatSetting.start(this, "ENTER_CHAT_FROM_CHAT_MANAGEMENT",
                911, messageConversation);
    }
    
    ClickResult frameListener = new ChatSettingFrameListener(this);

    public void setInputEnabled(boolean enabled) {
        // Disables the menu, face and voice buttons and swaps the hint; the text field and the
        // send button keep their state.
        addChatMenuButton.setEnabled(enabled);
        faceButton.setEnabled(enabled);
        voiceButton.setEnabled(enabled);
        if (enabled) {
            inputEdit.setHint(R.string.str_messaging_edit_hint);
        } else {
            inputEdit.setHint(R.string.str_messaging_edit_hint_IP);
        }      
    }
    
    @Override
    protected void bindEvents() {
        super.bindEvents();
        // Added after the base watchers, so it sees each change after them.
        inputEdit.addTextChangedListener(new ComposingTextWatcher(this) );
    }
    
    @Override
    protected void initDatas() {
        super.initDatas();
        // A generic title that `parseIntent`, called next, replaces with the contact, number or
        // secretary title.
        titleText.setText(getString(R.string.str_more_base_settings_001_common_002_chat));
        notifyButton.setVisibility(View.INVISIBLE);
        parseIntent(getIntent());
        initChatMenu();

        composingText.bind(messageConversation,findViewById(R.id.title_layout));
        frameManager = ClickResultManager.getInstance();
        // `loadConversation` compares each message id with this value; with the default 0 from
        // number entry, normally no row is selected and the list shows the newest message.
        MessagingManager.setSearchMessageId(searchMsgId);

        // Posted to the application UI handler, so `InitChatTask` runs after `initDatas` returns.
        APP_Base.mUIHandler.post(new InitChatTask(this));
        ChatSessionHelper.onChatEnter(mContext);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                messageReceiver,
                new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
        showNonRcsTipsIfNeeded();
        if (contactPhone != null) {
            contactPhone.queryCapability(mContext);
        }
    }
    
    @Override
    protected void initViews() {
        // Must come before `super.initViews()`, which finds its views in this layout.
        setContentView(R.layout.messaging_activity_001_chat);
        super.initViews();
        ipTipsBar = (RelativeLayout) findViewById(R.id.ip_message_tips_bar);
        onlineStatusText = (TextView) findViewById(R.id.tv_title_online);
        composingText = (XSWMessagingComposingText) findViewById(R.id.composingText);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onDestroy() {
        LogApi.d(TAG, "onDestroy");
        
        // The base cleanup, including saving any unsent input, runs before the conversation is
        // marked read.
        super.onDestroy();
        
        if (messageConversation != null) {
            messageConversation.read();
        }
        // Make sure we don't leak the broadcastReceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        
        // Removes the "is_ip_mode" key for this number only when the conversation's key id is -1.
        if (messageConversation != null && messageConversation.getKeyId() == -1) {
            AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").remove(
                    "is_ip_mode" + ((ACT_MessagingChat) mContext).conversation.getNumber());
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MessageReceiver.cancelNotification(this);
        // The notify button shows only for conversations that `isRcsConversation` rejects.
        if (!isRcsConversation(messageConversation)) {
            notifyButton.setVisibility(View.VISIBLE);
        } else {
            notifyButton.setVisibility(View.INVISIBLE);
        }
        EventTracker.onPageResume(this);
    }
    
    @Override
    protected void onStart() {
        // Set before `super.onStart()` and reset to "" in `onStop`, so the preference holds the
        // number only while the chat is started.
        AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString(
                "key_Chatting_user", number);
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString(
                "key_Chatting_user", "");
    }
    
}
