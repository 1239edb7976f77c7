/*
 * Sets up the call module once per process and keeps call state that other classes share. onCreate
 * initialises the audio, video, call, conference, MWI and meeting libraries, writes fixed call
 * settings, and reads three feature flags from preferences into static fields. It then registers
 * local broadcast receivers, adds the keypad tab and sets the status texts of
 * XSWCallStatusTextView; onTerminate unregisters the receivers. Other classes reach the instance
 * through getInstance and read or write the call mode, the session ID, the new-incoming flag and
 * the video-release flag. The login-status receiver calls back into closeExistMultiVideoCall and
 * setSessionId, so both run when the login status changes.
 */
package com.huawei.rcs.modules.call;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.call.ConferenceApi;
import com.huawei.rcs.common.APP_Base;
import com.huawei.rcs.common.UTIL_Customize;
import com.huawei.rcs.hme.HmeAudio;
import com.huawei.rcs.hme.HmeVideo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.meeting.Meeting;
import com.huawei.rcs.meeting.MeetingBaseApi;
import com.huawei.rcs.modules.call.biz.CallIncomingReceiver;
import com.huawei.rcs.modules.call.biz.CallMeetingUtils;
import com.huawei.rcs.modules.call.biz.MwiHelper;
import com.huawei.rcs.modules.call.biz.MwiIncomingReceiver;
import com.huawei.rcs.modules.call.biz.VideoOrientation;
import com.huawei.rcs.modules.main.VIEW_MainTabItem;
import com.huawei.xs.widget.base.frame.ModuleApp;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.call.XSWCallStatusTextView;
import com.lorvetix.vtalk.R;

/**
 * Reached through the instance held by AppInitializerHolder; the constructor is package-private
 * and does no work, so all setup waits for onCreate.
 */
public class AppInitializer
  implements ModuleApp
{
  /**
   * Feature flags that loadCallConfig fills from boolean preferences, each false when its key is
   * absent; the setters are synchronized on the class, while the getters read the fields directly.
   */
  private static boolean callEctVersion = false;
  private static boolean multiCallVersion = false;
  private static boolean threePartyCallVersion = false;
  private Context appContext;
  private CallIncomingReceiver incomingReceiver;
  /**
   * Built with this instance as host, so status broadcasts can reach closeExistMultiVideoCall and
   * setSessionId; it is registered and unregistered under "com.huawei.rcs.login.STATUS_CHANGED".
   */
  private final BroadcastReceiver loginStatusReceiver = new AppStatusReceiver(this);
  /**
   * Defaults to 2; this class only stores and returns the value.
   */
  private int callMode = 2;
  /**
   * Stays null when customization turns MWI off, which is why unregisterReceivers checks it before
   * unregistering.
   */
  private MwiIncomingReceiver mwiReceiver = null;
  private boolean newIncoming = false;
  /**
   * Set when a video call ends; FRA_CallVideoCall then releases its video views once.
   */
  private boolean videoReleasePending = false;
  /**
   * Starts at 65535, and AppStatusReceiver puts it back to 65535 when the login status becomes 2.
   */
  int sessionId = 65535;
  
  AppInitializer() {}
  
  public static AppInitializer getInstance()
  {
    return AppInitializerHolder.INSTANCE;
  }
  
  /**
   * Sets appContext first, which closeExistMultiVideoCall needs later; CallApi gets its
   * AssistCallBack only after CallApi.init has run.
   */
  private void initCallApi(Application paramApplication)
  {
    this.appContext = paramApplication.getApplicationContext();
    HmeAudio.setup(paramApplication);
    HmeVideo.setup(paramApplication);
    CallApi.init(paramApplication);
    CallApi.setCallBack(new AssistCallBack());
    ConferenceApi.initiateApi(paramApplication);
    MwiHelper.initMwi(paramApplication);
    MeetingBaseApi.init(paramApplication);
  }
  
  /**
   * Each flag reads its own key from the "com.huawei.rcs.common.APP_RCS" preferences and falls
   * back to false, so a fresh install has all three off.
   */
  private void loadCallConfig(Application paramApplication)
  {
    setMultiCallVersion(AppPreferences.getPreferences(paramApplication, "com.huawei.rcs.common.APP_RCS").getBoolean("is_multi_call_version", false));
    setCallEctVersion(AppPreferences.getPreferences(paramApplication, "com.huawei.rcs.common.APP_RCS").getBoolean("is_call_ect_version", false));
    setThreePartyCallVersion(AppPreferences.getPreferences(paramApplication, "com.huawei.rcs.common.APP_RCS").getBoolean("is_three_party_call_version", false));
  }
  
  /**
   * Adds FRA_CallMain to the main screen as the tab with id KEYPAD_TAB_ID, using a tab item built
   * from the keypad icon and label.
   */
  private void registerKeypadTab(Application paramApplication)
  {
    APP_Base.getInstance().mainTabFragmetPara.addTab("KEYPAD_TAB_ID", VIEW_MainTabItem.createTabItem(paramApplication, "KEYPAD_TAB_ID", R.drawable.common_tab_keypad, R.string.str_keypad, true), FRA_CallMain.class);
    LogApi.d("APP_Call", paramApplication.getString(R.string.str_keypad));
  }
  
  /**
   * MWI is off only when the customize property is_open_MWI is exactly "0"; any other value,
   * including a missing one, registers the MWI receiver. The incoming-call receiver, the video
   * orientation setup and the login-status receiver are set up in every case.
   */
  private void registerReceivers(Application paramApplication)
  {
    if ("0".equals(UTIL_Customize.getProperty("is_open_MWI"))) {
      LogApi.d("APP_Call", "MWI is close!");
    }
    else
    {
      this.mwiReceiver = new MwiIncomingReceiver();
      LocalBroadcastManager.getInstance(paramApplication).registerReceiver(this.mwiReceiver, new IntentFilter("event_sys_mwi_recv_msg"));
    }
    this.incomingReceiver = new CallIncomingReceiver();
    LocalBroadcastManager.getInstance(paramApplication).registerReceiver(this.incomingReceiver, new IntentFilter("com.huawei.rcs.call.INVITATION"));
    VideoOrientation.init(paramApplication);
    LocalBroadcastManager.getInstance(paramApplication).registerReceiver(this.loginStatusReceiver, new IntentFilter("com.huawei.rcs.login.STATUS_CHANGED"));
  }
  
  /**
   * Runs after initCallApi because it writes into CallApi; the last config is written only when
   * customization enables the H.264 baseline profile.
   */
  private void setCallConfigs()
  {
    CallApi.setConfig(4, 65535, "0");
    CallApi.setConfig(5, 65535, "2");
    CallApi.setCustomCfg("UseSysCallLog", "no");
    CallApi.setCustomCfg("call_wake_without_unlock", "yes");
    CallApi.setConfig(44, 65535, "1");
    if (UTIL_Customize.isUseH264ProfileBaseLine()) {
      CallApi.setConfig(2, 65535, "66");
    }
  }
  
  /**
   * Undoes registerReceivers and depends on onCreate having run first, because incomingReceiver is
   * only created there.
   */
  private void unregisterReceivers(Application paramApplication)
  {
    LocalBroadcastManager.getInstance(paramApplication).unregisterReceiver(this.incomingReceiver);
    if (this.mwiReceiver != null) {
      LocalBroadcastManager.getInstance(paramApplication).unregisterReceiver(this.mwiReceiver);
    }
    LocalBroadcastManager.getInstance(paramApplication).unregisterReceiver(this.loginStatusReceiver);
  }
  
  /**
   * Needs appContext from onCreate. A stored meeting is handled only when both its ID and its
   * password are non-empty. The code logs into that meeting and closes it if the login returned
   * one, then clears both keys even when the login returned null. If either value is empty,
   * nothing is cleared.
   */
  final void closeExistMultiVideoCall()
  {
    String str1 = AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS").getString("com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_ID", "");
    String str2 = AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS").getString("com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_PASSWORD", "");
    if ((!TextUtils.isEmpty(str1)) && (!TextUtils.isEmpty(str2)))
    {
      Meeting localMeeting = CallMeetingUtils.loginMeeting(str1, str2);
      if (localMeeting != null) {
        localMeeting.close();
      }
      LogApi.d("APP_Call", "closeExistMultiVideoCall closed exist meeting, clear stored meeting info");
      AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS").putString("com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_ID", "");
      AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS").putString("com.huawei.rcs.modules.call.biz.CallSharedPreferenceKey.MULTI_VIDEO_CALL_PASSWORD", "");
      return;
    }
    LogApi.d("APP_Call", "closeExistMultiVideoCall there is no exist meeting to close");
  }
  
  public int getCallMode()
  {
    return this.callMode;
  }
  
  public int getSessionId()
  {
    return this.sessionId;
  }
  
  public boolean isNewIncoming()
  {
    LogApi.i("APP_Call", "isNewIncoming =  " + this.newIncoming);
    return this.newIncoming;
  }
  
  /**
   * Order matters: library setup comes before setCallConfigs, which writes into CallApi. It also
   * comes before the receivers, whose login-status handler reads appContext through
   * closeExistMultiVideoCall.
   */
  public void onCreate(Application paramApplication)
  {
    LogApi.d("APP_Call", "APP_Call onCreate");
    initCallApi(paramApplication);
    setCallConfigs();
    loadCallConfig(paramApplication);
    registerReceivers(paramApplication);
    registerKeypadTab(paramApplication);
    setCallStatusTextIds();
  }
  
  /**
   * Only unregisters the receivers; the libraries set up in onCreate are left as they are.
   */
  public void onTerminate(Application paramApplication)
  {
    LogApi.d("APP_Call", "APP_Call onTerminate");
    unregisterReceivers(paramApplication);
  }
  
  public void setCallMode(int paramInt)
  {
    this.callMode = paramInt;
  }
  
  public void setNewIncoming(boolean paramBoolean)
  {
    LogApi.i("APP_Call", "setNewIncoming -> " + paramBoolean);
    this.newIncoming = paramBoolean;
  }
  
  public void setSessionId(int paramInt)
  {
    this.sessionId = paramInt;
  }
  
  public boolean isVideoReleasePending()
  {
    return this.videoReleasePending;
  }
  
  public void setVideoReleasePending(boolean paramBoolean)
  {
    this.videoReleasePending = paramBoolean;
  }
  
  public static final boolean isThreePartyCallVersion()
  {
    return threePartyCallVersion;
  }
  
  public static final boolean isMultiCallVersion()
  {
    return multiCallVersion;
  }
  
  /**
   * Static, so it can run without the instance; it maps each call state to drawable and string
   * resources, and the outgoing and alert states share one string.
   */
  public static void setCallStatusTextIds()
  {
    XSWCallStatusTextView.setAudioCallTypeIconId(R.drawable.call_calling_icon);
    XSWCallStatusTextView.setVideoCallTypeIconId(R.drawable.call_video_icon);
    XSWCallStatusTextView.setCallOutgoginTextId(R.string.str_call_status_calling_004_001);
    XSWCallStatusTextView.setIncomingVideoCallTextId(R.string.str_call_status_video_incoming_004_003);
    XSWCallStatusTextView.setIncomingAudioCallTextId(R.string.str_call_status_audio_incoming_004_002);
    XSWCallStatusTextView.setCallAlertTextId(R.string.str_call_status_calling_004_001);
    XSWCallStatusTextView.setCallTalkingTextId(R.string.str_call_status_talking_004_010);
    XSWCallStatusTextView.setCallHoldTextId(R.string.str_call_status_holding_004_011);
    XSWCallStatusTextView.setCallHeldTextId(R.string.str_call_status_helding_004_012);
    XSWCallStatusTextView.setCallIdleTextId(R.string.str_call_status_calling_004_003);
    XSWCallStatusTextView.setCallTypeChangeRejectedTextId(R.string.str_call_callinfo_status_002);
  }
  
  public static final synchronized void setCallEctVersion(boolean paramBoolean)
  {
    callEctVersion = paramBoolean;
  }
  
  public static final synchronized void setMultiCallVersion(boolean paramBoolean)
  {
    multiCallVersion = paramBoolean;
  }
  
  public static final synchronized void setThreePartyCallVersion(boolean paramBoolean)
  {
    threePartyCallVersion = paramBoolean;
  }
}
