/*
 * Handles a missed-call broadcast: it reads the "caller" number and the "time" extra, and stores
 * them with the current time through MsgCacheManager. A broadcast with an empty caller, or a time
 * that is missing or not above zero, is dropped without a log.
 */
package com.huawei.rcs.modules.more.custom.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;

/**
 * 接收未接来电的广播
 * 
 */
public class MissCallReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent data)
	{
		LogApi.d("MissCallReceiver", "CstMsg-> missCallReceiver onReceive()");
		long currentTime = System.currentTimeMillis();
		String callNumber = data.getStringExtra("caller");
		long callTime = data.getLongExtra("time", 0);
		if (!TextUtils.isEmpty(callNumber) && callTime > 0)
		{
			try
			{
				// A NumberFormatException from the cache is logged and the call is not stored.
				MsgCacheManager.getInstance(context).addMissedCall(callNumber, callTime, currentTime);
			}
			catch (NumberFormatException numExcep)
			{
				LogApi.e("MissCallReceiver", "CstMsg-> missCallReceiver NumberFormatException callTime=" + callTime);
			}
		} 
	}
}
