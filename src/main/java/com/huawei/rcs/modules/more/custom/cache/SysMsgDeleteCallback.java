/*
 * Updates the in-memory system-message list once DeleteSysMsgsTask finishes, removing entries
 * whose IDs MsgCacheManager recorded in deletedSysMsgIds before starting the task.
 */
package com.huawei.rcs.modules.more.custom.cache;

import com.huawei.rcs.modules.more.custom.database.SystemMessage;

import java.util.ArrayList;
import java.util.List;

class SysMsgDeleteCallback implements TaskCallback
{
    final MsgCacheManager manager;

    SysMsgDeleteCallback(MsgCacheManager manager)
    {
        this.manager = manager;
    }

    /**
     * Nothing is dropped when the delete removed no rows; otherwise entries match by the recorded IDs alone.
     */
    public void removeSysMsgs(Integer result)
    {
        List removes;

        // Only a non-null count of zero or less returns early here; a null result passes this
        // check.
        if (((result != null) && (result <= 0))
                || (this.manager.deletedSysMsgIds == null)
                || (this.manager.deletedSysMsgIds.size() <= 0))
        {
            return;
        }
        // Matches are gathered first and removed afterwards, because removing from the list while
        // iterating it would throw ConcurrentModificationException.
        removes = new ArrayList();
        for (SystemMessage sysMsg : (List<SystemMessage>) this.manager.sysMsgs)
        {
            long id = sysMsg.getId();
            // The long ID is boxed to Long for contains, matching the Long values deleteSysMsgs
            // stored.
            if (this.manager.deletedSysMsgIds.contains(id))
            {
                removes.add(sysMsg);
            }
        }
        this.manager.sysMsgs.removeAll(removes);
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResult(Object result)
    {
        removeSysMsgs((Integer) result);
    }
}
