/*
 * Edits the user's nickname. initDatas fills the input from the intent extra and puts the cursor
 * at the end. updateNickName saves non-empty text through ContactApi.getMyInfo(). returnResult
 * hands the text back to the caller under the same extra key and closes. Listener classes for the
 * title bar, the clear button and text changes call these methods.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.lorvetix.vtalk.R;

public class ACT_MoreModifyName extends ACT_Base
{
  XSPTitlebarView titleBar;
  EditText nickInput;
  ImageView clearButton;
  private String nickName;
  private final String tag = getClass().getName();
  private final TextWatcher textWatcher = new NickNameWatcher(this);

  final void returnResult()
  {
    Intent localIntent = new Intent();
    localIntent.putExtra("com.huawei.rcs.modules.more.USERS_NICK_NAME", this.nickInput.getText().toString());
    // -1 is Activity.RESULT_OK, so the caller receives the name under the same extra key it passed
    // in.
    setResult(-1, localIntent);
    finish();
  }

  final void updateNickName()
  {
    // Empty input returns before any update, so a blank nickname is never saved.
    if (TextUtils.isEmpty(this.nickInput.getText()))
    {
      LogApi.d(this.tag, "userName is null!");
      return;
    }
    String str = this.nickInput.getText().toString();
    if (str.length() == 0)
      LogApi.d(this.tag, "userName length is zero!");
    LogApi.d(this.tag, "updateNickName---userName = " + str);
    // The item id 1L is passed as it stands, together with the typed name.
    ContactApi.getMyInfo().updateItem(this, 1L, str);
  }

  @Override
  protected void bindEvents()
  {
    this.titleBar.setOnTitleBarClickEvent(new ModifyNameTitleListener(this));
    this.clearButton.setOnClickListener(new ClearClickListener(this));
    this.nickInput.addTextChangedListener(this.textWatcher);
  }

  @Override
  protected void initDatas()
  {
    this.titleBar.setTitle(getString(R.string.str_more_my_information_007_modify_name));
    this.nickName = getIntent().getStringExtra("com.huawei.rcs.modules.more.USERS_NICK_NAME");
    this.nickInput.setText(this.nickName);
    // Moving the selection to the text length puts the cursor after the existing name; this is
    // skipped when the extra is null or empty.
    if (!TextUtils.isEmpty(this.nickName))
      this.nickInput.setSelection(this.nickName.length());
  }

  @Override
  protected void initViews()
  {
    setContentView(R.layout.more_activity_002_my_info_001_modify_name);
    this.titleBar = ((XSPTitlebarView)findViewById(R.id.modify_pwd_titleLayout));
    this.nickInput = ((EditText)findViewById(R.id.modify_content));
    this.clearButton = ((ImageView)findViewById(R.id.modify_content_clean));
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Focus is requested and the keyboard shown on each resume, not only on the first display.
    this.nickInput.setFocusableInTouchMode(true);
    this.nickInput.requestFocus();
    KeyboardUtil.showSoftInput(this.nickInput);
  }
}
