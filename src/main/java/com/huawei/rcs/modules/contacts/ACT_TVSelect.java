/*
 * Lets the user pick a contact and sends a bind request for that number, then waits for an answer.
 * onDataChanged turns the picked Phone or ContactsItemInfo into a number and its message
 * conversation, and finishes when none exists. startTvBinding either reports that the number is
 * already in the per-user bound list kept in preferences, or sends a request message and posts a
 * 30-second timeout. showAllowDialog and showRefuseDialog cancel that timeout, and the allow path
 * also records the number. The receivers and the timeout handler are set up in initDatas and
 * cleared in onDestroy.
 */
package com.huawei.rcs.modules.contacts;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.contacts.biz.ContactsTextSender;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.frame.ClickResult;
import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.lorvetix.vtalk.R;

import java.util.Locale;

public class ACT_TVSelect
  extends ACT_ContactsSelectBase
{
  static final ClickResult fragmentFactory = new TvFrameCallback();
  protected XSPAlertDialog alertDialog;
  private ProgressDialog progressDialog;
  MessageConversation conversation;
  final String className = getClass().getName();
  ClickResultManager fragmentHelper;
  Message message;
  String number;
  private final BroadcastReceiver messageStatusReceiver = new TvMessageStatusReceiver(this);
  
  /**
   * Holds the message with what=-1 that startTvBinding posts with a 30000 ms delay;
   * showAllowDialog and showRefuseDialog remove it.
   */
  final Handler timeoutHandler = new TvTimeoutHandler(this);
  private final BroadcastReceiver incomingReceiver = new TvIncomingReceiver(this);
  private final View.OnClickListener addContactListener = new TvAddClickListener(this);
  
  private final View.OnClickListener allowListener = new TvAllowClickListener(this);
  private final View.OnClickListener refuseListener = new TvRefuseClickListener(this);
  
  protected Bundle getFragmentArguments()
  {
    return getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_TV ");
  }
  
  protected void onDataChanged(Object paramObject)
  {
    // For a Phone the number is first taken from the phone, then replaced with the conversation's
    // own number. The bound-list check and the stored entry therefore use the conversation's form.
    if ((paramObject instanceof Phone))
    {
      this.number = ((Phone)paramObject).getNumber();
      this.conversation = MessageConversation.getConversationByNumber(((Phone)paramObject).getNumber());
      if (this.conversation == null)
      {
        finish();
      }
      else
      {
        this.number = this.conversation.getNumber();
        startTvBinding();
      }
    }
    else if ((paramObject instanceof ContactsItemInfo))
    {
      // A formatted number of at most 10 characters goes to the vCard dialog instead of binding.
      // For example, a 10-character result shows the dialog, while 11 characters continue with the
      // separator-free number.
      if (NumberFormatUtil.formatByType(((ContactsItemInfo)paramObject).getPhones()).length() <= 10)
      {
        showSendVCardDialog();
      }
      else
      {
        this.number = NumberFormatUtil.removeSeparators(((ContactsItemInfo)paramObject).getPhones());
        this.conversation = MessageConversation.getConversationByNumber(this.number);
        if (this.conversation == null) {
          finish();
        } else {
          startTvBinding();
        }
      }
    }
  }
  
  public void onFragmentAction(String paramString1, String paramString2) {}
  
  protected XSFragment createFragment()
  {
    return new FRA_ContactsTVSelect();
  }
  
  /**
   * Becomes true once startTvBinding sends a request message.
   */
  boolean bindingInProgress = false;
  
  protected String getFragmentTag()
  {
    return "com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT";
  }
  
  /**
   * Both steps are guarded, so calling this when nothing is showing or the fragment is absent does
   * nothing.
   */
  private void dismissLoading()
  {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
      this.progressDialog.dismiss();
    }
    FRA_ContactsTVSelect localFragment = (FRA_ContactsTVSelect)getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
    if (localFragment != null) {
      localFragment.hideTipsBar();
    }
  }
  
  /**
   * Reads the last user's stored string under their username in the BIND_NAME preferences,
   * defaulting to empty. The number counts as bound when its separator-free form appears anywhere
   * in that string. The user info lookup must return non-null.
   */
  private boolean isNumberBound(String paramString)
  {
    UserInfo localUserInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
    AppPreferences localPreferenceStats = AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.BIND_NAME");
    String str = localPreferenceStats.getString(localUserInfo.username, "");
    return str.indexOf(NumberFormatUtil.removeSeparators(paramString)) >= 0;
  }
  
  protected void showAllowDialog()
  {
    UserInfo localUserInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
    // Writes ContactUtils.addToList(number, stored string) back under the same per-user key before
    // any UI work, so a later isNumberBound check reads the updated value.
    AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.BIND_NAME").putString(localUserInfo.username, ContactUtils.addToList(this.number, AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.BIND_NAME").getString(localUserInfo.username, "")));
    
    // Drops the pending -1 message before the dialog appears, so the timeout is not delivered
    // after an answer.
    this.timeoutHandler.removeMessages(-1);
    dismissLoading();
    this.alertDialog = new XSPAlertDialog(this);
    String str1 = getResources().getString(R.string.str_permission_allow_title);
    String str2 = getResources().getString(R.string.str_permission_allow_content);
    String str3 = getResources().getString(R.string.str_permission_allow_ok_button);
    Object localObject = this.allowListener;
    this.alertDialog.showOneButtonDialog(str1, str2, str3, (View.OnClickListener)localObject);
  }
  
  protected void showSendVCardDialog()
  {
    this.alertDialog = new XSPAlertDialog(this);
    String str1 = getResources().getString(R.string.str_base_title_kindle_reminder);
    // Fills the #operate# placeholder with the lowercased select label; Locale.US keeps the case
    // mapping independent of the device language.
    String str2 = getResources().getString(R.string.str_vcard_send_content).replace("#operate#", getResources().getString(R.string.str_base_action_select).toLowerCase(Locale.US));
    
    String str3 = getResources().getString(R.string.str_vcard_cancel_button);
    Object localObject = this.addContactListener;
    this.alertDialog.showOneButtonDialog(str1, str2, str3, (View.OnClickListener)localObject);
  }
  
  protected void showRefuseDialog()
  {
    this.timeoutHandler.removeMessages(-1);
    dismissLoading();
    this.alertDialog = new XSPAlertDialog(this);
    String str1 = getResources().getString(R.string.str_permission_refuse_title);
    String str2 = getResources().getString(R.string.str_permission_refuse_content);
    String str3 = getResources().getString(R.string.str_permission_refuse_confirm);
    Object localObject = this.refuseListener;
    this.alertDialog.showOneButtonDialog(str1, str2, str3, (View.OnClickListener)localObject);
  }
  
  protected void showTimeoutError()
  {
    dismissLoading();
    FRA_ContactsTVSelect localFragment = (FRA_ContactsTVSelect)getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
    if (localFragment != null)
    {
      int i = R.drawable.common_tips_error_icon;
      int j = R.string.str_request_timeout;
      int k = R.color.rcs_red;
      int m = R.color.rcs_red;
      int n = 0;
      localFragment.showTipsBar(i, j, k, n, m, true, new Object[] { Integer.valueOf(0) });
    }
  }
  
  protected void initDatas()
  {
    // Registered here and unregistered in onDestroy. Each registration needs its matching
    // unregister, or the receiver keeps the activity referenced after it is gone.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.messageStatusReceiver, new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED"));
    
    LocalBroadcastManager.getInstance(this).registerReceiver(this.incomingReceiver, new IntentFilter("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING"));
    
    super.initDatas();
    this.fragmentHelper = ClickResultManager.getInstance();
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Null removes every pending callback and message, including a pending timeout, so nothing
    // runs against the destroyed activity.
    this.timeoutHandler.removeCallbacksAndMessages(null);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageStatusReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.incomingReceiver);
  }
  
  /**
   * The conversation is set on the shared sender before sendRequestMessage is called, and the
   * returned message is kept in message. Any loading indicator is dismissed before the progress
   * tips are shown.
   */
  private void startTvBinding()
  {
    if (!isNumberBound(this.number))
    {
      ContactsTextSender.getInstance().setConversation(this.conversation);
      dismissLoading();
      this.message = ContactsTextSender.getInstance().sendRequestMessage();
      this.bindingInProgress = true;
      
      FRA_ContactsTVSelect localFragment = (FRA_ContactsTVSelect)getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
      if (localFragment != null) {
        localFragment.showProgressTips();
      }
      // message -1 signals that the bind request timed out
      this.timeoutHandler.sendEmptyMessageDelayed(-1, 30000L);
    }
    else
    {
      // For an already bound number, no message is sent and no timeout is posted; an error tips
      // bar is shown, and only if the fragment is attached.
      FRA_ContactsTVSelect localFragment = (FRA_ContactsTVSelect)getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
      if (localFragment != null)
      {
        int k = R.drawable.common_tips_error_icon;
        int m = R.string.str_bind_families_has_bound;
        int n = R.color.rcs_red;
        int i1 = R.color.rcs_red;
        int i2 = 0;
        localFragment.showTipsBar(k, m, n, i2, i1, 

          true, 
          new Object[] { Integer.valueOf(0) });
      }
    }
  }
}
