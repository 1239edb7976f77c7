/*
 * A tap on the portrait goes up as result 3 under the fragment's tag, so the activity knows which
 * step asked; with no listener set, the tap does nothing.
 */
package com.huawei.rcs.modules.login;

import android.view.View;

/**
 * Asks the listener for the photo choices (result 3).
 */
class PortraitClickListener implements View.OnClickListener {
    final FRA_RegisterPersonalInfo fragment;

    PortraitClickListener(FRA_RegisterPersonalInfo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.fragmentListener != null) {
            fragment.fragmentListener.onFragmentResult(fragment.getTag(), 3);
        }
    }
}
