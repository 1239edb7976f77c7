/*
 * Callback that receives a loaded portrait bitmap together with its contact id.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.graphics.Bitmap;

public interface PortraitLoadListener
{

    public void onPortraitLoaded(long contactId, Bitmap bitmap);
}
