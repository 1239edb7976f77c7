package com.huawei.xs.widget.base.service;

/**
 * defined screen rotation callback
 */
public interface OrientationCallback
{
    /**
     *when device screen rotated, this function will be called according to your implement.
     */
    public void onOrientation(int rotation); 
}
