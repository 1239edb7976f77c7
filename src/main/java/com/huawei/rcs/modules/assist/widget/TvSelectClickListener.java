/*
 * Click handler for the TV option of a `BindMenuWindow`: it opens the TV selection screen with
 * selection type 1 inside a nested bundle, then closes the menu.
 */
package com.huawei.rcs.modules.assist.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.rcs.modules.contacts.ACT_LookAfterTVSelect;

class TvSelectClickListener implements View.OnClickListener {
    final BindMenuWindow window;

    TvSelectClickListener(BindMenuWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(window.context, ACT_LookAfterTVSelect.class);
        Bundle bundle = new Bundle();
        bundle.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", 1);
        // The bundle travels as a single extra, so the receiver reads the type from inside it and
        // not from the intent directly.
        intent.putExtra("com.huawei.rcs.modules.contacts.EXTRA_TV ", bundle);
        // `setFlags` replaces any earlier flags. With single-top, a selection screen already at
        // the top of the task gets the intent through `onNewIntent` instead of a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        window.context.startActivity(intent);
        window.popupWindow.dismiss();
    }
}
