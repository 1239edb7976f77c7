/*
 * Opens the ACT_CallMwi screen from the fragment's mActivity. Nothing from the clicked view is
 * used.
 */
package com.huawei.rcs.modules.call;

import android.content.Intent;
import android.view.View;

class MwiOpenClickListener implements View.OnClickListener
{
    final FRA_CallMain fragment;

    MwiOpenClickListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

    public void onClick(View v)
    {
            Intent intent = new Intent(fragment.mActivity, ACT_CallMwi.class);
            fragment.mActivity.startActivity(intent);
    }
}
