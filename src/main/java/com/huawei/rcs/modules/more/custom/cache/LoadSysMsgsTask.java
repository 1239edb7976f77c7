/*
 * Reads the stored system messages from querySystemMessages on a background thread and hands the
 * list to the callback. onStart runs on the UI thread before the query, so SysMsgLoadCallback can
 * empty the cache first and then fill it from onResult.
 */
package com.huawei.rcs.modules.more.custom.cache;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.rcs.modules.more.custom.database.CstMsgDBManager;

import java.util.List;

public class LoadSysMsgsTask extends AsyncTask
{
	private final Context				context;
	private final TaskCallback	callback;
	
	public LoadSysMsgsTask(Context context, TaskCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}
	
	
	protected List loadInBackground(Void... params)
	{
		List msgs;
		//Get the handle of the database
		CstMsgDBManager dbManager = new CstMsgDBManager(context);
		//Query system messages from database
		msgs = dbManager.querySystemMessages();
		return msgs;
	}
	
	
	protected void onLoaded(List result)
	{
		if (this.callback != null)
		{
			this.callback.onResult(result);
		}
	}
	
	
	@Override
	protected Object doInBackground(Object... params)
	{
		// loadFromDatabase passes new Void[0], so this cast holds; the parameters are not read.
		return loadInBackground((Void[]) params);
	}
	
	
	@Override
	protected void onPostExecute(Object result)
	{
		onLoaded((List) result);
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
