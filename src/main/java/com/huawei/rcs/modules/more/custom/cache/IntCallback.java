/*
 * Declares a one-method listener that receives an integer result.
 */
package com.huawei.rcs.modules.more.custom.cache;

public interface IntCallback
{
	public void onResult(int result);
}
