package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.view.View;

import com.huawei.xs.widget.base.frame.ClickResultManager;

/**
 * The TV allowed the binding: the number goes to whoever waits for ACT_TVSelect's result, and the
 * screen closes.
 */
class TvAllowClickListener implements View.OnClickListener {

    final ACT_TVSelect activity;

    TvAllowClickListener(ACT_TVSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        Intent data = new Intent();
        data.putExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_SINGLE_CONTACT", activity.number);
        ClickResultManager.getInstance().onResult(ACT_TVSelect.class, activity, data);
        activity.finish();
    }
}
