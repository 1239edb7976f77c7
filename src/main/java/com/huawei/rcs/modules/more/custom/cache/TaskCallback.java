/*
 * Listener the cache tasks call before their work and with its result.
 */
package com.huawei.rcs.modules.more.custom.cache;

public interface TaskCallback
{
	void onStart();
	
	void onResult(Object result);
}
