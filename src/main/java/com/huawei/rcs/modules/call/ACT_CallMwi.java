/*
 * Shows voicemail waiting details: a direction sentence with the account to dial highlighted in
 * green, plus counts of new and urgent messages taken from MwiHelper. initViews finds the views
 * and decides whether the detail section is shown, and initDatas fills the title, sentence and
 * counts. bindEvents wires the title bar and dial button and registers mwiReceiver for the
 * in-process message-waiting broadcast, which onDestroy unregisters. The count views and detail
 * layout are package-visible, unlike the other views.
 */
package com.huawei.rcs.modules.call;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.modules.call.biz.MwiHelper;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ACT_CallMwi extends ACT_Base {
    private final String logTag = "ACT_CallMVI";
    
    private XSPTitlebarView titleBar;
    
    private Button dialAccountButton;
    
    private TextView directionText;

    TextView newMessageCountText;

    TextView emergencyCountText;

    LinearLayout detailLayout;
    
    private final BroadcastReceiver mwiReceiver = new MwiReceiver(this);
    
    private void updateDetailVisibility() {
        // The detail section is hidden only when both counts are zero; for example, 0 new and 1
        // urgent still shows it.
        if ((MwiHelper.getNewMsgCount() == 0) && MwiHelper.getNewEmergentMsgCount() == 0) {
            detailLayout.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showDirectionText() {
        
        // The account is put into the format string, then every occurrence of it in the result is
        // coloured green.
        String tempText = getString(R.string.str_call_voice_mail_001_direction);
        String text = MwiHelper.getMwiAccount();
        String direction = String.format(tempText, text);
        SpannableString msp = new SpannableString(direction);
        // Pattern.quote makes characters such as + or . in the account match literally instead of
        // acting as regex syntax.
        Pattern p = Pattern.compile(Pattern.quote(text));
        Matcher m = p.matcher(msp);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            msp.setSpan(new ForegroundColorSpan(Color.GREEN), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        directionText.setText(msp);
    }

    @Override
    protected void bindEvents() {
        
        //titleBar click event
        titleBar.setOnTitleBarClickEvent(new TitleBarClickListener(this));
        
        dialAccountButton.setOnClickListener(new MwiActionClickListener(this));
        
        // register receive mwi message broadcast event
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mwiReceiver, 
                new IntentFilter("event_sys_mwi_recv_msg"));
        
    }

    @Override
    protected void initDatas() {
        
        //titlebar text
        titleBar.setTitle(getString(R.string.str_call_voice_mail_001_title));
        
        showDirectionText();

        // Joining with an empty string turns the int counts into text; passing a bare int to
        // setText would be read as a string resource id.
        newMessageCountText.setText("" + MwiHelper.getNewMsgCount());
        emergencyCountText.setText("" + MwiHelper.getNewEmergentMsgCount());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.call_activity_03_mwi_detail);
        titleBar = (XSPTitlebarView) findViewById(R.id.titleLayout);
        dialAccountButton = (Button) findViewById(R.id.dial_mwi_account);
        directionText = (TextView) findViewById(R.id.mvi_drection);
        newMessageCountText = (TextView) findViewById(R.id.new_message_count);
        emergencyCountText = (TextView) findViewById(R.id.new_emergency_message_count);
        detailLayout = (LinearLayout) findViewById(R.id.mvi_detail_lin);
        
        // Visibility is set once, from the counts when the views are created; initDatas does not
        // recheck it.
        updateDetailVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(
                mwiReceiver);
    }
}
