/*
 * Each edit of the username box makes the fragment recheck whether its next button may be enabled.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.rcs.common.widget.XSWInputBox;

class UsernameChangeListener implements XSWInputBox.OnInputContentChangeListener {
    final FRA_RegisterInputUsername fragment;

    UsernameChangeListener(FRA_RegisterInputUsername fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContentChanged(View view, String content) {
        fragment.updateNextButton();
    }
}
