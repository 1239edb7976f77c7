/*
 * Settings screen with one switch that turns call reminders on or off for a single TV.
 * loadTvContact takes the TV contact from the launching intent, keeps its phone string in
 * tvContactId and puts its name in the title. initDatas then reads the saved switch state, using
 * tvContactId as the key, from the REMIND_SWITCHER preferences file and applies it to the switch.
 * Both steps use views found in initViews, so that must run first.
 */
package com.huawei.rcs.modules.assist;

import android.content.Intent;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.rcs.common.widget.XSWSwitcherButton;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

import java.io.Serializable;

public class ACT_AssistCallReminderSetting extends ACT_Base {
    final String logTag = getClass().getName();
    private XSPTitlebarView titleBar;
    private final TitlebarActionListener titleBarClickListener = new CallReminderTitleBarListener(this);

    private XSWSwicherInfoItem remindItem;
    private final XSWSwitcherButton.OnSwitcherStatusChaged switcherStatusListener = new AssistCallReminderSwitchListener(this);
    /**
     * Serves as the preference key for this TV's switch, and is empty when the intent carries no
     * usable TV contact.
     */
    String tvContactId;

    private void loadTvContact() {
        Intent localIntent = getIntent();
        // Both values start empty, so a missing or wrong-type extra still gives a key and a title
        // whose parentheses hold no name.
        this.tvContactId = "";
        String name = "";
        Serializable tv = localIntent.getSerializableExtra("key_call_remind_tv_contact");
        // instanceof is false for null, so a missing extra takes the same path as a wrong type.
        if ((tv instanceof ContactsItemInfo)) {
            this.tvContactId = ((ContactsItemInfo) tv).getPhones();
            name = ((ContactsItemInfo) tv).getDisplayName();
        }
        StringBuffer buf = new StringBuffer();
        buf.append(getString(R.string.str_tv_assist_call_reminder)).append("(").append(name).append(")");
        this.titleBar.setTitle(buf.toString());
    }

    @Override
    protected void bindEvents() {
        this.titleBar.setOnTitleBarClickEvent(this.titleBarClickListener);
        this.remindItem.getSwitchButton().setOnSwitcherStatusChaged(this.switcherStatusListener);
    }

    @Override
    protected void initDatas() {
        loadTvContact();

        // Defaults to true, so a TV with no saved choice shows the switch turned on.
        boolean enable = AppPreferences.getPreferences(this, "com.huawei.rcs.modules.assist.REMIND_SWITCHER")
                .getBoolean(this.tvContactId, true);
        this.remindItem.getSwitchButton().setSwitcherStatus(enable);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.assist_call_reminder);
        this.titleBar = ((XSPTitlebarView) findViewById(R.id.assist_call_reminder_titlebar));
        this.remindItem = ((XSWSwicherInfoItem) findViewById(R.id.assist_call_reminder_switcheritem));
    }
}
