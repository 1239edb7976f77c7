/*
 * Reuses the call-log detail screen for a number with no call history. Loading call logs does
 * nothing, and the two recent-contact layouts are hidden once the base setup is done. The title's
 * right button opens a bottom popup offering create contact, add contact and cancel.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.rcs.common.widget.XSPDownUpPopupWindow;
import com.huawei.rcs.modules.call.ACT_CallLogDetail;
import com.lorvetix.vtalk.R;

public class ACT_StrangerDetailWithoutCallLog
  extends ACT_CallLogDetail
{
  private LinearLayout headContactLayout;
  private LinearLayout recentContactLayout;
  
  protected void setTitleWithIcon(int paramInt)
  {
    // Ignores the requested icon and always uses the create selector.
    super.setTitleWithIcon(R.drawable.common_title_create_selector);
  }
  
  protected void loadCallLogs() {}
  
  protected void bindEvents()
  {
    super.bindEvents();
  }
  
  protected void initDatas()
  {
    super.initDatas();
    // Depends on initViews having already looked up both layouts; otherwise these fields are null
    // here.
    this.recentContactLayout.setVisibility(View.GONE);
    this.headContactLayout.setVisibility(View.GONE);
  }
  
  protected void initViews()
  {
    super.initViews();
    this.recentContactLayout = ((LinearLayout)findViewById(R.id.layout_contact_recent));
    this.headContactLayout = ((LinearLayout)findViewById(R.id.layout_head_contact_recent));
  }
  
  protected void onTitleRightClick()
  {
    // Built on the first click and reused afterwards. The three arrays and the listeners are
    // index-matched, so entry 0 pairs a text, background, colour and listener.
    if (this.popupWindow == null)
    {
      Activity localContext = this.mContext;
      int i = 0;
      int[] arrayOfInt1 = { R.string.str_messaging_action_create_contact, R.string.str_messaging_action_add_contact, R.string.str_cancel };
      int[] arrayOfInt2 = { R.drawable.common_button_white_selector, R.drawable.common_button_white_selector, R.drawable.common_button_gray_selector };
      int[] arrayOfInt3 = { R.color.rcs_dark_gray, R.color.rcs_dark_gray, R.color.rcs_white };
      View.OnClickListener[] arrayOfOnClickListener = { this.createContactListener, this.detailClickListener, this.cancelListener };
      this.popupWindow = new XSPDownUpPopupWindow(localContext, i, arrayOfInt1, arrayOfInt2, arrayOfInt3, arrayOfOnClickListener, null);
    }
    // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, anchoring the popup at the bottom centre.
    this.popupWindow.showAtLocation(this.callLogBar, 81, 0, 0);
  }
}
