/*
 * Click listener that hides the host's first-show layout and stores false for a boolean flag in
 * private shared preferences.
 */
package com.huawei.rcs.modules.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class TipDismissListener implements View.OnClickListener {
    final ACT_CallLogDetail host;

    TipDismissListener(ACT_CallLogDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.firstShowLayout.setVisibility(View.GONE);
        SharedPreferences.Editor editor = this.host.getSharedPreferences("fristrun",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isSoupon", false);
        // commit writes synchronously on the calling thread, so the flag is stored before onClick
        // returns.
        editor.commit();
    }
}
