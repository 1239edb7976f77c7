/*
 * Measures the edited signature in code points, trims any insertion that would go past 60, and
 * updates the remaining-count label on each edit.
 */
package com.huawei.rcs.modules.more;

import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.rcs.modules.more.biz.TopicLengthUtil;

/**
 * Keeps the signature within 60 as TopicLengthUtil counts it, dropping what would go past, and
 * shows how much is left.
 */
class TopicLengthFilter implements InputFilter {

	final ACT_MoreModifyTopic activity;

	TopicLengthFilter(ACT_MoreModifyTopic activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String rest = new StringBuilder(dest).delete(dstart, dend).toString();
		String added = source.subSequence(start, end).toString();
		// For example, with 58 kept and 3 typed, room is 2, the insert is cut to 2 and the label
		// shows 0.
		int room = 60 - TopicLengthUtil.countLength(rest);
		CharSequence accepted = null;
		if (TopicLengthUtil.countLength(added) > room) {
			// Cutting by code points keeps surrogate pairs whole; negative room cuts the insert to
			// nothing.
			added = added.substring(0, added.offsetByCodePoints(0, Math.max(room, 0)));
			accepted = added;
		}
		activity.remainCount.setText(String.valueOf(room - TopicLengthUtil.countLength(added)));
		// Returning null tells Android to accept the source as typed.
		return accepted;
	}
}
