/*
 * Lets the user pick a contact or phone to bind to a TV, hosting FRA_ContactsTVSelect under a
 * fixed tag. A pick reaches onDataChanged, which rejects an empty name or number and an
 * already-bound number before asking AssistManager's TV bind helper to bind. An observer follows
 * bind events from bindEvents until onDestroy. showSelectTips replaces the fragment's tip, and
 * postDelayedCheck schedules a TVSelectFinishRunnable after 2000 ms.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.Observer;

public class ACT_LookAfterTVSelect extends ACT_ContactsSelectBase {

	private final Observer assistObserver = new TVSelectBindObserver(this);

	@Override
	public void onFragmentAction(String caller, String action) {}


	@Override
	protected Bundle getFragmentArguments() {
		// The bundle is read by this exact key string, so the launcher must put it under the
		// identical key.
		return getIntent().getBundleExtra("com.huawei.rcs.modules.contacts.EXTRA_TV ");
	}

	@Override
	protected void bindEvents() {
		super.bindEvents();
		
		AssistManager.getInstance().getBindEvents().addObserver(assistObserver);
	}

	@Override
	protected String getFragmentTag() {
		return "com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT";
	}

	@Override
	protected XSFragment createFragment() {
		return new FRA_ContactsTVSelect();
	}

	@Override
	protected void onDataChanged(Object result) {
		// Both values start empty, so a result that is neither a Phone nor a ContactsItemInfo,
		// including null, takes the first return.
		String displayName = "";
		String number = "";
		if (result instanceof Phone) {
			displayName = ((Phone)result).getDisplayname();
			number = ((Phone)result).getNumber();
		} else if (result instanceof ContactsItemInfo) {
			displayName = ((ContactsItemInfo)result).getDisplayName();
			number = ((ContactsItemInfo)result).getPhones();
		}
		
		if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(number)) {
			return;
		} else if(AssistManager.getInstance().isSelectedNumber(number)) {
			//展示 已经绑定过该号码
			FRA_ContactsTVSelect fra = (FRA_ContactsTVSelect)getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
			if (fra != null) {
				fra.showTipsBar(R.drawable.common_tips_error_icon, R.string.str_bind_families_has_bound,
				        R.color.rcs_red, 0,
				        R.color.rcs_red, true, 0);
			}
			return;
		} else {
			// Starts the bind through the shared helper; this method neither waits for nor reads
			// its outcome.
			AssistManager.getInstance().getTvBindHelper().requestBind(displayName, number);
		}
	}
	
	final void postDelayedCheck() {
		// new Handler() uses the calling thread's Looper, and the runnable runs 2000 ms later.
		new Handler().postDelayed(new TVSelectFinishRunnable(this), 2000);
	}
	
	// Lets the bind observer show its tips on the fragment.
	static void showSelectTips(ACT_LookAfterTVSelect activity, int drawableId, int textId, int textColor, int bgColor,
			int borderColor, boolean isShowImg, Object... arg) {
		activity.showSelectTips(drawableId, textId, textColor, bgColor, borderColor, isShowImg, arg);
	}

	private void showSelectTips(int drawableId, int textId, int textColor, int bgColor, int borderColor, boolean isShowImg, Object... arg) {
		FRA_ContactsTVSelect fra = (FRA_ContactsTVSelect)getSupportFragmentManager().findFragmentByTag("com.huawei.rcs.modules.contacts.TV_SINGLE_SELECT");
		if (fra != null) {
			// Any tip already showing is hidden before the new one appears, and nothing happens if
			// no fragment is attached under the tag.
			fra.hideTipsBar();
			fra.showTipsBar(drawableId, textId, textColor, bgColor, borderColor, isShowImg, arg);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Detached after super.onDestroy, so AssistManager's bind events no longer reference this
		// activity's observer.
		AssistManager.getInstance().getBindEvents().deleteObserver(assistObserver);
	}
}
