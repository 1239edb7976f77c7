/*
 * Switches the message screen to one of its tabs when a tab is tapped. It moves the view pager,
 * records currentTab, and restyles the tab labels and icons so the chosen tab looks pressed. It
 * also updates the unread marks and the edit button for that tab. Tab 0 holds missed calls, tab 1
 * system messages and tab 2 the gift page; any other index only moves the pager and sets
 * currentTab.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.lorvetix.vtalk.R;

public class MoreMessageTabClickListener implements View.OnClickListener{

    final ACT_MoreMessage activity;
    /**
     * Fixed at construction, so each listener always selects the same tab.
     */
    private int tabIndex = 0;
    public MoreMessageTabClickListener(ACT_MoreMessage activity, int tabIndex){
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        // 切换显示
        activity.viewPager.setCurrentItem(tabIndex);
        // currentTab is read by MoreMessageEventReceiver and MoreMessageTitleListener to decide
        // which tab is in front.
        activity.currentTab = tabIndex;
        switch (tabIndex) {
            case 0:// 未接来电
                LogApi.d("ACT_MoreMessage", "--->clear missed call unread mark");
                activity.callTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv_press));
                activity.callTabIcon.setBackgroundResource(R.drawable.more_missed_call_press);
                activity.systemTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv));
                // Each case refreshes the unread mark of another message tab, while the shown
                // tab's own mark is cleared further down.
                activity.refreshSystemMark();
                activity.giftTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv));
                activity.giftTabIcon.setBackgroundResource(R.drawable.more_gift);
                // 清除未读标记
                CstMsgUnreadManager.getInstance(activity.getApplicationContext()).clearMissedCallUnreadMark();
                // 设置编辑文字是否显示
                boolean flag = activity.callMessages == null || activity.callMessages.size() == 0;
                // For example, with callMessages null or holding zero entries the flag passed is
                // true; with any entry it is false.
                activity.updateEditState(flag);
                break;
            case 1:// 系统消息界面
                LogApi.d("ACT_MoreMessage", "--->clear system unread mark");
                activity.callTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv));
                activity.callTabIcon.setBackgroundResource(R.drawable.more_missed_call);
                activity.systemTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv_press));
                activity.systemTabIcon.setBackgroundResource(R.drawable.more_system_press);
                activity.giftTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv));
                activity.giftTabIcon.setBackgroundResource(R.drawable.more_gift);
                activity.refreshMissedCallMark();
                // 清除未读标记
                CstMsgUnreadManager.getInstance(activity.getApplicationContext()).clearSysMsgUnreadMark();
                // The local flag declared in case 0 is reassigned here, since all cases of a
                // switch share one scope.
                flag = activity.systemMessages == null || activity.systemMessages.size() == 0;
                activity.updateEditState(flag);
                break;
            case 2:// 营销礼包界面
                activity.callTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv));
                activity.callTabIcon.setBackgroundResource(R.drawable.more_missed_call);
                activity.systemTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv));
                activity.refreshSystemMark();
                activity.giftTabText.setTextColor(activity.getResources().getColor(R.color.rcs_message_viewpager_tv_press));
                activity.giftTabIcon.setBackgroundResource(R.drawable.more_gift_press);
                // 营销礼包页面不支持编辑
                activity.editEnabled = false;
                // editEnabled false also makes MoreMessageTitleListener skip entering edit mode,
                // which excludes currentTab 2 as well.
                activity.titleBar.setRightEnable(false);
                activity.titleBar.setRightLabel("");
                Intent intent = new Intent("EVENT_FRESH_GIFT_MESSAGE"); // 用于请求数据
                // The intent is handed straight to the activity's eventListener rather than
                // broadcast; its action is the one GiftRefreshReceiver answers by reloading gift
                // data.
                activity.eventListener.handleIntent(intent);
                break;
        }
    }
}
