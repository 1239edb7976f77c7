/*
 * Supplies the sort order SysMsgInsertCallback applies to freshly inserted messages before
 * prepending them to the cache.
 */
package com.huawei.rcs.modules.more.custom.cache;

import com.huawei.rcs.modules.more.custom.database.SystemMessage;

import java.util.Comparator;

/**
 * Orders system messages by send time, latest first. Equal send times return 0.
 */
class SysMsgComparator
        implements Comparator
{
    /**
     * Returns -1 when first is newer, so with send times 5 and 9 the message at 9 sorts ahead;
     * this inverts the usual ascending order.
     */
    public int compareByTime(SystemMessage first, SystemMessage second)
    {
        if (first.getSendTime() > second.getSendTime())
        {
            return -1;
        }
        if (first.getSendTime() < second.getSendTime())
        {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareByTime((SystemMessage) first, (SystemMessage) second);
    }

    final SysMsgInsertCallback owner;

    SysMsgComparator(SysMsgInsertCallback owner)
    {
        this.owner = owner;
    }
}
