package com.huawei.rcs.common;

/**
 * Base of the app's managers that keep listeners; each manager takes its own listener type.
 */
public abstract class BaseManager
{
    public abstract void addListener(Object listener);

    public abstract void removeListener(Object listener);
}
