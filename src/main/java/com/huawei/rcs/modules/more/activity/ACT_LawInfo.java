/*
 * Shows a legal-information screen with service-terms, open-source and privacy rows. Tapping a row
 * opens ACT_MoreTermService with a KEY_PARAM_TYPE extra that names the text to show. initViews
 * looks up the views that bindEvents and initDatas then use, so it must run before both. The
 * privacy row appears only when the stored show_privacy flag is true.
 */
package com.huawei.rcs.modules.more.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.modules.more.ACT_MoreTermService;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

public class ACT_LawInfo extends ACT_Base implements View.OnClickListener, TitlebarActionListener {
	private XSPTitlebarView titleBar;
	private RelativeLayout	privacyLayout;
	private RelativeLayout	serviceLayout;
	private RelativeLayout openSourceLayout;

	@Override
	protected void initViews() {
        this.setContentView(R.layout.more_law_info_layout);
        titleBar = (XSPTitlebarView) findViewById(R.id.more_about_law_info_titleLayout);
        serviceLayout = (RelativeLayout)findViewById(R.id.more_law_info_service_layout);
        openSourceLayout = (RelativeLayout)findViewById(R.id.more_law_info_open_source_layout);
        privacyLayout = (RelativeLayout)findViewById(R.id.more_law_info_privacy_layout);
	}

	@Override
	protected void bindEvents() {
		serviceLayout.setOnClickListener(this);
		openSourceLayout.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
		titleBar.setOnTitleBarClickEvent(this);
	}

	@Override
	protected void initDatas() {
	    // Reads show_privacy from the com.huawei.rcs.common.APP_RCS preferences; if the key was
	    // never written, the default false keeps the privacy row hidden.
	    boolean receive = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS").getBoolean("show_privacy", false);
		if (receive == false) {
			privacyLayout.setVisibility(View.GONE);		
	    } else {
	    	privacyLayout.setVisibility(View.VISIBLE);
	    }
	}

	@Override
	public void onLeftClick(View v) {
		// The left title-bar action closes the screen; the right and title actions do nothing.
		finish();
	}

	@Override
	public void onRightClick(View v) {
		
	}

	@Override
	public void onTitleClick(View v) {
		
	}

	@Override
	public void onClick(View v) {
		Intent i= new Intent(this.mContext, ACT_MoreTermService.class);
		// Maps the tapped row's id to the type value that ACT_MoreTermService receives; for
		// example, the open-source row sends KEY_PARAM_OPEN_SOURCE.
		switch(v.getId()) {
		case R.id.more_law_info_service_layout:
			i.putExtra("KEY_PARAM_TYPE", "KEY_PARAM_SERVICE");
			break;
		case R.id.more_law_info_open_source_layout:
			i.putExtra("KEY_PARAM_TYPE", "KEY_PARAM_OPEN_SOURCE");
			break;
		case R.id.more_law_info_privacy_layout:
			i.putExtra("KEY_PARAM_TYPE", "KEY_PARAM_PRIVACY");
			break;
		}
		this.startActivity(i);
	}
}
