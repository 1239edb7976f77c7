/*
 * Click handler for the cancel entry of a `ContactSelectMenu`, closing whichever popup the menu
 * built most recently.
 */
package com.huawei.rcs.modules.assist.widget;

import android.view.View;

class ContactMenuDismissListener implements View.OnClickListener {
    
    final ContactSelectMenu menu;

    ContactMenuDismissListener(ContactSelectMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The popup only exists after `show` has run once.
        if (null != menu.popupWindow) {
            menu.popupWindow.dismiss();
        }

    }
}
