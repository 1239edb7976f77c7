/*
 * Handles a JSON reply on the gift page. It hides the tips bar and reads the result and code
 * fields. When the result is "0" and a code is present, it starts a GiftSignatureTask with that
 * code as the nonce.
 */
package com.huawei.rcs.modules.more.custom;

import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.lorvetix.vtalk.R;

import org.json.JSONException;
import org.json.JSONObject;

class GiftJsonResultTask implements Runnable {
    final FRA_MoreGift gift;
    private final String jsonResponse;

    GiftJsonResultTask(FRA_MoreGift gift, String jsonResponse) {
        this.gift = gift;
        this.jsonResponse = jsonResponse;
    }

    @Override
    public void run() {
        // The tips bar is hidden before parsing, so a reply that fails to parse leaves no tip on
        // screen; the failure is only logged.
        gift.tipsBarController.dismiss();
        try {
            JSONObject json = new JSONObject(jsonResponse);
            // Both field names come from string resources; getString throws JSONException when a
            // field is absent, which skips the signature step.
            String ret = json.getString(gift.getString(
                    R.string.custom_scdx_wap_url_common_key_result));
            String nonce = json.getString(gift.getString(
                    R.string.custom_scdx_wap_url_common_key_code));

            if (!TextUtils.isEmpty(ret) && !TextUtils.isEmpty(nonce)
                    && ret.equals("0")) {
                GiftSignatureTask eu_signature_task =
                        new GiftSignatureTask(gift, nonce);
                eu_signature_task.execute();
            }
        } catch (JSONException e) {
            LogApi.e("HTTP", "JSONException " + e.getMessage());
        }
    }
}
