/*
 * A Runnable that sends the push disable request when it runs.
 */
package com.huawei.xs.widget.push.core;

class DisablePushTask implements Runnable
{
    @Override
    public void run()
    {
        PushService.sendDisablePush();
    }
}
