/*
 * Switches a chat into IP message mode from the menu, and shows or hides the tips bar owned by the
 * hosting ACT_MessagingChat. A click stores the mode per conversation number in preferences,
 * updates the activity's fields and input, and slides the bar in. The tips-out view gets its own
 * click listener.
 */
package com.huawei.rcs.modules.messaging.chatmenu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.modules.messaging.ACT_MessagingChat;
import com.huawei.xs.widget.base.util.KeyboardUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

public class MenuFuncIpMessage
    implements android.view.View.OnClickListener
{

    /**
     * The context must be an ACT_MessagingChat whose ipTipsBar already contains the
     * ip_message_tips_out view.
     */
    public MenuFuncIpMessage(Context context1)
    {
        context = context1;
        tipsBar = ((ACT_MessagingChat)context).ipTipsBar;
        tipsOutView = (TextView)tipsBar.findViewById(R.id.ip_message_tips_out);
        tipsOutView.setOnClickListener(new IpTipsOutClickListener(this));
    }

    private void animateTipsIn()
    {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tips_bar_slide_in_ex);
        animation.setDuration(500L);
        tipsBar.startAnimation(animation);
    }

    private void animateTipsOut()
    {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tips_bar_slide_out_ex);
        animation.setDuration(500L);
        tipsBar.startAnimation(animation);
    }

    public void hideTips()
    {
        // Acts only when the bar is not already gone, so a repeated call does not replay the
        // slide-out.
        if (tipsBar.getVisibility() != 8)
        {
            animateTipsOut();
            tipsBar.setVisibility(View.GONE);
        }
    }

    public void showTips()
    {
        // The bar is made visible before the slide-in starts, so the animation runs on a shown
        // view.
        tipsBar.setVisibility(View.VISIBLE);
        animateTipsIn();
    }

    public void onClick(View view)
    {
        // Runs only while the bar is not visible, so a second click while the tips show does
        // nothing. The preference key is is_ip_mode followed by the conversation number.
        if (tipsBar.getVisibility() != 0)
        {
            AppPreferences.getPreferences(context, "com.huawei.rcs.common.APP_RCS").putBoolean((new StringBuilder()).append("is_ip_mode").append(((ACT_MessagingChat)context).conversation.getNumber()).toString(), true);
            ((ACT_MessagingChat)context).ipModeEnabled = true;
            ((ACT_MessagingChat)context).setInputEnabled(false);
            ((ACT_MessagingChat)context).chatMenu.setVisibility(View.GONE);
            KeyboardUtil.hideSoftInput(((ACT_MessagingChat)context).inputEdit);
            showTips();
        }
    }

    final Context context;
    private final RelativeLayout tipsBar;
    private final TextView tipsOutView;
}
