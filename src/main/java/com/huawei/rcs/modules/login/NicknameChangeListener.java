/*
 * Each edit of the watched input box makes the personal info fragment recheck whether its next
 * button may be enabled.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

import com.huawei.rcs.common.widget.XSWInputBox;

class NicknameChangeListener implements XSWInputBox.OnInputContentChangeListener {
    final FRA_RegisterPersonalInfo fragment;

    NicknameChangeListener(FRA_RegisterPersonalInfo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContentChanged(View view, String content) {
        fragment.updateNextButton();
    }
}
