/*
 * Every change in a watched input box of the login frame makes it refresh whether its login button
 * is enabled.
 */
package com.huawei.rcs.modules.login.widget;

import android.view.View;

import com.huawei.rcs.common.widget.XSWInputBox;

final class InputContentChangeListener implements XSWInputBox.OnInputContentChangeListener
{
    final XSPLogin login;

    InputContentChangeListener(XSPLogin login)
    {
        this.login = login;
    }

    @Override
    public void onContentChanged(View view, String content)
    {
        login.updateLoginButton();
    }
}
