/*
 * Single-select phone contact adapter. After the parent binds each row, it shows the row's info
 * view only when the contact is an RCS user and the remote-call setting is enabled.
 */
package com.huawei.rcs.modules.assist.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.rcs.common.ADA_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.modules.contacts.adapter.ADA_PhoneSingleSelect;
import com.huawei.rcs.modules.contacts.adapter.ContactsHolder;
import com.huawei.xs.widget.base.service.ContactsItemInfo;

public class ADA_AssistRemoteCallContactSelect extends ADA_PhoneSingleSelect {

    public ADA_AssistRemoteCallContactSelect(Context context, int resource) {
        super(context, resource);
    }
    
    @Override
    protected void initItemViewDatas(int i, View view, ViewGroup view1,
            ADA_Base.HolderViewBase holderviewbase) {
        super.initItemViewDatas(i, view, view1, holderviewbase);
        if (holderviewbase instanceof ContactsHolder) {
            ContactsHolder holder = (ContactsHolder) holderviewbase;
            Object obj = getItem(i);
            // Rows without an info view, or whose item is not a ContactsItemInfo, keep whatever
            // visibility the parent set.
            if ((holder.infoView != null) && (obj instanceof ContactsItemInfo)) {
                SharedPreferences sp = context.getSharedPreferences("CustomConfigPreferences", 0);
                // The setting is stored as a string and a missing key defaults to "0", so the info
                // view stays hidden unless the value is exactly "1".
                String assistSwitch = sp.getString("allow_app_call_cs", "0");
                boolean allowRemoteCall = "1".equals(assistSwitch);
                boolean isRcsuser = ContactApi.getPhone(((ContactsItemInfo) obj).getPhones()).isRcsUser();
                // 不是rcs账号或者allowRemoteCall关闭时，隐藏infoView
                holder.infoView.setVisibility((isRcsuser && allowRemoteCall) ? View.VISIBLE : View.GONE);
            } 
        }
    }
}
