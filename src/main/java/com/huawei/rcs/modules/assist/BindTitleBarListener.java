/*
 * Title bar actions for the binding manager screen: the left button closes it, the right button
 * opens the bind menu, and title taps do nothing.
 */
package com.huawei.rcs.modules.assist;

import android.view.View;

import com.huawei.rcs.modules.assist.widget.BindMenuWindow;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.lorvetix.vtalk.R;

class BindTitleBarListener implements TitlebarActionListener {

    final ACT_AssistBindingManager manager;

    BindTitleBarListener(ACT_AssistBindingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLeftClick(View view) {
        this.manager.finish();
    }

    @Override
    public void onRightClick(View view) {
        // The bind menu opens only when the network check passes, anchored to the screen's content
        // layout; otherwise no menu is created.
        if(this.manager.tipsBarController.checkAndShowNetworkTips(this.manager.mContext)) {
            View anchorView = this.manager.findViewById(R.id.binding_manager_content_layout);
            new BindMenuWindow(this.manager).show(anchorView);
        }
    }

    @Override
    public void onTitleClick(View view) {

    }

}
