/*
 * Runs the chat screen for one group conversation. The start overloads put the conversation, a
 * search message id (0 when not given) and an optional RCS-user flag into the launch intent.
 * initDatas reads them back through exitConversation, which fills the title and marks the
 * conversation read. onActivityResult sends request 26 (a picked group member) into the input box
 * and request 1000 (the settings screen) into a title refresh. A member-change receiver is
 * registered in bindEvents and unregistered in onDestroy. While the screen is started, the group
 * id is kept in the key_Chatting_user preference and is cleared in onStop.
 */
package com.huawei.rcs.modules.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.modules.call.AppInitializer;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncFile;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncMultiparty;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncPickVideo;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncSendVcard;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncTakePhoto;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncTakeVideo;
import com.huawei.rcs.modules.messaging.receiver.MessageReceiver;
import com.huawei.rcs.modules.messaging.util.ChatSessionHelper;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.rcs.modules.messaging.widget.ChatMenuItem;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.util.EventTracker;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ACT_MessagingGroupChat extends ACT_MessagingBase {
	ClickResultManager navigator;
	public GroupConversation conversation;
	String groupId;

	/**
	 * Count last shown in the title; it is 0 when the conversation is invalid or the user is not a
	 * member.
	 */
	private int memberCount = 0;
	String subject;
	/**
	 * Built once in the constructor so the same instance can be registered in bindEvents and
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver memberChangeReceiver;
	private String containRcsUserOrNot;

	/**
	 * Read from PARAM_SEARCH_MSG_ID (default 0) and passed to MessagingManager in initDatas.
	 */
	private long searchMsgId;

	public ACT_MessagingGroupChat() {
		super();
		memberChangeReceiver = new GroupMemberChangeReceiver(this);
	}

	public static void start(Context context, GroupConversation groupInfo) {
		start(context, groupInfo, 0L);
	}

	public static void start(Context context, GroupConversation groupInfo, long searchMsgID) {
		Intent i = new Intent(context, ACT_MessagingGroupChat.class);
		i.putExtra("PARAM_CONVERSATION", groupInfo);
		i.putExtra("PARAM_SEARCH_MSG_ID", searchMsgID);
		context.startActivity(i);
	}

	/**
	 * A value of "CONTAIN_NO" makes exitConversation show an alert after loading the conversation.
	 */
	public static void start(Context context, GroupConversation groupInfo, long searchMsgID, String containRcsUserOrNot) {
		Intent i = new Intent(context, ACT_MessagingGroupChat.class);
		i.putExtra("PARAM_CONVERSATION", groupInfo);
		i.putExtra("PARAM_SEARCH_MSG_ID", searchMsgID);
		i.putExtra("CONTAIN_RCS_USER_OR_NOT", containRcsUserOrNot);
		context.startActivity(i);
	}

	public static void start(Context context, GroupConversation groupInfo, String containRcsUserOrNot) {
		start(context, groupInfo, 0L, containRcsUserOrNot);
	}

	/**
	 * memebersn falls back to the count held before refreshTitle runs; title and conversation
	 * change only when the result carries a conversation.
	 */
	private void handleSettingResult(Intent data) {
		GroupConversation conversationC = (GroupConversation) data.getSerializableExtra("ACT_MessagingChatSetting.setting_result_groupConversation");
		int memebersn = data.getIntExtra("ACT_MessagingChatSetting.setting_result_group_members", memberCount);
		if (conversationC != null) {
			// Clearing the history from settings also resets the global search message id to 0.
			if (data.getBooleanExtra("isClearMessage", false)) {
				MessagingManager.setSearchMessageId(0L);
			}
			conversation = conversationC;
			refreshTitle();
			// Replaces the count that refreshTitle just wrote with the count returned by settings.
			titleText.setText(subject + "(" + memebersn + ")");
		}
	}

	private void handleGroupMembersResult(Intent data) {
		String result = data.getStringExtra("REQUEST_GROUPCHAT_MEMEBERS_RESULT");
		LogApi.d(logTag, "------>onActivityResultRequestGroupMembers:" + result);
		Editable editable = inputEdit.getText();
		String oldValue = "";
		if (editable != null) {
			oldValue = editable.toString();
		}
		String newValue = oldValue + result + " ";
		inputEdit.setText(newValue);
		inputEdit.setSelection(newValue.length());
		inputEdit.requestFocus();
		hideChatMenu();
		KeyboardUtil.showSoftInput(inputEdit);
	}

	private void resetInputButtons() {
		List<ChatMenuItem> functions = new ArrayList<ChatMenuItem>();
		functions.add(new ChatMenuItem(R.drawable.im_more_camera_selector, R.string.str_messaging_menu_camare, new MenuFuncTakePhoto(this)));
		functions.add(new ChatMenuItem(R.drawable.im_more_video_selector, R.string.str_messaging_menu_video, new MenuFuncPickVideo(this)));
		functions.add(new ChatMenuItem(R.drawable.im_more_record_video_selector, R.string.str_messaging_menu_takeVideo, new MenuFuncTakeVideo(this)));
		functions.add(new ChatMenuItem(R.drawable.im_more_vcard_selector, R.string.str_messaging_menu_vcard, new MenuFuncSendVcard(this)));
		functions.add(new ChatMenuItem(R.drawable.im_more_file_selector, R.string.str_messaging_menu_file, new MenuFuncFile(this)));
		// Five entries are always added; the multiparty entry is added only on a multi-call build,
		// as a sixth.
		if (AppInitializer.isMultiCallVersion()) {
			functions.add(new ChatMenuItem(R.drawable.im_more_multiparty_call_selector, R.string.str_messaging_menu_multiparty, new MenuFuncMultiparty(this, tipsBar)));
		}
		chatMenu.setup(this, inputEdit, functions);
	}

	// True when the text ends with an "@" that should open the member picker
	final boolean isNeedShowGroupContactList() {

		boolean isContactList = false;
		LogApi.d(logTag, "isNeedShowGroupContactList, etIMMsg= " + inputEdit);
		if (null != inputEdit) {
			String filterStr = inputEdit.getText().toString();
			LogApi.d(logTag, "isNeedShowGroupContactList, filterStr= " + filterStr);
			// With more than one character, the "@" must follow a space: "hi @" opens the picker,
			// "mail@" does not.
			if (filterStr.endsWith("@")) {
				if (filterStr.length() > 1) {
					String strchar = filterStr.substring(filterStr.length() - 2, filterStr.length() - 1);
					if (strchar.equals(" ")) {
						isContactList = true;
					}
				} else {
					// A lone "@" opens the picker unless it equals the mention text while
					// autoScroll is true.
					if (!filterStr.equals(ChatSessionHelper.getMentionText(mContext)) || !autoScroll) {
						isContactList = true;
					}
				}
			}
		}
		return isContactList;
	}

	/**
	 * The count shows 0 when the conversation is invalid or the user is not a member. An empty
	 * topic falls back to the default group name.
	 */
	void refreshTitle() {
		subject = conversation.getTopic();
		// The notify button is visible only for conversations that isRcsConversation rejects.
		if (!isRcsConversation(conversation)) {
			notifyButton.setVisibility(View.VISIBLE);
		} else {
			notifyButton.setVisibility(View.INVISIBLE);
		}
		if (TextUtils.isEmpty(subject)) {
			subject = getString(R.string.str_messaging_conversation_type_group_005_001);
		}
		memberCount = conversation.getMemberCount();
		// Example: a conversation reporting 5 members but marked invalid shows "Topic(0)".
		if (conversation.isInvalid()) {
			memberCount = 0;
		}
		if (!conversation.isMember()) {
			memberCount = 0;
		}
		titleText.setText(subject + "(" + memberCount + ")");
	}

	@Override
	protected void onContentClick(View v) {
		// A fixed group returns an empty result through ClickResultManager. Any other group opens
		// settings with request code 1000, which handleSettingResult processes.
		if (getIntent().getBooleanExtra("IS_FIXED_GROUP", false)) {
			final Intent data = new Intent();
			navigator.onResult(ACT_MessagingGroupChat.class, this, data);
		} else {
			EventTracker.recordAction("Enter_GroupChatSetting");
			ACT_MessagingChatSetting.start(ACT_MessagingGroupChat.this, "ENTER_CHAT_FROM_GROUP_CHAT_MANAGEMENT",
					1000, conversation);
		}
	}

	@Override
	protected void bindEvents() {
		super.bindEvents();

		LocalBroadcastManager.getInstance(mContext).registerReceiver(memberChangeReceiver, new IntentFilter("com.huawei.rcs.message.EVENT_GROUP_MEMBER_CHANGE"));
		inputEdit.addTextChangedListener(new GroupInputWatcher(this));
	}

	/**
	 * Loads the conversation, search id and RCS flag from the launch intent. If there is no
	 * conversation, the activity finishes. Otherwise it sets keyId and groupId, marks the
	 * conversation read, builds the title and may show the no-RCS-user alert.
	 */
	public void exitConversation() {
		conversation = (GroupConversation) getIntent().getSerializableExtra("PARAM_CONVERSATION");
		searchMsgId = getIntent().getLongExtra("PARAM_SEARCH_MSG_ID", 0L);
		containRcsUserOrNot = getIntent().getStringExtra("CONTAIN_RCS_USER_OR_NOT");
		super.conversation = conversation;
		chatMenu.setPttView(conversation, MessagingManager.pttHandler, rightButton);

		if (conversation == null) {
			finish();

		} else {
			super.conversation = conversation;
			keyId = conversation.getKeyId();
			groupId = conversation.getGroupID();
			conversation.read();

			LogApi.d(logTag, logTag + "Group:" + groupId + " subject:" + subject);

			refreshTitle();
			if (containRcsUserOrNot != null && containRcsUserOrNot.equals("CONTAIN_NO")) {
				XSPAlertDialog alertDialog = new XSPAlertDialog(this);
				alertDialog.showAlert(getString(R.string.str_multicall_dialog_has_no_rcsuser), getString(R.string.str_multicall2im_i_know));
			}
		}
	}

	@Override
	protected void initDatas() {
		super.initDatas();

		// Must run before setSearchMessageId, because it is what fills searchMsgId.
		exitConversation();
		MessagingManager.setSearchMessageId(searchMsgId);

		ChatSessionHelper.initialize(mContext);

		navigator = ClickResultManager.getInstance();
	}

	@Override
	protected void initViews() {
		// The layout is set before the base class and resetInputButtons use chatMenu, inputEdit
		// and tipsBar.
		setContentView(R.layout.messaging_activity_001_chat);
		super.initViews();
		resetInputButtons();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored, as are request codes other than 26 and 1000.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 26:
					handleGroupMembersResult(data);

					break;
				case 1000:
					handleSettingResult(data);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		LogApi.d(logTag, "onDestroy");
		super.onDestroy();
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(memberChangeReceiver);
		// The conversation is marked read on leaving as well as on loading.
		if (conversation != null) {
			conversation.read();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pending message notifications are cancelled each time the screen comes back to the
		// foreground.
		MessageReceiver.cancelNotification(this);
	}

	@Override
	protected void onStart() {
		// Records the open group under key_Chatting_user; onStop resets it to an empty string.
		AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString("key_Chatting_user", groupId);
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppPreferences.getPreferences(mContext, "com.huawei.rcs.common.APP_RCS").putString("key_Chatting_user", "");
	}
}
