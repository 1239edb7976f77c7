/*
 * Sends the contacts picked in the vCard selection fragment as a vCard message. When the notifier
 * delivers an Intent with the selected list, each contact becomes a name/number map passed to
 * ContactsTextSender. The topmost fragment then shows a sent tip with its done button disabled,
 * and finishDelayed is posted two seconds later. When the device config enables it, a TV assist
 * send is also requested.
 */
package com.huawei.rcs.modules.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.rcs.modules.assist.AssistManager;
import com.huawei.rcs.modules.contacts.biz.ContactsTextSender;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACT_VcardMultiSelect extends ACT_ContactsMultiSelect {
    /**
     * The last Intent received from the notifier, kept after the message has been sent.
     */
    Intent selectedIntent;
    private final Handler handler = new Handler();
    /**
     * Built once with a reference to this activity, and posted from onDataChanged.
     */
    private final Runnable finishDelayed = new VcardMultiSelectStartRunnable(
            this);

    @Override
    public void onFragmentAction(String selectType, String action) {
        super.onFragmentAction(selectType, action);
        // Finishes only for FINISH_ACTIVITY, after the base has handled the action.
        if ("com.huawei.rcs.modules.contacts.FINISH_ACTIVITY".equals(action)) {
            finish();
        }
    }

    @Override
    protected XSFragment createFragment() {
        return new FRA_VcardMultiSelect();
    }

    @Override
    protected Bundle getFragmentArguments() {
        // Null if the launching intent has no such bundle; addFragment then sets null arguments.
        return getIntent().getBundleExtra(
                "com.huawei.rcs.modules.contacts.EXTRA_SELECT_VCARD");
    }

    @Override
    protected String getFragmentTag() {
        return "com.huawei.rcs.modules.contacts.V_CARD_MULTI_SELECT";
    }

    @Override
    protected void onDataChanged(Object data) {
        // The instanceof test already rejects null, and notifications of any other type are
        // ignored.
        if (null != data && data instanceof Intent) {
            Intent intent = (Intent) data;
            // The extra is expected to be present, because the loop below iterates it directly.
            ArrayList selectContacts = (ArrayList) intent
                    .getSerializableExtra("com.huawei.rcs.modules.contacts.HAD_SELECTED_MULTI_CONTACTS");

            List dataList = new ArrayList<Map<String, String>>();

            for (ContactsItemInfo item : (ArrayList<ContactsItemInfo>) selectContacts) {
                // sendVcardMessage receives the keys key_name and key_number for each contact. For
                // example, one selected contact gives a one-element list holding its display name
                // and phones string.
                Map map = new HashMap<String, String>();
                map.put("key_name", item.getDisplayName());
                map.put("key_number", item.getPhones());
                dataList.add(map);
            }

            ContactsTextSender.getInstance().sendVcardMessage(dataList);
            selectedIntent = intent;
            // The last recorded tag belongs to the most recently added fragment, which is looked
            // up by tag and cast to FRA_ContactsSelectBase.
            if (fragmentTags != null && fragmentTags.size() > 0) {
                String tag = (String) fragmentTags.get(fragmentTags
                        .size() - 1);
                FRA_ContactsSelectBase fragment = (FRA_ContactsSelectBase) getSupportFragmentManager()
                        .findFragmentByTag(tag);

                if (fragment != null) {
                    fragment.setRightEnabled(false);
                    fragment.showTipsBar(R.drawable.common_tips_complete,
                            R.string.str_vcard_has_sent,
                            R.color.rcs_dark_gray, 0,
                            R.color.rcs_dark_gray, true, 0);
                }
            }

            // finishDelayed runs on this activity's handler 2000 ms later, after the sent tip has
            // been shown.
            handler.postDelayed(finishDelayed, 2000);

            // Only an exact "1" value for this config key triggers the extra send.
            if ("1".equals(SysApi.getDMConfig("./HuaweiExt/Common/SupportTVAssist"))) {
                AssistManager.getInstance().getTvSendContactsHelper().requestSend();

            }
        }
    }
}
