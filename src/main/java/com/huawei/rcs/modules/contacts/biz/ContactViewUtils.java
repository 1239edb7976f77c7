/*
 * Static helpers shared by the contact screens for row layout, text highlighting, result delivery
 * and error tips. They keep no state, and the layout and highlight helpers read their sizes and
 * colour from the context's resources.
 */
package com.huawei.rcs.modules.contacts.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ContactViewUtils {
    /**
     * Colours start..end with the content colour. end is clamped to the string length, and a
     * negative end leaves the string unstyled, while start is used as given. Example: "Alice" with
     * start 0 and end 9 colours all five characters, and end -1 colours none.
     */
    public static SpannableString colorSpan(Context context, String string, int start, int end) {
	SpannableString span = new SpannableString(string);
	if (end > string.length()) {
	    end = string.length();
	}
	if (end >= 0) {
	    span.setSpan(new ForegroundColorSpan(
		    context.getResources().getColor(R.color.rcs_content_color)),
		    start, end, 17);
	}
	return span;
    }

    /**
     * The chosen contacts as the phones the chat screens take, in the same order.
     */
    public static ArrayList toPhones(List contacts) {
	ArrayList phones = new ArrayList();
	if (contacts != null) {
	    for (Object contact : contacts) {
		// ContactsItemInfo elements become the phone that ContactApi finds for their numbers. Any
		// other element, null included, is copied through as is, and a null contacts list yields
		// an empty list.
		phones.add(contact instanceof ContactsItemInfo
			? ContactApi.getPhone(((ContactsItemInfo) contact).getPhones()) : contact);
	    }
	}
	return phones;
    }

    /**
     * Hands the accounts back to the caller under the SELECTED_ACCOUNTS extra with RESULT_OK, then
     * closes the activity.
     */
    public static void finishWithAccounts(Activity activity,
	    ArrayList accounts) {
	Intent data = new Intent();
	data.putStringArrayListExtra(
		"com.huawei.rcs.modules.contacts.SELECTED_ACCOUNTS", accounts);
	activity.setResult(Activity.RESULT_OK, data);
	activity.finish();
    }

    /**
     * Square portrait_size params for a LinearLayout parent. They carry the left margin, equal top
     * and bottom margins and no right margin, with each dimension truncated to whole pixels.
     */
    public static void setGroupPortraitLayout(Context context, View view) {
	Resources res = context.getResources();
	int dimension = (int) res.getDimension(R.dimen.portrait_size);
	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
		dimension, dimension);
	int leftMargin = (int) res.getDimension(R.dimen.portrait_marginleft);
	int topMargin = (int) res.getDimension(R.dimen.portrait_margintop);
	layoutParams.setMargins(leftMargin, topMargin, 0, topMargin);
	view.setLayoutParams(layoutParams);
    }

    /**
     * Same square size, but for a RelativeLayout parent and with only the left margin.
     */
    public static void setPortraitLayout(Context context, View view) {
	Resources res = context.getResources();
	int dimension = (int) res.getDimension(R.dimen.portrait_size);
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		dimension, dimension);
	int leftMargin = (int) res.getDimension(R.dimen.portrait_marginleft);
	layoutParams.setMargins(leftMargin, 0, 0, 0);
	view.setLayoutParams(layoutParams);
    }

    /**
     * Fills the limit string with maxContactSize and shows it as an error tip.
     */
    public static void showLimitTip(Context context, XSWTipsBarView tipView,
	    int maxContactSize) {
	Resources resources = context.getResources();
	String tips = resources.getString(R.string.str_contact_selected_limited,
		maxContactSize);
	showErrorTip(tipView, tips);
    }

    public static void showErrorTip(XSWTipsBarView tipView, String tips) {
	tipView.setLeftIconResource(R.drawable.common_tips_error_icon);
	tipView.setMessage(tips, R.color.rcs_red, "", 0);
	tipView.excuteDefalutAnimation(true);
	tipView.showTipsBarDelay(2000);
    }
}
