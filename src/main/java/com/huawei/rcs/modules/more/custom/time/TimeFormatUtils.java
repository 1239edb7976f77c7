/*
 * Formats an epoch-millisecond time against the local current time as "今天 HH:mm" for today, "昨天
 * HH:mm" for yesterday, and "MM月dd日 HH:mm" for earlier days.
 */
package com.huawei.rcs.modules.more.custom.time;

import com.huawei.rcs.log.LogApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormatUtils
{
	public static String formatTime(long time)
	{
		SimpleDateFormat formatterM = new SimpleDateFormat("HH:mm");
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
		
		String tempTime = null;


		try
		{
			// 较今天凌晨的时间，多长的时间刻度
			long offetTimeM = (calendar.get(Calendar.HOUR_OF_DAY) %24)*3600 + calendar.get(Calendar.MINUTE)*60 + calendar.get(Calendar.SECOND);
			offetTimeM = offetTimeM*1000;
			
			String _formatTime = formatterM.format(time);
			
			// The 12-hour test does not change any result: both of the first branches give today.
			// Any time after midnight, including a future time, counts as today.
			if (calendar.getTimeInMillis() - time < offetTimeM && offetTimeM < 12*3600*1000)
			{
				tempTime="今天 "+ _formatTime;
			}
			else if (calendar.getTimeInMillis() - time < offetTimeM)
			{
				tempTime="今天 "+ _formatTime;
			}
			else if (calendar.getTimeInMillis() - time < 24*3600*1000 + offetTimeM&& offetTimeM < 12*3600*1000)
			{
				tempTime="昨天 " + _formatTime;
			}
			else
			{
				if (calendar.getTimeInMillis() - time < 24*3600*1000 +offetTimeM)
					tempTime="昨天 "+ _formatTime;
				else
					tempTime= formatter.format(time) + " " +  _formatTime;
			}
		}
		catch (IllegalArgumentException e)
		{
			tempTime = null;
			LogApi.e("TimeFormatUtils", "--->parseDate IllegalArgumentException:" + e.getMessage());
		}
		return tempTime;
	}
}
