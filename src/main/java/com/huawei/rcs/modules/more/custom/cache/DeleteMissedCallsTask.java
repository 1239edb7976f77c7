/*
 * Deletes missed-call rows by ID on a background thread and reports the deleted count to a
 * TaskCallback. The raw AsyncTask hooks cast and forward to the typed methods: onPreExecute calls
 * onStart first, doInBackground runs deleteInBackground, and onPostExecute hands the count to
 * onResult on the UI thread.
 */
package com.huawei.rcs.modules.more.custom.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.database.CstMsgDBManager;

public class DeleteMissedCallsTask
        extends AsyncTask
{
    private final Context context;

    private final TaskCallback callback;

    public DeleteMissedCallsTask(Context context, TaskCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns null when no IDs are given, so onResult then receives null rather than a count.
     */
    protected Integer deleteInBackground(Long... params)
    {
        if ((params == null) || (params.length == 0))
        {
            LogApi.e("Cst_TAG", "DeleteMissCallAsyncTask-> doInBackground, params is empty");
            return null;
        }
        Integer result;

        CstMsgDBManager dbManager = new CstMsgDBManager(this.context);

        long[] ids = new long[params.length];
        for (int i = 0; i < params.length; i++)
        {
            ids[i] = params[i].longValue();
        }
        result = dbManager.deleteMissedCalls(ids);

        // A count of 0 is logged, and the callback then leaves the cache as it is.
        if (result.intValue() == 0)
        {
            LogApi.e("Cst_TAG", "DeleteMissCallAsyncTask-> doInBackground, delete failed");
        }
        return result;
    }

    protected void onDeleted(Integer result)
    {
        if (this.callback != null)
        {
            this.callback.onResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object... arg0)
    {
        // The cast needs execute to be called with a Long[], as MsgCacheManager.deleteMissedCalls
        // does; a plain Object[] would throw ClassCastException.
        return deleteInBackground((Long[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onDeleted((Integer) result);
    }

    @Override
    protected void onPreExecute()
    {
        if (this.callback != null)
        {
            this.callback.onStart();
        }
    }
}
