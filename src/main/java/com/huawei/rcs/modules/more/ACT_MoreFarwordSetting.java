/*
 * Edits one kind of call forwarding, chosen by an integer type from 1 to 4 in the launching
 * intent. refreshView sets the title and switch label for that type and shows or hides the number
 * row depending on whether a number is set. Tapping the row opens ACT_MoreNumberEdit for a result.
 * When a number comes back, the screen places a call to the service code that enables or disables
 * forwarding, updates the row and submits a save task. forwardType and forwardNumber are
 * package-visible so the listener and callback classes can read and change them.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.call.CallApi;
import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.biz.CallLauncher;
import com.huawei.rcs.modules.call.biz.CallEntity;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.TaskExecutor;
import com.lorvetix.vtalk.R;

public class ACT_MoreFarwordSetting extends ACT_Base
{
  private XSPTitlebarView titleBar;
  private TextView forwardTo;
  private RelativeLayout forwardToLayout;
  private LinearLayout refreshLayout;
  private ImageView divider;
  /**
   * Read from the "FARWORDTYPE" extra, defaulting to 0; values outside 1–4 fall into the logging
   * branches of sendForwardRequest and refreshView.
   */
  int forwardType;
  /**
   * Holds a real number, the literal "Disabled", or the localized no-number text; isNumberEmpty
   * treats the last two and "" as no forwarding.
   */
  String forwardNumber;
  private XSWSwicherInfoItem switchItem;
  private final View.OnClickListener forwardClickListener = new ForwardClickListener(this);

  final void close()
  {
    finish();
  }

  // Each forward type has its own pair of service codes: one to enable, one to disable.
  final void sendForwardRequest(boolean paramBoolean)
  {
    // Type-to-code mapping, enable/disable: type 1 uses 2/3, type 2 uses 6/7, type 3 uses 4/5, and
    // type 4 uses 8/9. For example, type 3 with true dials CallApi.getSSOpNumberByType(4). Each
    // call is started with the value 101 in its CallEntity.
    LogApi.d("ACT_MoreFarwordSetting", "callSsopNumber()");
    if (1 == this.forwardType)
    {
      if (paramBoolean)
        CallLauncher.startCallActivity(this.mContext, new CallEntity(CallApi.getSSOpNumberByType(2), 101));
      else
        CallLauncher.startCallActivity(this, new CallEntity(CallApi.getSSOpNumberByType(3), 101));
    }
    else if (2 == this.forwardType)
    {
      if (paramBoolean)
        CallLauncher.startCallActivity(this, new CallEntity(CallApi.getSSOpNumberByType(6), 101));
      else
        CallLauncher.startCallActivity(this, new CallEntity(CallApi.getSSOpNumberByType(7), 101));
    }
    else if (3 == this.forwardType)
    {
      if (paramBoolean)
        CallLauncher.startCallActivity(this, new CallEntity(CallApi.getSSOpNumberByType(4), 101));
      else
        CallLauncher.startCallActivity(this, new CallEntity(CallApi.getSSOpNumberByType(5), 101));
    }
    else if (4 == this.forwardType)
    {
      if (paramBoolean)
        CallLauncher.startCallActivity(this, new CallEntity(CallApi.getSSOpNumberByType(8), 101));
      else
        CallLauncher.startCallActivity(this, new CallEntity(CallApi.getSSOpNumberByType(9), 101));
    }
    else
      LogApi.d("ACT_MoreFarwordSetting", "initViewText initViewText: " + this.forwardType + "  error");
  }

  /**
   * The title and the switch note use the same string for each type; an unknown type keeps the
   * current title and forces forwardNumber to "Disabled", so the switch is shown off.
   */
  private void refreshView()
  {
    if (1 == this.forwardType)
    {
      this.titleBar.setTitle(getString(R.string.str_more_base_settings_001_common_001_call_003_all_transfer));
      this.switchItem.setNoteTxt(getString(R.string.str_more_base_settings_001_common_001_call_003_all_transfer));
    }
    else if (2 == this.forwardType)
    {
      this.titleBar.setTitle(getString(R.string.str_more_base_settings_001_common_001_call_004_not_receive));
      this.switchItem.setNoteTxt(getString(R.string.str_more_base_settings_001_common_001_call_004_not_receive));
    }
    else if (3 == this.forwardType)
    {
      this.titleBar.setTitle(getString(R.string.str_more_base_settings_001_common_001_call_005_on_line));
      this.switchItem.setNoteTxt(getString(R.string.str_more_base_settings_001_common_001_call_005_on_line));
    }
    else if (4 == this.forwardType)
    {
      this.titleBar.setTitle(getString(R.string.str_more_base_settings_001_common_001_call_006_not_connect));
      this.switchItem.setNoteTxt(getString(R.string.str_more_base_settings_001_common_001_call_006_not_connect));
    }
    else
    {
      LogApi.d("ACT_MoreFarwordSetting", "initViewText initViewText: " + this.forwardType + "  error");
      this.forwardNumber = "Disabled";
    }
    // For example, "Disabled" turns the switch off and removes the number row, while "12345" turns
    // it on and shows "12345".
    if (isNumberEmpty(this.forwardNumber))
      updateSwitchState(false);
    else
    {
      updateSwitchState(true);
      this.forwardTo.setText(this.forwardNumber);
    }
    this.refreshLayout.invalidate();
  }

  /**
   * When off, the divider and number row take no space.
   */
  final void updateSwitchState(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.divider.setVisibility(View.VISIBLE);
      this.forwardToLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.divider.setVisibility(View.GONE);
      this.forwardToLayout.setVisibility(View.GONE);
    }
    // The switch button is set last so that its state always matches the row visibility chosen
    // above, whichever caller turned it on or off.
    this.switchItem.getSwitchButton().setSwitcherStatus(paramBoolean);
  }

  /**
   * A null or empty number is replaced by "Disabled" before the task is built, so the save sees
   * the same marker that refreshView and isNumberEmpty check; the task receives the type as it is
   * at this moment.
   */
  final void commitForward()
  {
    if (TextUtils.isEmpty(this.forwardNumber))
      this.forwardNumber = "Disabled";
    TaskExecutor.getInstance().submitTask(new ForwardSaveCallback(this, this.forwardType));
  }

  /**
   * Unlike updateSwitchState, this keeps the divider and number row visible when off and only
   * hides the number text, so the row stays in the layout.
   */
  private void updateNumberView(boolean paramBoolean)
  {
    this.divider.setVisibility(View.VISIBLE);
    this.forwardToLayout.setVisibility(View.VISIBLE);
    // INVISIBLE rather than GONE keeps the row at its height while hiding the stale number.
    if (!paramBoolean)
      this.forwardTo.setVisibility(View.INVISIBLE);
    else
    {
      this.forwardTo.setVisibility(View.VISIBLE);
      this.forwardTo.setText(this.forwardNumber);
    }
    this.switchItem.getSwitchButton().setSwitcherStatus(paramBoolean);
  }

  /**
   * Passes the current number and type; request code 1 is the one onActivityResult acts on.
   */
  final void openNumberEdit()
  {
    Intent localIntent = new Intent(this, ACT_MoreNumberEdit.class);
    localIntent.putExtra("FARWORDNUMBER", this.forwardNumber);
    localIntent.putExtra("FARWORDTYPE", this.forwardType);
    startActivityForResult(localIntent, 1);
  }

  /**
   * True when the argument equals the localized no-number text, or when the field forwardNumber is
   * "Disabled" or empty.
   */
  boolean isNumberEmpty(String paramString)
  {
    return (getResources().getString(R.string.str_more_base_settings_001_common_001_call_002_no_number).equals(paramString)) || (this.forwardNumber.equals("Disabled")) || (this.forwardNumber.equals(""));
  }

  @Override
  protected void bindEvents()
  {
    this.titleBar.setOnTitleBarClickEvent(new ForwardTitleListener(this));
    this.forwardToLayout.setOnClickListener(this.forwardClickListener);
    this.switchItem.getSwitchButton().setOnSwitcherStatusChaged(new ForwardSwitchListener(this));
  }

  /**
   * The type must be read before refreshView, because refreshView chooses its title from it;
   * onResume runs refreshView again.
   */
  @Override
  protected void initDatas()
  {
    Intent localIntent = getIntent();
    this.titleBar.setRightInvisible();
    this.forwardType = localIntent.getIntExtra("FARWORDTYPE", 0);
    this.forwardNumber = localIntent.getStringExtra("FARWORD_NUMBER");
    refreshView();
  }

  @Override
  protected void initViews()
  {
    setContentView(R.layout.more_activity_005_base_001_common_001_call_001_forward);
    this.titleBar = ((XSPTitlebarView)findViewById(R.id.more_farword_set_titleLayout));
    this.forwardToLayout = ((RelativeLayout)findViewById(R.id.more_farword_to_layout));
    this.refreshLayout = ((LinearLayout)findViewById(R.id.more_refrush_layout));
    this.divider = ((ImageView)findViewById(R.id.more_farword_line));
    this.forwardTo = ((TextView)findViewById(R.id.more_farword_to));
    this.switchItem = ((XSWSwicherInfoItem)findViewById(R.id.all_call_forward_setting_switch));
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Acts only on request 1 with result code 2; any other combination leaves state untouched.
    if ((1 == paramInt1) && (2 == paramInt2))
    {
      this.forwardNumber = paramIntent.getStringExtra("FARWORDNUMBER");
      if (this.forwardNumber.length() == 0)
      {
        // An empty number is stored as the no-number label, so later checks treat it as unset; the
        // disable code is then dialed and the row stays with its text hidden.
        this.forwardNumber = getResources().getString(R.string.str_more_base_settings_001_common_001_call_002_no_number);
        sendForwardRequest(false);
        updateNumberView(false);
      }
      else
      {
        // A non-empty number dials the enable code for the current type and shows the number, and
        // commitForward then saves in both branches.
        sendForwardRequest(true);
        updateNumberView(true);
      }
      commitForward();
    }
  }

  @Override
  protected void onResume()
  {
    // Rebuilds the view from the current fields each time the screen returns, including after the
    // number editor or a call closes.
    super.onResume();
    refreshView();
  }
}
