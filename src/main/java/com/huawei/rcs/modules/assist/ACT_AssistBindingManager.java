/*
 * Shows the TVs currently bound to this account and lets the user unbind one after confirming in a
 * dialog. initViews finds the title bar, tips bar and TV list. initDatas builds the tips
 * controller and copies the manager's bound-TV list into boundTvs, which it gives to the list
 * adapter, so it needs the views from initViews. bindEvents connects the title bar and row
 * quick-action listeners and subscribes bindingObserver to the manager's bind events, and
 * onDestroy removes that subscription. refreshBindings pushes boundTvs back into the adapter and
 * closes the screen once no TV is left.
 */
package com.huawei.rcs.modules.assist;

import android.content.res.Resources;
import android.view.View;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.modules.messaging.adapter_chatlist.XSWBindTvListAdapter;
import com.huawei.rcs.modules.messaging.widget.XSWBindTvList;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.QuickActionClickListener;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class ACT_AssistBindingManager extends ACT_Base {
    private XSPTitlebarView titleBar;
    private XSWTipsBarView tipsBar;
    private XSWBindTvList bindTvList;
    /**
     * Holds this screen's own copy of the bound TVs, which the adapter is built on;
     * refreshBindings reads it to redraw and to decide whether to finish.
     */
    List boundTvs;
    private XSWBindTvListAdapter bindTvListAdapter;
    /**
     * Set to true by onResume and back to false by onPause.
     */
    boolean isResumed = false;
    XSWTipsBarController tipsBarController;
    /**
     * Created on the first showUnbindDialog call and reused after that.
     */
    XSPAlertDialog unbindDialog;
    private final Observer bindingObserver = new BindEventObserver(this);

    private final QuickActionClickListener quickActionListener = new BindItemSelectListener(this);

    private final View.OnClickListener cancelClickListener = new BindManagerClickListener(this);

    /**
     * With one or more TVs the adapter is told its data changed. With zero TVs it is invalidated
     * and the activity finishes. Either way the adapter first receives the current boundTvs and
     * every row's slide state is reset.
     */
    final void refreshBindings() {
        bindTvListAdapter.updateItemInfos(boundTvs);
        bindTvList.resetSlideState();

        if (boundTvs.size() > 0) {
            bindTvListAdapter.notifyDataSetChanged();
            return;
        }

        // Nothing left to manage once every TV has been unbound
        bindTvListAdapter.notifyDataSetInvalidated();
        finish();
    }

    private final TitlebarActionListener titleBarClickListener = new BindTitleBarListener(this);

    /**
     * The cancel button always uses the shared cancelClickListener. The confirm button gets a new
     * UnbindClickListener for each call, so reusing the dialog still binds confirmation to the
     * tvDgn passed this time.
     */
    public void showUnbindDialog(String tvDgn) {
        if (unbindDialog == null) {
            unbindDialog = new XSPAlertDialog(mContext);
        }
        Resources res = mContext.getResources();
        String title = res.getString(R.string.str_base_title_tips);
        String message = res.getString(R.string.str_bind_families_unbind_note);
        String confirmButton = res.getString(R.string.str_base_action_confirm);
        String cancelButton = res.getString(R.string.str_base_action_cancel);
        unbindDialog.showTwoButtonDialog(title, message, cancelButton, cancelClickListener, confirmButton,
                new UnbindClickListener(this, tvDgn), true);
    }

    @Override
    protected void bindEvents() {
        titleBar.setOnTitleBarClickEvent(titleBarClickListener);
        bindTvList.setOnQuickActionClickListenor(quickActionListener);
        // The manager is a singleton, so this subscription outlives the activity unless onDestroy
        // deletes it.
        AssistManager.getInstance().getBindEvents().addObserver(bindingObserver);
    }

    @Override
    protected void initDatas() {
        tipsBarController = new XSWTipsBarController(tipsBar);
        // addAll copies the entries into a new list, so adding to or removing from boundTvs does
        // not change the manager's list itself.
        boundTvs = new ArrayList();
        boundTvs.addAll(AssistManager.getInstance().getBindTvList());
        bindTvListAdapter = new XSWBindTvListAdapter(this, boundTvs);
        bindTvList.setAdapter(bindTvListAdapter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.assist_binding_manager);
        titleBar = ((XSPTitlebarView) findViewById(R.id.binding_manager_titlebar));
        tipsBar = ((XSWTipsBarView) findViewById(R.id.binding_manager_tipsbar));
        bindTvList = ((XSWBindTvList) findViewById(R.id.binding_manager_tvlist));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the base teardown so no bind event reaches the activity while it is
        // being destroyed.
        AssistManager.getInstance().getBindEvents().deleteObserver(bindingObserver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }
}
