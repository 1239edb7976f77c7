/*
 * Title-bar action listener for the assist main fragment. Only the right-hand action does
 * anything: it opens the binding-manager activity from the fragment's host activity. Left and
 * title clicks are ignored.
 */
package com.huawei.rcs.modules.assist;

import android.content.Intent;
import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;

class AssistBindingDialogListener implements TitlebarActionListener {

    final FRA_AssistMain assistMain;

    AssistBindingDialogListener(FRA_AssistMain main) {
        this.assistMain = main;
    }

    @Override
    public void onLeftClick(View arg0) {
    }

    @Override
    public void onRightClick(View v) {
        Intent intent = new Intent(assistMain.mActivity, ACT_AssistBindingManager.class);
        assistMain.startActivity(intent);
    }

    @Override
    public void onTitleClick(View arg0) {
    }
}
