/*
 * Lists recommended contacts from ContactApi and lets the user add or refuse each one. The adapter
 * reports row events to buddyListener, which calls addFriend or refuseFriend with the row index in
 * the "event_name" extra. Adding opens a two-button dialog whose listeners receive the
 * recommendation and its trimmed number. Refusing tells the recommendation to refuse the buddy,
 * then removes it from the shared list and refreshes the adapter.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Recommend;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ACT_MoreMayKnown extends ACT_Base
{
  private XSPTitlebarView titleBar;
  private ListView listView;
  private ADA_MoreFriendsAdapt adapter;
  XSPAlertDialog alertDialog;
  /**
   * Replaced in initDatas by ContactApi's list, and the adapter gets that same list object, so
   * removals in refuseFriend show once notifyDataSetChanged runs.
   */
  private List<Recommend> recommends = new ArrayList();
  private final IntentHandler buddyListener = new BuddyListener(this);

  final void close()
  {
    finish();
  }

  /**
   * A missing index (-1) or a recommendation whose number is null or blank does nothing; otherwise
   * the number is trimmed before it is passed to the dialog.
   */
  final void addFriend(Intent paramIntent)
  {
    int i = paramIntent.getExtras().getInt("event_name", -1);
    if (-1 != i)
    {
      Recommend localRecommend = (Recommend)this.recommends.get(i);
      if (localRecommend != null)
      {
        String str = localRecommend.getNumber();
        if ((str != null) && (!str.trim().equals("")))
        {
          showAddFriendDialog(localRecommend, localRecommend.getPhoto(), str.trim());
          return;
        }
        return;
      }
      return;
    }
  }

  final void refuseFriend(Intent paramIntent)
  {
    int i = paramIntent.getExtras().getInt("event_name", -1);
    if (-1 != i)
    {
      Recommend localRecommend = (Recommend)this.recommends.get(i);
      if (localRecommend != null)
      {
        String str = localRecommend.getNumber();
        if ((str != null) && (!str.trim().equals("")))
        {
          localRecommend.refuseBuddy(this.mContext);
          // Removal is by position, so every later row's index drops by one, which matches the
          // adapter after the notify call.
          this.recommends.remove(i);
          this.adapter.notifyDataSetChanged();
          return;
        }
        return;
      }
      return;
    }
  }

  protected void showAddFriendDialog(Recommend paramRecommend, Bitmap paramBitmap, String paramString)
  {
    // Created on first use and reused for later dialogs.
    if (this.alertDialog == null)
      this.alertDialog = new XSPAlertDialog(this);
    String str1 = getString(R.string.str_more_may_known_002_select_titile);
    String str2 = getString(R.string.str_messaging_action_create_contact);
    String str3 = getString(R.string.str_messaging_action_add_contact);
    this.alertDialog.showTwoButtonDialog(str1, "", str2, new AddFriendConfirmListener(this, paramRecommend, paramString, paramBitmap), str3, new AddFriendCancelListener(this, paramString), true);
  }

  @Override
  protected void bindEvents()
  {
    // Needs the adapter built in initDatas, so that method must have run before this one.
    this.titleBar.setOnTitleBarClickEvent(new MayKnownTitleListener(this));
    this.adapter.setEventListener(this.buddyListener);
  }

  @Override
  protected void initDatas()
  {
    this.titleBar.setTitle(getString(R.string.str_more_main_001_may_known));
    this.recommends = ContactApi.getRecommendList();
    this.adapter = new ADA_MoreFriendsAdapt(this, this.recommends);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  protected void initViews()
  {
    setContentView(R.layout.more_activity_003_may_known);
    this.titleBar = ((XSPTitlebarView)findViewById(R.id.more_may_known_titleLayout));
    this.listView = ((ListView)findViewById(R.id.more_may_known));
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
}
