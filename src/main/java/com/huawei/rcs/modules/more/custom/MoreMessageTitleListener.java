/*
 * Handles the message screen's title bar: the left button closes the activity, and the right
 * button toggles between edit and cancel, tracked by the activity's pendingFlag. Entering edit
 * mode locks the three tabs and puts the fragment in front into edit mode; cancelling takes that
 * fragment back out.
 */
package com.huawei.rcs.modules.more.custom;

import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.lorvetix.vtalk.R;

class MoreMessageTitleListener implements TitlebarActionListener {

    final ACT_MoreMessage activity;
    MoreMessageTitleListener(ACT_MoreMessage activity) {
        this.activity = activity;
    }
    /**
     * Taps on the title itself are ignored.
     */
    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onLeftClick(View view) {
        activity.finish();
    }

    @Override
    public void onRightClick(View view) {
        if(!activity.pendingFlag){
            LogApi.d("ACT_MoreMessage", "----->点击了编辑");
            // pendingFlag turns true even when editing is disabled or the gift tab is shown, so
            // the next press still takes the cancel branch.
            activity.pendingFlag = true;
            activity.titleBar.setLeftVisibility(View.GONE);
            activity.titleBar.setRightLabel(activity.getString(R.string.str_base_action_cancel));
            // 设置tab的是否可点击
            if(activity.editEnabled && activity.currentTab != 2){
                for (int i = 0; i < 3; i++) {
                    activity.textViews.get(i).setClickable(false);
                    activity.imageViews.get(i).setClickable(false);
                }
                // Fragments are matched by identity against the one at currentTab, so only the
                // call or system message fragment can enter edit mode.
                if(activity.fragments.get(activity.currentTab) == activity.callMessageFragment){
                    activity.callMessageFragment.enterEditMode();
                }else if (activity.fragments.get(activity.currentTab) == activity.systemMessageFragment){
                    activity.systemMessageFragment.enterEditMode();
                }
            }
        }else{
            LogApi.d("ACT_MoreMessage", "----->点击了取消");
            // This branch does not reset the right label or the tab clickability; the
            // EVENT_ITEM_CALL_MESSAGE_DELETE handler in MoreMessageEventReceiver restores both.
            activity.pendingFlag = false;
            activity.titleBar.setLeftVisibility(View.VISIBLE);
            if(activity.fragments.get(activity.currentTab)==activity.callMessageFragment){
                LogApi.d("ACT_MoreMessage", "----->点击了mfragment1");
                activity.callMessageFragment.exitEditMode();
            }else if(activity.fragments.get(activity.currentTab)==activity.systemMessageFragment){
                LogApi.d("ACT_MoreMessage", "----->点击了mfragment2");
                activity.systemMessageFragment.exitEditMode();
            }
        }
    }
}
