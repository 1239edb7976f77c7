/*
 * Writes missed calls to the database on a background thread and passes the list returned by
 * insertMissedCalls to the callback on the UI thread. onPreExecute signals onStart first; a null
 * or empty argument skips the database and yields null, which MissedCallInsertCallback ignores.
 */
package com.huawei.rcs.modules.more.custom.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.database.CstMsgDBManager;
import com.huawei.rcs.modules.more.custom.database.MissedCall;

import java.util.List;

public class InsertMissedCallsTask extends AsyncTask
{
	private final Context				context;
	private final TaskCallback	callback;
	
	public InsertMissedCallsTask(Context context, TaskCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}
	
	
	protected List insertInBackground(MissedCall... params)
	{
		if (params == null || params.length == 0)
		{
			LogApi.e("Cst_TAG", "InsertMissCallAsyncTask-> doInBackground, params is empty");
			return null;
		}
		List list;
		//Get the handle of the database
		CstMsgDBManager dbManager = new CstMsgDBManager(context);
		//Inserting data into the database
		list = dbManager.insertMissedCalls(params);

		
		return list;
	}
	
	
	protected void onInserted(List result)
	{
		if (this.callback != null)
		{
			this.callback.onResult(result);
		}
	}
	
	
	@Override
	protected Object doInBackground(Object... params)
	{
		// Works only when execute received a MissedCall[], as saveMissedCallQueue builds with
		// toArray; any other array type fails this cast.
		return insertInBackground((MissedCall[]) params);
	}
	
	
	@Override
	protected void onPostExecute(Object result)
	{
		onInserted((List) result);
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
