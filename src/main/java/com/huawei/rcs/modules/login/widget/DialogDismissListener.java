/*
 * Click handler that dismisses the alert dialog given at construction. XSPLogin uses it for the
 * button on the lockout dialog.
 */
package com.huawei.rcs.modules.login.widget;

import android.view.View;

import com.huawei.xs.component.base.widegt.XSPAlertDialog;

final class DialogDismissListener implements View.OnClickListener
{
    private final XSPAlertDialog dialog;

    final XSPLogin login;

    DialogDismissListener(XSPLogin login, XSPAlertDialog dialog)
    {
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

}
