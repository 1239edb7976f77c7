/*
 * Supplies the sort order MissedCallInsertCallback applies to freshly inserted calls before
 * prepending them to the cache.
 */
package com.huawei.rcs.modules.more.custom.cache;

import com.huawei.rcs.modules.more.custom.database.MissedCall;

import java.util.Comparator;

/**
 * Orders missed calls by send time, latest first. Equal send times return 0.
 */
class MissedCallComparator
        implements Comparator
{
    /**
     * Returns -1 when first is newer, so with send times 5 and 9 the call at 9 sorts ahead; this
     * inverts the usual ascending order.
     */
    public int compareByTime(MissedCall first, MissedCall second)
    {
        if (first.getSendTime() > second.getSendTime())
        {
            return -1;
        }
        if (first.getSendTime() == second.getSendTime())
        {
            return 0;
        }
        return 1;
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareByTime((MissedCall) first, (MissedCall) second);
    }

    final MissedCallInsertCallback owner;

    MissedCallComparator(MissedCallInsertCallback owner)
    {
        this.owner = owner;
    }
}
