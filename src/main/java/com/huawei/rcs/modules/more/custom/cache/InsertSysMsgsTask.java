/*
 * Stores queued system messages in the database on a background thread, then delivers the list
 * returned by insertSystemMessages to the callback on the UI thread after onStart has run. Null or
 * empty input returns null without opening the database, and SysMsgInsertCallback adds nothing for
 * null.
 */
package com.huawei.rcs.modules.more.custom.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.database.CstMsgDBManager;
import com.huawei.rcs.modules.more.custom.database.SystemMessage;

import java.util.List;

public class InsertSysMsgsTask extends AsyncTask
{
	private final Context				context;
	private final TaskCallback	callback;
	
	public InsertSysMsgsTask(Context context, TaskCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}
	
	
	protected List insertInBackground(SystemMessage... params)
	{
		if (params == null || params.length == 0)
		{
			LogApi.e("Cst_TAG", "InsertSysMsgAsyncTask-> doInBackground, params is empty");
			return null;
		}
		List result;
		//Get the handle of the database
		CstMsgDBManager dbManager = new CstMsgDBManager(context);
		//Inserting data into the database
		result = dbManager.insertSystemMessages(params);
		return result;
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
		// The array given to execute must be a SystemMessage[], as saveSysMsgQueue passes;
		// otherwise this cast throws ClassCastException.
		return insertInBackground((SystemMessage[]) params);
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
