/*
 * Formats call durations and list timestamps as short text. The labels for yesterday and the
 * weekdays come from string resource ids that callers must set through the setters before
 * formatTimestamp needs them; the ids are plain static fields shared by all callers.
 */
package com.huawei.xs.widget.base.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtil {
	
	private static int yesterdayStringId;
	private static int mondayStringId;
	private static int tuesdayStringId;
	private static int wednesdayStringId;
	private static int thursdayStringId;
	private static int fridayStringId;
	private static int saturdayStringId;
	private static int sundayStringId;
	
	
	public static String formatDuration(int seconds) {
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and gives "01:02:05"; 65 gives
        // "01:05", because the hour part is left out when it is 0. Each part is padded to two
        // digits, but hours past 99 just grow, as in "100:00:00".
        long hour = (long) seconds / 3600;
        long minute = (seconds - hour * 3600) / 60;
        long second = (long) seconds - hour * 3600 - minute * 60;

        String hourString;
        String minuteString;
        String secondString;

        hourString = hour < 10 ? ("0" + hour) : ("" + hour);

        minuteString = minute < 10 ? ("0" + minute) : ("" + minute);

        secondString = second < 10 ? ("0" + second) : ("" + second);

        if (0 != hour) {
            return hourString + ":" + minuteString + ":" + secondString;
        } else {
            return minuteString + ":" + secondString;
        }
    }

	/**
	 * Maps a Calendar day constant to its label. Values outside SUNDAY to SATURDAY also get the
	 * Sunday label, though the DAY_OF_WEEK passed in by formatTimestamp is always one of the
	 * seven.
	 */
	private static String getWeekdayName(Context context, int weekday) {
		String result;
		switch (weekday) {
		case Calendar.SUNDAY:
			result = context.getResources().getString(sundayStringId);
			break;
		case Calendar.MONDAY:
			result = context.getResources().getString(mondayStringId);
			break;
		case Calendar.TUESDAY:
			result = context.getResources().getString(tuesdayStringId);
			break;
		case Calendar.WEDNESDAY:
			result = context.getResources().getString(wednesdayStringId);
			break;
		case Calendar.THURSDAY:
			result = context.getResources().getString(thursdayStringId);
			break;
		case Calendar.FRIDAY:
			result = context.getResources().getString(fridayStringId);
			break;
		case Calendar.SATURDAY:
			result = context.getResources().getString(saturdayStringId);
			break;
		default:
			result = context.getResources().getString(sundayStringId);
			break;
		}

		return result;
	}

	public static String formatTimestamp(Context context, long timestamp) {
		String result = null;
		// A timestamp of 0 is treated as no time and shown as "00:00" without reading any
		// resource.
		if (0 == timestamp) {
			return "00:00";
		}
		SimpleDateFormat messageFormat;
		Calendar callCal = Calendar.getInstance(TimeZone.getDefault());
		callCal.setTimeInMillis(timestamp);

		Calendar nowCal = Calendar.getInstance(TimeZone.getDefault());

		messageFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

		SimpleDateFormat nDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

		SimpleDateFormat lastYearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

		boolean isSameForYear = nowCal.get(Calendar.YEAR) == callCal.get(Calendar.YEAR);

		// Both times are shifted to local time and cut to whole days since the epoch, at 86,400,000 ms per day.
		long currentCallMailTime = (timestamp + callCal.getTimeZone().getOffset(timestamp)) / (1000 * 60 * 60 * 24);
		long nowMillis = nowCal.getTimeInMillis();
		long currentTime = (nowMillis + nowCal.getTimeZone().getOffset(nowMillis)) / (1000 * 60 * 60 * 24);
		// deltaDays counts local calendar days, not 24-hour spans: a call at 23:50 seen at 00:10
		// the next day is 1 day old.
		int deltaDays = (int) (currentTime - currentCallMailTime);

		// A delta of 0 days shows "HH:mm", 1 shows the yesterday label, and 2 to 6 show the
		// weekday name. Anything else, including a future time with a negative delta, shows the
		// date as "MM-dd" in the current year or "yyyy-MM-dd" otherwise.
		switch (deltaDays) {
		case 0:
			result = messageFormat.format(callCal.getTime());
			break;
		case 1:
			result = context.getString(yesterdayStringId);
			break;
		default:
			if (deltaDays > 1 && deltaDays < 7) {
				int dayOfWeek = callCal.get(Calendar.DAY_OF_WEEK);
				result = getWeekdayName(context, dayOfWeek);
			} else if (isSameForYear) {
				result = nDayFormat.format(callCal.getTime());
			} else {
				result = lastYearFormat.format(callCal.getTime());
			}
			break;
		}
		return result;
	}

	public static void setYesterdayStringId(int yesterdayStringId) {
		TimeFormatUtil.yesterdayStringId = yesterdayStringId;
	}

	public static void setMondayStringId(int mondayStringId) {
		TimeFormatUtil.mondayStringId = mondayStringId;
	}

	public static void setTuesdayStringId(int tuesdayStringId) {
		TimeFormatUtil.tuesdayStringId = tuesdayStringId;
	}

	public static void setWednesdayStringId(int wednesdayStringId) {
		TimeFormatUtil.wednesdayStringId = wednesdayStringId;
	}

	public static void setThursdayStringId(int thursdayStringId) {
		TimeFormatUtil.thursdayStringId = thursdayStringId;
	}

	public static void setFridayStringId(int fridayStringId) {
		TimeFormatUtil.fridayStringId = fridayStringId;
	}

	public static void setSaturdayStringId(int saturdayStringId) {
		TimeFormatUtil.saturdayStringId = saturdayStringId;
	}

	public static void setSundayStringId(int sundayStringId) {
		TimeFormatUtil.sundayStringId = sundayStringId;
	}

	/**
	 * 0 to 9 get a leading zero: 5 gives "05", 12 gives "12".
	 */
	public static String formatTwoDigits(int value) {
		// "%02d" pads to at least two characters, so 123 stays "123", and Locale.US keeps the
		// digits ASCII.
		return String.format(Locale.US, "%02d", value);
	}
}
