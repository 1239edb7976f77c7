package com.huawei.xs.widget.base.frame;

import android.widget.BaseAdapter;

/**
 * Common base for the app's list adapters. It adds nothing to BaseAdapter.
 */
public abstract class XSBaseAdapter extends BaseAdapter {

}
