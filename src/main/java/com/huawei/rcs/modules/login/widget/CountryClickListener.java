package com.huawei.rcs.modules.login.widget;

import android.content.Intent;
import android.view.View;

/**
 * Asks the frame for the country code list; dropped while no event listener is set.
 */
final class CountryClickListener implements View.OnClickListener
{
    final XSPLogin login;

    CountryClickListener(XSPLogin login)
    {
        this.login = login;
    }

    @Override
    public void onClick(View v)
    {
        if (login.eventListener != null)
        {
            Intent intent = new Intent();
            intent.setAction("com.huawei.xs.widget.login.XSPLogin.EVENT_CLICK_CHOOSE_COUNTRY_CODE");
            login.eventListener.handleIntent(intent);
        }
    }
}
