/*
 * Builds the signed gift page URL on a background thread and loads it into the gift fragment's web
 * view. doInBackground calls buildSignedUrl, which fills a SysJointInfo with random values, the
 * user's credentials, fixed resource strings and the nonce. It then encrypts that data and
 * substitutes the IV and the encrypted data into the URL template. onPostExecute passes the result
 * to showResult on the UI thread, which loads the URL or shows the error bar when the URL came
 * back empty.
 */
package com.huawei.rcs.modules.more.custom;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.modules.login.ACT_WebResgisterAndForget;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.system.SysJointInfo;
import com.lorvetix.vtalk.R;

class GiftSignatureTask extends AsyncTask<Void, Integer, String> {

    /**
     * Set from the constructor; GiftJsonResultTask passes the code field of the server reply here.
     */
    private String nonce = "";
    final FRA_MoreGift gift;

    /**
     * 构造函数
     */
    public GiftSignatureTask(FRA_MoreGift gift, String nonce) {
        this.gift = gift;
        this.nonce = nonce;
    }

    /**加密构造URL*/
    protected String buildSignedUrl(Void... params) {
        SysJointInfo tmp_encrypt_info = new SysJointInfo();
        // Param_A, Param_B and Param_C each take the first four characters of their own freshly
        // generated value.
        tmp_encrypt_info.Param_A = SysApi.CreatRandAesIv().substring(0, 4);
        tmp_encrypt_info.Param_B = SysApi.CreatRandAesIv().substring(0, 4);
        tmp_encrypt_info.Param_C = SysApi.CreatRandAesIv().substring(0, 4);
        tmp_encrypt_info.AesKey = gift.getString(R.string.custom_scdx_wap_url_gift_enc_key);
        // This IV is both put into the encrypted data and substituted into the URL, so both uses
        // come from this one call.
        tmp_encrypt_info.AesIv = SysApi.CreatRandAesIv();
        tmp_encrypt_info.Phone = LoginApi.getLastUserName();

        // The password is looked up for the same user name stored in Phone, and its length is
        // passed through padTwoDigits.
        tmp_encrypt_info.Passwd = LoginApi.getUserInfo(tmp_encrypt_info.Phone).password;
        tmp_encrypt_info.PasswdLen = ACT_WebResgisterAndForget.padTwoDigits(tmp_encrypt_info.Passwd.length());
        tmp_encrypt_info.Fix = gift.getString(R.string.custom_scdx_wap_url_gift_fix);
        tmp_encrypt_info.AppID = gift.getString(R.string.custom_scdx_wap_url_gift_appid);
        tmp_encrypt_info.Nonce = nonce;
        // Fields with no value in this request are set to empty strings, and the invite code
        // length is built from zero.
        tmp_encrypt_info.Param_SRC = "";
        tmp_encrypt_info.SmsCode = "";
        tmp_encrypt_info.InviteCode = "";
        tmp_encrypt_info.InviteCodeLen = ACT_WebResgisterAndForget.padTwoDigits(0);

        String param_data = SysApi.EncryptJointData(2, tmp_encrypt_info);

        LogApi.i("END_TAG", "END 2 C param built");
        // An empty result from the encryption yields an empty URL, which showResult treats as a
        // failure.
        if (TextUtils.isEmpty(param_data)) {
            LogApi.i("END_TAG", "END 2 C param is empty, return!");
            return "";
        } else {
            String url = gift.scheme + gift.ipPort +
                    gift.getString(R.string.custom_scdx_wap_url_gift);
            // The template placeholders, named by the two resource strings, are replaced by the IV
            // and the encrypted data; String.replace substitutes every occurrence.
            url = url.replace(gift.getString(R.string.custom_scdx_wap_url_common_value_rad),
                    tmp_encrypt_info.AesIv);
            url = url.replace(gift.getString(R.string.custom_scdx_wap_url_common_value_param),
                    param_data);

            return url;
        }
    }

    protected void showResult(String url) {

        // This runs on the UI thread, so it can update the tips bar and the web view directly.
        if (!TextUtils.isEmpty(url)) {
            gift.tipsBarController.dismiss();
            gift.webView.loadUrl(url);
        } else {
            gift.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.loading_fail, R.color.rcs_red, 0, 0, true, 0);
        }
    }

    /**
     * 后台运行具体的业务代码
     *
     * @param params 开发者调用execute所传递的参数
     * @return 返回业务代码的返回值，由onPostExecute方法使用
     * @see AsyncTask#execute
     */
    @Override
    protected String doInBackground(final Void... params) {
        return buildSignedUrl(params);
    }

    /**
     * 运行在UI线程中，处理doInBackground的结果
     *
     * @param uri doInBackground的返回值
     */
    @Override
    protected void onPostExecute(final String uri) {
        showResult(uri);
    }
}
