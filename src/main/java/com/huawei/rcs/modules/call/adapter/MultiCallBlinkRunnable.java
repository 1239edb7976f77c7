/*
 * Starts the frame animation on a multi-call row's right icon when run. That icon's drawable must
 * be an AnimationDrawable, or the cast throws ClassCastException.
 */
package com.huawei.rcs.modules.call.adapter;

import android.graphics.drawable.AnimationDrawable;

class MultiCallBlinkRunnable implements Runnable
{

    private final MultiCallViewHolder holder;

    final ADA_MultiCallContact contact;

    MultiCallBlinkRunnable(final ADA_MultiCallContact contact,
        final MultiCallViewHolder holder)
    {
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void run()
    {
        // 闪烁
        ((AnimationDrawable)holder.rightIcon.getDrawable()).start();
    }

}
