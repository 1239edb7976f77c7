/*
 * Click handler for the cancel entry of a `BindMenuWindow`, closing its popup.
 */
package com.huawei.rcs.modules.assist.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    
    final BindMenuWindow window;

    DismissClickListener(BindMenuWindow window) {
        this.window = window;        
    }

    @Override
    public void onClick(View v) {
        // Guards against the popup field being unset.
        if (null != window.popupWindow) {
            window.popupWindow.dismiss();
        }

    }
}
