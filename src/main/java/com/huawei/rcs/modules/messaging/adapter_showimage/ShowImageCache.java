package com.huawei.rcs.modules.messaging.adapter_showimage;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Pictures by key, up to a size in KiB.
 */
class ShowImageCache extends LruCache<String, Bitmap> {

    ShowImageCache(int maxSizeKiB) {
        super(maxSizeKiB);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
