/*
 * Common settings screen that only routes. It finds the title bar and the call, chat and plugin
 * rows, sets the title, and attaches one listener object per row plus a title-bar listener, each
 * built with this activity. close finishes the activity and is package-visible so those listener
 * classes can reach it.
 */
package com.huawei.rcs.modules.more;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public class ACT_MoreCommonSetting extends ACT_Base {

    private XSPTitlebarView titleBar;
    private RelativeLayout callLayout;
    private RelativeLayout chatLayout;
    private RelativeLayout pluginLayout;

    /**
     * Built when the activity is constructed, so they already exist when bindEvents attaches them
     * to the rows found in initViews.
     */
    private final View.OnClickListener callLayoutClickListener = new CallLayoutClickListener(this);
    private final View.OnClickListener chatLayoutClickListener = new ChatLayoutClickListener(this);
    private final View.OnClickListener pluginLayoutClickListener = new PluginLayoutClickListener(this);


    final void close() {
        finish();
    }
    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new CommonSettingTitleBarListener(this));
        
        callLayout.setOnClickListener(callLayoutClickListener);

        chatLayout.setOnClickListener(chatLayoutClickListener);

        pluginLayout.setOnClickListener(pluginLayoutClickListener);
    }

    @Override
    protected void initDatas() {
        titleBar.setTitle(getString(R.string.str_more_base_settings_001_common));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_001_common_setting);

        titleBar = (XSPTitlebarView) findViewById(R.id.more_common_set_titleLayout);
        callLayout = (RelativeLayout) findViewById(R.id.more_call_layout);
        chatLayout = (RelativeLayout) findViewById(R.id.more_chat_layout);
        pluginLayout = (RelativeLayout) findViewById(R.id.more_plugin_layout);
    }
}
