/*
 * Unbinds one family row in two steps. The quick action stores the row position and shows a
 * confirm dialog on the activity's shared alertDialog. This same object is that dialog's confirm
 * listener: on confirm it reads the contact at the stored position and asks the activity to unbind
 * its phones. Cancel goes to the activity's cancelListener, which only closes whatever is showing.
 */
package com.huawei.rcs.modules.contacts;

import android.content.res.Resources;
import android.view.View;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.QuickActionClickListener;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

/**
 * The quick action of a family row unbinds that family's TV once the user confirms.
 */
class LookAfterFamiliesQuickActionListener implements QuickActionClickListener, View.OnClickListener {

    final ACT_LookAfterMyFamilies activity;

    /**
     * Stays -1 until a quick action has been clicked; confirm reads the row stored here, not the
     * row currently visible.
     */
    private int position = -1;

    LookAfterFamiliesQuickActionListener(ACT_LookAfterMyFamilies activity) {
        this.activity = activity;
    }

    @Override
    public void onQuickActionClick(int pos) {
        position = pos;
        // Created once and then reused, so the cancel listener and this class always refer to the
        // same dialog instance.
        if (activity.alertDialog == null) {
            activity.alertDialog = new XSPAlertDialog(activity);
        }
        Resources res = activity.getResources();
        activity.alertDialog.showTwoButtonDialog(res.getString(R.string.str_base_title_tips),
                res.getString(R.string.str_bind_families_unbind_note), res.getString(R.string.str_base_action_cancel),
                activity.cancelListener, res.getString(R.string.str_base_action_confirm), this, true);
    }

    /**
     * Confirm of the unbind question.
     */
    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        ContactsItemInfo info = (ContactsItemInfo) activity.familiesAdapter.getItem(position);
        if (info != null) {
            activity.unbindFamily(position, info.getPhones());
        }
    }
}
