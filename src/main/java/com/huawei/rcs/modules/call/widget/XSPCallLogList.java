/*
 * Shows the call history as a list of grouped entries, with a loading or empty placeholder in
 * place of the list when there is nothing to show. Records come from CallLogApi and are collapsed
 * into runs of consecutive entries for the same peer and call type. They are then handed to one
 * adapter that is created on the first load and refilled on later ones. Content observers on the
 * call log and contacts providers are registered at construction, dropped on detach, and
 * registered again with a reload on the next attach. A registered IntentHandler is told each time
 * loadCallLogs finishes.
 */
package com.huawei.rcs.modules.call.widget;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.call.CallLogApi;
import com.huawei.rcs.call.provider.CallLogConsts;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.modules.call.adapter.CallLogEntry;
import com.huawei.rcs.modules.call.adapter.XSPCallLogListAdapter;
import com.huawei.xs.component.base.widegt.XSPAlertDialog;
import com.huawei.xs.widget.base.QuickActionClickListener;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class XSPCallLogList extends RelativeLayout {
    final String TAG = getClass().getName();
    private final Context context;
    private final Handler handler = new Handler();
    /**
     * Read by reloadCallLogs and getCallLogRemoveType; in this class it is only ever written back
     * to 0, by showAllCallLogs.
     */
    private int filterType = 0; // 当前的过滤条件
    /**
     * Reported in the load-completed intent; it is still false for the load started from the
     * constructor.
     */
    private boolean attached = false;
    /**
     * Null whenever the observers are not registered; onAttachedToWindow uses that to decide
     * whether to register again and reload.
     */
    private ContentObserver callLogObserver;
    private ContentObserver contactObserver;
    private LinearLayout recordListLayout;
    public LinearLayout emptyLayout;
    private ImageView emptyImage1, emptyImage;
    private TextView loadingText, emptyText;
    XSWLeftSlidingActionListView recordList;
    XSPCallLogListAdapter adapter;
    /**
     * Created on the first showClearDialog call and reused after that.
     */
    XSPAlertDialog dialog;
    IntentHandler eventListener;
    // 数据源，去除重复的通话记录
    List callLogs;

    private final IntentHandler adapterListener = new CallLogEventRelay(this);

    private final QuickActionClickListener quickActionListener = new CallLogPositionListener(this);

    private final OnClickListener cancelClickListener = new CallLogEmptyClickListener(this);

    private final AdapterView.OnItemClickListener itemClickListener = new CallLogItemClickListener(this);

    /**
     * 弹出清空通话记录的确认框
     */
    final void showClearDialog(int ops) {
        if (this.dialog == null) {
            this.dialog = new XSPAlertDialog(this.context);
        }
        // A new delete listener carrying ops is built on each call, while the cancel listener is
        // the shared field.
        this.dialog.showTwoButtonDialog(this.context.getString(R.string.str_clear_contact_calllog),
                this.context.getString(R.string.str_clear_contact_calllog_desc),
                this.context.getString(R.string.str_base_action_cancel), this.cancelClickListener,
                this.context.getString(R.string.str_base_action_delete), new CallLogDeleteListener(this,
                        ops), true);
    }

    public XSPCallLogList(Context context) {
        this(context, null);
    }

    public XSPCallLogList(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public XSPCallLogList(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * 将通话类型归为 1、2、3 三类，其他类型返回 0
     */
    int toCallCategory(int callType) {
        // Each category gathers four type codes; for example 37 gives 1 and 39 gives 3, while an
        // unlisted code such as 7 falls through to 0.
        switch (callType) {
            case 1:
            case 4:
            case 34:
            case 37:
                return 1;
            case 2:
            case 5:
            case 35:
            case 38:
                return 2;
            case 3:
            case 6:
            case 36:
            case 39:
                return 3;
        }
        return 0;
    }

    /**
     * 合并相同的一组通话记录
     */
    private void combineSameCallLogs(List cl) {
        StringBuilder sb = new StringBuilder();
        sb.append("combineTheSameCallLogs begin:");
        // The list object is reused and cleared rather than replaced, unless clearCallLogs has set
        // it to null.
        if (null == this.callLogs) {
            this.callLogs = new ArrayList();
        }
        else {
            this.callLogs.clear();
        }
        // Only consecutive records are merged: for input A, A, B, A, where the A records match
        // under isSameCallLog, the result is A with count 2, B with 1, then A with 1.
        for (int i = 0; i < cl.size(); i++) {
            CallLog callLog = (CallLog) cl.get(i);
            // A null record is skipped at the start of a group; inside a group it neither ends the
            // run nor adds to its count.
            if (callLog != null) {
                CallLogEntry logEntry = new CallLogEntry(callLog);
                int counts = 1;
                int j = i + 1;
                for (; j < cl.size(); j++) {
                    CallLog cLog = (CallLog) cl.get(j);
                    // if getType is the same and number is the same.
                    if (cLog != null) {
                        // 如果不是同一组，退出
                        if (!isSameCallLog(callLog,
                                cLog)) {
                            break;
                        }
                        counts++;
                    }
                }
                // 下一轮从不属于本组的第一条记录开始
                i = j - 1;
                // The group size is stored as the entry's index, and the entry is built from the
                // group's first record.
                logEntry.setIndex(counts);
                this.callLogs.add(logEntry);
                sb.append("number=");
                sb.append(logEntry.getPeerInfo().getNumber());
                sb.append(", type=");
                sb.append(logEntry.getType());
                sb.append(", counts=");
                sb.append(counts);
                sb.append("\n");
            }
        }
        LogApi.d(TAG, sb.toString());
    }

    /**
     * Two records match when their numbers, with country codes stripped, agree on the last eight
     * digits, both have or both lack a prefix as NumberFormatUtil sees it, and their types are
     * equal. A number with a prefix never matches one without, even when their last eight digits
     * agree.
     */
    private boolean isSameCallLog(CallLog call1,
            CallLog call2) {
        String number1 = CountryCodeUtil.stripCountryCode(call1.getPeerInfo().getNumber());
        String number2 = CountryCodeUtil.stripCountryCode(call2.getPeerInfo().getNumber());
        boolean prefix1 = NumberFormatUtil.containsPrefix(number1);
        boolean prefix2 = NumberFormatUtil.containsPrefix(number2);
        // True only when exactly one of the two numbers has a prefix, which rules the pair out.
        boolean containsPrefix = prefix1 ^ prefix2;
        boolean isSamePeer = ContactsCache.last8Digits(number1).equals(ContactsCache.last8Digits(number2));
        boolean isSameType = (call1.getType() == call2.getType());
        if ((!containsPrefix) && isSamePeer && isSameType) {
            return true;
        }
        return false;
    }

    /**
     * 加载通话记录
     * 
     * @param type 通话记录的过滤类型
     */
    private void loadCallLogs(int type) {
        // Loading placeholders are shown first. updateEmptyView hides them, or replaces them when
        // the result is empty.
        this.emptyImage1.setImageResource(R.drawable.common_blank_page_loading);
        this.emptyImage.setImageResource(R.drawable.common_blank_page_loading);
        this.loadingText.setText(this.getResources().getString(R.string.str_calllog_loading_text));
        this.emptyText.setText(this.getResources().getString(R.string.str_calllog_loading_text));
        if (recordList != null) {
            // 获取通话记录，并且合并相同的
            combineSameCallLogs(CallLogApi.getCallLogList(type, 0));
            // callLogs is never null after combineSameCallLogs, so its size can be read directly.
            LogApi.d(TAG, "call log size = " + this.callLogs.size());
            // The adapter is made once with the callLogs list; later loads reset any slid-open
            // row, pass the list again and ask for a redraw.
            if (null == adapter) {
                adapter = new XSPCallLogListAdapter(this.context, this.callLogs);
                adapter.setFrameListener(this.adapterListener);
                recordList.setAdapter(this.adapter);
            }
            else {
                this.recordList.resetSlideState();
                adapter.setItems(this.callLogs);
                adapter.notifyDataSetChanged();
            }
            updateEmptyView();
            if (this.eventListener != null) {
                // Sent after the list and placeholders are updated; is_attached_to_window lets the
                // receiver tell a load during construction, where it is false, from one after
                // attach.
                Intent intent = new Intent("CALLLOG_LOAD_COMPLETED");
                intent.putExtra("is_attached_to_window", this.attached);
                this.eventListener.handleIntent(intent);
            }
        }
    }

    private void init() {
        LayoutInflater.from(this.context).inflate(R.layout.call_xsp_001_calllog_list, this, true);
        // In a layout editor only the layout is inflated: no data is read and no observers are
        // registered.
        if (!isInEditMode()) {
            // findViews must come before loadCallLogs, which writes to the placeholder views and
            // the list that findViews looks up.
            findViews();
            loadCallLogs(0);
            registerCallLogObserver();
            registerContactObserver();
        }
    }

    private void findViews() {
        this.recordListLayout = (LinearLayout) findViewById(R.id.calllog_record_list_layout);
        this.emptyLayout = (LinearLayout) findViewById(R.id.calllog_empty_layout);
        this.emptyImage1 = (ImageView) findViewById(R.id.calllog_empty1);
        this.emptyImage = (ImageView) findViewById(R.id.calllog_empty);
        this.loadingText = (TextView) findViewById(R.id.calllog_loading_txt);
        this.emptyText = (TextView) findViewById(R.id.calllog_empty_txt);
        this.recordList = (XSWLeftSlidingActionListView) findViewById(R.id.calllog_record_list);
        this.recordList.setOnQuickActionClickListenor(this.quickActionListener);
        this.recordList.setOnItemClickListener(this.itemClickListener);
    }

    public final void reloadCallLogs() {
        // The stored filter is passed on; in this class it only ever holds 0.
        loadCallLogs(this.filterType);
    }

    /**
     * 注册通话记录数据库监听
     */
    private void registerCallLogObserver() {
        // A fresh Handler binds the observer's callbacks to the looper of the registering thread.
        // With notifyForDescendants true, changes to any row under the URI also trigger it.
        this.callLogObserver = new CallLogObserver(this, new Handler());
        this.context.getContentResolver().registerContentObserver(android.provider.CallLog.Calls.CONTENT_URI, true,
                this.callLogObserver);
    }

    /**
     * 注册联系人数据库监听
     */
    private void registerContactObserver() {
        // One observer instance is registered for both the contacts URI and the CallLogConsts URI,
        // so a change in either reaches it.
        contactObserver = new CallLogRefreshObserver(this, new Handler());
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
                contactObserver);
        context.getContentResolver().registerContentObserver(CallLogConsts.Calls.CONTENT_URI, true,
                contactObserver);
    }

    private int getCallLogRemoveType() {
        // Filter values 1 to 3 map to themselves and anything else to 0, so with filterType 0 the
        // result is 0.
        switch (this.filterType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return 0;
    }

    private void clearCallLogs() {
        // Dropping the reference makes the next combineSameCallLogs build a new list instead of
        // clearing the current one.
        if (this.callLogs != null) {
            this.callLogs.clear();
            this.callLogs = null;
        }
    }

    /**
     * 更新空界面
     */
    private void updateEmptyView() {
        // The list layout is shown, and the empty layout hidden, unless there are no entries.
        this.recordListLayout.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        // A null list, as left by clearCallLogs, counts as empty.
        if (this.callLogs == null || this.callLogs.isEmpty()) {
            this.recordListLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyImage1.setImageResource(R.drawable.common_blank_page_no_calllog);
            this.emptyImage.setImageResource(R.drawable.common_blank_page_no_calllog);
            this.loadingText.setText(this.getResources().getString(R.string.str_call_show_no_call_history_006_001));
            this.emptyText.setText(this.getResources().getString(R.string.str_call_show_no_call_history_006_001));
        }
    }

    public void clearAllCallLogs() {
        // All records are removed through CallLogApi at once; the follow-up task is posted to this
        // view's handler, so it runs on the handler's thread rather than inside this call.
        CallLogApi.removeAll();
        this.handler.post(new CallLogRefreshTask(this));
    }

    public void showAllCallLogs() {
        LogApi.d(this.TAG, "MainDialView onClick_CallLogAll");
        // Unlike loadCallLogs, this path sets no loading placeholders, sends no load-completed
        // intent and always asks for filter 0.
        clearCallLogs();
        XSPCallLogList.this.combineSameCallLogs(CallLogApi.getCallLogList(0, 0));
        if (null == XSPCallLogList.this.adapter) {
            XSPCallLogList.this.adapter = new XSPCallLogListAdapter(XSPCallLogList.this.context,
                    XSPCallLogList.this.callLogs);
            XSPCallLogList.this.adapter.setFrameListener(XSPCallLogList.this.adapterListener);
            XSPCallLogList.this.recordList.setAdapter(XSPCallLogList.this.adapter);
        }
        else {
            XSPCallLogList.this.recordList.resetSlideState();
            XSPCallLogList.this.adapter.setItems(XSPCallLogList.this.callLogs);
            XSPCallLogList.this.adapter.notifyDataSetChanged();
        }
        // The filter is reset so that later reloadCallLogs calls also load every record.
        filterType = 0;
        updateEmptyView();
    }

    public int getListCount() {
        // Counts grouped entries, not raw records: A, A, B gives 2.
        return (this.callLogs == null ? 0 : this.callLogs.size());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // On the first attach callLogObserver is non-null because init already registered, so
        // nothing repeats then. After a detach it is null, and the reload picks up changes made
        // while no observer was listening.
        if (!isInEditMode() && this.callLogObserver == null) {
            registerCallLogObserver();
            registerContactObserver();
            reloadCallLogs();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        // Each observer is unregistered and nulled, so the next attach can tell it must register
        // again.
        if (this.callLogObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(this.callLogObserver);
            this.callLogObserver = null;
        }
        if (this.contactObserver != null) {
            this.context.getContentResolver().unregisterContentObserver(this.contactObserver);
            this.contactObserver = null;
        }
    }

    public void setEventNty(IntentHandler listener) {
        // The listener receives the CALLLOG_LOAD_COMPLETED intent from each loadCallLogs; the load
        // run from the constructor happens before any listener can be set.
        this.eventListener = listener;
    }
}
