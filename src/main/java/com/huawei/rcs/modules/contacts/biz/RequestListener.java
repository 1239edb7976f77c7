package com.huawei.rcs.modules.contacts.biz;

/**
 * Told by a selection fragment what it asks its activity to do: the fragment's tag and the action.
 */
public interface RequestListener {
    void onFragmentAction(String tag, String action);
}
