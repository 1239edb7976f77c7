/*
 * Runs the contact management screen, from which the user uploads contacts to or restores them
 * from a sync service. initViews looks up the views, initDatas creates the handler, dialog and
 * tips-bar animations, and bindEvents wires the click listeners and registers four local broadcast
 * receivers for sync events. onDestroy unregisters those receivers. The package-visible helpers
 * let the listener and receiver classes drive the UI: a progress dialog whose percentage is
 * updated in place, and a tips bar that slides in and is hidden again by a delayed runnable.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public class ACT_MoreContactManage extends ACT_Base
{
  /**
   * Package-visible so that helper classes can reach it; showTips and showInfoTips make it
   * visible, and hideTipsRunnable hides it after a delay.
   */
  XSWTipsBarView tipsBar;
  private XSPTitlebarView titleBar;
  private LinearLayout uploadLayout;
  private LinearLayout restoreLayout;
  TextView termService;
  XSPAlertDialog alertDialog;
  private Handler handler;
  /**
   * Set to false in initDatas; held as a Boolean object and shared with the listener classes,
   * which receive this activity.
   */
  Boolean busy;
  private Animation slideInAnimation;
  /**
   * Loaded in initDatas next to slideInAnimation, but package-visible, unlike slideInAnimation.
   */
  Animation slideOutAnimation;
  /**
   * Each listener and receiver below is handed this activity so it can call the package-visible
   * helpers and fields.
   */
  private final View.OnClickListener uploadClickListener = new UploadClickListener(this);
  private final View.OnClickListener restoreClickListener = new RestoreClickListener(this);
  private final View.OnClickListener stopClickListener = new StopClickListener(this);
  final View.OnClickListener cancelClickListener = new CancelClickListener(this);
  final DialogInterface.OnKeyListener dialogKeyListener = new DialogKeyListener(this);
  private final DialogInterface.OnKeyListener stopKeyListener = new StopKeyListener(this);
  final View.OnClickListener retryClickListener = new RetryClickListener(this);
  private final View.OnClickListener termClickListener = new TermClickListener(this);
  private final View.OnTouchListener termTouchListener = new TermTouchListener(this);
  private final BroadcastReceiver syncOkReceiver = new SyncOkReceiver(this);

  private final BroadcastReceiver syncFailedReceiver = new SyncFailedReceiver(this);

  private final BroadcastReceiver syncProgressReceiver = new SyncProgressReceiver(this);

  private final BroadcastReceiver syncTerminateReceiver = new SyncTerminateReceiver(this);
  private final Runnable hideTipsRunnable = new HideTipsRunnable(this);

  final void close()
  {
    finish();
  }

  /**
   * Updates the message only while the dialog is showing, so a progress event that arrives after
   * the dialog is closed does nothing; a value of 42 gives the process label followed by "42%".
   */
  final void showProgress(int paramInt)
  {
    if (this.alertDialog.isShowing())
    {
      String str = this.mContext.getString(R.string.str_more_base_settings_002_contact_019_process) + String.valueOf(paramInt) + "%";
      this.alertDialog.setMessage(str);
    }
  }

  /**
   * Red text for errors; the tip stays up for 2000 ms before hideTipsRunnable runs.
   */
  final void showTips(int paramInt, String paramString1, String paramString2)
  {
    this.tipsBar.setLeftIconResource(paramInt);
    this.tipsBar.setMessage(paramString1, R.color.rcs_red, paramString2, R.color.rcs_red);
    // Shown before the slide-in starts so the animation is drawn.
    this.tipsBar.setVisibility(View.VISIBLE);
    this.tipsBar.startAnimation(this.slideInAnimation);
    // Removing any pending hide before posting restarts the timer, so a second tip shown 1.5 s
    // after the first still stays the full 2 s instead of vanishing 0.5 s later.
    this.handler.removeCallbacks(this.hideTipsRunnable);
    this.handler.postDelayed(this.hideTipsRunnable, 2000L);
  }

  /**
   * true selects the uploading title and false the loading title; both start at "0%", and both use
   * the same Stop button and key listener so stopping is handled one way for either direction.
   */
  final void showProgressDialog(Boolean paramBoolean)
  {
    if (paramBoolean.booleanValue())
      this.alertDialog.showDialogWithKeyListener(this.mContext.getString(R.string.str_more_base_settings_002_contact_017_uploading), this.mContext.getString(R.string.str_more_base_settings_002_contact_019_process) + "0%", "", "", this.mContext.getString(R.string.str_more_base_settings_002_contact_020_stop), this.stopClickListener, this.stopKeyListener);
    else
      this.alertDialog.showDialogWithKeyListener(this.mContext.getString(R.string.str_more_base_settings_002_contact_018_loading), this.mContext.getString(R.string.str_more_base_settings_002_contact_019_process) + "0%", "", "", this.mContext.getString(R.string.str_more_base_settings_002_contact_020_stop), this.stopClickListener, this.stopKeyListener);
  }

  /**
   * Same steps as showTips, but with dark gray text and a 1000 ms hide delay.
   */
  final void showInfoTips(int paramInt, String paramString1, String paramString2)
  {
    this.tipsBar.setLeftIconResource(paramInt);
    this.tipsBar.setMessage(paramString1, R.color.rcs_dark_gray, paramString2, R.color.rcs_dark_gray);
    this.tipsBar.setVisibility(View.VISIBLE);
    this.tipsBar.startAnimation(this.slideInAnimation);
    this.handler.removeCallbacks(this.hideTipsRunnable);
    this.handler.postDelayed(this.hideTipsRunnable, 1000L);
  }

  /**
   * Needs the views found in initViews; each registered receiver must stay paired with an
   * unregister in onDestroy.
   */
  @Override
  protected void bindEvents()
  {
    this.titleBar.setOnTitleBarClickEvent(new ContactManageTitleListener(this));
    this.uploadLayout.setOnClickListener(this.uploadClickListener);
    this.restoreLayout.setOnClickListener(this.restoreClickListener);
    this.termService.setOnClickListener(this.termClickListener);
    this.termService.setOnTouchListener(this.termTouchListener);
    // LocalBroadcastManager delivers only broadcasts sent within this app's process, matched by
    // these action strings.
    LocalBroadcastManager.getInstance(this).registerReceiver(this.syncOkReceiver, new IntentFilter("EVENT_CONTACTSYNC_OK"));
    LocalBroadcastManager.getInstance(this).registerReceiver(this.syncFailedReceiver, new IntentFilter("EVENT_CONTACTSYNC_FAILED"));
    LocalBroadcastManager.getInstance(this).registerReceiver(this.syncProgressReceiver, new IntentFilter("EVENT_CONTACTSYNC_PROGRESS"));
    LocalBroadcastManager.getInstance(this).registerReceiver(this.syncTerminateReceiver, new IntentFilter("EVENT_CONTACTSYNC_TERMINATE_OK"));
  }

  /**
   * The Handler is bound to the looper of the thread that runs initDatas, so hideTipsRunnable runs
   * on that thread.
   */
  @Override
  protected void initDatas()
  {
    this.titleBar.setTitle(getString(R.string.str_more_base_settings_002_contact));
    this.busy = Boolean.valueOf(false);
    // Reads the label text set by the layout and wraps it in an underline with a leading
    // non-breaking space; running this twice would wrap the already-formatted text again.
    this.termService.setText(Html.fromHtml("&nbsp<u>" + ((Object)this.termService.getText()) + "</u>"));
    this.handler = new Handler();
    this.alertDialog = new XSPAlertDialog(this);
    this.slideInAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.tips_bar_slide_in_ex);
    this.slideOutAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.tips_bar_slide_out_ex);
  }

  @Override
  protected void initViews()
  {
    setContentView(R.layout.more_activity_005_base_002_contack_manage);
    this.titleBar = ((XSPTitlebarView)findViewById(R.id.more_contack_manage_titleLayout));
    this.tipsBar = ((XSWTipsBarView)findViewById(R.id.more_tips_bar));
    this.uploadLayout = ((LinearLayout)findViewById(R.id.more_upload_layout));
    this.restoreLayout = ((LinearLayout)findViewById(R.id.more_restore_layout));
    this.termService = ((TextView)findViewById(R.id.more_term_service));
  }

  /**
   * Unregistering the receivers and dropping the pending hide stops sync events or the delayed
   * runnable from touching this activity's views after it is destroyed.
   */
  @Override
  protected void onDestroy()
  {
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.syncOkReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.syncFailedReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.syncProgressReceiver);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.syncTerminateReceiver);
    this.handler.removeCallbacks(this.hideTipsRunnable);
    super.onDestroy();
  }
}
