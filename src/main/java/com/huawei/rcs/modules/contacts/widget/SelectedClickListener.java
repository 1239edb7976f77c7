package com.huawei.rcs.modules.contacts.widget;

import android.view.View;

/**
 * Forwards button clicks to whatever listener the button holds at that moment.
 */
class SelectedClickListener implements View.OnClickListener
{

    final XSWSelectedButton button;
    
    SelectedClickListener(XSWSelectedButton xsWSelectedButton)
    {
        this.button = xsWSelectedButton;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are ignored while no listener is set.
        if (button.clickListener != null)
        {
            button.clickListener.onClick(v);
        }
    }
}
