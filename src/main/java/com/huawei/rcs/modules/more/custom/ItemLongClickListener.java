package com.huawei.rcs.modules.more.custom;

import android.view.View;

/**
 * Long press on a row asks the adapter to show the delete button for that position.
 */
class ItemLongClickListener implements View.OnLongClickListener
{
	final FRA_MoreSystemMessage.XSPSystemMessageListAdapter	adapter;
	private final int	position;
	
	ItemLongClickListener(FRA_MoreSystemMessage.XSPSystemMessageListAdapter adapter, final int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	
	@Override
	public boolean onLongClick(View v)
	{
		// The adapter's answer is returned so Android knows whether the long press was consumed.
		return this.adapter.showDeleteButton(position, v);
	}
}
