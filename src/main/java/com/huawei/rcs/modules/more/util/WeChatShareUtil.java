/*
 * Sends content out of the app through other apps. shareWebpageToWeChat wraps a link, title,
 * description and a PNG thumbnail made from a bundled drawable into a WeChat media message.
 * shareMessageToWeChat then sends it through the Tencent SDK using an app id read from
 * device-management config, or opens WeChat's website in a browser when WeChat is not installed.
 * openUrl and sendSms are plain Android intents for viewing a URL and opening an SMS composer.
 */
package com.huawei.rcs.modules.more.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.xs.widget.base.util.CursorUtils;
import com.lorvetix.vtalk.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShareUtil {
    /**
     * A new API object is created on each call, with the app id looked up again from config; the
     * third argument turns off signature checking.
     */
    private static void shareMessageToWeChat(Context context, WXMediaMessage message, boolean toCircle) {
        String _tmsWeChatAppId = SysApi.getDMConfig("./HuaweiExt/Common/WeChatID");
        LogApi.d(tag, "ACME share to wechat id:" + _tmsWeChatAppId);
        IWXAPI _api = WXAPIFactory.createWXAPI(context, _tmsWeChatAppId, false);
        
        if (!_api.isWXAppInstalled()) {
            openUrl(context, "http://weixin.qq.com");
        } else {
            SendMessageToWX.Req _req = new SendMessageToWX.Req();
            // Every request uses the transaction string "text", whatever kind of message it
            // carries.
            _req.transaction = "text";
            _req.message = message;
            // scene 1 when sharing to the circle, 0 otherwise
            int _i = 0;
            if (toCircle) {
                _i = 1;
            }
            _req.scene = _i;
            _api.sendReq(_req);
        }
    }
    
    /**
     * The URL is passed to whichever activity handles ACTION_VIEW; if none does, startActivity
     * throws ActivityNotFoundException.
     */
    public static void openUrl(Context context, String url) {
        Uri _paramUri = Uri.parse(url);
        Intent _intent = new Intent("android.intent.action.VIEW", _paramUri);
        context.startActivity(_intent);
    }


    private static final String tag = "XSSharedUtils";

    /**
     * Only opens the messaging app's composer with the recipient and body filled in; the user
     * sends the message. The number goes into the smsto URI as given, without encoding.
     */
    public static void sendSms(Context context, String number, String body) {
        LogApi.i(tag, "send Message");
        String _t = "smsto:" + number;
        Uri _uri = Uri.parse(_t);
        Intent _intent = new Intent("android.intent.action.SENDTO", _uri);
        _intent.putExtra("sms_body", body);
        context.startActivity(_intent);
    }

    public static void shareWebpageToWeChat(Context context, boolean toCircle, String title, String description, String webpageUrl)
    {
        LogApi.i(tag, "sharedWebpageToWeChat and shared to circle value is " + toCircle);
        WXWebpageObject _webpageObject = new WXWebpageObject();
        _webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage _media = new WXMediaMessage(_webpageObject);
        _media.title = title;
        _media.description = description;
        // The thumbnail is decoded from resources on every share and converted into PNG bytes.
        _media.thumbData = bitmapToPngBytes(BitmapFactory.decodeResource(context.getResources(), R.drawable.shared_to_wx));
        shareMessageToWeChat(context, _media, toCircle);
    }

    /**
     * Encodes the bitmap as PNG, where the quality value 100 has no effect because PNG is
     * lossless. The bitmap is recycled here, so callers must not use it afterwards.
     */
    private static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream _stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, _stream);
        bitmap.recycle();
        byte[] _bytes = _stream.toByteArray();
        CursorUtils.close(_stream);
        return _bytes;
    }
}
