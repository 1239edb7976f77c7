/*
 * Click handler for the manual-entry option of a `BindMenuWindow`: it opens the family information
 * screen with mode 1, then closes the menu.
 */
package com.huawei.rcs.modules.assist.widget;

import android.content.Intent;
import android.view.View;

import com.huawei.rcs.modules.contacts.ACT_LookAfterFamilyInfo;

class FamilyInfoClickListener implements View.OnClickListener {
    final BindMenuWindow window;

    FamilyInfoClickListener(BindMenuWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(window.context, ACT_LookAfterFamilyInfo.class);
        intent.putExtra("key_mode", 1);
        window.context.startActivity(intent);
        // The popup is dismissed after the new screen is requested.
        window.popupWindow.dismiss();
    }
}
