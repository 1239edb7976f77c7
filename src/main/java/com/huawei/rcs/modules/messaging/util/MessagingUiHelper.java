package com.huawei.rcs.modules.messaging.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.rcs.modules.contacts.ACT_ForwardSelect;
import com.huawei.rcs.modules.contacts.ACT_VcardSelect;
import com.huawei.rcs.modules.contacts.biz.ContactSelectHelper;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;

/**
 * Screens the chat menus go on to.
 */
public final class MessagingUiHelper {

    private MessagingUiHelper() {
    }

    /**
     * Opens the contact picker; the chosen contact's id comes back as "contactId". The count says
     * how many contacts may be chosen.
     */
    public static void startContactPicker(Activity activity, int requestCode, int count) {
        Bundle vcard = new Bundle();
        vcard.putInt("com.huawei.rcs.modules.contacts.MAX_SELECT_COUNT", count);
        Intent intent = new Intent(activity, ACT_VcardSelect.class);
        intent.putExtra("com.huawei.rcs.modules.contacts.EXTRA_V_CARD", vcard);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the choice of contacts and groups to forward to; they come back as
     * HAD_SELECTED_MULTI_CONTACTS and HAD_SELECTED_MULTI_GROUPS.
     */
    public static void startForward(Activity activity, int requestCode) {
        Bundle forward = new Bundle();
        forward.putInt("com.huawei.rcs.modules.contacts.SELECT_DATAS_TYPE", ContactSelectHelper.resolveDataType(1));
        forward.putInt("com.huawei.rcs.modules.contacts.SELECT_LIMITED_NUM", 10);
        Intent intent = new Intent(activity, ACT_ForwardSelect.class);
        intent.putExtra("com.huawei.rcs.modules.contacts.EXTRA_FORWARD", forward);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A mass message went out: the mass chat goes on to its log.
     */
    public static void onMassMessageSent(Context context) {
        ((ACT_MessagingBase) context).onLayoutReady();
    }
}
