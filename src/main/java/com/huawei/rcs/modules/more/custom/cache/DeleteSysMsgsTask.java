package com.huawei.rcs.modules.more.custom.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.database.CstMsgDBManager;

/**
 * Deletes system messages by ID on a background thread. The callback's onStart and onResult both
 * run on the main thread.
 */
public class DeleteSysMsgsTask extends AsyncTask
{
	private final Context				context;
	private final TaskCallback	callback;
	
	public DeleteSysMsgsTask(Context context, TaskCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}
	
	
	protected Integer deleteInBackground(Long... params)
	{
		// Null or empty input returns null, and the callback still receives onResult(null).
		if (params == null || params.length == 0)
		{
			LogApi.e("Cst_TAG", "DeleteSysMsgAsyncTask-> doInBackground, params is empty");
			return null;
		}
		
		CstMsgDBManager dbManager = new CstMsgDBManager(this.context);
		
		long[] ids = new long[params.length];
		//Unbox the IDs of the messages to delete
		for (int i = 0; i < params.length; i++)
		{
			ids[i] = params[i];
		}
		//Delete the messages; a returned count of 0 means the deletion failed
		Integer result = dbManager.deleteSystemMessages(ids);
		// A count of 0 is logged, and the callback then leaves the cache as it is.
		if (result == 0)
		{
			LogApi.e("Cst_TAG", "DeleteSysMsgAsyncTask-> doInBackground, delete failed");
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
	protected Object doInBackground(Object... params)
	{
		// This cast holds only when execute is called with a Long[], as deleteSysMsgs does.
		return deleteInBackground((Long[]) params);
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
