/*
 * Hosts the contacts screen as a FragmentTabHost with a single tab, titled with the default tab
 * name, whose content is FRA_LocalContactsAll. initView sets up the host, then adds and selects
 * that tab and centers its label because it is the only one.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.huawei.rcs.modules.contacts.db.local.FRA_LocalContactsAll;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.lorvetix.vtalk.R;

public class FRA_ContactsMain extends XSFragment {

    private FragmentTabHost tabHost;

    private String defaultTabName;

    /**
     * A tab whose name equals defaultTabName gets the favourites indicator layout; any other tab
     * gets the "all" layout. The divider view is hidden in both.
     */
    private View createTabView(String tabName) {
        View tabIndicator;

        if (tabName.equals(defaultTabName)) {
            tabIndicator = mInflater.inflate(R.layout.tab_contact_favourites, null);
        } else {
            tabIndicator = mInflater.inflate(R.layout.tab_contact_all, null);
        }

        TextView label = (TextView) tabIndicator.findViewById(R.id.tabText);
        label.setText(tabName);

        RelativeLayout diliver = (RelativeLayout) tabIndicator.findViewById(R.id.diliver);
        diliver.setVisibility(View.GONE);
        return tabIndicator;
    }

    /**
     * Acts only when exactly one tab exists. Rule 13 (RelativeLayout.CENTER_IN_PARENT) centers the
     * label, and the label gets a left margin of the drawable's minimum width plus 20.
     */
    private void centerSingleTab(FragmentTabHost tabHost1) {
        TabWidget tabWidget = tabHost1.getTabWidget();
        if (tabWidget != null && tabWidget.getChildCount() == 1) {
            View child = tabWidget.getChildAt(0);
            TextView label = (TextView) child.findViewById(R.id.tabText);
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
            labelParams.addRule(13);
            labelParams.leftMargin = getResources().getDrawable(R.drawable.common_title_bar_create_btn_selector)
                    .getMinimumWidth() + 20;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        this.tabHost = (FragmentTabHost) rootView.findViewById(android.R.id.tabhost);

        // setup must run before addTab; tab content is placed in realtabcontent through the child
        // fragment manager.
        this.tabHost.setup(this.mActivity, getChildFragmentManager(), R.id.realtabcontent);

        // Read before createTabView, which compares each tab name against it.
        this.defaultTabName = getString(R.string.str_jiashixun);

        this.tabHost
                .addTab(tabHost.newTabSpec(this.defaultTabName)
                        .setIndicator(createTabView(this.defaultTabName)), FRA_LocalContactsAll.class, null);

        this.tabHost.setCurrentTab(0);

        centerSingleTab(this.tabHost);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_contacts_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.tabHost = null;
    }
}
