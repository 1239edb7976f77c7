/*
 * Share screen that shows a grid of share targets and two app-download QR codes, one built from
 * the Android address and one from the iOS address held in DM config. initDatas fills the grid
 * adapter with ShareEventListener as its click handler, reads the share title, description and
 * address from DM config, and builds the QR images. These fields are package-private, as are
 * tipsController, shareFlag and resumed, so the listener and receiver classes, which are given
 * this activity, can reach them. A local-broadcast receiver for a callback action is registered in
 * bindEvents; onDestroy removes it and recycles the QR bitmaps.
 */
package com.huawei.rcs.modules.more;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.huawei.qrcode.encode.QrCodeEncoder;
import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.common.widget.XSWTipsBarController;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.adapter.XSPShareAplicationGridAdapter;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.util.ScreenUtil;
import com.lorvetix.vtalk.R;

public class ACT_MoreShare extends ACT_Base {

    final String logTag = this.getClass().getName();

    XSWTipsBarController tipsController;

    String shareAddress;

    String shareTitle;

    String shareDescription;

    int shareFlag;

    boolean resumed;

    private XSPTitlebarView titleBar;

    private XSWTipsBarView tipsBarView;

    private GridView shareGrid;

    private Bitmap appQrCode;

    private Bitmap iosQrCode;

    private final TitlebarActionListener titleBarListener = new ShareTitleBarListener(this);

    private final IntentHandler shareAppListener = new ShareEventListener(this);

    private final BroadcastReceiver callbackReceiver = new ShareResultReceiver(this);

    /**
     * Returns null if encoding fails. The intent is never started; it only carries the text, type
     * and format to QrCodeEncoder, and the image width is 140dp converted to pixels.
     */
    private Bitmap createQrCode(String str) {
        Bitmap bitmap = null;
        int width = ScreenUtil.dipToPx(this, 140.0F);
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.addFlags(524288);
        intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
        intent.putExtra("ENCODE_DATA", str);
        intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        try {
            QrCodeEncoder encoder = new QrCodeEncoder(this, intent, width, false);
            bitmap = encoder.encodeAsBitmap();
        } catch (WriterException e) {
            LogApi.i(this.logTag, "Could not encode barcode" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * 生成二维码的扫码内容不够长时使用的padding方法
     */
    private String padUrlToLength(String qrUrl_, int minLength_) {
        // Adds "?1=1" plus left copies of "&1=1", each four characters. Example: a 20-character
        // URL with minLength 40 gives left = (20/4)-1 = 4, so 4 + 16 characters are added and the
        // result is exactly 40. With a gap of 4k+r the result falls r characters short; a gap
        // under 4 gives left = -1 and adds only the prefix.
        StringBuffer result = new StringBuffer(qrUrl_);
        result.append("?1=1");
        int left = ((minLength_ - qrUrl_.length()) / 4) - 1;
        for (int i = 0; i < left; i++) {
            result.append("&1=1");
        }
        return result.toString();
    }

    private void loadDownloadQrCodes() {
        String androidUrl = SysApi.getDMConfig("./HuaweiExt/Common/AppDownloadAddrForAndroid");
        String iosUrl = SysApi.getDMConfig("./HuaweiExt/Common/AppDownloadAddrForIOS");
        if (TextUtils.isEmpty(androidUrl)) {
            LogApi.i(this.logTag, "DM_COMMON_APP_DOWNLOAD_ADDR_FOR_ANDROID is Null");
            androidUrl = "";
        }
        if (TextUtils.isEmpty(iosUrl)) {
            LogApi.i(this.logTag, "DM_COMMON_APP_DOWNLOAD_ADDR_FOR_IOS is Null");
            iosUrl = "";
        }
        // The shorter address is padded toward the longer one's length before encoding.
        int maxLength = Math.max(androidUrl.length(), iosUrl.length());
        if (0 != maxLength) {// 只有地址不为空才主动生成
            if (androidUrl.length() < maxLength) {
                androidUrl = this.padUrlToLength(androidUrl, maxLength);
            }
            if (iosUrl.length() < maxLength) {
                iosUrl = this.padUrlToLength(iosUrl, maxLength);
            }
            // An existing bitmap is reused unless it is missing or was recycled, and onDestroy
            // nulls both, so the codes are built at most once per activity instance.
            if (null == this.appQrCode || this.appQrCode.isRecycled()) {
                this.appQrCode = this.createQrCode(androidUrl);
            }
            if (null == this.iosQrCode || this.iosQrCode.isRecycled()) {
                this.iosQrCode = this.createQrCode(iosUrl);
            }

            ImageView androidQR = (ImageView) this.findViewById(R.id.share_app_download_qrcode_img_Android);
            // If createQrCode returned null, the ImageView is simply cleared.
            androidQR.setImageBitmap(this.appQrCode);
            ImageView iosQR = (ImageView) this.findViewById(R.id.share_app_download_qrcode_img_IOS);
            iosQR.setImageBitmap(this.iosQrCode);
        }
    }

    @Override
    protected void initViews() {
        this.setContentView(R.layout.more_activity_share);
        this.titleBar = (XSPTitlebarView) this.findViewById(R.id.more_share_titlebar);
        this.tipsBarView = (XSWTipsBarView) this.findViewById(R.id.more_share_tips_bar);
        this.shareGrid = (GridView) this.findViewById(R.id.share_application_gridview);
    }

    @Override
    protected void initDatas() {
        XSPShareAplicationGridAdapter adp = new XSPShareAplicationGridAdapter(this);
        this.shareGrid.setVisibility(View.VISIBLE);
        findViewById(R.id.gridview_top_divider).setVisibility(View.VISIBLE);
        findViewById(R.id.gridview_bottom_divider).setVisibility(View.VISIBLE);
        adp.setClickListener(this.shareAppListener);
        this.shareGrid.setAdapter(adp);
        this.shareGrid.setCacheColorHint(0);
        this.shareGrid.setSelector(R.color.transparent);
        // These DM config strings are not used by this class itself; they are stored for the
        // package classes that handle sharing.
        this.shareTitle = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingTitle");
        this.shareDescription = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingDescription");
        this.shareAddress = SysApi.getDMConfig("./HuaweiExt/Common/VideoCallSharingAddrForAndroid");
        loadDownloadQrCodes();
        this.tipsController = new XSWTipsBarController(this.tipsBarView);
    }

    @Override
    protected void bindEvents() {
        this.titleBar.setOnTitleBarClickEvent(this.titleBarListener);
        // Listens for the callback action on the local broadcast manager; onDestroy unregisters
        // it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this.callbackReceiver, new IntentFilter("com.huawei.jialeshi.modules.more.biz.wx.callback"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this.callbackReceiver);

        //释放二维码bitmap
        if(null != this.appQrCode){
            this.appQrCode.recycle();
            this.appQrCode = null;
        }

        if(null != this.iosQrCode){
            this.iosQrCode.recycle();
            this.iosQrCode = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is cleared on every resume.
        this.resumed = false;
    }

}
