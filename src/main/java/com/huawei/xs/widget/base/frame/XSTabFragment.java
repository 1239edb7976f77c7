/*
 * Tab screen built from a TabParams stored in its arguments under "tab_para", which supplies the
 * layout. initView sets up the FragmentTabHost with one tab per TabInfo, and each tab opens its
 * fragment class in the content container as a child fragment. mTabViews maps each tab tag to its
 * indicator view.
 */
package com.huawei.xs.widget.base.frame;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import java.util.HashMap;

public class XSTabFragment extends XSFragment {
    private TabParams mTabParams;

    protected FragmentTabHost mTabHost;

    protected TabWidget mTabWidget;

    protected HashMap mTabViews = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the params before onCreate, and onCreate must run before
        // onCreateView, since getLayoutId reads the params.
        mTabParams = (TabParams) getArguments().getSerializable("tab_para");
    }

    private void initTabs(View rootView) {
        mTabHost = (FragmentTabHost) rootView.findViewById(mTabParams.getTabHostId());
        mTabHost.setup(getActivity(), getChildFragmentManager(), mTabParams.getContentId());
        mTabWidget = mTabHost.getTabWidget();
        for (int i = 0; i < mTabParams.getTabs().size(); i++) {
            TabInfo tabInfo = (TabInfo) mTabParams.getTabs().get(i);
            // An indicator view can have only one parent, so a view still held by an earlier tab
            // host is detached and unselected before it is reused.
            ViewGroup parent = (ViewGroup) tabInfo.indicatorView.getParent();
            if (parent != null) {
                parent.removeView(tabInfo.indicatorView);
                tabInfo.indicatorView.setSelected(false);
            }
            mTabHost.addTab(
                    mTabHost.newTabSpec(tabInfo.tag).setIndicator(tabInfo.indicatorView),
                    tabInfo.fragmentClass, null);
            // A repeated tag overwrites the earlier view in this map.
            mTabViews.put(tabInfo.tag, tabInfo.indicatorView);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initTabs(rootView);
    }

    @Override
    protected int getLayoutId() {
        return mTabParams.getLayoutId();
    }

    @Override
    protected void initListeners() {
    }

    public FragmentTabHost getTabHost() {
        return mTabHost;
    }

    public int getTabCount() {
        // Returns 0 before onCreate has read the params.
        return mTabParams == null ? 0 : mTabParams.getTabs().size();
    }

    @Override
    protected void initData() {
        //nothing to do
    }
    
}
