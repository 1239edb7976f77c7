/*
 * Handles a system-message broadcast by unwrapping a serialized Message. It accepts only type 1,
 * which the log calls text, with a non-empty body that parses as a JSON object. From that object
 * it takes title, content and type, and stores them with the current time through MsgCacheManager.
 * Each rejected case is logged and dropped.
 */
package com.huawei.rcs.modules.more.custom.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.more.custom.cache.MsgCacheManager;
import com.huawei.xs.widget.base.util.JsonUtil;

import org.json.JSONObject;

/**
 * 接收系统消息的广播
 * 
 */
public class SystemMsgReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogApi.e("SystemMsgReceiver", "CstMsg-> systemMsgReceiver onReceive()");
		Message message = (Message) intent.getSerializableExtra("message");
		if (null == message)
		{
			LogApi.e("SystemMsgReceiver", "CstMsg-> systemMsgReceiver message is null");
		}
		else
		{
			LogApi.d("SystemMsgReceiver", "CstMsg-> systemMsgReceiver onReceive()");
			if (message.getType() != 1)
			{
				LogApi.e("SystemMsgReceiver", "CstMsg-> systemMsgReceiver message type isn't text");
			}
			else
			{
				String systemMsgContent = message.getBody();
				if (TextUtils.isEmpty(systemMsgContent))
				{
					LogApi.e("SystemMsgReceiver", "CstMsg-> systemMsgReceiver message body is empty");
				}
				else
				{
					JSONObject jsonObject = null;
					jsonObject = JsonUtil.parseJsonObject(systemMsgContent);
					if (null == jsonObject)
					{
						LogApi.e("SystemMsgReceiver", "CstMsg-> systemMsgReceiver message body isn't json");
					}
					else
					{
						long currentTime = System.currentTimeMillis();
						String title = "";
						// A missing or empty title is stored as an empty string, not as null.
						if (!TextUtils.isEmpty(jsonObject.optString("title"))){
							title = jsonObject.optString("title");
						}
						String content = jsonObject.optString("content");
						String contentType = jsonObject.optString("type");
						// Content and type are both required; if either is missing, the message is
						// dropped without a log.
						if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(contentType))
						{
							try
							{
								// The type must be a decimal integer string; for example "abc"
								// raises NumberFormatException, which is logged, and nothing is
								// stored.
								MsgCacheManager.getInstance(context).addSysMsg(currentTime, title, content, Integer.valueOf(contentType));
							}
							catch (NumberFormatException numExcep)
							{
								LogApi.e("SystemMsgReceiver", "CstMsg-> systemMsgReceiver NumberFormatException contentType=" + contentType);
							}
						} 
					}
				}
			}
		}
	}
}
