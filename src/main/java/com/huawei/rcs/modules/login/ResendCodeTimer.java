package com.huawei.rcs.modules.login;

import android.os.CountDownTimer;
import android.text.method.LinkMovementMethod;

/**
 * Shows the seconds left before a new code may be asked for, then the resend link.
 */
class ResendCodeTimer extends CountDownTimer {
    final FRA_RegisterInputIdentificationcode fragment;

    ResendCodeTimer(FRA_RegisterInputIdentificationcode fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.resendView.setText(fragment.resendText + " (" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        fragment.resendView.setText(fragment.resendSpan);
        fragment.resendView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
