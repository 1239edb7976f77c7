/*
 * Shows the settings screen for one chat, either a group or a single chat, chosen by the ENTRANCE
 * extra string. The layout's widgets are looked up in initViews. initDatas then loads the
 * conversation into the widgets, so the views must already be bound by then. bindEvents wires the
 * switches, the topic editor, the clear-messages popup and the member grid. The shared `members`
 * list feeds the avatar grid, the member selector and the returned result. Results from member
 * selection (request 2) and topic editing (request 911) come back through onActivityResult.
 */
package com.huawei.rcs.modules.messaging;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.message.Conversation;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.contacts.ACT_AddGroupMemberSelect;
import com.huawei.rcs.modules.contacts.biz.GroupSelectLauncher;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.rcs.modules.messaging.widget.XSWGridViewNoScroll;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.contacts.service.ContactsNotifier;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ACT_MessagingChatSetting extends ACT_Base {
    /**
     * Root layout of the screen, used only as the anchor view when showing the clear-messages
     * popup.
     */
    private RelativeLayout rootLayout;

    XSPTitlebarView titleBar;

    protected Button quitGroupChatButton;

    protected TextView clearMessageText;

    XSWGridViewNoScroll avatarGrid;

    private XSPInfoItemView topicItem;

    private XSPInfoItemView searchMessageItem;

    private XSWSwicherInfoItem notificationItem;

    private XSWSwicherInfoItem topItem;

    private XSWSwicherInfoItem groupContactItem;

    private LinearLayout clearMessageLayout;

    private LinearLayout extraLayout;

    XSPAlertDialog quitDialog;

    private XSWTipsBarView tipsBar;

    XSPDownUpPopupWindow clearPopup;

    /* entity */
    List members = new ArrayList<String>();

    /**
     * Read from the CONVERSATION extra. Its runtime type, GroupConversation or
     * MessageConversation, decides which of the casts further down succeed.
     */
    Conversation conversation;

    /**
     * Set only in loadSingleConversation. It stays null for group chats, so the isRcsUser check in
     * onClick_addRCSContact does not block adding members there.
     */
    private Phone contactPhone = null;

    String topic;

    /**
     * The ENTRANCE extra. It is compared against fixed strings to choose group or single loading,
     * which launch argument addMember passes, and whether going back returns a result.
     */
    String entrance;

    /**
     * Preference key for this conversation's notification switch: a group or single prefix
     * followed by the conversation key id.
     */
    String notifyKey;

    /**
     * Assigned at the end of initDatas. addMember registers its callback with it.
     */
    ClickResultManager pageFrame;

    final String tag = getClass().getName();

    /**
     * Becomes true once the user clears the history; finishWithResult reports it to the caller.
     */
    boolean clearMessage = false;

    /**
     * start activity methed externally.
     * @param act activity
     * @param entrance entrance
     * @param request request code
     * @param conversation conversation
     */
    public static void start(Activity act, String entrance, int request, Conversation conversation) {
        // The conversation goes in as an extra and is read back with getSerializableExtra in
        // loadConversationState. The caller receives this screen's result under the request code
        // it passes here.
        Intent intent = new Intent(act, ACT_MessagingChatSetting.class);
        intent.putExtra("ENTRANCE", entrance);
        intent.putExtra("CONVERSATION", conversation);
        act.startActivityForResult(intent, request);
    }

    /**
     * Registered for the member selector, but its onResult does nothing; the selection is
     * processed in onActivityResult under request code 2.
     */
    ClickResult addMemberListener = new ClickResult() {
        @Override
        public void onResult(Activity activity, Intent data) {
            // do nothing!
        }
    };

    /**
     * avatar's addbutton click listener.
     */
    @SuppressWarnings("unchecked")
    private void addMember(View view) {

        // Re-reads the group's members before launching, so the selector and the free-slot count
        // use the current membership.
        if (conversation instanceof GroupConversation) {
            members = ((GroupConversation) conversation).getMembers();
        }

        // enroll callback
        pageFrame.addClickResult(ACT_AddGroupMemberSelect.class, addMemberListener);

        int freeNum = 0;
        // Remaining member slots under a cap of 40. For example, 12 members gives 28 free; a null
        // list counts as 0 members, giving 40.
        freeNum = 40 - (null != members ? members.size() : 0);
        // Single chats opened from chat management pass 5 as the third launch argument; every
        // other entrance passes 6. The free count and member list are the same in both cases.
        if ("ENTER_CHAT_FROM_CHAT_MANAGEMENT".equals(entrance)) {
            GroupSelectLauncher.launch(this, 2, 5, freeNum, members);
        } else {
            GroupSelectLauncher.launch(this, 2, 6, freeNum, members);
        }
    }

    // avatar item click listener.
    private final AdapterView.OnItemClickListener avatarItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the cell whose position equals members.size() - 1 starts adding members. For
            // example, with 3 members only position 2 reacts; every other cell is ignored.
            if (members.size() == position + 1) {
                addMember(view);
            }
        }
    };

    // group.
    private void loadGroupConversation(GroupConversation groupConversation) {
        // A null group shows a toast and closes the screen without touching members.
        if (null == groupConversation) {
            // error
            Toast.makeText(getApplicationContext(), "invalid group", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // If the group returns no member list, the existing list (initially empty) is kept rather
        // than replaced with null.
        List membs = groupConversation.getMembers();
        if (membs != null)
            this.members = membs;
    }

    // single.
    private void loadSingleConversation(MessageConversation singleConversation) {
        if (null == singleConversation) {
            // error
            Toast.makeText(getApplicationContext(), "invalid group", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The peer's number is appended to members, and its Phone is kept for the isRcsUser check
        // made before adding people.
        String number = singleConversation.getNumber();
        contactPhone = ContactApi.getPhone(number);
        members.add(number);
    }

    /**
     * add update members layout.
     */
    private void updateAvatarLayout() {
        // when members need more than 4 rows, enlarge the grid height.
        if (15 < members.size()) {
            // Applies only above 15 members: 16 members triggers the 370dp fixed height, while 15
            // keeps the layout's own height. The left, top and right margins use the same
            // dimension; the bottom margin is a fixed 40 pixels.
            avatarGrid.setMoreThan4Rows(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dipToPx(this, 370.0F));
            params.setMargins((int) getResources().getDimension(R.dimen.margin_frame_vatar_padding),
                    (int) getResources().getDimension(R.dimen.margin_frame_vatar_padding),
                    (int) getResources().getDimension(R.dimen.margin_frame_vatar_padding), 40);
            avatarGrid.setLayoutParams(params);
        }
    }

    // init avatar grid view.
    private void initAvatarGrid() {
        avatarGrid = (XSWGridViewNoScroll) findViewById(R.id.im_group_chat_Avatar);
        avatarGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));// no selection highlight
    }

    /**
     * distinguish the entrance load conversation.
     */
    private void loadConversationState() {
        {
            // Both group entrances load the group's state and reveal the group-only views: topic,
            // quit button, save-to-contacts switch, clear-history row and extra layout. The
            // chat-management entrance loads a single chat instead.
            entrance = getIntent().getStringExtra("ENTRANCE");
            if ("ENTER_CHAT_FROM_GROUP_CHAT_MANAGEMENT".equals(entrance)
                    || "ENTER_FROM_MAIN_MESSAGING_GROUP_CHAT_ITEM".equals(entrance)) {
                conversation = (Conversation) getIntent().getSerializableExtra("CONVERSATION");
                loadGroupConversation((GroupConversation) conversation);
                topic = ((GroupConversation) conversation).getTopic();
                groupContactItem.getSwitchButton().setSwitcherStatus(
                        ((GroupConversation) conversation).isSavedToContact());
                topicItem.setVisibility(View.VISIBLE);
                quitGroupChatButton.setVisibility(View.VISIBLE);
                groupContactItem.setVisibility(View.VISIBLE);
                clearMessageLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.VISIBLE);

            } else if ("ENTER_CHAT_FROM_CHAT_MANAGEMENT".equals(entrance)) {
                conversation = (Conversation) getIntent().getSerializableExtra("CONVERSATION");
                loadSingleConversation((MessageConversation) conversation);
            }
        }

        // Only the group-chat-management entrance gets the group prefix. Every other entrance,
        // including the main messaging group item, uses the single prefix; for example, key id 7
        // gives key_single_message_notify7.
        notifyKey = "ENTER_CHAT_FROM_GROUP_CHAT_MANAGEMENT".equals(entrance) ? ("key_group_message_notify" + conversation
                .getKeyId())
                : ("key_single_message_notify" + conversation.getKeyId());
        // Reads the key with a default of true, so notifications show as on until the user turns
        // them off once.
        notificationItem.getSwitchButton().setSwitcherStatus(
                AppPreferences.getPreferences(mContext, "key_message_notify").getBoolean(notifyKey, true));

        // The pin-to-top switch starts from the conversation's own isTop value, not from
        // preferences.
        topItem.getSwitchButton().setSwitcherStatus(conversation.isTop());
    }

    /**
     * Notifies observers that the group contacts changed.
     */
    final void notifyContactChanged() {
        // Marks the shared notifier as changed, then broadcasts the group-contact-changed action
        // string to its observers.
        ContactsNotifier contactHandler = ContactsNotifier.getInstance();
        contactHandler.setChanged();
        contactHandler.notifyObservers("com.huawei.xs.widget.contacts.service.GROUP_CONTACT_CHANGED");
    }

    /**
     * set activity's result.
     */
    private void finishWithResult() {
        // Returns the conversation, the member count plus one (4 members gives 5), and whether the
        // history was cleared.
        Intent intent = new Intent();
        intent.putExtra("ACT_MessagingChatSetting.setting_result_groupConversation", conversation);
        intent.putExtra("ACT_MessagingChatSetting.setting_result_group_members", members.size() + 1);
        intent.putExtra("isClearMessage", clearMessage);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showClearPopup() {
        // The popup is offered only for the group-chat-management entrance. The four arrays are
        // parallel: index 0 is the clear action and index 1 is cancel, each with its label,
        // background, text colour and listener.
        if ("ENTER_CHAT_FROM_GROUP_CHAT_MANAGEMENT".equals(entrance)) {
            int[] nameRess = new int[] {
                    R.string.str_clear_message, R.string.str_cancel
            };
            int[] bgRess = new int[] {
                    R.drawable.common_button_white_selector,
                    R.drawable.common_button_gray_selector

            };
            int[] colorRes = new int[] {
                    R.color.common_button_warning_selector, R.color.rcs_white

            };
            View.OnClickListener[] listeners = new View.OnClickListener[] {
                    clearMessageListener, cancelPopupListener

            };
            // Built on first use and reused afterwards, so the listeners and resources are bound
            // only once.
            if (null == clearPopup)
                clearPopup = new XSPDownUpPopupWindow(ACT_MessagingChatSetting.this, 0, nameRess, bgRess, colorRes,
                        listeners, null);

            clearPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private final View.OnClickListener clearMessageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The flag is set before clearing so that the result reports the clear even if the
            // user leaves right away.
            clearMessage = true;
            conversation.clearMessages();
            clearPopup.dismiss();
        }
    };

    private final View.OnClickListener cancelPopupListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            clearPopup.dismiss();
        }
    };

    public void handleBack() {
        // Only the group-chat-management entrance returns RESULT_OK with data; every other
        // entrance simply finishes without setting a result.
        if ("ENTER_CHAT_FROM_GROUP_CHAT_MANAGEMENT".equals(entrance)) {
            finishWithResult();
        } else {
            finish();
        }
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new TitlebarActionListener() {

            @Override
            public void onLeftClick(View v) {
                handleBack();
            }

            @Override
            public void onRightClick(View v) {
                // The right title button goes through the isRcsUser check before any member
                // selection starts.
                onClick_addRCSContact(titleBar);
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        avatarGrid.setOnItemClickListener(avatarItemClickListener);
        // Returning false leaves the touch unconsumed, so the grid still delivers item clicks to
        // avatarItemClickListener.
        avatarGrid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        topicItem.setOnInfoItemClickEvent(new XSPInfoItemView.OnInfoItemClickEvent() {
            @Override
            public void onRightClick(View view) {
                Intent intent = new Intent(ACT_MessagingChatSetting.this,
                        ACT_EditMessagingTopic.class);
                intent.putExtra("text", topicItem.getContentTxt());
                // Request code 911 is the one onActivityResult uses to apply the edited topic.
                startActivityForResult(intent, 911);
            }
        });
        searchMessageItem.setOnInfoItemClickEvent(new XSPInfoItemView.OnInfoItemClickEvent() {
            @Override
            public void onRightClick(View view) {
                onClick_messageSearch(searchMessageItem);
            }
        });

        /** for notification */
        notificationItem.getSwitchButton().setOnSwitcherStatusChaged(new XSWSwitcherButton.OnSwitcherStatusChaged() {

            @Override
            public void switcherStatusChaged(boolean status) {
                // Each toggle is written immediately under this conversation's key, in the same
                // preference file that loadConversationState reads.
                AppPreferences pre = AppPreferences.getPreferences(mContext, "key_message_notify");
                pre.putBoolean(notifyKey, status);
            }
        });

        /** for set top */
        topItem.getSwitchButton().setOnSwitcherStatusChaged(new XSWSwitcherButton.OnSwitcherStatusChaged() {

            @Override
            public void switcherStatusChaged(boolean status) {
                // The pin state is applied to the conversation first; the label then follows the
                // switch's current status.
                conversation.onTop(status);
                XSWSwitcherButton topSwitchButton = topItem.getSwitchButton();
                topItem.setSwitcherTextLeft(topSwitchButton.getSwitcherStatus() ? R.string.str_common_oprate_complete
                        : R.string.str_common_oprate_cancel);
            }
        });

        /** for add to contact */
        groupContactItem.getSwitchButton().setOnSwitcherStatusChaged(new XSWSwitcherButton.OnSwitcherStatusChaged() {

            @Override
            public void switcherStatusChaged(boolean status) {
                // Only enabling the switch broadcasts a contact change. Disabling removes the group
                // from the contacts without notifying.
                if (status) {
                    ((GroupConversation) conversation).saveToContact();
                    notifyContactChanged();
                } else {
                    ((GroupConversation) conversation).deleteFromContact();
                }
            }
        });

        // Tapping the clear-history row only opens the popup; nothing is cleared until the popup's
        // first button is pressed.
        clearMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showClearPopup();
            }
        });
    }

    @Override
    protected void initDatas() {
        titleBar.setTitle(getString(R.string.str_messaging_page_title_chat_setting_001_004));

        // Loading comes first because the grid, its height and the topic text all depend on
        // members and topic. topic stays null for single chats.
        loadConversationState();
        avatarGrid.setMembers(members);
        updateAvatarLayout();
        topicItem.setContentTxt(topic);
        topicItem.setLefTextGone();

        pageFrame = ClickResultManager.getInstance();
    }

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.messaging_activity_002_chat_settting);

        titleBar = (XSPTitlebarView) findViewById(R.id.titleLayout);
        topicItem = (XSPInfoItemView) findViewById(R.id.message_setting_topickname);
        notificationItem = (XSWSwicherInfoItem) findViewById(R.id.message_setting_notification);
        topItem = (XSWSwicherInfoItem) findViewById(R.id.message_setting_onTop);
        groupContactItem = (XSWSwicherInfoItem) findViewById(R.id.message_setting_as_groupcontact);
        searchMessageItem = (XSPInfoItemView) findViewById(R.id.message_setting_search_message);

        clearMessageText = (TextView) findViewById(R.id.message_setting_clear_message);

        quitGroupChatButton = (Button) findViewById(R.id.quitGroupChat);

        clearMessageLayout = (LinearLayout) findViewById(R.id.message_setting_linear1);

        tipsBar = (XSWTipsBarView) findViewById(R.id.message_setting_tips_bar);

        rootLayout = (RelativeLayout) findViewById(R.id.im_group_layout_root);

        extraLayout = (LinearLayout) findViewById(R.id.message_setting_linear2);
        // Created once here and reused each time the quit confirmation is shown.
        quitDialog = new XSPAlertDialog(this);
        initAvatarGrid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-reads group members on every result, so the list updated below is the current one
        // rather than a stale copy.
        if (conversation instanceof GroupConversation){
        members = ((GroupConversation) conversation).getMembers();}

        /* handle contact select result */
        if (2 == requestCode) {
            // No data or an empty selection leaves everything unchanged.
            if (data == null)
                return;
            ArrayList<String> selectContacts = data.getStringArrayListExtra("com.huawei.rcs.modules.contacts.SELECTED_ACCOUNTS");
            if (selectContacts == null || selectContacts.size() <= 0)
                return;
            List<PeerInfo> pinfos = new ArrayList<PeerInfo>();
            for (int i = 0; i < selectContacts.size(); i++) {
                String memberNum = selectContacts.get(i);
                // A number is skipped when its international form is already a member. Otherwise
                // the raw number is added to members, and a PeerInfo is built from the contact's
                // display name.
                if (memberNum != null && !(members.contains(SysApi.PhoneUtils.formatNumberToInternational(memberNum)))) {
                    members.add(memberNum);
                    PeerInfo peer = new PeerInfo(ContactApi.getPhone(memberNum).getDisplayname(), memberNum);
                    pinfos.add(peer);
                }
            }

            // Adding people to a single chat creates a new group. All members, meaning the peer
            // plus the new picks, are copied into an array and passed to createGroupChat with the
            // chosen topic.
            if ("ENTER_CHAT_FROM_CHAT_MANAGEMENT".equals(entrance)) {
                // statistics
                EventTracker.recordEvent(this, "IM_Create_GroupChat",
                        "SingleChatSetting_Add");
                String groupTopic = data.getStringExtra("com.huawei.rcs.modules.contacts.GROUP_TOPIC");
                String[] strs = new String[members.size()];

                Iterator it = members.iterator();
                int i = 0;
                while (it.hasNext()) {
                    strs[i++] = (String) it.next();
                }
                strs = ContactNameFormatter.createGroupChat(mContext, strs, groupTopic);
                // A non-empty result means the group was created: its first element is used as the
                // group id to open the new chat, and this screen closes. An empty array shows the
                // failure tip bar instead.
                if (strs.length > 0) {
                    ACT_MessagingGroupChat.start(this,
                            GroupConversation.getConversationByGroupId(strs[0]));
                    finish();
                } else {
                    tipsBar.setLeftIconResource(R.drawable.common_tips_error_icon);
                    tipsBar.setMessage(0, 0, R.string.str_group_chat_creation_fail, R.color.rcs_red);
                    tipsBar.showTipsBarDelay();
                }
            } else {
                // For group chats, the grid is resized and refreshed first, and the newly picked
                // peers are sent to the conversation only when at least one was actually new.
                updateAvatarLayout();
                // set member list and update.
                avatarGrid.setmMemberList(members);
                avatarGrid.refreshAdapter();
                if (pinfos.size() > 0) {
                    ((GroupConversation) conversation).addMembers(pinfos);
                }
            }

        }
        /* handle group topic editing result */
        if (requestCode == 911) {
            // With data, the edited text replaces the shown topic and is pushed to the group;
            // without data nothing changes.
            if (data != null) {
                topic = data.getStringExtra("text");
                topicItem.setContentTxt(topic);
                ((GroupConversation) conversation).updateTopic(topic);
            }
        }
    }

    /**
     * add members to the chat; not possible with a non-RCS contact.
     * @param view
     */
    public void onClick_addRCSContact(View view) {

        // Blocks only when a peer phone is known and is not an RCS user. Group chats have no peer
        // phone, so they always go straight to addMember.
        if (null != contactPhone && !contactPhone.isRcsUser()) {
            tipsBar.setMessage(getString(R.string.str_messaging_show_im_create_group_fail), 0, "", 0);
            tipsBar.excuteDefalutAnimation(true);
            tipsBar.showTipsBarDelay();
        } else {
            addMember(view);
        }
    }

    /* message search */
    public void onClick_messageSearch(View view) {
    }

    /**
     * quit current chat.
     */
    public void onClick_quitGroupChat(View view) {
        if ("ENTER_CHAT_FROM_GROUP_CHAT_MANAGEMENT".equals(entrance)) {
            // The confirmation dialog is shown only for the group-chat-management entrance; other
            // entrances ignore the quit click.
            quitDialog.showTwoButtonDialog(getString(R.string.str_messaging_setting_quit_chat),
                    getString(R.string.str_quit_tips), getString(R.string.str_quit_chat), confirmQuitListener,
                    getString(R.string.str_cancel), cancelQuitListener, true);
        }

    }

    private final View.OnClickListener confirmQuitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GroupConversation mGroupConversation = ((GroupConversation) conversation);
            // The local group is deleted and the main screen opened only when quit returns true;
            // on false nothing further happens here.
            if (mGroupConversation.quit()) {
                mGroupConversation.delete();
                MainLauncher.startMain(ACT_MessagingChatSetting.this);
                finish();
            }
        }
    };

    private final View.OnClickListener cancelQuitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            quitDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back-key release goes through the same path as the title bar's back button before
            // the default handling runs.
            handleBack();
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports each resume of this page to the event tracker.
        EventTracker.onPageResume(this);
    }
}
