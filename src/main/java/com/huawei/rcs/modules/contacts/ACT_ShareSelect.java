/*
 * Reuses the forwarding picker with the share launch extra and its own title; the chosen lists go
 * to ClickResultManager instead of a setResult call.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.xs.widget.base.frame.ClickResultManager;
import com.lorvetix.vtalk.R;

/**
 * Same flow as forwarding, but it reads EXTRA_SHARE, uses a different title, and hands the result
 * to ClickResultManager.
 */
public class ACT_ShareSelect
  extends ACT_ForwardSelect
{
  protected Bundle getFragmentArguments()

  {
    // The EXTRA_SHARE bundle must be present; its ints set the same fields the parent reads.
    Bundle localBundle = getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_SHARE");
    this.selectDatasType = localBundle.getInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE");
    this.selectLimitedNum = localBundle.getInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM");
    localBundle.putString("com.huawei.rcs.modules.contacts.EXTRA_TITLE_NAME", getTitleText());
    return localBundle;
  }
  
  protected void deliverResult(Intent paramIntent)
  {
    // Unlike the parent, this neither sets a result code nor finishes; the class, the activity and
    // the intent are handed over as they are.
    ClickResultManager.getInstance().onResult(ACT_ShareSelect.class, this, paramIntent);
  }
  
  protected String getTitleText()
  {
    return getString(R.string.str_contact_page_title_select_contacts);
  }
}
