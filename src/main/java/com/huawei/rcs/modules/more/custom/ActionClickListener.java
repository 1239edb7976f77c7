package com.huawei.rcs.modules.more.custom;

import android.view.View;

import com.huawei.rcs.modules.more.custom.database.ContentType;

/**
 * Click handler bound to one row; a click deletes the message at the captured position with its
 * content type.
 */
class ActionClickListener implements View.OnClickListener
{
	final FRA_MoreSystemMessage.XSPSystemMessageListAdapter	adapter;
	private final int	position;
	private final ContentType	msgType;
	
	ActionClickListener(FRA_MoreSystemMessage.XSPSystemMessageListAdapter adapter, final int position, final ContentType msgType)
	{
		this.adapter = adapter;
		this.position = position;
		this.msgType = msgType;
	}
	
	
	@Override
	public void onClick(View v)
	{
		this.adapter.deleteMessage(position, msgType);
	}
}
