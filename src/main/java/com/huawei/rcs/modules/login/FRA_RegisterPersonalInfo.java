/*
 * Drives the registration step where the user enters a nickname and can set a portrait.
 * bindListeners registers a local broadcast receiver for the login status action, and onDestroy
 * unregisters it, so the two calls pair up over the fragment's life. The next button is enabled
 * only while the nickname is non-empty. checkNetwork runs no check here and always returns null.
 * The portrait bitmap is kept in a field alongside the image view showing it.
 */
package com.huawei.rcs.modules.login;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.huawei.rcs.common.widget.XSWInputBox;
import com.lorvetix.vtalk.R;

public class FRA_RegisterPersonalInfo extends FRA_RegisterBase
{
  /**
   * Holds the same bitmap that portraitView shows, as set through setPortrait.
   */
  Bitmap portrait;
  XSWInputBox nicknameInput;
  private ImageView portraitView;
  private StatusChangedReceiver statusReceiver;

  @Override
  protected void bindListeners()
  {
    super.bindListeners();
    IntentFilter filter = new IntentFilter();
    this.statusReceiver = new StatusChangedReceiver(this);
    filter.addAction("com.huawei.rcs.login.STATUS_CHANGED");
    // Registered with the activity's LocalBroadcastManager, so only broadcasts sent inside this
    // app reach the receiver.
    LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.statusReceiver, filter);
    this.nicknameInput.setOnInputContentChangeListener(new NicknameChangeListener(this));
    this.portraitView.setOnClickListener(new PortraitClickListener(this));
  }

  @Override
  protected void initViews(View view, Bundle savedInstanceState)
  {
    super.initViews(view, savedInstanceState);
    this.titleBar.setTitle(getString(R.string.register_personal_info));
    this.titleBar.setLeftIcon(R.drawable.common_title_bar_cancel_btn_selector);
    this.nextButton.setText(getString(R.string.register_enter));
    this.nicknameInput = ((XSWInputBox)view.findViewById(R.id.register_Nickname));
    this.nicknameInput.setBoxBackground(R.drawable.common_list_bg_selector);
    this.portraitView = ((ImageView)view.findViewById(R.id.register_user_portrait));
  }

  @Override
  protected void inflateViews(View view)
  {
    ((ViewStub)view.findViewById(R.id.register_personal_info_viewstub)).inflate();
  }

  protected boolean hasNickname()
  {
    // Any non-empty nickname counts, including one made only of spaces.
    return (!(TextUtils.isEmpty(this.nicknameInput.getInputContent())));
  }

  protected void updateNextButton()
  {
    this.nextButton.setEnabled(hasNickname());
  }

  @Override
  protected void loadData()
  {
    super.loadData();
    this.nicknameInput.setInputType(97);
    // Caps the nickname at 20 characters at the input box.
    this.nicknameInput.setMaxLength(20);
  }

  @Override
  protected String checkNetwork()
  {
    return null;
  }

  /**
   * Clears the nickname and removes the portrait from both the field and the view.
   */
  protected void resetInfo()
  {
    this.nicknameInput.clearInputContent();
    setPortrait(null);
  }

  /**
   * Updates the field and the view together so they stay in step; passing null clears both.
   */
  protected void setPortrait(Bitmap bitmap)
  {
    this.portrait = bitmap;
    this.portraitView.setImageBitmap(bitmap);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Undoes the registration made in bindListeners, and uses the same receiver instance.
    LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.statusReceiver);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    this.nicknameInput.showSoftKeyBoard();
  }
}
