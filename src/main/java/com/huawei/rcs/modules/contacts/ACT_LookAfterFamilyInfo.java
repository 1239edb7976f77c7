/*
 * Edits a family member's name and number before binding them to a TV, extending the local contact
 * edit screen. The launch mode from the Intent decides whether editing is allowed and which title
 * is shown; the QR capture screen opens it with mode 2. bindTv checks the input against the
 * already-bound numbers and a limit of five entries, then asks the shared TV bind helper to bind.
 * An observer is added to AssistManager's bind events in bindEvents and removed in onDestroy, when
 * the helper's timeout is also cancelled. closeActivity stores the entered name for the number and
 * increments the default-name counter that the QR capture screen reads.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.contacts.biz.TVBindHelper;
import com.huawei.rcs.modules.contacts.db.local.ACT_ContactLocalEdit;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.lorvetix.vtalk.R;

import java.util.List;
import java.util.Observer;

public class ACT_LookAfterFamilyInfo extends ACT_ContactLocalEdit{
	
	/**
	 * 1 is the default mode; the Intent value replaces it only when it is positive.
	 */
	protected int mode = 1;
	private TVBindHelper tvBinder;

	private final TitlebarActionListener titleBarListener2 = new FamilyInfoTitleListener(this);
	private final Observer assistObserver = new FamilyInfoBindObserver(this);
	
	private final View.OnClickListener clickListener = new EditNameClickListener(this);
	
	@Override
	protected void bindEvents() {
		super.bindEvents();

		//从Intent取出参数，进行参数校验
		Intent intent = getIntent();
		if(null != intent && (null != intent.getExtras())){
			// getInt returns 0 when key_mode is absent, and any value of 0 or less falls back to
			// 1. For example, a missing key gives 0, which becomes mode 1.
			mode = intent.getExtras().getInt("key_mode");
			mode = (mode > 0) ? mode : 1;
		}
		
		// Mode 2 locks editing. Mode 1 unlocks it and shows the manual-input title. Any other mode
		// keeps the inherited edit state but still shows the TV box title.
		if(mode == 2) {
			setEditMode(false);
		}
		
		if (mode == 1) {
			setEditMode(true);
			titleBar.setTitle(getResources().getString(R.string.str_bind_families_manual_input_title));
		} else {
			titleBar.setTitle(getResources().getString(R.string.str_tv_assist_bind_TV_box));
		}
		titleBar.setOnTitleBarClickEvent(titleBarListener2);
		nameItem.setOnClickListener(clickListener);
		numberItem.setOnClickListener(clickListener);
		// The number row keeps the shared listener but is made non-clickable and loses its right
		// button, so only the name row responds to taps.
		numberItem.setClickable(false);
		numberItem.setRightImgBtnInvisible();
		
		// Kept in a field so onDestroy can cancel its timeout, which means bindEvents must run
		// before onDestroy.
		tvBinder = AssistManager.getInstance().getTvBindHelper();
		
		AssistManager.getInstance().getBindEvents().addObserver(assistObserver);
	}

	@Override
	protected void initViews() {
		super.initViews();
		deleteLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 10003 with a non-empty returned name updates the name row; other codes and
		// cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			String newName = data.getStringExtra("result_new_name");
			if (!TextUtils.isEmpty(newName)) {
				switch (requestCode) {
				case 10003:
					nameItem.setContentTxt(newName);
					break;
				}
			}
		}
	}

	/**
	 * Perform any final cleanup before an activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// The observer is detached from the bind events first, and then the helper's pending
		// timeout is cancelled.
		AssistManager.getInstance().getBindEvents().deleteObserver(assistObserver);
		tvBinder.cancelTimeout();
		super.onDestroy();
	}

	/**
	 * Checks run in order: an empty name or number, then a number that is already bound, then the
	 * size of tvs. With four entries in tvs the request goes out; with five it is refused with the
	 * limit tip. Each refusal shows a red tip, unlocks editing and calls adjustCounter(false),
	 * while the success path only calls requestBind.
	 */
	final void bindTv(List tvs, String name, String number) {
		LogApi.i("APP_Assist", "ACT_LookAfterFamilyInfo startBindTv, name=" + name + ", number=" + number);
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
			tipsController.showTipsBar(R.drawable.common_tips_error_icon,
			        R.string.str_contact_not_null, R.color.rcs_red, 0,
			        R.color.rcs_red, true, 0);
			unlockEditing();
			adjustCounter(false);
		} else if(AssistManager.getInstance().isSelectedNumber(number)) {
			LogApi.i("APP_Assist","ACT_LookAfterFamilyInfo startBindTv, number has bound already");
			tipsController.showTipsBar(R.drawable.common_tips_error_icon,
			        R.string.str_bind_families_has_bound, R.color.rcs_red, 0,
			        R.color.rcs_red, true, 0);
			unlockEditing();
			adjustCounter(false);
		}else if (tvs.size() < 5) {
			tvBinder.requestBind(name, number);
		} else {
			tipsController.showTipsBar(R.drawable.common_tips_error_icon,
			        R.string.str_phone_permission_refuse_limit, R.color.rcs_red, 0,
			        R.color.rcs_red, true, 0);
			unlockEditing();
			adjustCounter(false);
		}
	}
	
	final void closeActivity() {
		// The counter defaults to 1 and is stored incremented, so the first call stores 2.
		int defNameCount = AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
		        .getInt("look_after_defname_count_record", 1);
		AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
		        .putInt("look_after_defname_count_record", ++defNameCount);
		
		// Both values are trimmed. The name is saved under the record key suffixed with the
		// number, the same key that openFamilyInfo in the QR capture screen reads to prefill the
		// name.
		String inputNumber = numberItem.getContentTxtView().getText().toString().trim();
		String inputName = nameItem.getContentTxtView().getText().toString().trim();
		AppPreferences.getPreferences(this, "com.huawei.rcs.common.APP_RCS")
				.putString("look_after_fimily_name_record" + inputNumber, inputName);
		LogApi.i("APP_Assist", "ACT_LookAfterFamilyInfo recordScanResult, name=" + inputName + ", number=" + inputNumber);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// The right title button is shown on every resume but enabled here only in mode 2; in
		// other modes its enabled state is left as set elsewhere.
		titleBar.setRightVisibility(View.VISIBLE);
		if(mode == 2) {
			titleBar.setRightEnable(true);
		}
	}
}
