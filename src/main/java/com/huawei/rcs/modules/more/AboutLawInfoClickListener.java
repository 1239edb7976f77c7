/*
 * Opens the legal information screen from the about screen when the bound view is clicked, using
 * the about activity's context to build the request.
 */
package com.huawei.rcs.modules.more;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.more.activity.ACT_LawInfo;

class AboutLawInfoClickListener implements View.OnClickListener {
    final ACT_MoreAboutRcs activity;

    AboutLawInfoClickListener(ACT_MoreAboutRcs aboutRcs) {
        this.activity = aboutRcs;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // An explicit Intent names the target class directly, so no intent filter is needed to
        // resolve it.
        Intent intent = new Intent(this.activity.mContext, ACT_LawInfo.class);
        this.activity.startActivity(intent);
    }
}
