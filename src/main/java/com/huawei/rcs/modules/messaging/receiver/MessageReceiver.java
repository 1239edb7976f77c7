/*
 * Turns an incoming chat message into one shared status-bar notification, with an optional
 * ringtone, vibration and wake lock. Subclasses call onReceive here first to store the context,
 * then parseIntentExtras fills message, body, senderNumber and the conversation. queueNotify
 * snapshots a SenderInfo into queuedInfos, and countNewMessage later takes it back out and updates
 * the counters. The static lists and counters are shared by every receiver instance, so they track
 * all messages since the last cancelNotification. Notification display, alerts and timing are
 * requested by sending numbered messages to the MessageHandler.
 */
package com.huawei.rcs.modules.messaging.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.GroupConversation;
import com.huawei.rcs.message.ImageMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.message.MessageConversation;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.AppPreferences;
import com.huawei.xs.widget.call.util.CallState;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiver extends BroadcastReceiver {
    /**
     * SenderInfo entries already counted, newest at index 0 because countNewMessage inserts at the
     * front; isSenderNotified scans it to tell a new sender from a repeat one.
     */
    public static final ArrayList notifyInfos = new ArrayList();
    /**
     * Emptied together with notifyInfos in cancelNotification.
     */
    public static final ArrayList cancelableInfos = new ArrayList();
    /**
     * FIFO of snapshots: queueNotify appends at the end and countNewMessage consumes index 0, so
     * infos are counted in arrival order.
     */
    public static final ArrayList queuedInfos = new ArrayList();
    protected String body;
    protected Context appContext;
    private final String logTag = getClass().getSimpleName();
    Message message;
    protected String senderNumber;
    /**
     * Number of distinct senders since the last cancel; above 1 it switches the notification text
     * to a summary and makes buildTargetIntent open the main screen.
     */
    static int senderCount = 0;
    private static int notifyCount = 0;
    static boolean needNotify = true;
    private static boolean notifyEnabled = true;
    /**
     * Per-instance guard so postNotifyMessage schedules at most one notification per receiver
     * object.
     */
    boolean notifyPending = true;
    GroupConversation groupConversation = null;
    MessageConversation conversation = null;
    private String receiveText;
    private Phone phone;
    private PowerManager.WakeLock wakeLock = null;
    protected SenderInfo senderInfo;
    protected Handler handler = new MessageHandler(this);

    /**
     * Replaces body with a placeholder description and sets receiveText for media types 3 to 8.
     * Any other type, such as 1, keeps the message's own body and leaves receiveText unchanged.
     * Example: type 5 with a GIF file name gives the GIF receive text and the image description as
     * body.
     */
    private void applyMessageTexts(int type, Message message) {
        switch (type) {
            case 5:
                // The cast relies on type 5 always arriving as an ImageMessage.
                if (FileUtil.isGifFile(((ImageMessage) message).getFileName()))
                    this.receiveText = this.appContext.getResources().getString(R.string.im_receive_gif_image);
                else {
                    this.receiveText = this.appContext.getResources().getString(R.string.im_receive_image);
                }
                this.body = this.appContext.getResources().getString(R.string.im_image_descption);
                break;
            case 6:
                this.receiveText = this.appContext.getResources().getString(R.string.im_receive_ptt);
                this.body = this.appContext.getResources().getString(R.string.im_ptt_descption);
                break;
            case 7:
                this.receiveText = this.appContext.getResources().getString(R.string.im_receive_video);
                this.body = this.appContext.getResources().getString(R.string.im_video_descption);
                break;
            case 4:
                this.receiveText = this.appContext.getResources().getString(R.string.im_receive_file);
                this.body = this.appContext.getResources().getString(R.string.im_file_descption);
                break;
            case 8:
                this.receiveText = this.appContext.getResources().getString(R.string.im_receive_vcard);
                this.body = this.appContext.getResources().getString(R.string.im_vcard_descption);
                break;
            case 3:
                this.receiveText = this.appContext.getResources().getString(R.string.im_receive_location);
                this.body = this.appContext.getResources().getString(R.string.im_location_descption);
        }
    }

    /**
     * Does nothing unless a message was counted. It cancels the same notification id that
     * showNotification posts and resets the counters and both lists, but queuedInfos keeps any
     * pending snapshots.
     */
    public static void cancelNotification(Context context)
    {
        if (notifyCount > 0) {
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(R.layout.messaging_activity_001_chat);
            notifyCount = 0;
            senderCount = 0;
            notifyInfos.clear();
            cancelableInfos.clear();
        }
    }

    /**
     * Acts as a shared gate: handleGroupMessage clears it before queueing a group notification.
     */
    static synchronized void setNotifyEnabled(boolean flag)
    {
        notifyEnabled = flag;
    }

    static boolean isNotifyEnabled()
    {
        return notifyEnabled;
    }

    /**
     * Linear scan by exact string equality; a null number never matches, so its sender is always
     * counted as new.
     */
    private boolean isSenderNotified(Context context, String number) {
        int size = notifyInfos.size();
        if (size >= 1) {
            for (int i = 0; i < size; i++) {
                LogApi.d(this.logTag, "mBO_ChatNty number = " + number + " sender = " + ((SenderInfo)notifyInfos.get(i)).number);

                if ((number != null) && (number.equals(((SenderInfo)notifyInfos.get(i)).number))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts under a single fixed id, so each call replaces the previous notification rather than
     * adding another. With more than one sender, the content becomes the summary string, e.g. 2
     * senders and 5 messages, instead of body. When ACT_Main is on top, a NotificationCanceller is
     * posted to run one second later.
     */
    final void showNotification(Context context, String title, String body, Intent intent) {
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(R.drawable.common_logo_notify, body, System.currentTimeMillis());

        notification.defaults |= 4;
        notification.flags |= 16;

        PendingIntent notificationIntent = PendingIntent.getActivity(context, 0, intent, 134217728);

        notification.setLatestEventInfo(
            context, 
            title, 
            senderCount > 1 ? context.getString(R.string.im_senders, new Object[] { Integer.valueOf(senderCount), 
            Integer.valueOf(notifyCount) }) : body, 
            notificationIntent);

        nm.notify(R.layout.messaging_activity_001_chat, notification);
        if (isChatActivityOnTop(context))
        {
            this.handler.postDelayed(new NotificationCanceller(this, nm), 1000L);
        }
    }

    /**
     * Only acts while the screen is off. Any lock still held is released first, so the field never
     * leaks an older lock; releaseWakeLock frees the new one.
     */
    private void acquireWakeLock(Context context)
    {
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            if ((this.wakeLock != null) && (this.wakeLock.isHeld()))
            {
                this.wakeLock.release();
                this.wakeLock = null;
            }

            // Full wake lock that also turns the screen on
            this.wakeLock = pm.newWakeLock(268435482, "NewMessageAcquierWakeLock");
            this.wakeLock.acquire();
        } else {
            LogApi.d(this.logTag, "acquierWakeLock screen on is true!");
        }
    }

    /**
     * Snapshots the current fields so later broadcasts cannot change what is shown. Secretary
     * numbers get a fixed label. Otherwise the contact display name is used, falling back to the
     * contact's number. With no matching contact, name stays null and buildNotifyText shows the
     * raw number.
     */
    private SenderInfo buildSenderInfo(Context context)
    {
        SenderInfo info = new SenderInfo();
        info.number = this.senderNumber;
        info.message = this.message;
        info.body = this.body;
        LogApi.d(this.logTag, "getSenderInfo senderNumber = " + this.senderNumber);

        if (NumberFormatUtil.isSecretaryNumber(this.senderNumber)) {
            info.name = context.getString(R.string.secretary);
        } else {
            this.phone = ContactApi.getPhone(this.senderNumber);

            if (this.phone != null) {
                info.name = this.phone.getDisplayname();

                if (TextUtils.isEmpty(info.name)) {
                    info.name = this.phone.getNumber();
                }
            }
        }

        return info;
    }

    /**
     * Reads the top activity of the first of up to 10 running tasks; an empty list leaves "",
     * which never matches the class name.
     */
    private boolean isChatActivityOnTop(Context context)
    {
        ActivityManager tasksManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        List runningTaskInfos = tasksManager.getRunningTasks(10);
        String currentActivityName = "";
        if (runningTaskInfos.size() >= 1) {
            currentActivityName = ((ActivityManager.RunningTaskInfo)runningTaskInfos.get(0)).topActivity.getClassName();
        }

        LogApi.d(this.logTag, "isNeedClearJustSentNotification currentActivityName: " + currentActivityName);
        return currentActivityName.equals(ACT_Main.class.getName());
    }

    /**
     * Uses the oldest queued snapshot, or builds one on the spot if the queue is empty. Example:
     * messages from A, A, B give senderCount 1, 1, 2 and notifyCount 1, 2, 3.
     */
    void countNewMessage()
    {
        if (queuedInfos.size() > 0) {
            this.senderInfo = ((SenderInfo)queuedInfos.get(0));
            queuedInfos.remove(0);
        } else {
            this.senderInfo = buildSenderInfo(this.appContext);
        }

        // Clamps the shared counters so a negative value cannot carry into the next count.
        senderCount = senderCount < 0 ? 0 : senderCount;
        notifyCount = notifyCount < 0 ? 0 : notifyCount;

        // Must run before the insert below, otherwise the current sender would always be found and
        // never counted.
        if (!isSenderNotified(this.appContext, this.senderNumber)) {
            senderCount += 1;
        }

        notifyCount += 1;

        notifyInfos.add(0, this.senderInfo);

        LogApi.d(this.logTag, "onReceive broadcast senderNumber = " + this.senderNumber + " senderCount = " + 
            senderCount + " onlyNtyCount = " + notifyCount);
    }

    final void releaseWakeLock(Context context)
    {
        if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }

    /**
     * Notify mode 3 rings and vibrates, 1 only rings, and 2 only vibrates. Any other value
     * produces no alert and no wake lock.
     */
    void playAlert()
    {
        int notifyMode = ContactNameFormatter.getNotifyMode(this.appContext);
        switch (notifyMode)
        {
            case 3:
                startRing2();
                startVibrate2();

                acquireWakeLock(this.appContext);
                break;
            case 1:
                startRing2();

                acquireWakeLock(this.appContext);
                break;
            case 2:
                startVibrate2();

                acquireWakeLock(this.appContext);
        }
    }

    /**
     * Skipped when the sound preference is off (default on). A ringtone that is already playing is
     * stopped so it restarts from the beginning.
     */
    private void startRing2()
    {
        AppPreferences stats = AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS");
        if (!stats.getBoolean("key_request_sound_notify", true)) {
            return;
        }
        LogApi.d(this.logTag, "startRing() to play");

        Uri notificationUri = RingtoneManager.getDefaultUri(2);

        Ringtone ringtone = RingtoneManager.getRingtone(this.appContext, notificationUri);

        if (ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }

            ringtone.play();
        }
    }

    /**
     * Packs title and content under the bundle keys and the target intent as the message object.
     * The handler receives it as message 5 after one second.
     */
    protected void postNotifyMessage(Context context, String title, String contentText, Intent intent)
    {
        if (this.notifyPending) {
            this.notifyPending = false;

            Bundle data = new Bundle();

            data.putString("bundle_key_title", title);
            data.putString("bundle_key_content", contentText);

            android.os.Message msg = android.os.Message.obtain(this.handler, 5, intent);
            msg.setData(data);

            this.handler.sendMessageDelayed(msg, 1000L);
        }
    }

    /**
     * Returns false and leaves the fields untouched when the "message" extra is absent. Chat type
     * 2 resolves a group conversation; other types resolve a conversation by peer number.
     */
    protected boolean parseIntentExtras(Context context, Intent intent)
    {
        boolean flag = false;

        this.message = ((Message)intent.getSerializableExtra("message"));

        if (this.message == null) {
            LogApi.d(this.logTag, "getIntentExtras() message is null return");
        } else {
            if (this.message.getChatType() == 2) {
                this.groupConversation = GroupConversation.getConversationByMessage(this.message);
            } else {
                this.conversation = MessageConversation.getConversationByNumber(this.message.getPeer().getNumber());
            }

            // Set before applyMessageTexts so that media types can overwrite it with their
            // placeholder.
            this.body = this.message.getBody();
            this.senderNumber = this.message.getPeer().getNumber();
            flag = true;

            applyMessageTexts(this.message.getType(), this.message);
        }

        return flag;
    }

    /**
     * Needs senderInfo, which countNewMessage sets. A text message (type 1) gives "name: body",
     * e.g. "12345: hi"; other types give the name followed by receiveText.
     */
    protected String buildNotifyText() {
        String name;
        if (this.senderInfo.name != null)
            name = this.senderInfo.name;
        else {
            name = this.senderInfo.number;
        }

        if (this.senderInfo.message.getType() == 1) {
            return name + ": " + this.senderInfo.body;
        }

        return name + " " + this.receiveText;
    }

    /**
     * Empty hook; subclasses build and post the notification here.
     */
    protected void onShowNotify(Context context)
    {
    }

    /**
     * Does nothing during a call or when needNotify is false. Otherwise it sends handler messages
     * 3 and 1 at once and message 2 after three seconds.
     */
    protected void ringAndVibrateNotify2()
    {
        if (CallState.isInCall())
            return;
        LogApi.d(this.logTag, "ringAndVibrateNotify() mIsNeedNotify=" + needNotify);
        if (needNotify) {
            this.handler.sendEmptyMessage(3);
            this.handler.sendEmptyMessageDelayed(2, 3000L);
            this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * Two gates must pass: the vibrate preference (default on) and AudioManager.shouldVibrate.
     */
    protected void startVibrate2()
    {
        AudioManager audioManager = (AudioManager)this.appContext.getSystemService(Context.AUDIO_SERVICE);
        AppPreferences stats = AppPreferences.getPreferences(this.appContext, "com.huawei.rcs.common.APP_RCS");
        if (!stats.getBoolean("key_request_vibrate_notify", true)) {
            return;
        }
        if ((audioManager == null) || (!audioManager.shouldVibrate(0))) {
            return;
        }
        LogApi.d(this.logTag, "startVibrate() to vibrate");

        Vibrator vibrator = (Vibrator)this.appContext.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null) {
            // Stops any running pattern first so overlapping messages do not stack vibrations.
            vibrator.cancel();
            // Waits 500 ms, vibrates 500 ms, and the -1 means no repeat.
            vibrator.vibrate(new long[] { 500L, 500L }, -1);
        }
    }

    /**
     * Takes the snapshot now, before another broadcast can overwrite the instance fields, then
     * sends handler message 0.
     */
    protected void queueNotify()
    {
        queuedInfos.add(buildSenderInfo(this.appContext));
        this.handler.sendEmptyMessage(0);
    }

    /**
     * Only stores the context, which every other method reads; subclasses must call this first.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.appContext = context;
    }
}
