/*
 * Each tick or untick of the terms box makes the username fragment recheck whether its next button
 * may be enabled.
 */
package com.huawei.rcs.modules.login;

import android.widget.CompoundButton;

class TermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FRA_RegisterInputUsername fragment;

    TermsCheckListener(FRA_RegisterInputUsername fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.updateNextButton();
    }
}
