package com.huawei.xs.widget.base.service;

/**
 * inner holder of contacts cache.
 *
 */
class CacheHolder
{
    /**
     * Created when this class is first initialized, and never replaced.
     */
    protected static ContactsCache cache = new ContactsCache();
}
