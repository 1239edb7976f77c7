package com.huawei.xs.widget.base.service;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * An LRU cache whose size budget is counted in bytes of the stored bitmaps.
 */
class BitmapLruCache extends LruCache
{
    final ContactsCache owner;

    BitmapLruCache(ContactsCache contactsCache, int size)
    {
        super(size);
        owner = contactsCache;
    }

    protected int sizeOf(Object key, Object value)
    {
        Bitmap bitmap = (Bitmap) value;
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
