package com.huawei.rcs.imb;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.huawei.rcs.message.RcsMessageDetail;

/**
 * Stand-in for the engine's backup of message extensions (the engine can't be had); see ImbStore.
 */
public class ImbSmsExtTable {

    public static void addExtMessage(ContentResolver resolver, RcsMessageDetail message) {
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getId());
        values.put("global_id", message.getGlobalMsgId());
        values.put("global_date", message.getGlobalDate());
        values.put("contribution_id", message.getContributionId());
        ImbStore.insert("sms_ext", values);
    }
}
