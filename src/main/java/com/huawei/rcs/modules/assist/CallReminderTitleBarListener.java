/*
 * Title bar actions for the call reminder settings screen: only the left button acts, finishing
 * that screen, while right and title taps are ignored.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class CallReminderTitleBarListener implements TitlebarActionListener {

    final ACT_AssistCallReminderSetting setting;

    CallReminderTitleBarListener(ACT_AssistCallReminderSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onLeftClick(View view) {
        this.setting.finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

}
