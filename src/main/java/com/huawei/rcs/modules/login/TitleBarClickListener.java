/*
 * Title bar listener for the web activity. A left click finishes it without setting a result, so
 * the caller gets RESULT_CANCELED. Title and right clicks do nothing.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class TitleBarClickListener implements TitlebarActionListener {
    final ACT_WebResgisterAndForget webResgisterAndForget;

    TitleBarClickListener(ACT_WebResgisterAndForget webResgisterAndForget) {
        this.webResgisterAndForget = webResgisterAndForget;
    }

    @Override
    public void onLeftClick(View paramView) {
    	webResgisterAndForget.finish();
    }

    @Override
    public void onTitleClick(View paramView) {
		// empty!
	}

    @Override
    public void onRightClick(View paramView) {
		// empty!
	}
}
