/*
 * Call settings screen with four forwarding numbers (always, no answer, busy, unreachable) and
 * three switches. Each onResume blanks the number texts and sets the switches. It then reads the
 * call settings from CallForwardDatabase and posts them to CallSettingHandler at once as message
 * 3, and reads the forwarding numbers and posts them as message 4 after 100 ms. Each refresh skips
 * itself while a message of its kind is still queued. onPause writes three of the four displayed
 * numbers to the app preferences.
 */
package com.huawei.rcs.modules.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWSwicherInfoItem;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.base.database.CallForwardDatabase;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ACT_MoreCallSetting extends ACT_Base {

    private XSPTitlebarView titleBar;
    private RelativeLayout alwaysLayout;
    private TextView alwaysNumberText;
    private RelativeLayout noAnswerLayout;
    private TextView noAnswerNumberText;
    private RelativeLayout busyLayout;
    private TextView busyNumberText;
    private RelativeLayout unreachLayout;
    private TextView unreachNumberText;
    XSWSwicherInfoItem showCallerSwitch;
    private XSWSwicherInfoItem callWaitingSwitch;
    XSWSwicherInfoItem loudspeakerSwitch;
    private XSWTipsBarView disableTips;
    /**
     * Message codes used as Message.what on the handler.
     */
    private final int msgShowTips = 1;
    private final int msgRefreshSwitches = 2;
    private final int msgRefreshCallSetting = 3;
    private final int msgRefreshForwardNumber = 4;
    /**
     * Delay for the forwarding-number message and for postStatusMessage; call settings are posted
     * without delay.
     */
    private final int refreshDelayMillis = 100;
    private final int tipDelayMillis = 2000;
    private final Handler handler = new CallSettingHandler(this);

    /**
     * Raw numbers from the last applied list, before display conversion, so they may still hold
     * Disabled or the no-number text.
     */
    String alwaysNumber;
    String noAnswerNumber;
    String busyNumber;
    String unreachNumber;

    private final View.OnClickListener alwaysClickListener = new AlwaysForwardClickListener(
            this);
    
    
    private final View.OnClickListener noAnswerClickListener = new NoAnswerForwardClickListener(
            this);
    
    
    private final View.OnClickListener busyClickListener = new BusyForwardClickListener(
            this);
    
    
    private final View.OnClickListener unreachClickListener = new UnreachForwardClickListener(
            this);
    

    final void close() {
        finish();
    }

    /**
     * The list must hold at least four entries, in the order always, no answer, busy, unreachable;
     * a shorter list throws IndexOutOfBoundsException. A null list is logged and ignored, leaving
     * the fields and texts unchanged.
     */
    final void applyForwardNumbers(List<String> list) {
        if (list == null) {
            LogApi.d("ACT_MoreCallSetting", "The result list is null!");
            return;
        }

        alwaysNumber = list.get(0);
        noAnswerNumber = list.get(1);
        busyNumber = list.get(2);
        unreachNumber = list.get(3);
        alwaysNumberText.setText(toDisplayNumber(alwaysNumber));
        noAnswerNumberText.setText(toDisplayNumber(noAnswerNumber));
        busyNumberText.setText(toDisplayNumber(busyNumber));
        unreachNumberText.setText(toDisplayNumber(unreachNumber));
    }

    /**
     * Posts a delayed status message, replacing any pending message of the same type.
     */
    final void postStatusMessage(boolean status, int what) {
        // Any queued message with the same what is dropped first, so only the latest status is
        // delivered, 100 ms after the last call. For example, two calls 50 ms apart deliver one
        // message carrying the second status.
        if (handler.hasMessages(what)) {
            LogApi.d("ACT_MoreCallSetting","Has" + what + " , REMOVE!");
            handler.removeMessages(what);
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = status;
        handler.sendMessageDelayed(msg, refreshDelayMillis);
    }

    /**
     * clear the number info to UI
     */
    private void resetNumbers() {
        // Texts are blanked before the reload so old numbers are not shown while the database
        // results are posted.
        alwaysNumberText.setText("");
        noAnswerNumberText.setText("");
        busyNumberText.setText("");
        unreachNumberText.setText("");

        refreshSwitches();
        refreshForwardNumbers();
    }

    static boolean isNonZero(int a) {
        return a != 0;
    }

    /**
     * True for the no-number resource text or the literal Disabled. A null argument returns false,
     * because both comparisons are called on the non-null side.
     */
    boolean isNoNumber(String number) {
        return getResources().getString(
                R.string.str_more_base_settings_001_common_001_call_002_no_number)
                .equals(number) || "Disabled".equals(number);
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new CallSettingTitleBarListener(this));

        callWaitingSwitch.getSwitchButton().setOnSwitcherStatusChaged(
                new CallWaitingSwitchListener(this));

        showCallerSwitch.getSwitchButton().setOnSwitcherStatusChaged(
                new ShowCallerSwitchListener(this));
        loudspeakerSwitch.getSwitchButton().setOnSwitcherStatusChaged(
                new LoudspeakerSwitchListener(this));

        alwaysLayout.setOnClickListener(alwaysClickListener);
        
        noAnswerLayout.setOnClickListener(noAnswerClickListener);
        
        busyLayout.setOnClickListener(busyClickListener);
        
        unreachLayout.setOnClickListener(unreachClickListener);
    }

    private void refreshSwitches() {
        // Call waiting comes from the stored preference and defaults to on when it was never
        // saved. Caller ID and loudspeaker are always set on here, and the call-settings refresh
        // runs afterwards.
        boolean isOpen = AppPreferences.getPreferences(mContext,
                "com.huawei.rcs.common.APP_RCS").getBoolean(
                        "key_call_waiting", true);
        callWaitingSwitch.getSwitchButton().setSwitcherStatus(isOpen);

        showCallerSwitch.getSwitchButton().setSwitcherStatus(true);

        loudspeakerSwitch.getSwitchButton().setSwitcherStatus(true);
        refreshCallSettings();
    }

    /**
     * Uses the error icon, one message line and an empty second line, and shows the bar after 2000
     * ms.
     */
    final void showDisabledTips() {
        disableTips.setLeftIconResource(R.drawable.common_tips_error_icon);
        disableTips
            .setMessage(
                getString(R.string.str_more_base_settings_001_common_001_call_010_show_tips), R.color.rcs_dark_gray,
                "", R.color.rcs_dark_gray);
        disableTips.excuteDefalutAnimation(true);
        disableTips.showTipsBarDelay(tipDelayMillis);
    }

    @Override
    protected void initDatas() {
        titleBar.setTitle(getString(R.string.str_more_setting_call));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_001_common_001_call_setting);

        titleBar = (XSPTitlebarView) findViewById(R.id.more_call_set_titleLayout);

        alwaysLayout = (RelativeLayout) findViewById(R.id.more_always_layout);
        alwaysNumberText = (TextView) alwaysLayout
                .findViewById(R.id.more_always_number);
        noAnswerLayout = (RelativeLayout) findViewById(R.id.more_noanswer_layout);
        noAnswerNumberText = (TextView) noAnswerLayout
                .findViewById(R.id.more_noanswer_number);
        busyLayout = (RelativeLayout) findViewById(R.id.more_busy_layout);
        busyNumberText = (TextView) busyLayout
                .findViewById(R.id.more_busy_number);
        unreachLayout = (RelativeLayout) findViewById(R.id.more_unreach_layout);
        unreachNumberText = (TextView) unreachLayout
                .findViewById(R.id.more_unreach_number);
        disableTips = (XSWTipsBarView) findViewById(R.id.call_setting_disable_tips);
        callWaitingSwitch = (XSWSwicherInfoItem) findViewById(R.id.call_waiting_setting_switch);
        showCallerSwitch = (XSWSwicherInfoItem) findViewById(R.id.show_my_call_setting_switch);
        loudspeakerSwitch = (XSWSwicherInfoItem) findViewById(R.id.video_loudspeaker_switch);
    }

    /**
     * Saves the displayed forward numbers to the preferences.
     */
    @Override
    protected void onPause() {
        // Saves the displayed text, so a number shown blank is stored as an empty string; the
        // always-forward number is not saved here.
        String noAnswerNumber = noAnswerNumberText.getText().toString();
        AppPreferences.getPreferences(mContext,
                "com.huawei.rcs.common.APP_RCS").putString(
                        "call_forward_noanswer_value",
                        noAnswerNumber);
        AppPreferences.getPreferences(mContext,
                "com.huawei.rcs.common.APP_RCS").putString(
                        "call_forward_busy_value",
                        busyNumberText.getText().toString());
        AppPreferences.getPreferences(mContext,
                "com.huawei.rcs.common.APP_RCS").putString(
                        "call_forward_unreach_value",
                        unreachNumberText.getText().toString());
        super.onPause();
    }

    private void refreshCallSettings() {
        // Returns early while a previous call-settings message is still queued, so the database is
        // not read again.
        if (handler.hasMessages(msgRefreshCallSetting)) {
            LogApi.d("ACT_MoreCallSetting", "Already has msg HANDLER_REFRESH_UI_CALL_SETTING");
            return;
        }

        // A null result is logged and nothing is posted.
        int[] result = CallForwardDatabase.getCallSettings();
        if (result == null) {
            LogApi.d("ACT_MoreCallSetting", "The result is null!");
            return;
        }

        final Message msg = handler.obtainMessage();
        msg.what = msgRefreshCallSetting;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    private void refreshForwardNumbers() {
        if (handler.hasMessages(msgRefreshForwardNumber)) {
            LogApi.d("ACT_MoreCallSetting", "Already has msg HANDLER_REFRESH_UI_CALL_FARWORD_NUMBER");
            return;
        }

        List<String> list = CallForwardDatabase.getForwardNumbers();
        if (list == null) {
            LogApi.d("ACT_MoreCallSetting", "The result list is null!");
            return;
        }

        final Message msg = handler.obtainMessage();
        msg.what = msgRefreshForwardNumber;
        msg.obj = list;
        handler.sendMessageDelayed(msg, refreshDelayMillis);
    }

    /**
     * Returns an empty string for disabled or missing numbers.
     */
    String toDisplayNumber(String num) {
        // num must not be null, because the second comparison calls num.equals. The literal
        // Disabled or the no-number resource text becomes an empty string; anything else is shown
        // unchanged.
        return "Disabled".equals(num)
                || num.equals(getString(R.string.str_more_base_settings_001_common_001_call_002_no_number))
                ? "" : num;
    }

    @Override
    protected void onResume() {
        // Runs after super.onResume, so every return to this screen reloads the numbers and
        // switches.
        super.onResume();
        resetNumbers();
    }

}
