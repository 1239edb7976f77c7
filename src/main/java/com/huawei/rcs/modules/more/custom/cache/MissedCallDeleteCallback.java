/*
 * Updates the in-memory missed-call list once DeleteMissedCallsTask finishes, removing entries
 * whose IDs MsgCacheManager recorded in deletedMissedCallIds before starting the task.
 */
package com.huawei.rcs.modules.more.custom.cache;

import com.huawei.rcs.modules.more.custom.database.MissedCall;

import java.util.ArrayList;
import java.util.List;

class MissedCallDeleteCallback implements TaskCallback
{
    final MsgCacheManager manager;

    MissedCallDeleteCallback(MsgCacheManager manager)
    {

        this.manager = manager;
    }

    /**
     * Nothing is dropped when the delete removed no rows; otherwise entries match by the recorded IDs alone.
     */
    public void removeMissedCalls(Integer result)
    {
        List removes;

        // Only a non-null count of zero or less returns early here; a null result passes this
        // check.
        if (((result != null) && (result <= 0))
                || (this.manager.deletedMissedCallIds == null)
                || (this.manager.deletedMissedCallIds.size() <= 0))
        {
            return;
        }
        // Matches are gathered first and removed afterwards, because removing from the list while
        // iterating it would throw ConcurrentModificationException.
        removes = new ArrayList();
        for (MissedCall missedCall : (List<MissedCall>) this.manager.missedCalls)
        {
            long id = missedCall.getId();
            // The long ID is boxed to Long for contains, matching the Long values
            // deleteMissedCalls stored.
            if (this.manager.deletedMissedCallIds.contains(id))
            {
                removes.add(missedCall);
            }
        }
        this.manager.missedCalls.removeAll(removes);
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResult(Object result)
    {
        removeMissedCalls((Integer) result);
    }
}
