/*
 * Reacts to message-screen events on behalf of the activity. After a call-message deletion it
 * takes the title bar out of edit mode and unlocks the tabs. On new missed calls or system
 * messages it refreshes the matching unread mark, or clears it when that tab is already showing.
 */
package com.huawei.rcs.modules.more.custom;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

class MoreMessageEventReceiver implements IntentHandler {

    final ACT_MoreMessage activity;
    MoreMessageEventReceiver(ACT_MoreMessage activity) {
        this.activity = activity;
    }

    @Override
    public void handleIntent(Intent intent){
        if("EVENT_ITEM_CALL_MESSAGE_DELETE".equals(intent.getAction())){
            activity.titleBar.setLeftVisibility(View.VISIBLE);
            activity.titleBar.setRightLabel(activity.getString(R.string.str_more_base_settings_006_edit));
            activity.pendingFlag = false;
            // The extra defaults to false, so without it editing stays enabled; true means no
            // messages remain and the edit button is disabled.
            if(Boolean.valueOf(intent.getBooleanExtra("EVENT_ITEM_MESSAGE_NULL",false))){
                activity.editEnabled = false;
                activity.titleBar.setRightEnable(false);
            }else{
                activity.editEnabled = true;
                activity.titleBar.setRightEnable(true);
            }
            // 恢复编辑前的tab状态
            for (int i = 0; i < 3; i++) {
                // Reverses the setClickable(false) calls made on entering edit mode in
                // MoreMessageTitleListener.
                activity.textViews.get(i).setClickable(true);
                activity.imageViews.get(i).setClickable(true);
            }
        }else if("EVENT_ADD_MISSED_CALL".equals(intent.getAction())){
            // 来电 更新未接来电数量
            if (activity.currentTab != 0) {
                // Only refreshed when another tab is in front; when tab 0 is showing, the else
                // branch clears the unread mark because the call is already visible.
                activity.refreshMissedCallMark();
            } else {
                CstMsgUnreadManager.getInstance(activity.getApplicationContext()).clearMissedCallUnreadMark();
            }
        } else if ("EVENT_ADD_SYSTEM_MESSAGE".equals(intent.getAction())) {
            // 系统消息 更新系统消息数量
            if (activity.currentTab != 1) {
                // Same rule for tab 1: refresh when hidden, clear when already shown.
                activity.refreshSystemMark();
            } else {
                CstMsgUnreadManager.getInstance(activity.getApplicationContext()).clearSysMsgUnreadMark();
            }
        }
    }
}
