/*
 * Starts the call log detail activity from a given context; the overloads differ only in which
 * intent extras they set. Callers pick an overload by what they hold: a numeric id, a number
 * string, a number with a name, or a full contact object. The detail screen reads the keys
 * peer_num_long, peer_num_string, intent_vcard_name, contact_from and IM_Enter_SingleChat, and
 * each overload fills only some of them.
 */
package com.huawei.rcs.modules.call;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.xs.widget.base.service.ContactsItemInfo;

public class CallLogDetailLauncher {
    public static void launchCallLogDetail(Context context, long peerNumLong) {
        Intent intent = new Intent();
        intent.setClass(context, ACT_CallLogDetail.class);
        intent.putExtra("peer_num_long", peerNumLong);
        context.startActivity(intent);
    }
    
    /**
     * Sets contact_from to 2 and passes enterChat through unchanged, while the two-argument long
     * overload sets neither extra.
     */
    public static void launchCallLogDetail(Context context, long peerNumLong, String enterChat) {
        Intent intent = new Intent();
        intent.setClass(context, ACT_CallLogDetail.class);
        intent.putExtra("peer_num_long", peerNumLong );
        intent.putExtra("contact_from", 2);
        intent.putExtra("IM_Enter_SingleChat", enterChat );
        context.startActivity(intent);
    }
    
    /**
     * Sets contact_from to 1 and serializes the whole contact under "contact", while also copying
     * its name, phones and id into the flat extras; info must not be null.
     */
    public static void launchCallLogDetail(Context context, ContactsItemInfo info, String enterChat) {
        Intent intent = new Intent();
        intent.setClass(context, ACT_CallLogDetail.class);
        intent.putExtra("contact_from", 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("contact", info);
        intent.putExtras(bundle);

        intent.putExtra("intent_vcard_name", info.getDisplayName());
        intent.putExtra("peer_num_string", info.getPhones());
        intent.putExtra("peer_num_long", info.getContactId());
        intent.putExtra("IM_Enter_SingleChat", enterChat );
        context.startActivity(intent);
    }

    public static void launchCallLogDetail(Context context, String peerNumStr) {
        Intent intent = new Intent();
        intent.setClass(context, ACT_CallLogDetail.class);
        intent.putExtra("peer_num_string", peerNumStr);
        context.startActivity(intent);
    }

    public static void launchCallLogDetail(Context context, String peerNumStr, String nameStr) {
        Intent intent = new Intent();
        intent.setClass(context, ACT_CallLogDetail.class);
        intent.putExtra("peer_num_string", peerNumStr);
        intent.putExtra("intent_vcard_name", nameStr);
        context.startActivity(intent);
    }
}
