/*
 * Handles WeChat SDK events for WXEntryActivity. Requests are ignored, and every response ends the
 * activity; a successful one is first announced by a local broadcast.
 */
package com.lorvetix.vtalk.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class WXEntryCallback implements IWXAPIEventHandler
{
	final WXEntryActivity activity;

	WXEntryCallback(WXEntryActivity target)
	{
		activity = target;
	}

	@Override
	public void onReq(BaseReq req)
	{
		switch (req.getType())
		{
		default:
			return;
		}
	}

	@Override
	public void onResp(BaseResp resp)
	{
		switch (resp.errCode)
		{
		case BaseResp.ErrCode.ERR_OK:
		{
			LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity.self);
			// LocalBroadcastManager delivers only to receivers registered in this process.
			lbm.sendBroadcast(new Intent("com.huawei.jialeshi.modules.more.biz.wx.callback"));
			break;
		}
		default:
			break;
		}
		
		// Runs for every error code, so the activity closes on success and on failure.
		activity.finish();
	}
}
