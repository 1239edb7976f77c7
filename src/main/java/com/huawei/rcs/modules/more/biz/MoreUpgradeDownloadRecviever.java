/*
 * Handles DownloadManager broadcasts for app upgrades. When a download completes, it acts only if
 * the download's id is already a key in the static downloadStates map, which other code fills. It
 * queries the download's status, and on success it launches the system package installer for the
 * downloaded file. A click on a download notification opens the system downloads list instead.
 * Each handled id moves through state codes: 1 when completion is received, then 2 on success or
 * -1 on failure, then 3 once the installer has been launched.
 */
package com.huawei.rcs.modules.more.biz;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.util.LongSparseArray;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.util.CursorUtils;

import java.io.File;

@SuppressLint( { "InlinedApi" })
public class MoreUpgradeDownloadRecviever extends BroadcastReceiver
{
    // Keys are DownloadManager download ids; values are the state codes written by this receiver
    // (1, 2, -1, 3) or whatever the registering code put first. Only ids already present here are
    // processed.
    public static final LongSparseArray<Integer> downloadStates = new LongSparseArray<Integer>();

    private void showDownloadList(Context context)
    {   LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: onNotificationClicked, open download list");
        Intent intent = new Intent();
        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // NEW_TASK is required because a receiver's Context is not an Activity; CLEAR_TASK starts
        // the downloads list in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    // Handles a download reported as finished by DownloadManager
    private void handleDownloadComplete(Context context, Intent intent)
    {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        try
        {
            // A missing extra yields -1, which normally is not a key, so the early return below
            // drops the broadcast.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: Receive a completed download, id = " + id);

            // Downloads this app did not register, including other apps' downloads, are ignored
            // here.
            if (downloadStates.indexOfKey(id) < 0)
            {   return;
            }

            LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: Find the record, id = " + id + "  state = " + downloadStates.get(id));

            // State 1 is written before the query, so an id whose row cannot be found still ends
            // at 1.
            downloadStates.put(id, 1);

            Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));

            // The cursor is closed here on its own because the finally block below only covers the
            // later try.
            if (cursor == null || cursor.getCount() <= 0)
            {   LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: The downloaded apk was not found !");
                CursorUtils.close(cursor);
                return;
            }

            try
            {
            if (cursor.moveToFirst())
            {   int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                // Statuses other than successful or failed, such as pending or paused, leave the
                // state at 1.
                switch (status)
                {
                    case DownloadManager.STATUS_SUCCESSFUL:
                    {   downloadStates.put(id, 2);
                        LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: Download successful, waiting to install.");
                        // installApk reads the file name from this cursor, so it must run before
                        // the finally block closes it.
                        installApk(context, cursor, id);
                        break;
                    }

                    case DownloadManager.STATUS_FAILED:
                    {   downloadStates.put(id, -1);
                        LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: Download failed !");
                        break;
                    }

                    default:
                    {   break;
                    }
                }
            }

            }
            finally
            {   CursorUtils.close(cursor);
            }
        }
        catch (RuntimeException e)
        {   LogApi.e("--->>Upgrade", "MoreUpgradeDownloadRecviever RuntimeException" + e.getMessage());
        }
    }


    private void installApk(Context context, Cursor cursor, long id)
    {
        // If the column is null, new File(null) throws NullPointerException, which the
        // RuntimeException catch in handleDownloadComplete logs.
        String fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: fileName = " + fileName);
        File apkFile = new File(fileName);

        if (!apkFile.exists() || !apkFile.isFile())
        {   LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: The downloaded apk was missing !");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // State 3 is set only after startActivity returns; if it throws, the state stays at 2.
        downloadStates.put(id, 3);
        LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: Launch install !");
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent has no action to dispatch, so it is dropped. Actions other than the two
        // download actions fall through with no effect.
        if (intent == null)
        {   return;
        }

        String action = intent.getAction();
        LogApi.i("--->>Upgrade", "MoreUpgradeDownloadRecviever: Receive upgrade broadcast, action = " + action);

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
        {   handleDownloadComplete(context, intent);
        }
        else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action))
        {   showDownloadList(context);
        }
    }
}
