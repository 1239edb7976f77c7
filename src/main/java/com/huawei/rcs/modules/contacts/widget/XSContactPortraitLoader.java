/*
 * Returns contact portraits from ContactsCache right away and loads missing ones in the
 * background. On a miss, loadPortrait returns a default bitmap and submits a PortraitLoadTask to a
 * lazily created pool. The task caches the new bitmap and posts it through the handler to the
 * listener. shutdown drops the pool, and a later miss creates a new one.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.huawei.rcs.contact.ContactSummary;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 通信录头像加载器。
 */
public class XSContactPortraitLoader
{

    private ExecutorService executor;

    /**
     * Created together with the loader, so the loader must be built on a thread that has a Looper.
     */
    final Handler          handler = new PortraitHandler(this);

    PortraitLoadListener   listener;

    final Context          context;

    final ContactsCache    cache;

    public XSContactPortraitLoader(Context context)
    {
        this.context = context;
        cache = ContactsCache.getInstance();
    }

    final Bitmap fetchPhoto(Context context, Object obj)
    {
        Bitmap bmp = null;
        // Only a ContactSummary can supply a photo; a Long id gives null here.
        if (obj != null && obj instanceof ContactSummary)
        {
            bmp = ((ContactSummary)obj).getPhoto(context);
        }

        return bmp;
    }

    private synchronized ExecutorService getExecutor()
    {
        if (this.executor == null)
        {
            // At most five portraits load at the same time; further tasks wait in the pool's
            // queue.
            executor = Executors.newFixedThreadPool(5);
        }
        return this.executor;
    }

    private void downloadPhoto(Object contactSummary)
    {
        if (contactSummary != null)
        {
            try
            {
                // The task reports through the handler, so the caller does not wait for it.
                this.getExecutor().submit(
                    new PortraitLoadTask(this, contactSummary));
            }
            catch (RejectedExecutionException e)
            {
                LogApi.e("XSContactPortraitLoader",
                    "downLoadPhoneBitmap -> " + e.getMessage());
            }
        }
    }

    /**
     * Example: Long 42 gives 42, a ContactSummary gives its getContactId(), and null or any other
     * type gives 0.
     */
    final long getContactId(Object obj)
    {
        long id = 0;
        if (obj != null)
        {
            if (obj instanceof Long)
            {
                id = (Long)obj;
            }
            else if (obj instanceof ContactSummary)
            {
                id = ((ContactSummary)obj).getContactId();
            }
        }
        return id;
    }

    private Bitmap getCachedBitmap(Object obj)
    {
        long key = this.getContactId(obj);
        Bitmap photo = this.cache.getBitmap("contactId-" + key);

        // A recycled bitmap counts as a miss, so loadPortrait starts a new load for it.
        if (photo == null || photo.isRecycled())
        {
            photo = null;
        }

        return photo;
    }

    /**
     * @param contactSummary 联系人ID或ContactSummary
     * @return 缓存中的头像，没有时返回默认头像。
     */
    public Bitmap loadPortrait(Object contactSummary)
    {
        Bitmap result = getCachedBitmap(contactSummary);

        if (result == null)
        {
            result = DefaultPortraitUtil.getDefaultBitmap();

            downloadPhoto(contactSummary); // 加载联系人头像
        }

        return result;
    }

    public synchronized void shutdown()
    {
        if (this.executor != null)
        {
            this.executor.shutdown();
            // Setting the field to null makes getExecutor build a new pool on the next miss
            // instead of reusing the shut-down one.
            this.executor = null;
        }
    }

    public void setListener(PortraitLoadListener listener)
    {
        this.listener = listener;
    }
}
