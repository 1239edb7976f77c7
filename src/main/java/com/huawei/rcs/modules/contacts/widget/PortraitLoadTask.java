/*
 * Loads one contact's portrait on a pool thread. It fetches the photo, applies the default mask,
 * caches the result under "contactId-" plus the id, and posts it to the loader's handler so the
 * listener gets it on the handler's thread.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.graphics.Bitmap;
import android.os.Message;

import com.huawei.xs.widget.base.util.BitmapUtil;

class PortraitLoadTask implements Runnable
{

    private final Object contactSummary;

    final XSContactPortraitLoader loader;
    
    public PortraitLoadTask(XSContactPortraitLoader xsContactPortraitLoader,
        Object contactSummary)
    {
        this.loader = xsContactPortraitLoader;
        this.contactSummary = contactSummary;
    }

    @Override
    public void run()
    {

        Bitmap bitmap = BitmapUtil.applyDefaultMask(this.loader.fetchPhoto(this.loader.context, contactSummary));

        // When no bitmap comes back, nothing is cached or posted, so the listener is not called
        // for this contact.
        if (bitmap != null)
        {
            long contactId = loader.getContactId(contactSummary);
            // 针对新的bitmap给缓存中添加缓存
            loader.cache.putBitmap("contactId-" + contactId, bitmap);

            Message msg = loader.handler
                .obtainMessage();
            // Message.arg1 is an int, so the id is narrowed here and read back as a long in
            // PortraitHandler.
            msg.arg1 = (int)contactId;
            msg.obj = bitmap;
            loader.handler.sendMessage(msg);
        }
    }
}
