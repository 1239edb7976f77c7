/*
 * Merges system messages just saved to the database into the front of the cached list and sets the
 * system-message unread mark.
 */
package com.huawei.rcs.modules.more.custom.cache;

import com.huawei.rcs.modules.more.custom.database.CstMsgUnreadManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SysMsgInsertCallback implements TaskCallback
{
    private final Comparator comparator;

    final MsgCacheManager manager;

    SysMsgInsertCallback(MsgCacheManager manager)
    {
        this.manager = manager;
        this.comparator = new SysMsgComparator(this);
    }

    public void addSysMsgs(List sysMsgs)
    {
        if ((sysMsgs != null) && (sysMsgs.size() > 0))
        {
            // Sorting latest first before addAll at index 0 keeps the newest on top: cache [50,
            // 40] plus inserted [60, 70] becomes [70, 60, 50, 40].
            Collections.sort(sysMsgs, this.comparator);
            this.manager.sysMsgs.addAll(0, sysMsgs);

            CstMsgUnreadManager.getInstance(this.manager.context).addSysMsgUnreadMark();
        }
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResult(Object result)
    {
        addSysMsgs((List) result);
    }
}
