/*
 * Screen for sending one message to many recipients picked from contacts. initViews sets the
 * layout, hides the message list and the unread button, and installs six attachment menu items.
 * initDatas prepares MessagingManager and then handles the launching intent. Handling the intent
 * turns the selected contacts into a deduplicated number list and a joined name label, then builds
 * a MassConversation from the numbers. When the contact picker returns, the selection is reloaded,
 * and a signal extra decides whether to rebuild the conversation or close. onLayoutReady inserts a
 * custom conversation entry, opens the mass message log activity and finishes this one.
 */
package com.huawei.rcs.modules.messaging;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.MassConversation;
import com.huawei.rcs.message.MessagingApi;
import com.huawei.rcs.modules.messaging.util.MessagingManager;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncMassCameraPhoto;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncMassPickVideo;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncMassRecordVideo;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncMassSendFile;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncMassSendPhoto;
import com.huawei.rcs.modules.messaging.chatmenu.MenuFuncMassSendVcard;
import com.huawei.rcs.modules.messaging.widget.ChatMenuItem;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ACT_MassMessageChat extends ACT_MessagingBase
{
  public MassConversation massConversation;
  final String TAG = ACT_MassMessageChat.class.getSimpleName();
  private final int REQUEST_CODE_CONTACTS = 110;
  private EditText recipientsView;
  private String recipientsText;
  private TextView titleView;
  /**
   * Deduplicated recipient numbers, built by loadSelectedContacts and passed to
   * MassConversation.createMass.
   */
  private List phoneNumbers;
  ArrayList selectedContacts;

  /**
   * With the selection [A/111, B/222, C/111], the numbers become [111, 222] and the label becomes
   * "A、B、C". Names are not deduplicated.
   */
  private void loadSelectedContacts(Intent intent)
  {
    this.selectedContacts = ((ArrayList)intent.getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS"));
    // A missing selection returns early and leaves phoneNumbers and the label as they were.
    if (this.selectedContacts == null)
    {
      Log.e(this.TAG, "The multiSelectedContact is null!");
      return;
    }

    StringBuffer recipientBuffer = new StringBuffer();
    List numberList = new ArrayList();
    for (int index = 0; index < this.selectedContacts.size(); ++index)
    {
      String displayName = ((Phone)this.selectedContacts.get(index)).getDisplayname();
      String number = ((Phone)this.selectedContacts.get(index)).getNumber();
      // Contacts missing either a number or a name are logged and skipped entirely.
      if ((number != null) && (displayName != null))
      {
        if (!(numberList.contains(number)))
        {
          numberList.add(number);
        }
        // The separator goes only between names, never before the first one.
        if (recipientBuffer.length() > 0)
        {
          recipientBuffer.append("、");
        }
        recipientBuffer.append(displayName);
      }
      else
      {
        Log.e(this.TAG, "Get info is null!");
      }
    }
    this.phoneNumbers = numberList;
    this.recipientsText = recipientBuffer.toString();
    this.recipientsView.setText(this.recipientsText);
  }

  /**
   * A null intent stops here, so no contacts are loaded and no conversation is created.
   */
  private void handleIntent(Intent intent)
  {
    if (intent == null)
    {
      LogApi.e(this.TAG, "The intent is null!");
      return;
    }
    loadSelectedContacts(intent);
    exitConversation();
  }

  /**
   * Makes conversation point at the new mass conversation only when creation succeeded. The
   * push-to-talk view is set up even when massConversation is null.
   */
  private void exitConversation()
  {
    this.massConversation = MassConversation.createMass(this.phoneNumbers);
    if (this.massConversation == null)
    {
      LogApi.e(this.TAG, "Create mMassConversation is null!");
    }
    else
    {
      LogApi.d(this.TAG, "Create mMassConversation is success!");
      this.conversation = this.massConversation;
    }
    // MessagingManager.pttHandler is set up by MessagingManager.init() in initDatas(), which runs
    // before this.
    this.chatMenu.setPttView(this.massConversation, MessagingManager.pttHandler, this.rightButton);
  }

  /**
   * Six attachment actions, in this order: photo, camera, video, recorded video, vCard and file.
   * Each one is bound to this activity.
   */
  private void resetInputButtons()
  {
    List items = new ArrayList();
    items.add(new ChatMenuItem(R.drawable.im_more_photo_selector, R.string.str_messaging_menu_photo, new MenuFuncMassSendPhoto(this)));
    items.add(new ChatMenuItem(R.drawable.im_more_camera_selector, R.string.str_messaging_menu_camare, new MenuFuncMassCameraPhoto(this)));
    items.add(new ChatMenuItem(R.drawable.im_more_video_selector, R.string.str_messaging_menu_video, new MenuFuncMassPickVideo(this)));
    items.add(new ChatMenuItem(R.drawable.im_more_record_video_selector, R.string.str_messaging_menu_takeVideo, new MenuFuncMassRecordVideo(this)));
    items.add(new ChatMenuItem(R.drawable.im_more_vcard_selector, R.string.str_messaging_menu_vcard, new MenuFuncMassSendVcard(this)));
    items.add(new ChatMenuItem(R.drawable.im_more_file_selector, R.string.str_messaging_menu_file, new MenuFuncMassSendFile(this)));
    this.chatMenu.setup(this, this.inputEdit, items);
  }

  private void showMassMessageLog()
  {
    Intent intent = new Intent(this, ACT_MessagingShowMassMessageLog.class);
    intent.putExtra("com.huawei.rcs.modules.messaging.EXTRA_SEND_BROADCAST_MESSAGE", true);
    startActivity(intent);
    finish();
  }

  /**
   * Overridden with an empty body; the conversation is built from the selected contacts instead.
   */
  @Override
  protected void loadConversation()
  {
  }

  /**
   * A tap on the content area closes the screen.
   */
  @Override
  protected void onContentClick(View view)
  {
    finish();
  }

  @Override
  public void onLayoutReady()
  {
    String customListName = "CUSTOM_CONVERSATION_FLAG";
    // The boolean result is only logged; the log screen opens either way.
    boolean insertFragResult = MessagingApi.insertCustomConversation(customListName, null);
    if (!(insertFragResult))
    {
      Log.e(this.TAG, "insertCustomConversation failed!");
    }
    else
    {
      Log.e(this.TAG, "insertCustomConversation seccess!");
    }
    // Opens the log screen with the broadcast flag set, then finishes this activity.
    showMassMessageLog();
  }

  @Override
  protected void bindEvents()
  {
    super.bindEvents();

    this.listLayout.setOnClickListener(new MassListLayoutClickListener(this)); this.leftButton.setOnClickListener(new MassLeftButtonClickListener(this));
  }

  @Override
  protected void updateSendButtons() {
    // Empty input hides send and keyboard-voice and shows voiceButton; non-empty input
    // shows send and hides both voice buttons.
    if (TextUtils.isEmpty(this.inputEdit.getText().toString())) {
      this.sendButton.setVisibility(View.GONE); this.keyboardVoiceButton.setVisibility(View.GONE);
      this.voiceButton.setVisibility(View.VISIBLE);
    } else {
      this.sendButton.setVisibility(View.VISIBLE);
      this.voiceButton.setVisibility(View.GONE);
      this.keyboardVoiceButton.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initDatas()
  {
    super.initDatas();

    // Must run before handleIntent(), which reaches MessagingManager.pttHandler.
    MessagingManager.init(mContext);
    this.notifyButton.setVisibility(View.INVISIBLE);
    handleIntent(getIntent());
    this.titleView.setText(getResources().getString(R.string.str_messaging_mass_message_chat_title));
  }

  @Override
  protected void initViews() {
    // The layout is set before super.initViews.
    setContentView(R.layout.messaging_activity_011_send_mass_message_chat);
    super.initViews();

    this.messageListView.setVisibility(View.GONE);
    this.unreadButton.setVisibility(View.GONE);
    this.recipientsView = ((EditText)findViewById(R.id.recerver_list));
    this.titleView = ((TextView)findViewById(R.id.tv_mass_title));
    resetInputButtons();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles only results with code -1 that carry data; anything else is logged and ignored.
    if ((resultCode != -1) || (data == null)) {
      Log.e(this.TAG, "The resultCode or data is wrong!");
    }
    else
      switch (requestCode)
      {
      case 110:
        // A missing signal reads as -1, and then only the contact list is reloaded.
        int broadcast_signal = data.getIntExtra("com.huawei.rcs.modules.contacts.CONTACTS_GROUPS_MANAGER", -1);
        loadSelectedContacts(data);
        // Signal 1 rebuilds the conversation from the reloaded numbers, and signal 0 closes the
        // screen.
        if (1 == broadcast_signal)
          exitConversation();
        else if (broadcast_signal == 0)
          finish();
      }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
