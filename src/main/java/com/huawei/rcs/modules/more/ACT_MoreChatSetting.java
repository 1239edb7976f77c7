/*
 * Chat settings screen with a notification switch and a new-message row. initDatas sets the switch
 * from the key_request_display_notify preference, which defaults to on when never saved.
 * bindEvents attaches the title bar, switch and row listeners, each built with this activity, and
 * close finishes it. The views are found in initViews, which must run before the other two hooks
 * dereference them.
 */
package com.huawei.rcs.modules.more;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

public class ACT_MoreChatSetting extends ACT_Base{


    private XSPTitlebarView titleBar;
    private RelativeLayout newMsgLayout;
    private final View.OnClickListener newMsgClickListener = new NewMsgClickListener(
            this);
    
    private XSWSwicherInfoItem chatSettingSwitch;

    final void close() {
        finish();
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new ChatSettingTitleBarListener(this));
        chatSettingSwitch.getSwitchButton().setOnSwitcherStatusChaged(
        		new NotifySwitchListener(this));
        newMsgLayout.setOnClickListener(newMsgClickListener);
    }

    @Override
    protected void initDatas() {
        titleBar.setTitle(getString(R.string.str_more_base_settings_001_common_002_chat));
        // Reads the same preferences file as the other setting screens, under its own key.
        boolean isOpen = AppPreferences
                .getPreferences(mContext,
                        "com.huawei.rcs.common.APP_RCS")
                .getBoolean("key_request_display_notify",
                        true);
        chatSettingSwitch.getSwitchButton().setSwitcherStatus(isOpen);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_001_common_002_chat_setting);

        titleBar = (XSPTitlebarView) findViewById(R.id.more_base_set_titleLayout);
        newMsgLayout = (RelativeLayout) findViewById(R.id.more_new_msg_layout);
        chatSettingSwitch=(XSWSwicherInfoItem)findViewById(R.id.chat_setting_switch);
    }


}
