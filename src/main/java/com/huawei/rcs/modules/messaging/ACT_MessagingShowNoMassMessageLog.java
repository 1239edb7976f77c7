/*
 * Shows the empty mass-message screen with a title bar and a button to start a new mass message.
 * The button's container is shown only when the device-management config value is exactly "1".
 */
package com.huawei.rcs.modules.messaging;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public class ACT_MessagingShowNoMassMessageLog extends ACT_Base
{
    private final static String TAG = ACT_MessagingShowNoMassMessageLog.class.getSimpleName();
    private XSPTitlebarView titleBar;
    private Button newMassButton;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void launch(Context context)
    {
        LogApi.d(TAG, "launch()");
        Intent intent = new Intent(context,
                ACT_MessagingShowNoMassMessageLog.class);
        context.startActivity(intent);
    }


    /**
     * Reads the mass-message config; null or any value other than "1" returns false.
     */
    private boolean hasBroadcastAbility()
    {
        String ability = SysApi
                .getDMConfig("./HuaweiExt/IM/Supportmass");
        LogApi.d(TAG, "hasBraodcastMessageAbility()-->ability==" + ability);
        boolean config = "1".equals(ability);
        return config;
    }

    @Override
    protected void bindEvents()
    {
        titleBar.setOnTitleBarClickEvent(new NoMassLogTitleBarListener(this));
        newMassButton.setOnClickListener(new NoMassLogNewMassClickListener(this));
    }

    /**
     * This screen has no list data to load, so the hook is empty.
     */
    @Override
    protected void initDatas()
    {
    }

    @Override
    protected void initViews()
    {
        setContentView(R.layout.messaging_activity_011_have_no_mass_log);
        titleBar = (XSPTitlebarView) findViewById(R.id.titleLayout);
        titleBar.setRightInvisible();
        titleBar.setLeftEnable(true);
        titleBar.setTitle(getString(R.string.str_messaging_mass_message));
        newMassButton = (Button) findViewById(R.id.new_mass_message);
        // 软件版本不具有群发功能，隐藏“创建新的群发”按钮
        findViewById(R.id.no_create_new_layout)
                .setVisibility(
                        hasBroadcastAbility() ? View.VISIBLE
                                : View.GONE);
    }
}
