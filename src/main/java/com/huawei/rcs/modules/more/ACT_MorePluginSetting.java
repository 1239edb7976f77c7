/*
 * Shows the plugin settings screen with its layout and title; it binds no events and adds nothing
 * to onResume beyond the base class.
 */
package com.huawei.rcs.modules.more;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

public class ACT_MorePluginSetting extends ACT_Base {

    /**
     * The simple class name, public so other code can use it as a tag.
     */
    public static final String tag = ACT_MorePluginSetting.class
            .getSimpleName();

    private XSPTitlebarView titleBar;

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void initDatas() {
        this.titleBar
                .setTitle(getString(R.string.str_more_base_settings_001_common_003_plugin));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_001_common_003_plugin_setting);
        this.titleBar = ((XSPTitlebarView) findViewById(R.id.more_plugin_set_titleLayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
