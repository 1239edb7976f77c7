/*
 * Holds the app-wide cache of missed calls and system messages and keeps it in step with the
 * database. New items wait in queues; a Handler flush, 3 seconds after the latest arrival, inserts
 * each queue through an AsyncTask whose callback prepends the saved rows to the cached list.
 * Deletes record the IDs first and drop matching entries when the delete task reports its count,
 * and loadFromDatabase clears and refills both lists. The callbacks change the lists from
 * onPreExecute and onPostExecute, which run on the UI thread.
 */
package com.huawei.rcs.modules.more.custom.cache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.more.custom.database.ContentType;
import com.huawei.rcs.modules.more.custom.database.MissedCall;
import com.huawei.rcs.modules.more.custom.database.SystemMessage;
import com.huawei.rcs.system.SysApi;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class MsgCacheManager
{

    /**
     * Single shared instance, created lazily under the class lock in getInstance.
     */
    private static MsgCacheManager instance;

    final Context context;

    /**
     * Missed calls waiting for the next flush; emptied each time saveMissedCallQueue runs.
     */
    private final Queue missedCallQueue;

    private final Queue sysMsgQueue;

    /**
     * Read from the DM config; MsgCacheHandler swaps in a built-in default when it is empty.
     */
    String missedCallTemplate;

    final List missedCalls;

    final List sysMsgs;

    /**
     * contentType, callTime, number, title and content hold the most recent item added and feed
     * only the notification MsgCacheHandler builds.
     */
    int contentType = 0;

    long callTime = 0;

    String number;

    String title;

    String content;

    /**
     * IDs passed to deleteMissedCalls, matched against the cache by MissedCallDeleteCallback after
     * the database delete.
     */
    final List deletedMissedCallIds;

    final List deletedSysMsgIds;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that first calls
     * getInstance, which must have one.
     */
    private final Handler handler = new MsgCacheHandler(this);

    private MsgCacheManager(Context context)
    {
        this.context = context;
        this.missedCallQueue = new LinkedBlockingDeque();
        this.sysMsgQueue = new LinkedBlockingDeque();
        this.missedCalls = new ArrayList(500);
        this.sysMsgs = new ArrayList(500);
        this.deletedMissedCallIds = new ArrayList();
        this.deletedSysMsgIds = new ArrayList();
        this.missedCallTemplate = SysApi.getDMConfig("./HuaweiExt/Common/MissedCallMessageTemplate");
    }

    /**
     * The context from the first call is kept for the process; later arguments are ignored.
     */
    public static synchronized MsgCacheManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new MsgCacheManager(context);
        }
        return instance;
    }

    final void showNotification(Context context, Intent intent, String title, String content, int notificationId)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.common_logo_notify);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.common_logo));
        builder.setContentTitle(title);
        builder.setContentText(content);
        intent.setFlags(268468224);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 134217728);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        // Each kind uses one fixed ID, so a new notification of that kind replaces the previous
        // one.
        notificationManager.notify(notificationId, builder.build());
    }

    final void saveMissedCallQueue()
    {
        // Copying before clear hands the task a snapshot; items added while it runs wait for the
        // next flush.
        MissedCall[] calls = (MissedCall[]) missedCallQueue.toArray(new MissedCall[missedCallQueue.size()]);
        missedCallQueue.clear();
        LogApi.i("Cst_TAG", "CstMsgCacheManager-> insert new missed calls in queue to database, queue size="
                + missedCallQueue.size());
        new InsertMissedCallsTask(context, missedCallInsertListener).execute(calls);
    }

    final void saveSysMsgQueue()
    {
        SystemMessage[] msgs = (SystemMessage[]) sysMsgQueue.toArray(new SystemMessage[sysMsgQueue.size()]);
        sysMsgQueue.clear();
        LogApi.i("Cst_TAG", "CstMsgCacheManager-> insert new system messages in queue to database, queue size="
                + sysMsgQueue.size());
        new InsertSysMsgsTask(context, sysMsgInsertListener).execute(msgs);
    }

    public void clearLists()
    {
        if (missedCalls != null)
        {
            missedCalls.clear();
        }
        if (sysMsgs != null)
        {
            sysMsgs.clear();
        }
    }

    public void addSysMsg(long sendTime, String title, String content, int contentType)
    {
        SystemMessage msg = new SystemMessage(sendTime, title, content,
                ContentType.fromCode(contentType));
        this.title = title;
        this.content = content;
        this.contentType = contentType;

        sysMsgQueue.add(msg);
        LogApi.i("Cst_TAG", "CstMsgCacheManager-> add a new system message to queue, queue size="
                + sysMsgQueue.size());

        // Queued messages are saved together 3 seconds after the last one arrives
        if (this.handler.hasMessages(1512101141))
        {
            handler.removeMessages(1512101141);
        }
        // Messages added at 0 s and 2 s are flushed together at 5 s, each arrival pushing the
        // deadline back.
        this.handler.sendEmptyMessageDelayed(1512101141, 3000);
    }

    public void addMissedCall(String number, long callTime, long sendTime)
    {
        MissedCall missedCall = new MissedCall(sendTime, callTime, number);

        this.number = number;
        this.callTime = callTime;

        missedCallQueue.add(missedCall);
        LogApi.i("Cst_TAG", "CstMsgCacheManager-> add a new missed call to queue, queue size="
                + missedCallQueue.size());

        // Queued calls are saved together 3 seconds after the last one arrives
        if (this.handler.hasMessages(1512101140))
        {
            handler.removeMessages(1512101140);
        }
        this.handler.sendEmptyMessageDelayed(1512101140, 3000);
    }

    public void deleteMissedCalls(List ids)
    {
        if ((ids == null) || (ids.size() <= 0))
        {
            return;
        }
        // IDs are recorded before the task starts so the delete callback can find them in the
        // cache.
        deletedMissedCallIds.addAll(ids);
        new DeleteMissedCallsTask(context, missedCallDeleteListener).execute((Long[]) ids.toArray(new Long[ids.size()]));
    }

    public List getMissedCalls()
    {
        // Returns the live cache list, which the callbacks change on the UI thread.
        return missedCalls;
    }

    public void deleteSysMsgs(List ids)
    {
        if ((ids == null) || (ids.size() <= 0))
        {
            return;
        }
        deletedSysMsgIds.addAll(ids);
        new DeleteSysMsgsTask(context, sysMsgDeleteListener).execute((Long[]) ids.toArray(new Long[ids.size()]));
    }

    public List getSysMsgs()
    {
        return sysMsgs;
    }

    public void loadFromDatabase()
    {
        // Both loads run as separate tasks; each callback clears its own list in onStart and
        // refills it when its query returns.
        new LoadMissedCallsTask(context, missedCallLoadListener).execute(new Void[0]);
        new LoadSysMsgsTask(context, sysMsgLoadListener).execute(new Void[0]);
    }

    /**
     * Each callback is created once per manager and reused by every task of its kind, sharing the
     * manager's lists and ID records.
     */
    private final TaskCallback missedCallInsertListener = new MissedCallInsertCallback(this);

    private final TaskCallback sysMsgInsertListener = new SysMsgInsertCallback(this);

    private final TaskCallback missedCallLoadListener = new MissedCallLoadCallback(this);

    private final TaskCallback sysMsgLoadListener = new SysMsgLoadCallback(this);

    private final TaskCallback missedCallDeleteListener = new MissedCallDeleteCallback(this);

    private final TaskCallback sysMsgDeleteListener = new SysMsgDeleteCallback(this);
}
