/*
 * Single callback that RefreshManager.refreshAll invokes on each registered object.
 */
package com.huawei.xs.widget.base.frame;

//一些基本数据的更新，使用此接口
public interface Refreshable {
	public void refresh();
}
