/*
 * Reacts to call-reminder events. An incoming state of "0" shows a reminder dialog, briefly wakes
 * the screen and, when the app is in the background, posts a notification. A state of "1"
 * dismisses the dialog on every listener and cancels the notification. The dialog goes to the most
 * recent DialogManager listener, or is saved for later if there is none. The wake lock is released
 * by the companion Handler three seconds after acquisition.
 */
package com.huawei.rcs.modules.assist.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import com.huawei.rcs.common.DialogManager;
import com.huawei.rcs.common.GroundUtils;
import com.huawei.rcs.common.IDialogManagerInterface;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.assist.AssistNotificationHelper;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.service.ContactsItemInfo;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.contacts.db.ContactsDbManager;
import com.lorvetix.vtalk.R;

public class AssistCallRemindObserver extends AssistCallEventObserver {

    private final String logTag = getClass().getSimpleName();

    /**
     * Created during construction, so the observer must be constructed on a thread that has a
     * Looper, or the Handler constructor throws.
     */
    private final Handler handler = new AssistCallRemindHandler(this);

    private PowerManager.WakeLock wakeLock;

    final Context context;

    public AssistCallRemindObserver(Context context) {
        this.context = context;
    }

    private void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acquires only when the screen is off. Any earlier lock is released first, so this
        // observer holds at most one.
        if (!pm.isScreenOn()) {
            releaseWakeLock(context);
            wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK,
                    "NewMessageAcquierWakeLock");
            wakeLock.acquire();
            // Besides a re-acquire, this delayed message is the only path that releases the lock.
            handler.sendEmptyMessageDelayed(10010, 3000);
        }

    }

    void releaseWakeLock(Context context) {
        // isHeld prevents releasing a lock that is no longer held. Clearing the field lets the
        // next acquire start fresh.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onCallRemind(String incomingState, String tvNumber,
            String inconmingNumber, String isNurseCall) {
        if ("0".equals(incomingState)) {
            String title;
            String info;
            if ("1".equals(isNurseCall)) {
                title = context.getString(R.string.str_tv_assist_call_reminder2);
                info = context.getString(R.string.str_tv_assist_callremind_dialog_msg2);
            } else {
                title = context.getString(R.string.str_tv_assist_call_reminder);
                info = context.getString(R.string.str_tv_assist_callremind_dialog_msg);
            }
            // Each name falls back to the formatted number. For example, a tvNumber with no stored
            // contact, or with an empty display name, becomes
            // NumberFormatUtil.formatByType(tvNumber).
            String tvName = "";
            ContactsItemInfo contact = ContactsDbManager.findContact(tvNumber);
            if (null != contact) {
                tvName = contact.getDisplayName();
            }
            String callerName = ContactsCache.getInstance().getAlias(inconmingNumber);
            if (TextUtils.isEmpty(tvName)) {
                tvName = NumberFormatUtil.formatByType(tvNumber);
            }
            if (TextUtils.isEmpty(callerName)) {
                callerName = NumberFormatUtil.formatByType(inconmingNumber);
            }
            // The caller name fills the first format argument of the message template and the TV
            // name fills the second.
            info = String.format(info, callerName, tvName);
            LogApi.i(logTag, "show call reminder dialog.");
            Intent intent = new Intent();
            intent.putExtra("base_info_dialog_title", title);
            intent.putExtra("base_info_dialog_message", info);

            // Showing goes only to the most recently registered listener. If none exists, the
            // intent is stored under the same key for later display.
            IDialogManagerInterface listener = DialogManager.getInstance().getLastListener();
            if (null != listener) {
                listener.showDialog("assist_call_remind_dialog", intent);
            } else {
                DialogManager.getInstance().saveDialogInfo("assist_call_remind_dialog",
                        intent);
            }
            // 在此处唤醒屏幕
            acquireWakeLock(context);
            // 如果rcs应用处于后台状态，需要发送Notification
            if (GroundUtils.getAppGroundState(context) == -1) {
                LogApi.i(logTag, "is rcs in background, send call reminder notification.");
                AssistNotificationHelper.showCallRemindNotification(context, title, info);

            }
        } else if ("1".equals(incomingState)) {
            // Dismissal is sent to every registered listener, unlike showing, which used only the
            // last one.
            for (IDialogManagerInterface listener : DialogManager.getInstance().getAllListeners()) {
                if (null != listener) {
                    listener.dismissDialog("assist_call_remind_dialog");
                }
            }

            AssistNotificationHelper.cancelCallRemindNotification(context);
        }
    }
}
