/*
 * Opens the terms screen when the terms link span in the username fragment is tapped, starting it
 * from the fragment's activity.
 */
package com.huawei.rcs.modules.login;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.rcs.modules.more.ACT_MoreTermService;

/**
 * The terms link of the register page: shows the terms of service.
 */
class TermsClickableSpan extends ClickableSpan {
    final FRA_RegisterInputUsername fragment;

    TermsClickableSpan(FRA_RegisterInputUsername fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(fragment.getActivity(), ACT_MoreTermService.class);
        // KEY_PARAM_SERVICE under KEY_PARAM_TYPE picks the service terms as the text the opened
        // screen shows.
        intent.putExtra("KEY_PARAM_TYPE", "KEY_PARAM_SERVICE");
        fragment.startActivity(intent);
    }
}
