/*
 * Contact picker for binding a TV. A tapped phone or contact is passed on to the
 * ContactEventNotifier observers, but only when getNetworkState() is not 4, the IMS connection is
 * up, and fewer than five contacts are already bound. The bound list is rebuilt on each call from
 * a preference string stored under the key ContactsCache.last8Digits gives for the logged-in
 * user's name. A tips bar shows why a tap was refused, and while the progress tip is shown the
 * list is disabled until hideTipsBar turns it back on.
 */
package com.huawei.rcs.modules.contacts;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.login.UserInfo;
import com.huawei.rcs.modules.contacts.biz.ContactEventNotifier;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.contacts.db.ContactUtils;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;

/****************************************p*********************
 * @description 电视联系人选择
 *
 ***************************************************************************/
public class FRA_ContactsTVSelect extends FRA_ContactsSingleSelect
{
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private void setListEnabled(boolean enable){
		contactList.setEnabled(enable);
	}
	
	@Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        super.initView(rootView, savedInstanceState);
        titleBar.setTitle(getString(R.string.str_contact_page_title_select_tv));
        titleBar.setLeftIcon(R.drawable.common_title_back_selector);
        slideInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.tips_bar_slide_in_ex);
	    slideOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.tips_bar_slide_out_ex);
    }

	@Override
	protected void handlePhoneSelected(Phone phone) {
		// Checks run in order: network state first, then the IMS login, then the bound-contact
		// limit; the first failure shows its tip for 2000 ms and stops there.
		if (getNetworkState() == 4) {
			tipsBarController.setDisplayDuration(2000L);
			showNoNetwork();
			LogApi.e("APP_Assist",
					"startBind exception, no internet access.");
		} else if (!LoginApi.isImsConnected()) {
			tipsBarController.setDisplayDuration(2000L);
			showLoginFailed();
			LogApi.e("APP_Assist",
					"startBind exception, cannot connect to server .");
		} else {
			int count = loadBoundContacts().size();
			// The limit applies once five are bound: with 4 bound the phone is passed on, with 5
			// the limit tip is shown instead.
			if (count < 5) {
				ContactEventNotifier.getInstance()
						.notifyObservers(phone);
			} else {
				tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                        R.string.str_phone_permission_refuse_limit,
                        R.color.rcs_red, 0,
                        R.color.rcs_red, true,
                        new Object[] { 0 });
			}
		}		
	}

	@Override
	protected void handleContactSelected(ContactsItemInfo item) {
		// Same checks and limit as handlePhoneSelected, but the contact item itself is passed to
		// the observers.
		if (getNetworkState() == 4) {
			tipsBarController.setDisplayDuration(2000L);
			showNoNetwork();
			LogApi.e("APP_Assist",
					"startBind exception, no internet access.");
		} else if (!LoginApi.isImsConnected()) {
			tipsBarController.setDisplayDuration(2000L);
			showLoginFailed();
			LogApi.e("APP_Assist",
					"startBind exception, cannot connect to server .");
		} else {
			int count = loadBoundContacts().size();
			if (count < 5) {
				ContactEventNotifier.getInstance()
						.notifyObservers(item);
			} else {
				tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                        R.string.str_phone_permission_refuse_limit,
                        R.color.rcs_red, 0,
                        R.color.rcs_red, true,
                        new Object[] { 0 });
			}
		}		
	}
	
	@Override
	protected void initSelectData()
    {
    }
	
	/**
	 * 读取当前用户已绑定的电视号码对应的联系人
	 */
	public ArrayList loadBoundContacts() 
	{
		ArrayList contactsList = new ArrayList();
		UserInfo user = LoginApi.getUserInfo(LoginApi.getLastUserName());
		AppPreferences appSharePre = AppPreferences.getPreferences(mActivity, "com.huawei.rcs.common.BIND_NAME");
		
		// A missing key yields an empty string, which isBlank turns into an empty list; a stored
		// value of two numbers joined by '&' gives two entries.
		String number = appSharePre.getString(ContactsCache.last8Digits(user.username), "");
		if(!ContactUtils.isBlank(number)) {
			String[] numbers = number.split("&");
			for (int i = 0; i < numbers.length; i++) {
				ContactsItemInfo contact = ContactsDbManager.findContact(numbers[i]);
				// A number with no stored contact still counts toward the limit: it gets a
				// placeholder whose name and phone are the number itself.
				if (contact == null) {
					contact = new ContactsItemInfo();
					contact.setDisplayName(numbers[i]);
					contact.setPhones(numbers[i]);
					contactsList.add(contact);
				} else {
					contactsList.add(contact);
				}
			}
		}

		return contactsList;
	}
	
	
	@Override
    public void onLeftClick(View view)
    {
        activity.finish();
    }

	public void hideTipsBar() {
		tipsBarView.setVisibility(View.GONE);
		// The view is hidden before the slide-out animation starts, and the list is enabled again
		// so taps are accepted.
		tipsBarView.startAnimation(slideOutAnimation);
		setListEnabled(true);
	}

	public void showProgressTips() {
		tipsBarView.showProgress();
		tipsBarView.setVisibility(View.VISIBLE);
		tipsBarView.setMessage(R.string.str_contact_sendvcard_wait_permission, 0,
				0, 0);
		tipsBarView.startAnimation(slideInAnimation);
		// Taps are blocked while the wait message shows, so a second bind cannot start;
		// hideTipsBar undoes this.
		setListEnabled(false);
	}

}
