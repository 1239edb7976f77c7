/*
 * Shows one of three fixed texts, terms of service, open-source licenses or privacy policy, with a
 * matching title chosen by the "KEY_PARAM_TYPE" intent extra. initViews finds the text view and
 * title bar, which initDatas and bindEvents then use.
 */
package com.huawei.rcs.modules.more;

import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

/**
 * 条款与服务
 */
public class ACT_MoreTermService extends ACT_Base {
    private TextView contentView;
    private XSPTitlebarView titleBar;

    final void close() {
        finish();
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(new TermServiceTitleBarListener(this));
    }

    @Override
    protected void initDatas() {
        String paramType = getIntent().getStringExtra("KEY_PARAM_TYPE");
        String title = "";
        // TextUtils.equals accepts a null extra, so a missing or unknown type gives an empty title
        // and leaves the text view at its layout default.
        if (TextUtils.equals(paramType, "KEY_PARAM_SERVICE")) {
            title = getString(R.string.str_more_base_settings_002_contact_005_service);
            contentView.setText(R.string.str_more_base_settings_002_contact_016_terms_service_content);
        } else if (TextUtils.equals(paramType, "KEY_PARAM_OPEN_SOURCE")) {
            title = getString(R.string.str_more_base_settings_open_source);
            contentView.setText(R.string.more_open_source_licenses);
        } else if (TextUtils.equals(paramType, "KEY_PARAM_PRIVACY")) {
            title = getString(R.string.str_more_base_settings_privacy_policy);
            contentView.setText(R.string.users_should_know_privacy);
        }

        titleBar.setTitle(title);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.more_activity_005_base_002_contack_001_term_service);

        contentView = (TextView) findViewById(R.id.more_term_service_display);
        titleBar = (XSPTitlebarView) findViewById(R.id.more_term_service_titleLayout);
    }

}
