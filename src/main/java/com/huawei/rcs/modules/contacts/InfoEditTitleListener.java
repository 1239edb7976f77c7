/*
 * Title bar handler for the name edit screen. Back finishes without a result. Done returns the
 * trimmed input as result_new_name with RESULT_OK to the caller, which EditNameClickListener
 * opened with request code 10003.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.lorvetix.vtalk.R;

class InfoEditTitleListener implements TitlebarActionListener {

    final ACT_LookAfterInfoEdit edit;

    InfoEditTitleListener(ACT_LookAfterInfoEdit edit) {
        this.edit = edit;
    }

    @Override
    public void onLeftClick(View buttonView) {
        edit.finish();
    }

    @Override
    public void onRightClick(View buttonView) {
        // The counter guards against double taps. Once the refCount check passes, each exit path
        // below lowers it again.
        int refCount = edit.adjustCounter(true);
        if (refCount <= 1) {
            String contact = "";
            // An empty field is returned as "". Only a field of blanks is rejected: "   " trims to
            // empty, shows the not-null tip and keeps the screen open.
            if (!TextUtils.isEmpty(edit.inputBox.getInputContent())) {
                contact = edit.inputBox.getInputContent().trim();
                if (TextUtils.isEmpty(contact)) {
                    edit.tipsController.showTipsBar(R.drawable.common_tips_error_icon, R.string.str_contact_not_null,
                            R.color.rcs_red, 0, R.color.rcs_red, true, 0);
                    edit.adjustCounter(false);
                    return;
                }
            }

            Intent intent = new Intent();
            intent.putExtra("result_new_name", contact);
            edit.setResult(Activity.RESULT_OK, intent);
            edit.tipsController.showTipsBar(R.drawable.common_tips_complete, R.string.str_contact_saved, R.color.rcs_dark_gray,
                    0, R.color.rcs_dark_gray, true, 0);
            edit.adjustCounter(false);
            edit.finish();
        }
    }

    @Override
    public void onTitleClick(View buttonView) {
    }
}
