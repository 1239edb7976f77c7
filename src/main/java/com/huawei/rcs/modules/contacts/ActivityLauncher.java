/*
 * Static helpers that open the contact-selection screens for a result. Each one builds an explicit
 * intent to its activity class through createIntent, attaches the caller's bundle under that
 * screen's own extra key, and starts the screen so its outcome returns to the calling activity's
 * onActivityResult.
 */
package com.huawei.rcs.modules.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityLauncher {

    /**
     * The single-top flag makes an instance already on top of the task receive the intent instead
     * of a new copy being stacked.
     */
    private static Intent createIntent(Context context, Class<?> clazz, String key, Bundle value) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * resultCode is passed as the request code, so the result comes back tagged with this value.
     */
    public static void startAddCallMemberMulti(Activity context, Bundle bundle, int resultCode) {
        Intent intent = createIntent(context, ACT_AddCallMemberMultiSelect.class, "com.huawei.rcs.modules.contacts.EXTRA_ADD_CALL_MEMBER_MULTI", bundle);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startAddCallMemberSingle(Activity context, Bundle bundle, int resultCode) {
        Intent intent = createIntent(context, ACT_AddCallMemberSingleSelect.class, "com.huawei.rcs.modules.contacts.EXTRA_ADD_CALL_MEMBER_SINGLE", bundle);
        context.startActivityForResult(intent, resultCode);
    }

    public static void startVcardMultiSelect(Activity context, Bundle arguments, int requestCode) {
        Intent intent = createIntent(context, ACT_VcardMultiSelect.class, "com.huawei.rcs.modules.contacts.EXTRA_SELECT_VCARD", arguments);
        context.startActivityForResult(intent, requestCode);
    }

}
