/*
 * Base activity for one chat screen, where subclasses supply the layout and set `conversation`.
 * `initViews` finds the shared views and adds the list's header and footer, and `bindEvents` then
 * attaches listeners to those views, so it needs `initViews` to have run first. `loadConversation`
 * fills the shared `messages` list through a `ChatAdapter` that also listens for message
 * broadcasts. The input bar switches between send, voice, face and keyboard buttons as the text
 * changes, with a chat menu and an attachment popup beside it. On destroy it hands any unsent text
 * to a background task, or else ends the chat session, then unregisters the adapter's receiver and
 * releases `MessagingManager`.
 */
package com.huawei.rcs.modules.messaging;

import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.VideoMessage;
import com.huawei.rcs.modules.main.ActivityNavigator;
import com.huawei.rcs.modules.messaging.adapter.ChatAdapter;
import com.huawei.rcs.modules.messaging.adapter.ChatItem;
import com.huawei.rcs.modules.messaging.util.ChatMenuHelper;
import com.huawei.rcs.modules.messaging.util.ChatSessionHelper;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.rcs.modules.messaging.widget.XSPChatMenu;
import com.huawei.xs.widget.base.XSWResizableLayout;
import com.huawei.xs.widget.base.XSWSafeListView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ACT_MessagingBase extends ACT_Base {
    
    /**
     * Uses the runtime class, so log lines carry the concrete subclass name, for example
     * "ACT_MessagingChat".
     */
    protected String logTag = getClass().getSimpleName();
    
    protected TextView titleText;
    public ImageButton addChatMenuButton;
    protected String displayName;
    protected ImageView notifyButton;
    protected ImageView rightButton;
    protected ImageButton faceButton;
    protected ImageButton keyboardFaceButton;
    protected ImageButton voiceButton;
    protected ImageButton keyboardVoiceButton;
    protected ImageButton sendButton;
    public Handler uiHandler = new Handler();
    
    /**
     * 未读消息个数
     */
    protected TextView unreadButton;
    /**
     * 下拉刷新
     */
    public View loadMoreView;
    public String number;
    protected ImageView leftButton;
    public XSWTipsBarView tipsBar;

    public ChatAdapter chatAdapter = null;
    /**
     * This same list instance is given to the `ChatAdapter`, so `loadConversation` clears and
     * refills it in place and never replaces it.
     */
    public List messages = new ArrayList();
    public EditText inputEdit;
    public XSWSafeListView messageListView;
    public XSWResizableLayout listLayout;
    public long keyId;
    public Conversation conversation;
    public XSPChatMenu chatMenu;
    /**
     * Only read through `isChatMenuPending`, where it counts only while the chat menu is not
     * visible.
     */
    boolean chatMenuPending = false;
    public PopupWindow attachPopup;
    public boolean sendingFlag = false;
    public View attachMenuView;
    public ImageView latestPhotoView;
    public boolean autoScroll = true;
    public boolean ipModeEnabled = false;
    protected String containRcsUserFlag;

    // 底部选择Button设置
    void switchInputButtons(ImageButton switchToBtn, ImageButton switchOfBtn) {
        // Shows the first button and hides the second; `chatMenu` must already be found, since the
        // PTT progress is hidden here too.
        switchToBtn.setVisibility(View.VISIBLE);
        switchOfBtn.setVisibility(View.GONE);
        chatMenu.hidePttProgress();
    }

    final void restoreInputButtons(ImageButton leftToBtn, ImageButton leftOfFromBtn) {
        // Swaps visibility the opposite way to `switchInputButtons` and leaves the chat menu's PTT
        // progress untouched.
        leftOfFromBtn.setVisibility(View.VISIBLE);
        leftToBtn.setVisibility(View.GONE);
    }
    private void exitConversation() {
        // 输入框有内容时交给子线程处理，否则直接结束会话
        final String content = inputEdit.getText().toString();
        // Non-empty input is handed with this activity to `SaveInputTask` on `TaskExecutor`;
        // `ChatSessionHelper.onChatExit` is called directly only on the empty branch.
        if (!TextUtils.isEmpty(content)) {
            LogApi.d(logTag, "exitTaskByThread() mConversationId = " + conversation.getKeyId());
            TaskExecutor.getInstance().submitTask(new SaveInputTask(this, content));
        } else {
            ChatSessionHelper.onChatExit(mContext);
        }
    }

    // 根据内容重置发送按钮或录音按钮
    private void resetInputButtons() {
        hideChatMenu();
        KeyboardUtil.hideSoftKeyboard(mContext);
        // The voice button is restored only while send is hidden, that is, while the input is
        // empty; the face button is restored independently of the text.
        if (View.GONE == sendButton.getVisibility()) {
            if (View.GONE == voiceButton.getVisibility() && keyboardVoiceButton.getVisibility() == View.VISIBLE) {
                voiceButton.setVisibility(View.VISIBLE);
            }
            keyboardVoiceButton.setVisibility(View.GONE);
        }
        if (View.GONE == faceButton.getVisibility() && keyboardFaceButton.getVisibility() == View.VISIBLE) {
            faceButton.setVisibility(View.VISIBLE);
            keyboardFaceButton.setVisibility(View.GONE);
        }
    }
    
    protected void exitIfFinishing() {
        // Called at the end of `onPause`, so navigation with 0 happens only when the activity is
        // actually finishing.
        if (isFinishing())
            ActivityNavigator.navigate(mContext, 0);
    }
    protected abstract void onContentClick(View view );
    
    protected boolean isRcsConversation(Conversation conversation) {
        return ContactNameFormatter.isRcsConversation(conversation, mContext);
    }
    
    /**
     * Called after a message went out from this chat.
     */
    public void onLayoutReady() {
    }

    /**
     * Shows the conversation's latest messages, at the one a search opened the chat on if it is
     * among them, else at the newest; the rows then follow the messages' changes.
     */
    protected void loadConversation() {
        // Without a conversation, no adapter or receiver is created and the list stays as it was.
        if (conversation == null) {
            return;
        }
        // The adapter and its receiver are created once; later calls only reload the rows, and
        // `onDestroy` unregisters the receiver only if this block ran.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(mContext, messages);
            messageListView.setAdapter(chatAdapter);
            IntentFilter filter = new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
            filter.addAction("com.huawei.rcs.message.EVENT_MESSAGE_PROGRESS_CHANGED");
            filter.addAction("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
            filter.addAction("com.huawei.rcs.message.EVENT_VOICE_PLAY");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(chatAdapter.broadcastReceiver, filter);
        }
        messages.clear();
        // A null result leaves `messages` empty after the clear.
        List list = conversation.getMessageList(20);
        int selection = -1;
        for (int i = 0; list != null && i < list.size(); i++) {
            Message message = (Message) list.get(i);
            // If several loaded messages match the search id, the last index wins; `selection`
            // stays -1 when none match.
            if (message.getKeyId() == MessagingManager.getSearchMessageId()) {
                selection = i;
            }
            messages.add(new ChatItem(message));
        }
        chatAdapter.setConversationId(conversation.getKeyId());
        chatAdapter.notifyDataSetChanged();
        // The load-more header shifts list positions, so a match at index 3 with one header
        // selects position 4. Without a match, `getCount()` includes header and footer: 20
        // messages give 22 rows and select row 21, the invisible footer below the newest message.
        messageListView.setSelection(selection >= 0 ? selection + messageListView.getHeaderViewsCount()
                : messageListView.getCount() - 1);
    }

    /**
     * Sends the video file picked from the chat menu.
     */
    public void sendVideoMedia(String fileName) {
        // `sendVideo` may return null; only a returned message is passed to
        // `MessagingManager.addSentMessage`.
        VideoMessage message = conversation.sendVideo(fileName);
        if (message != null) {
            MessagingManager.addSentMessage(message);
        }
    }

    @Override
    protected void bindEvents() {
        // Each listener gets this activity, so it can reach the public fields and methods.
        leftButton.setOnClickListener(new LeftButtonClickListener(this));
        rightButton.setOnClickListener(new RightButtonClickListener(this));
        messageListView.setOnTouchListener(new MessageListTouchListener(this));
        unreadButton.setOnClickListener(new UnreadButtonClickListener(this));
        inputEdit.setOnClickListener(new InputClickListener(this));
        inputEdit.setOnFocusChangeListener(new InputFocusChangeListener(this));
        // `ACT_MessagingChat` adds a second text watcher after this one.
        inputEdit.addTextChangedListener(new InputTextWatcher(this));

        sendButton.setOnClickListener(new SendButtonClickListener(this));
        voiceButton.setOnClickListener(new VoiceButtonClickListener(this));
        keyboardVoiceButton.setOnClickListener(new KeyboardVoiceButtonClickListener(this));
        faceButton.setOnClickListener(new FaceButtonClickListener(this));
        keyboardFaceButton.setOnClickListener(new KeyboardFaceButtonClickListener(this));
        listLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
    }
    
    protected void updateSendButtons() {
        // In both branches the keyboard-voice button is hidden: empty text shows voice instead of
        // send, and any text shows send instead of voice.
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            sendButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            keyboardVoiceButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            keyboardVoiceButton.setVisibility(View.GONE);
        }
    }
    
    public void hideChatMenu() {
        chatMenu.setVisibility(View.GONE);
    }
    
    protected void initAttachPopup() {
        // Called from `initViews` before the other views are looked up, and inflated with the
        // application context.
        attachMenuView = View.inflate(getApplicationContext(),
                R.layout.im_attach_latest_photo_menu, null);
        attachMenuView.setOnClickListener(attachClickListener);
        latestPhotoView = (ImageView) attachMenuView
                .findViewById(R.id.im_attach_latest_photo); 
        attachPopup = new PopupWindow(attachMenuView,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An animation style of 0 turns off the popup's show and hide animations; the
        // constructor's last argument makes the popup focusable.
        attachPopup.setAnimationStyle(0);
        attachPopup.setBackgroundDrawable(new BitmapDrawable());
        attachPopup.setOnDismissListener(popupDismissListener);
    }
    
    /**
     * Instance initializers run during construction, so these listeners exist before
     * `initAttachPopup` reads them.
     */
    private final PopupWindow.OnDismissListener popupDismissListener = new AttachPopupDismissListener(this);
    
    private final View.OnClickListener attachClickListener = new AttachMenuClickListener(this);
    
    public boolean isChatMenuPending() {
        // Example: when the flag is true but the menu is already showing, this returns false, so
        // the click toggles the menu instead of scheduling it.
        return chatMenuPending && chatMenu.getVisibility() != View.VISIBLE;
    }
    
    public void onClick_AddChatMenu(View view) {
        ChatMenuHelper.onAddMenuClick(mContext);
        // When pending, the soft keyboard is hidden first and `ChatMenuShowTask` is posted 300 ms
        // later on `uiHandler`; otherwise the menu just toggles.
        if (isChatMenuPending()) {
            KeyboardUtil.hideSoftKeyboard(this);
            uiHandler.postDelayed(new ChatMenuShowTask(this), 300);
        } else {
            chatMenu.toggleMenu();
        }
    }
    
    @Override
    protected void initDatas() {
        // Paired with `MessagingManager.release()` in `onDestroy`.
        MessagingManager.init(mContext);
    }
    
    @Override
    protected void initViews() {
        titleText = (TextView) this.findViewById(R.id.tv_title);
        leftButton = (ImageView) this.findViewById(R.id.image_left_button);
        notifyButton = (ImageView) this.findViewById(R.id.image_notify_button);
        rightButton = (ImageView) this.findViewById(R.id.image_right_button);
        initAttachPopup();
        chatMenu = (XSPChatMenu) findViewById(R.id.chatMenu);
        sendButton = (ImageButton) findViewById(R.id.buttonSend);
        tipsBar = (XSWTipsBarView) findViewById(R.id.message_chat_tips_bar);
        inputEdit = (EditText) this.findViewById(R.id.imMessage);
        messageListView = (XSWSafeListView) findViewById(R.id.messagingListView);
        addChatMenuButton = (ImageButton) findViewById(R.id.addChatMenu);
        voiceButton =(ImageButton) findViewById(R.id.addVoiceButton);
        faceButton = (ImageButton) findViewById(R.id.addFaceButton);
        keyboardFaceButton = (ImageButton) findViewById(R.id.addKeyboardButtonFace);
        keyboardVoiceButton = (ImageButton) findViewById(R.id.addKeyboardButtonVoice);
        listLayout = (XSWResizableLayout) findViewById(R.id.llList);
        unreadButton = (TextView) findViewById(R.id.btn_unread);
  
        loadMoreView = getLayoutInflater().inflate(R.layout.messaging_listview_002_load_more, null);
        // The header and footer added here shift adapter positions, which `loadConversation`
        // accounts for when it selects a row.
        messageListView.addHeaderView(loadMoreView);
        
        View notice = LayoutInflater.from(mContext).inflate(R.layout.messaging_item_002_006_000_notice, null);
        // INVISIBLE rather than GONE, so the footer still takes up space under the last message.
        notice.setVisibility(View.INVISIBLE);
        messageListView.addFooterView(notice);
    }
    
    @Override
    protected void onDestroy() {
        // Runs before `release()`, while the input text and `conversation` are still usable;
        // `conversation.getKeyId()` is read only when there is unsent text.
        exitConversation();
        if (chatAdapter != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(chatAdapter.broadcastReceiver);
        }
        MessagingManager.release();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While the chat menu is visible, Back only closes it and consumes the key instead of
        // leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (chatMenu.getVisibility() == View.VISIBLE)) {
            hideChatMenu();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
    
    @Override
    protected void onPause() {
        if (MessagingManager.getActive() != null) {
            // Pauses whatever `MessagingManager` reports as active, for example a message being
            // played, before the activity pauses.
            MessagingManager.getActive().pause();
        }
        super.onPause();
        exitIfFinishing();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the "taking picture from attach" flag on every resume.
        AppPreferences.getPreferences(getApplicationContext(), "com.huawei.rcs.common.APP_RCS").putBoolean("is_taking_picture_from_attach", false);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
}
