/*
 * Starts the frame animation of a multi-video row's status icon when run. The icon's drawable must
 * be an AnimationDrawable, otherwise the cast throws ClassCastException.
 */
package com.huawei.rcs.modules.call.adapter;

import android.graphics.drawable.AnimationDrawable;

class MultiVideoBlinkRunnable implements Runnable
{
    
    final ADA_MultiVideoCallContact contact;
    
    private final ContactViewHolder holder;
    
    MultiVideoBlinkRunnable(final ADA_MultiVideoCallContact contact,
        final ContactViewHolder holder)
    {
        super();
        this.contact = contact;
        this.holder = holder;
    }
    
    @Override
    public void run()
    {
        // 闪烁
        ((AnimationDrawable)holder.statusIcon.getDrawable()).start();
    }
    
}
