package com.huawei.rcs.common.widget;

import android.view.View;
import android.widget.TextView;

import com.huawei.xs.component.ResourceIds;

/**
 * Closes the choose window and, for an option, hands its text to the listener.
 */
class ChooseItemClickListener implements View.OnClickListener {

    final XSWChoosePopWindow window;

    ChooseItemClickListener(XSWChoosePopWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        if (v.getId() != ResourceIds.btn_cancel && window.chooseResultListener != null) {
            window.chooseResultListener.chooseResult(((TextView) v).getText().toString());
        }
    }
}
