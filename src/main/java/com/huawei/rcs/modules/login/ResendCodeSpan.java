package com.huawei.rcs.modules.login;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The resend link: restarts the countdown and asks the listener for a new code (result 1).
 */
class ResendCodeSpan extends ClickableSpan {
    final FRA_RegisterInputIdentificationcode fragment;

    ResendCodeSpan(FRA_RegisterInputIdentificationcode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        fragment.countDownTimer.start();
        if (fragment.fragmentListener != null) {
            fragment.fragmentListener.onFragmentResult(fragment.getTag(), 1);
        }
    }
}
