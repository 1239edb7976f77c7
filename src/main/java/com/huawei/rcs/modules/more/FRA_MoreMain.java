/*
 * Builds the More screen: a profile header with portrait, name and status line, a list of setting
 * entries, and a logout flow. Entries are shown or hidden by preferences and by values read
 * through SysApi.getDMConfig. initView binds views, reads flags and calls refresh. initListeners
 * loads the user header and creates the tips bar controller and the registration receiver.
 * initData attaches click listeners and registers local broadcast receivers, which onDestroy
 * unregisters. onPause and onResume keep the tips bar, the message icon and the badge in step, and
 * the RegisterResultListener callbacks report the duration query result.
 */
package com.huawei.rcs.modules.more;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.common.widget.XSPInfoItemView;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact_sync.ContactSyncApi;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.login.receiver.RCV_MainRegister;
import com.huawei.rcs.modules.login.receiver.RegisterResultListener;
import com.huawei.rcs.modules.main.MainLauncher;
import com.huawei.rcs.modules.more.custom.cache.IntCallback;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.rcs.modules.more.util.DataSyncManager;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.face.FaceUtil;
import com.huawei.xs.component.base.widegt.DialogDismissClickListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.util.BitmapUtil;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.push.core.PushService;
import com.lorvetix.vtalk.R;

import org.json.JSONObject;

public class FRA_MoreMain
  extends XSFragment
  implements RegisterResultListener
{
  /**
   * Created in initListeners with this fragment as its result listener, then registered in
   * initData, so initData needs initListeners to have run first.
   */
  private RCV_MainRegister mainRegister;
  private TextView nameText;
  private TextView infoText;
  ImageView portraitView;
  XSPTitlebarView titleBar;
  private LinearLayout infoLayout;
  private XSPInfoItemView queryDurationsItem;
  private XSPInfoItemView aboutItem;
  private XSPInfoItemView sendVcardItem;
  private View sendVcardDivider;
  private XSPInfoItemView logoutItem;
  private XSPInfoItemView hotApplicationItem;
  XSPInfoItemView wonderfulItem;
  private View wonderfulLine;
  private XSPInfoItemView shareItem;
  private View shareLine;
  private XSWTipsBarView tipsBarView;
  /**
   * Created in initListeners; onPause, confirmLogout and both register callbacks use it, so none
   * of them may run before that.
   */
  XSWTipsBarController tipsBarController;
  XSPDownUpPopupWindow logoutPopup;
  FrameLayout mainLayout;
  private String displayName;
  private String infoContent;
  String customVersion;
  /**
   * Read once in initView from the systemMessage_CheckBox preference; it gates the title bar's
   * right button, the unread observer registration and the icon update in onResume.
   */
  boolean systemMessageChecked;
  /**
   * Set from the KEY_PARAM_IS_UPLOAD_PORTRAIT extra when request 1001 returns RESULT_OK.
   */
  boolean portraitUploaded = false;
  /**
   * Uses the runtime class name, so log lines from a subclass carry the subclass name.
   */
  final String logTag = getClass().getName();
  /**
   * Each listener and receiver below is created once with this fragment and kept final, so the
   * object that initData registers is the same one that onDestroy unregisters.
   */
  private final View.OnClickListener infoClickListener = new MyInfoClickListener(this);
  private final XSPInfoItemView.OnInfoItemClickEvent aboutItemListener = new AboutRcsClickListener(this);
  private final XSPInfoItemView.OnInfoItemClickEvent sendVcardListener = new ContactsManagerClickListener(this);
  private final XSPInfoItemView.OnInfoItemClickEvent hotApplicationListener = new HotApplicationClickListener(this);
  private final XSPInfoItemView.OnInfoItemClickEvent wonderfulListener = new WonderfulClickListener(this);
  private final View.OnClickListener logoutClickListener = new LogoutClickListener(this);
  private final View.OnClickListener switchAccountListener = new MainActionClickListener(this);
  private final View.OnClickListener cancelLogoutListener = new CancelLogoutClickListener(this);
  private final BroadcastReceiver myInfoChangedReceiver = new MyInfoChangedReceiver(this);
  final BroadcastReceiver updateMyInfoReceiver = new MyInfoUpdateReceiver(this);
  private final BroadcastReceiver loginStatusReceiver = new LoginStatusReceiver(this);
  private final IntCallback databaseListener = new MessageRedPointListener(this);
  private final XSPInfoItemView.OnInfoItemClickEvent shareClickListener = new ShareClickListener(this);
  private final View.OnClickListener queryDurationsListener = new QueryDurationsClickListener(this);
  
  final void setDisplayName(String paramString)
  {
    // The formatted value, not the raw argument, is kept in displayName and shown.
    this.displayName = NumberFormatUtil.formatByType(paramString);
    this.nameText.setText(this.displayName);
  }
  
  final void setInfoContent(String paramString)
  {
    this.infoContent = paramString;
    // Null or empty content hides the line. Otherwise face codes are drawn as small face images
    // and the line is shown.
    if (!TextUtils.isEmpty(this.infoContent))
    {
      CharSequence localCharSequence = FaceUtil.getInstance(this.mActivity).toSmallFaceText(this.infoContent);
      this.infoText.setText(localCharSequence);
      this.infoText.setVisibility(View.VISIBLE);
      return;
    }
    this.infoText.setVisibility(View.GONE);
  }
  
  final XSPDownUpPopupWindow createLogoutPopup()
  {
    // The three int arrays and the listener array are read by position: index 0 is the
    // switch-account button and index 1 the cancel button, each with its own label, selector
    // drawable and color.
    int[] arrayOfInt = { R.string.str_more_base_settings_switch_account, 
      R.string.str_base_action_cancel };
    int[] arrayOfInt1 = { R.drawable.common_button_white_selector, 
      R.drawable.common_button_gray_selector };
    int[] arrayOfInt2 = { R.color.rcs_red, 
      R.color.rcs_white };
    View.OnClickListener[] arrayOfOnClickListener = { this.switchAccountListener, this.cancelLogoutListener };
    return new XSPDownUpPopupWindow((Activity)this.mActivity, 
      R.string.str_more_base_settings_logout_note, arrayOfInt, arrayOfInt1, arrayOfInt2, arrayOfOnClickListener, null);
  }
  
  // Shows the "new" badge on the wonderful item until it has been clicked once.
  private void updateWonderfulBadge()
  {
    // 0 is View.VISIBLE; when the item is hidden the badge is left as it was.
    if (this.wonderfulItem.getVisibility() == 0)
    {
      // A missing preference reads as true, so the badge shows until false is stored under
      // is_first_click_wonderful.
      boolean bool = AppPreferences.getPreferences(this.mActivity, "com.huawei.rcs.common.APP_RCS").getBoolean("is_first_click_wonderful", true);
      TextView localTextView = this.wonderfulItem.getContentTxtView();
      if (bool) {
        localTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_new), null);
      } else {
        localTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }
    }
  }
  
  final void confirmLogout()
  {
    LogApi.d(this.logTag, "Logout-> confirm logout");
    // Disabling the item before the popup closes keeps it from being tapped again while logout
    // runs.
    this.logoutItem.setEnabled(false);
    this.logoutPopup.dismiss();
    // The progress tip stays up through onPause, which only dismisses the tips bar when it is not
    // showing progress.
    this.tipsBarController.showTipsProgress(R.string.str_more_base_settings_being_loginout);
    PushService.scheduleDisable();
    LoginApi.logout();
    ContactSyncApi.terminateSync(0);
    MainLauncher.postLogoutDelayed(this.mActivity);
  }
  
  private void refreshUserInfo()
  {
    refreshPortrait();
    // The name comes from the stored info of the last user name. When none is found the name text
    // is left unchanged, while the portrait has been refreshed either way.
    UserInfo localUserInfo = LoginApi.getUserInfo(LoginApi.getLastUserName());
    if (localUserInfo != null) {
      setDisplayName(localUserInfo.username);
    }
  }
  
  /**
   * Picks one of three sources: the default portrait when photos are not supported, else the
   * cached login-user bitmap, else the photo from ContactApi's own info or a default avatar.
   */
  final void refreshPortrait()
  {
    if (!DefaultPortraitUtil.isPhotoFeatureSupported())
    {
      this.portraitView.setImageResource(DefaultPortraitUtil.getDefaultPortraitResId());
      return;
    }
    Bitmap localBitmap = ContactsCache.getInstance().getBitmap(ACT_MoreMyInfo.LOGIN_USER_CACHE_KEY);
    // A recycled bitmap cannot be drawn, so it falls through to reloading the photo instead of
    // using the cache.
    if ((localBitmap != null) && (!localBitmap.isRecycled()))
    {
      LogApi.i(this.logTag, "The old photo still exist and show old photo");
      Bitmap localBitmap1 = BitmapUtil.applyDefaultMask(localBitmap);
      this.portraitView.setImageBitmap(localBitmap1);
      return;
    }
    Bitmap localPhoto = ContactApi.getMyInfo().getPhoto(this.mActivity);
    // A null photo gives the bundled default avatar unmasked; a real photo is masked with the temp
    // drawable.
    Bitmap localBitmap1 = localPhoto == null
      ? BitmapFactory.decodeResource(getResources(), R.drawable.common_default_avatar_e)
      : BitmapUtil.maskWithDrawable(localPhoto, this.mActivity.getResources().getDrawable(R.drawable.temp));
    this.portraitView.setImageBitmap(localBitmap1);
  }
  
  @Override
  protected void initData()
  {
    // Needs initView to have bound every view used here, or these calls act on null fields.
    this.titleBar.setOnTitleBarClickEvent(new MessageItemClickListener(this));
    this.infoLayout.setOnClickListener(this.infoClickListener);
    this.aboutItem.setOnInfoItemClickEvent(this.aboutItemListener);
    this.sendVcardItem.setOnInfoItemClickEvent(this.sendVcardListener);
    this.hotApplicationItem.setOnInfoItemClickEvent(this.hotApplicationListener);
    this.wonderfulItem.setOnInfoItemClickEvent(this.wonderfulListener);
    this.shareItem.setOnInfoItemClickEvent(this.shareClickListener);
    this.queryDurationsItem.setOnClickListener(this.queryDurationsListener);
    this.logoutItem.setOnClickListener(this.logoutClickListener);
    // Receivers registered here are unregistered in onDestroy; updateMyInfoReceiver is also
    // re-registered by onActivityResult.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.updateMyInfoReceiver, new IntentFilter("com.huawei.rcs.contact.UPDATE_MYINFO_RESULT"));
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.myInfoChangedReceiver, new IntentFilter("com.huawei.rcs.capability.MYINFO_CHANGED"));
    LocalBroadcastManager.getInstance(this.mActivity).registerReceiver(this.loginStatusReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
    // mainRegister is created in initListeners, so that method must have run before this line.
    LocalBroadcastManager.getInstance(this.mActivity).registerReceiver(this.mainRegister, new IntentFilter("com.huawei.rcs.caasomp.CaasOmp.BROADCAST_OMP_SELFOPEN_MSG"));
  }
  
  @Override
  public void onRegisterError(int paramInt, String paramString, boolean paramBoolean)
  {
    // Only code 7, the duration query, is handled; other codes are ignored and any tip already
    // shown stays as it is.
    if (paramInt == 7)
    {
      LogApi.e(this.logTag, "query durations failed, message:" + paramString);
      this.tipsBarController.showErrorTipsBar(paramString);
    }
  }
  
  @Override
  public void onRegisterSuccess(int paramInt, JSONObject paramJSONObject)
  {
    // The tips bar is dismissed for every success code, before the check for 7.
    this.tipsBarController.dismiss();
    if (paramInt == 7)
    {
      LogApi.i(this.logTag, "query durations success, json=" + paramJSONObject.toString());
      XSPAlertDialog localXSPAlertDialog = new XSPAlertDialog(this.mActivity);
      String str1 = getString(R.string.str_base_title_kindle_reminder);
      String str2 = getString(R.string.str_tv_assist_callremind_dialog_btnname);
      // optString gives an empty string when the JSON has no description, so the dialog then shows
      // an empty message.
      localXSPAlertDialog.showOneButtonDialogCancelable(str1, paramJSONObject.optString("description"), str2, new DialogDismissClickListener(localXSPAlertDialog), true);
    }
  }
  
  @Override
  protected void initView(View paramView, Bundle paramBundle)
  {
    // Stored here, but refresh reads custom_version again on its own.
    this.customVersion = UTIL_Customize.getProperty("custom_version");
    this.systemMessageChecked = AppPreferences.getPreferences(getActivity(), "com.huawei.rcs.common.APP_RCS").getBoolean("systemMessage_CheckBox", false);
    this.mainLayout = ((FrameLayout)paramView.findViewById(R.id.more_main_layout));
    this.titleBar = ((XSPTitlebarView)paramView.findViewById(R.id.titleLayout));
    this.infoLayout = ((LinearLayout)paramView.findViewById(R.id.more_part_info));
    this.aboutItem = ((XSPInfoItemView)paramView.findViewById(R.id.aboutrcs));
    this.logoutItem = ((XSPInfoItemView)paramView.findViewById(R.id.logout));
    this.nameText = ((TextView)paramView.findViewById(R.id.part_name));
    this.infoText = ((TextView)paramView.findViewById(R.id.part_info));
    this.portraitView = ((ImageView)paramView.findViewById(R.id.part_portrait));
    this.tipsBarView = ((XSWTipsBarView)paramView.findViewById(R.id.more_tips_bar));
    this.sendVcardItem = ((XSPInfoItemView)paramView.findViewById(R.id.send_vcard_to_server));
    this.sendVcardDivider = paramView.findViewById(R.id.sendvcard_bottom_divider);
    this.queryDurationsItem = ((XSPInfoItemView)paramView.findViewById(R.id.query_durations));
    this.wonderfulItem = ((XSPInfoItemView)paramView.findViewById(R.id.more_wonderful));
    this.wonderfulLine = paramView.findViewById(R.id.more_wonderful_line_Layout);
    this.shareItem = ((XSPInfoItemView)paramView.findViewById(R.id.more_share));
    this.shareLine = paramView.findViewById(R.id.more_share_line_Layout);
    this.hotApplicationItem = ((XSPInfoItemView)paramView.findViewById(R.id.hotapplication));
    // 8 is View.GONE: without the system-message flag the title bar's right button is hidden.
    if (!this.systemMessageChecked) {
      this.titleBar.setRightVisibility(8);
    }
    // The duration query entry needs both the preference and UTIL_Customize.getTmsOrOmp returning
    // "1"; if either is false, the layout keeps its default visibility.
    if ((AppPreferences.getPreferences(getActivity(), "com.huawei.rcs.common.APP_RCS").getBoolean("queryDurations_CheckBox", false)) && ("1".equals(UTIL_Customize.getTmsOrOmp(this.mActivity)))) {
      paramView.findViewById(R.id.query_durations_layout).setVisibility(View.VISIBLE);
    }
    // Both the container and the item itself must be made visible for the hot application entry to
    // appear.
    if (AppPreferences.getPreferences(getActivity(), "com.huawei.rcs.common.APP_RCS").getBoolean("hotApplication_CheckBox", false))
    {
      paramView.findViewById(R.id.hotapplication_view).setVisibility(View.VISIBLE);
      this.hotApplicationItem.setVisibility(View.VISIBLE);
    }
    // refresh runs last because it touches items bound above.
    refresh();
  }
  
  @Override
  protected int getLayoutId()
  {
    return R.layout.main_fragment_006_more;
  }
  
  @Override
  public void refresh()
  {
    // The send-vcard item and its divider always share one visibility.
    if (DataSyncManager.isFeatureSupported())
    {
      this.sendVcardItem.setVisibility(View.VISIBLE);
      this.sendVcardDivider.setVisibility(View.VISIBLE);
    }
    else
    {
      this.sendVcardItem.setVisibility(View.GONE);
      this.sendVcardDivider.setVisibility(View.GONE);
    }
    String str = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallIntroductionAddrForAndroid");
    LogApi.d(this.logTag, "VIDEOCALL_INTRODUCTION:" + str);
    // The wonderful item is hidden only when the introduction address is empty and custom_version
    // is "1". For example, an empty address with custom_version "0" still shows it, as does any
    // non-empty address.
    if ((TextUtils.isEmpty(str)) && ("1".equals(UTIL_Customize.getProperty("custom_version"))))
    {
      this.wonderfulItem.setVisibility(View.GONE);
      this.wonderfulLine.setVisibility(View.GONE);
    }
    else
    {
      this.wonderfulItem.setVisibility(View.VISIBLE);
      this.wonderfulLine.setVisibility(View.VISIBLE);
    }
    String str1 = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingTitle");
    String str2 = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingDescription");
    String str3 = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingAddrForAndroid");
    LogApi.d(this.logTag, "share->   title:" + str1 + "  detail:" + str2 + "  url:" + str3);
    // The share entry needs the title, description and address all non-empty; one empty or null
    // value hides it together with its line.
    if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)) && (!TextUtils.isEmpty(str3)))
    {
      this.shareItem.setVisibility(View.VISIBLE);
      this.shareLine.setVisibility(View.VISIBLE);
    }
    else
    {
      this.shareItem.setVisibility(View.GONE);
      this.shareLine.setVisibility(View.GONE);
    }
  }
  
  @Override
  protected void initListeners()
  {
    // Loads the name and portrait, so the views from initView must already be bound.
    refreshUserInfo();
    this.tipsBarController = new XSWTipsBarController(this.tipsBarView);
    // The unread observer is registered only when the system-message flag is on, matching the icon
    // logic in onResume.
    if (this.systemMessageChecked) {
      CstMsgUnreadManager.getInstance(this.mActivity).registerObserver(this.databaseListener);
    }
    this.mainRegister = new RCV_MainRegister();
    // This fragment receives onRegisterSuccess and onRegisterError from the receiver.
    this.mainRegister.setListener(this);
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is Activity.RESULT_OK; canceled results and other request codes change nothing.
    if (-1 == paramInt2) {
      switch (paramInt1)
      {
      case 1001: 
        // portraitUploaded keeps its old value when no data Intent comes back.
        if (paramIntent != null) {
          this.portraitUploaded = paramIntent.getBooleanExtra("KEY_PARAM_IS_UPLOAD_PORTRAIT", false);
        }
        // Unregistering before registering again keeps a single registration of
        // updateMyInfoReceiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.updateMyInfoReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.updateMyInfoReceiver, new IntentFilter("com.huawei.rcs.contact.UPDATE_MYINFO_RESULT"));
        // The portrait is redrawn right away from the cache or from contact info.
        refreshPortrait();
        break;
      default: 
        break;
      }
    }
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Undoes the registrations made in initData, initListeners and onActivityResult.
    LocalBroadcastManager.getInstance(this.mActivity).unregisterReceiver(this.loginStatusReceiver);
    LocalBroadcastManager.getInstance(this.mActivity).unregisterReceiver(this.updateMyInfoReceiver);
    LocalBroadcastManager.getInstance(this.mActivity).unregisterReceiver(this.myInfoChangedReceiver);
    CstMsgUnreadManager.getInstance(this.mActivity).unregisterObserver(this.databaseListener);
    LocalBroadcastManager.getInstance(this.mActivity).unregisterReceiver(this.mainRegister);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // A progress tip, such as the logout one, survives pause; any other tip is dismissed.
    if (!this.tipsBarController.isShowingProgress()) {
      this.tipsBarController.dismiss();
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // The title icon shows a red point when CstMsgUnreadManager reports unread messages, and only
    // when the system-message flag is on.
    if (this.systemMessageChecked)
    {
      if (CstMsgUnreadManager.getInstance(this.mActivity).hasUnread()) {
        this.titleBar.setRightIcon(R.drawable.more_title_message_red_point_selector);
      } else {
        this.titleBar.setRightIcon(R.drawable.more_title_message_selector);
      }
    }
    // The badge is checked on every resume, so it reflects the preference after returning from
    // another screen.
    updateWonderfulBadge();
  }
}
