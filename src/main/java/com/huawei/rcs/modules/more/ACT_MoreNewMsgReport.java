/*
 * Shows the new-message notification settings as four switches loaded from the APP_RCS
 * preferences: receive notifications, sound, vibrate and quiet at night. The receive state also
 * decides whether the sound and vibrate rows are shown, through setNoticeLayoutsVisible. Each
 * switch gets its own listener object in bindEvents, and the title bar gets one as well.
 */
package com.huawei.rcs.modules.more;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

public class ACT_MoreNewMsgReport extends ACT_Base {

    private XSPTitlebarView titleBar;
    private XSWSwicherInfoItem receiveNoticeSwitch;
    private LinearLayout voiceNoticeLayout;
    private XSWSwicherInfoItem voiceNoticeSwitch;
    private LinearLayout shakeNoticeLayout;
    private XSWSwicherInfoItem shakeNoticeSwitch;
    private XSWSwicherInfoItem silentNightSwitch;

    final void goBack() {
        finish();
    }

    /**
     * GONE removes both rows from the layout entirely; the switches inside keep their states,
     * which are loaded whether or not the rows are shown.
     */
    final void setNoticeLayoutsVisible(boolean visible) {
        if (visible) {
            this.voiceNoticeLayout.setVisibility(View.VISIBLE);
            this.shakeNoticeLayout.setVisibility(View.VISIBLE);
        } else {
            this.voiceNoticeLayout.setVisibility(View.GONE);
            this.shakeNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When a key is missing, receive, sound and vibrate default to on and quiet at night to off.
     */
    private void loadSwitchStates() {
        Boolean receiveNotify = Boolean.valueOf(AppPreferences
                .getPreferences(this.mContext, "com.huawei.rcs.common.APP_RCS").getBoolean(
                        "key_request_notify", true));

        // The receive value is read once and used both for its switch and for the rows'
        // visibility, so with notifications off the sound and vibrate rows start hidden.
        this.receiveNoticeSwitch.getSwitchButton().setSwitcherStatus(
                receiveNotify.booleanValue());
        setNoticeLayoutsVisible(receiveNotify.booleanValue());
        this.voiceNoticeSwitch.getSwitchButton().setSwitcherStatus(
                AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.APP_RCS").getBoolean(
                        "key_request_sound_notify", true));
        this.shakeNoticeSwitch.getSwitchButton().setSwitcherStatus(
                AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.APP_RCS").getBoolean(
                        "key_request_vibrate_notify", true));
        this.silentNightSwitch.getSwitchButton().setSwitcherStatus(
                AppPreferences.getPreferences(this.mContext, "com.huawei.rcs.common.APP_RCS").getBoolean(
                        "key_forbid_notify_at_default_time_zone", false));
    }

    /**
     * Each of the four switches has its own listener class, so a change to one switch's behaviour
     * stays in that class.
     */
    @Override
    protected void bindEvents() {
        this.titleBar
                .setOnTitleBarClickEvent(new NewMsgTitleBarListener(this));
        this.receiveNoticeSwitch
                .getSwitchButton()
                .setOnSwitcherStatusChaged(new ReceiveNoticeSwitchListener(this));
        this.voiceNoticeSwitch.getSwitchButton().setOnSwitcherStatusChaged(
                new VoiceNoticeSwitchListener(this));
        this.shakeNoticeSwitch.getSwitchButton().setOnSwitcherStatusChaged(
                new ShakeNoticeSwitchListener(this));
        this.silentNightSwitch.getSwitchButton().setOnSwitcherStatusChaged(
                new SilentNightSwitchListener(this));
    }

    @Override
    protected void initDatas() {
        this.titleBar
                .setTitle(getString(R.string.str_more_base_settings_001_common_002_chat_002_newmsg_001_report));
        loadSwitchStates();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_001_common_002_chat_001_new_msg_report);
        this.titleBar = ((XSPTitlebarView) findViewById(R.id.more_newmsg_report_titleLayout));
        this.voiceNoticeLayout = ((LinearLayout) findViewById(R.id.new_msg_voice_notice_ll));
        this.shakeNoticeLayout = ((LinearLayout) findViewById(R.id.new_msg_shake_notice_ll));
        this.receiveNoticeSwitch = ((XSWSwicherInfoItem) findViewById(R.id.receive_new_msg_notice_switch));
        this.voiceNoticeSwitch = ((XSWSwicherInfoItem) findViewById(R.id.new_msg_voice_notice_switch));
        this.shakeNoticeSwitch = ((XSWSwicherInfoItem) findViewById(R.id.new_msg_shake_notice_switch));
        this.silentNightSwitch = ((XSWSwicherInfoItem) findViewById(R.id.silent_at_night_mode_switch));
    }
}
