/*
 * Delivers portraits loaded on pool threads to the loader's listener, on the handler's own thread.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PortraitHandler extends Handler
{

    final XSContactPortraitLoader loader;
    
    /**
     * Uses Handler's no-argument constructor, so it binds to the Looper of the thread that creates
     * the loader.
     */
    PortraitHandler(XSContactPortraitLoader xsContactPortraitLoader)
    {
        this.loader = xsContactPortraitLoader;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        long contactId = msg.arg1;
        Bitmap bitmap = (Bitmap)msg.obj;
        // 回调
        if (this.loader.listener != null)
        {
            this.loader.listener.onPortraitLoaded(contactId, bitmap);
        }
    }
}
