/*
 * Lets the user edit a conversation topic, starting from the "text" intent extra cut down to 36
 * characters. The title bar, clear button and text watcher are bound in bindEvents.
 */
package com.huawei.rcs.modules.messaging;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.lorvetix.vtalk.R;

public class ACT_EditMessagingTopic extends ACT_Base
{
  XSPTitlebarView titleBar;
  EditText contentEdit;
  ImageView cleanButton;
  /**
   * Stays "" when the intent carries no text.
   */
  private String topicText = "";
  private final TextWatcher textWatcher = new TopicTextWatcher(this);

  /**
   * Ends the activity.
   */
  final void closeActivity()
  {
    finish();
  }

  @Override
  protected void bindEvents()
  {
    this.titleBar.setOnTitleBarClickEvent(new TopicTitleBarListener(this));
    this.cleanButton.setOnClickListener(new TopicCleanClickListener(this));
    this.contentEdit.addTextChangedListener(this.textWatcher);
  }

  @Override
  protected void initDatas()
  {
    // When the text is empty or missing, the field starts blank and the keyboard is not opened.
    String text = getIntent().getStringExtra("text");
    if (!(TextUtils.isEmpty(text)))
    {
      // A 40-character text keeps only its first 36 characters.
      if (text.length() > 36)
      {
        this.topicText = text.substring(0, 36);
      }
      else
      {
        this.topicText = text;
      }
      this.contentEdit.setText(this.topicText);
      // Puts the cursor after the last character before focusing and opening the keyboard.
      this.contentEdit.setSelection(this.topicText.length());
      this.contentEdit.requestFocus();
      KeyboardUtil.showSoftInput(this.contentEdit);
    }
  }

  @Override
  protected void initViews()
  {
    setContentView(R.layout.common_activity_002_edit_text);
    this.titleBar = ((XSPTitlebarView)findViewById(R.id.edit_chat_topic));
    this.contentEdit = ((EditText)findViewById(R.id.topic_content));
    this.cleanButton = ((ImageView)findViewById(R.id.topic_content_clean));
  }
}
