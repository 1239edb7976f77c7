package com.huawei.rcs.modules.more.custom;

import android.view.View;

import com.huawei.rcs.modules.more.custom.database.ContentType;

/**
 * Click handler bound to one row; a click opens the message at the captured position by its
 * content type.
 */
class ActionClickListener implements View.OnClickListener
{
	final XSPSystemMessageListAdapter	adapter;
	private final int	position;
	private final ContentType	msgType;
	
	ActionClickListener(XSPSystemMessageListAdapter adapter, final int position, final ContentType msgType)
	{
		this.adapter = adapter;
		this.position = position;
		this.msgType = msgType;
	}
	
	
	@Override
	public void onClick(View v)
	{
		this.adapter.handleItemClick(position, msgType);
	}
}
