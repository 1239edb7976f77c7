/*
 * Runs one contact load pass on the shared ContactLoader while holding its lock, so two passes
 * locking the same object never overlap. If the loader is not yet loaded, it schedules a delayed
 * retry through the loader's handler; otherwise it finishes the pass and resets the retry state.
 */
package com.huawei.xs.widget.contacts.service;

import com.huawei.rcs.log.LogApi;

class ContactReloadTask implements Runnable
{
    final ContactLoader loader;

    ContactReloadTask(ContactLoader paramContactLoader)
    {
        this.loader = paramContactLoader;
    }

    @Override
    public void run()
    {
        synchronized (this.loader.lock)
        {
            this.loader.loadSummaries();
            this.loader.loadPhones();
            // Values 0 to 5 of retryCount allow a retry, so there are at most six delayed re-runs.
            // Once it reaches 6, the else branch runs even if loaded is still false.
            if ((!this.loader.loaded) && (this.loader.retryCount < 6))
            {
                this.loader.retryCount = this.loader.retryCount + 1;
                // Removing any pending message 5 first keeps a single delayed reload queued.
                this.loader.handler.removeMessages(5);
                this.loader.handler.sendEmptyMessageDelayed(5, 10000L);
                LogApi.i("XSContactLoader", "New Friends -> contact data is EMPTY, reload later, reloadTimes=" + this.loader.retryCount);
            }
            else
            {
                this.loader.updateNumberCache();
                this.loader.refreshContactDb();
                this.loader.handler.sendEmptyMessage(1);
                this.loader.loaded = true;
                this.loader.retryCount = 0;
                this.loader.handler.removeMessages(5);
            }
        }
    }
}
