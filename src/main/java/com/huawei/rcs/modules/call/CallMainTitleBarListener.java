package com.huawei.rcs.modules.call;

import android.view.View;

import com.huawei.rcs.modules.contacts.ACT_AddCallMemberMultiSelect;
import com.huawei.rcs.modules.contacts.biz.CellularNetworkNotice;
import com.huawei.rcs.modules.contacts.biz.ContactSelectHelper;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.widget.base.frame.ClickResultManager;

class CallMainTitleBarListener implements TitlebarActionListener
{
	final FRA_CallMain fragment;

	CallMainTitleBarListener(FRA_CallMain fRA_CallMain) {
		
		fragment = fRA_CallMain;
	}

	/**
	 * left icon's click event
	 * 
	 * @param view
	 *            view which be clicked
	 */
	public void onLeftClick(View view)
	{
		fragment.showDeleteAllConfirm();
	}

	/**
	 * right icon's click event
	 * 
	 * @param view
	 *            view which be clicked
	 */
	public void onRightClick(View view)
	{
		// Stops here when the connection check fails.
		if(!fragment.checkConnectionState())
		{
			return;
		}

		// The callback is registered for the multi-select screen before it is started, so it is in
		// place when that screen reports a result.
		CellularNetworkNotice resultCallback = new CellularNetworkNotice(fragment.getActivity());
		ClickResultManager.getInstance().addClickResult(ACT_AddCallMemberMultiSelect.class,
				resultCallback);
		ContactSelectHelper.startSelect(fragment.getActivity(), 3);
	}

	/**
	 * title bar click event
	 * 
	 * @param view
	 *            view which be clicked
	 */
	public void onTitleClick(View view)
	{
	}
}
