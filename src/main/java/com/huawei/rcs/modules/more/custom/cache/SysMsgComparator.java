package com.huawei.rcs.modules.more.custom.cache;

import com.huawei.rcs.modules.more.custom.database.SystemMessage;

import java.util.Comparator;

/**
 * Orders system messages by send time, latest first. Equal send times also return -1.
 */
class SysMsgComparator
        implements Comparator
{
    public int compareByTime(SystemMessage first, SystemMessage second)
    {
        if (first.getSendTime() >= second.getSendTime())
        {
            return -1;
        }
        return 1;
    }

    @Override
    public int compare(Object first, Object second)
    {
        // The casts assume the list holds only SystemMessage objects.
        return compareByTime((SystemMessage) first, (SystemMessage) second);
    }

    final SysMsgInsertCallback owner;

    SysMsgComparator(SysMsgInsertCallback owner)
    {
        this.owner = owner;
    }
}
