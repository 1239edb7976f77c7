/*
 * Encrypts the UTF-8 bytes of the user name from LoginApi.getLastUserName with
 * SysApi.aes128cbcEncryptData, using the key and IV held on the gift fragment, and passes the
 * result to the fragment's requestNonce.
 */
package com.huawei.rcs.modules.more.custom;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.lorvetix.vtalk.R;

import java.io.UnsupportedEncodingException;

class GiftNonceTask implements Runnable {
    final FRA_MoreGift gift;

    GiftNonceTask(FRA_MoreGift gift) {
        this.gift = gift;
    }

    @Override
    public void run() {
        String u = null;
        try {
            u = SysApi.aes128cbcEncryptData(LoginApi.getLastUserName().getBytes("UTF-8"),
                    gift.nonceEncKey, gift.nonceEncIv);
            LogApi.i("END_TAG", "END 2 E u = " + u);

            gift.requestNonce(u);
        } catch (UnsupportedEncodingException e) {
            LogApi.e("FRA_MoreGift", "startNonceRequestThread " +
                    "UnsupportedEncodingException " + e.getMessage());
            // If the UTF-8 bytes cannot be obtained, requestNonce is not called and the
            // loading-failed tips bar is shown instead.
            gift.tipsBarController.showTipsBar(R.drawable.common_tips_error_icon,
                    R.string.loading_fail, R.color.rcs_red, 0, 0, true, 0);
        }
    }
}
