/*
 * Hosts contact selection fragments in one container and relays events from the shared
 * ContactEventNotifier to subclasses. initDatas creates the tag list and adds the first fragment,
 * using the subclass hooks createFragment, getFragmentTag and getFragmentArguments. bindEvents
 * registers the activity as an observer, onDestroy removes it, and each notification goes to
 * onDataChanged. The back key goes to handleBack while more than one fragment tag is recorded.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public abstract class ACT_SelectBase extends ACT_Base implements Observer {

    /**
     * Tags of fragments added through addFragment, in insertion order. It is null until initDatas
     * runs.
     */
    protected ArrayList fragmentTags;

    /**
     * @Description set layout
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.base_xsp_fragment_container);
    }

    /**
     * @Description find fragment
     */
    protected XSFragment findFragment(String tag) {
        // Returns null when no fragment carries the tag. The cast assumes any fragment found is an
        // XSFragment.
        return (XSFragment) getSupportFragmentManager()
                .findFragmentByTag(tag);
    }

    /**
     * @Description add fragment
     */
    protected void addFragment(XSFragment fragment, String tag,
            Bundle bundle) {
        // A null fragment or an already recorded tag is ignored, so each tag is added at most
        // once. fragmentTags must already exist.
        if (fragment != null && !fragmentTags.contains(tag)) {
            fragmentTags.add(tag);
            fragment.setArguments(bundle);

            FragmentTransaction fragTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragTransaction.add(R.id.fragment_container, fragment, tag);
            // Allows the commit after state has been saved instead of throwing. The cost is that
            // this add may be lost if the activity is later restored.
            fragTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * @Description initial datas
     */
    @Override
    protected void initDatas() {
        // The list must exist before addFragment runs, since addFragment reads it.
        fragmentTags = new ArrayList();
        addFragment(createFragment(), getFragmentTag(), getFragmentArguments());
    }

    /**
     * @Description bind events
     */
    @Override
    protected void bindEvents() {
        ContactEventNotifier.getInstance().addObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean shouldPopFragment(int keyCode) {
        // Example: with two tags recorded, back goes to handleBack; with one, the activity's
        // default back handling runs.
        return keyCode == KeyEvent.KEYCODE_BACK && fragmentTags != null
                && fragmentTags.size() > 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true when handleBack consumed the key.
        boolean handled = true;
        if (this.shouldPopFragment(keyCode)) {
            this.handleBack();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * @Description create fragment
     */
    protected abstract XSFragment createFragment();

    /**
     * @Description fragment arguments
     */
    protected abstract Bundle getFragmentArguments();

    /**
     * @Description get tag
     */
    protected abstract String getFragmentTag();

    /**
     * @Description handle observed data
     */
    protected abstract void onDataChanged(Object data);

    /**
     * @Description handle back
     */
    protected abstract void handleBack();

    /**
     * @Description forward observed data
     */
    @Override
    public void update(Observable observable, Object data) {
        onDataChanged(data);
    }

    /**
     * @Description unregister notifier
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the singleton Observable would keep a reference to the destroyed
        // activity and keep calling update on it.
        ContactEventNotifier.getInstance().deleteObserver(this);
    }
}
