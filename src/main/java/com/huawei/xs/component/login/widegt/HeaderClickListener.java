/*
 * Callback that receives the position of a clicked header row in the list.
 */
package com.huawei.xs.component.login.widegt;

public interface HeaderClickListener {

	void onHeaderClick(int position);
}
