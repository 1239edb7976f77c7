/*
 * Lets the user pick a favourite contact and asks the bound TV to place a call to that number.
 * Selecting a phone or a whole contact both lead to placeRemoteCall. That method checks network,
 * IMS login and number length, then either opens the call-mode window or calls startRemoteCall
 * directly; the window's two callbacks also end in startRemoteCall. startRemoteCall blocks further
 * clicks and sends the request through the manager's TV assist helper, using the phone of
 * tvContact, which initListeners reads from the activity intent. initData subscribes two observers
 * to the manager's events and onDestroy removes them.
 */
package com.huawei.rcs.modules.assist;

import android.text.TextUtils;
import android.view.View;

import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.assist.adapter.ADA_AssistRemoteCallContactSelect;
import com.huawei.rcs.modules.assist.biz.AssistCallEventObserver;
import com.huawei.rcs.modules.call.widget.PeerNumberCallback;
import com.huawei.rcs.modules.call.widget.XSPCallModeOptionWindow;
import com.huawei.rcs.modules.contacts.FRA_ContactsSingleSelect;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneBase;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.contacts.service.ContactServiceFacade;
import com.lorvetix.vtalk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;

public class FRA_AssistContactSelect extends FRA_ContactsSingleSelect implements PeerNumberCallback {
    /**
     * Favourites loaded once by getContactList and reused; getIndexMap builds letter positions
     * from this same list.
     */
    private ArrayList allContacts;
    private XSPCallModeOptionWindow callModeWindow;
    /**
     * startRemoteCall clears it; only setClickEnabled can set it back to true.
     */
    private boolean clickEnabled = true;
    /**
     * Set in initListeners from the intent; it stays null when the extra is missing or of another
     * type.
     */
    ContactsItemInfo tvContact = null;
    private final Observer connectionObserver = new ContactSelectBindListener(this);
    private final AssistCallEventObserver remoteCallListener = new RemoteCallResultListener(this);

    /**
     * With isCallVoLTE the number is sent as given; otherwise formatToGDN2Default formats it
     * first. Clicks are disabled before the tvContact check, so they stay disabled even when the
     * method returns early on a null TV.
     */
    private void startRemoteCall(String number, boolean isCallVoLTE) {
        if (!isClickEnabled()) {
            LogApi.i("APP_Assist", "Less than 10s from the last, disable item click ");
            return;
        }

        setClickEnabled(false);
        if (this.tvContact == null) {
            LogApi.e("APP_Assist", "start remote call, tvContact is empty!");
            return;
        }
        LogApi.i("APP_Assist", "start remote call number = " + number + ", isCallVoLTE=" + isCallVoLTE);
        if (isCallVoLTE) {
            AssistManager.getInstance().getTvAssistHelper().requestRemoteCall(this.tvContact.getPhones(), number);
        } else {
            AssistManager.getInstance().getTvAssistHelper().requestRemoteCall(this.tvContact.getPhones(),
                    NumberFormatUtil.formatToGDN2Default(number));
        }
        // The success tip stays up for 3000 ms, longer than the 2000 ms set on the error paths.
        this.tipsBarController.setDisplayDuration(3000);
        this.tipsBarController.showTipsBar(R.drawable.common_tips_complete,
                R.string.str_tv_assist_remote_call_outgoing_tips, R.color.darkgray, 0, R.color.darkgray, true,
                new Object[]{0});
    }

    private void placeRemoteCall(String number) {
        // Network state 4 is treated as no connection here.
        if (getNetworkState() == 4) {
            this.tipsBarController.setDisplayDuration(2000);
            showNoNetwork();
            LogApi.e("APP_Assist", "startRemoteCall exception, no internet access.");
            return;
        }

        if (!LoginApi.isImsConnected()) {
            this.tipsBarController.setDisplayDuration(2000);
            showLoginFailed();
            LogApi.e("APP_Assist", "startRemoteCall exception, cannot connect to server .");
            return;
        }

        LogApi.i("APP_Assist", "select remote call number = " + number);

        // A number of 10 characters or fewer is rejected, so "0123456789" fails and an
        // 11-character number passes. The error text replaces its #operate# placeholder with the
        // lowercased select word. Locale.US keeps the lowercasing independent of the device
        // language.
        if (TextUtils.isEmpty(number) || number.length() <= 10) {
            showTipsBarText(R.drawable.common_tips_error_icon,
                    getString(R.string.str_vcard_send_content).replace("#operate#",
                            getString(R.string.str_base_action_select).toLowerCase(Locale.US)),
                    R.color.rcs_red, "", R.color.rcs_red, true, new Object[]{0});
            return;
        }

        // The normalized number only decides whether to offer a call mode choice
        String normalized = NumberFormatUtil.deletePrefix(CountryCodeUtil.stripCountryCode(number));
        // The choice is offered only when the custom config value allow_app_call_cs is "1" (it
        // reads "0" when unset) and the stripped number has type 1. Every other number goes
        // straight to a non-VoLTE call.
        if ("1".equals(this.mActivity.getSharedPreferences("CustomConfigPreferences", 0)
                .getString("allow_app_call_cs", "0"))
                && NumberFormatUtil.getNumberType(normalized) == 1) {
            // The window gets the number as the user selected it, not the stripped form.
            showCallModeOption(number);
            return;
        }

        startRemoteCall(number, false);
    }

    private void showCallModeOption(String number) {
        // Built on first use and reused; setNumber points it at the latest selection.
        if (this.callModeWindow == null) {
            this.callModeWindow = new XSPCallModeOptionWindow(getActivity(), this);
        }
        this.callModeWindow.setNumber(number);
        // 81: bottom, centered horizontally
        this.callModeWindow.showAtLocation((View) getActivity().findViewById(R.id.fragment_container), 81, 0, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both subscriptions are removed again in onDestroy; without that the singleton would keep
        // references to this fragment.
        AssistManager.getInstance().getBindEvents().addObserver(this.connectionObserver);
        AssistManager.getInstance().getAssistEvents().addObserver(this.remoteCallListener);
    }

    @Override
    protected void handlePhoneSelected(Phone obj) {
        placeRemoteCall(obj.getNumber());
    }

    @Override
    protected void handleContactSelected(ContactsItemInfo item) {
        placeRemoteCall(item.getPhones());
    }

    /**
     * Starts the call as non-VoLTE, so the number is formatted before it is sent.
     */
    @Override
    public void onPeerSelected(String number) {
        if (this.callModeWindow != null) {
            this.callModeWindow.dismiss();
        }
        startRemoteCall(number, false);
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isClickEnabled() {
        return this.clickEnabled;
    }

    @Override
    protected ADA_PhoneBase createAdapter() {
        return new ADA_AssistRemoteCallContactSelect(this.mActivity, this.headerCount);
    }

    /**
     * Starts the call with isCallVoLTE true, so the number is sent unformatted.
     */
    @Override
    public void onPeerRemoved(String number) {
        if (this.callModeWindow != null) {
            this.callModeWindow.dismiss();
        }
        startRemoteCall(number, true);
    }

    /**
     * Returns a shallow clone, so the caller can reorder or trim the list without changing the
     * cached favourites.
     */
    @Override
    protected List getContactList() {
        if (this.allContacts == null) {
            this.allContacts = new ArrayList();
            List favourites = ContactServiceFacade.getInstance().getFavouriteList();
            if (favourites != null) {
                this.allContacts.addAll(favourites);
            }
        }
        return (List) this.allContacts.clone();
    }

    @Override
    protected HashMap getIndexMap() {
        // Each position is shifted by headerCount so it counts the rows above the contacts; with
        // one header row, a letter at position 3 maps to 4.
        HashMap originalMap = ContactServiceFacade.getInstance().buildIndexMap(this.allContacts);

        HashMap indexMap = new HashMap();
        if (originalMap != null) {
            Iterator it = originalMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                int value = ((Integer) entry.getValue()).intValue();
                indexMap.put(key, value + this.headerCount);
            }
        }

        return (HashMap) indexMap.clone();
    }

    @Override
    protected void setupLetters() {
        // The letter bar shows the indexMap keys in natural String order.
        ArrayList indexList = new ArrayList();
        Iterator it = this.indexMap.keySet().iterator();
        while (it.hasNext()) {
            indexList.add((String) it.next());
        }
        Collections.sort(indexList);
        this.letterWidget.setLetters(indexList);
        this.letterWidget.setIconCategory(0);
    }

    @Override
    protected void initSelectData() {
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        StringBuffer buf = new StringBuffer();
        String name = "";
        buf.append(getString(R.string.str_tv_assist_remote_call));
        // Without a valid TV extra, tvContact stays null and the title's parentheses hold no name.
        Serializable item = getActivity().getIntent().getSerializableExtra("key_remote_operate_tv_contact");
        if ((item != null) && ((item instanceof ContactsItemInfo))) {
            this.tvContact = ((ContactsItemInfo) item);
            name = this.tvContact.getDisplayName();
        }
        buf.append("(").append(name).append(")");

        this.titleBar.setTitle(buf.toString());
        this.titleBar.setLeftIcon(R.drawable.common_title_back_selector);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AssistManager.getInstance().getBindEvents().deleteObserver(this.connectionObserver);
        AssistManager.getInstance().getAssistEvents().deleteObserver(this.remoteCallListener);
        this.tipsBarController.setDisplayDuration(2000);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Going back closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
