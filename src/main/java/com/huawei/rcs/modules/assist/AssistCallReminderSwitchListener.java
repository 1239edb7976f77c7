/*
 * Toggles a per-TV reminder flag and saves it whenever the reminder switch on
 * ACT_AssistCallReminderSetting changes. The flag lives in its own preference file, keyed by that
 * screen's tvContactId.
 */
package com.huawei.rcs.modules.assist;

import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.AppPreferences;

class AssistCallReminderSwitchListener implements
    XSWSwitcherButton.OnSwitcherStatusChaged
{
    /** 最外层 */
    final ACT_AssistCallReminderSetting setting;
    
    AssistCallReminderSwitchListener(ACT_AssistCallReminderSetting setting)
    {
        this.setting = setting;
    }
    
    @Override
    public void switcherStatusChaged(boolean status)
    {
        AppPreferences preference =
            AppPreferences.getPreferences(this.setting,
                "com.huawei.rcs.modules.assist.REMIND_SWITCHER");
        // The stored value drives the toggle, and status only sets the default. Example: with
        // nothing stored and status true, the default is false, so true is saved. With true
        // already stored, false is saved whatever status is.
        boolean oldSyncStatus = preference.getBoolean(setting.tvContactId, !status);
        boolean newSyncStatus = !oldSyncStatus;
        // 设置TV同步状态并保存至sharedpreference中
        preference.putBoolean(setting.tvContactId, newSyncStatus);
        LogApi.i(setting.logTag, "change TV number + " + setting.tvContactId
            + " Sync Status to " + newSyncStatus + ", status=" + status);
    }
}
