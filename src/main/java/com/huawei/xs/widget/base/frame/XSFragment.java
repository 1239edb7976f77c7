/*
 * Fragment base that inflates its layout once and keeps it. The first onCreateView inflates
 * getLayoutId and then runs initView, initListeners and initData in that order, and later calls
 * return the same view. Each instance stays in RefreshManager from onCreate to onDestroy, so
 * refreshAll reaches it; refresh does nothing unless a subclass overrides it.
 */
package com.huawei.xs.widget.base.frame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class XSFragment extends Fragment implements Refreshable {

    private View mRootView;

    public Context mActivity;

    protected LayoutInflater mInflater;

    public XSFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RefreshManager.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        mInflater = inflater;
        if (mRootView == null) {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView(mRootView, savedInstanceState);
            initListeners();
            initData();
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            // The cached view may still sit in the container from an earlier view creation, and a
            // view with a parent cannot be added again.
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RefreshManager.getInstance().unregister(this);
    }

    @Override
    public void refresh() {

    }

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract int getLayoutId();

    protected abstract void initListeners();

    protected abstract void initData();
}
