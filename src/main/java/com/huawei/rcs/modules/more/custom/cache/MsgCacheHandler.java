/*
 * Runs the delayed save-and-notify step MsgCacheManager schedules after each new system message or
 * missed call. It reads the fields the manager set for the latest arrival, starts the flush of the
 * matching queue to the database, and posts a notification opening ACT_Main only when
 * getAppGroundState returns -1. Missed-call text comes from filling the caller and datetime
 * placeholders of the configured template.
 */
package com.huawei.rcs.modules.more.custom.cache;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.rcs.common.GroundUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.main.ACT_Main;
import com.huawei.rcs.modules.more.custom.time.TimeFormatUtils;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.lorvetix.vtalk.R;

class MsgCacheHandler extends Handler
{
    final MsgCacheManager manager;

    MsgCacheHandler(MsgCacheManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // System-message flush: the whole queue is saved, but only the title, content and type
            // of the last message added reach the notification.
            case 1512101141:
                LogApi.d("CstMsgCacheManager", "handleMessage  contentTypeHandler:"
                        + this.manager.contentType + "  titleHandler:"
                        + this.manager.title + " contentHandler:" + this.manager.content);
                this.manager.saveSysMsgQueue();
                if (GroundUtils.getAppGroundState(this.manager.context) == -1)
                {

                    String title;
                    String content;
                    // Type 0 shows title and content; any other type shows the title with a single
                    // space as text.
                    if (this.manager.contentType == 0)
                    {
                        title = this.manager.title;
                        content = this.manager.content;
                        Intent sysMsgIntent = new Intent(this.manager.context, ACT_Main.class);
                        this.manager.showNotification(this.manager.context, sysMsgIntent, title, content, 1512111919);
                    }
                    else
                    {
                        title = this.manager.title;

                        Intent sysMsgIntent = new Intent(this.manager.context, ACT_Main.class);
                        this.manager.showNotification(this.manager.context, sysMsgIntent, title, " ", 1512111919);
                    }
                }
                break;
            // Missed-call flush, with notification text built for the last call added.
            case 1512101140:
                // Fall back to the built-in template when none is configured
                if (TextUtils.isEmpty(this.manager.missedCallTemplate))
                {
                    this.manager.missedCallTemplate = "尊敬的用户：[#caller#]曾于[#datetime#]给您打来电话。";
                }
                LogApi.d("CstMsgCacheManager", " handleMessage  callTimeHandler:"
                        + this.manager.callTime + "  numberHandler:" + this.manager.number);

                this.manager.saveMissedCallQueue();

                // The contact alias replaces the number when one exists; an empty alias falls back
                // to the raw number.
                String caller = ContactsCache.getInstance().getAlias(this.manager.number);
                if (TextUtils.isEmpty(caller))
                {
                    caller = this.manager.number;
                }

                String dateTime = TimeFormatUtils.formatTime(this.manager.callTime);

                // Each placeholder is replaced literally with String.replace, so a template
                // lacking one keeps the rest of its text unchanged.
                String missedCallText = this.manager.missedCallTemplate.replace("[#caller#]", caller);
                missedCallText = missedCallText.replace("[#datetime#]", dateTime);
                if (GroundUtils.getAppGroundState(this.manager.context) == -1)
                {
                    Intent missedCallIntent = new Intent(this.manager.context, ACT_Main.class);

                    this.manager.showNotification(this.manager.context, missedCallIntent, this.manager.context
                            .getResources().getString(R.string.str_more_base_settings_007_missed_call),
                            missedCallText, 1512111918);
                }
        }
    }
}
