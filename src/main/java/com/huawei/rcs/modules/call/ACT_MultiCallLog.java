/*
 * Shows the details of a past multi-party call: a single line with its start time and duration,
 * and a list of member names. initDatas reads the comma-separated numbers, the duration string and
 * the start time from the intent, and looks up each number through ContactApi. From those results
 * it collects the names for the list and the numbers of RCS users into rcsNumbers. contactList and
 * numbers are package-visible and follow the same order as the list rows; the title bar, call
 * button and row listeners are built with this activity.
 */
package com.huawei.rcs.modules.call;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.rcs.common.ACT_Base;
import com.huawei.rcs.contact.ContactApi;
import com.huawei.rcs.contact.Phone;
import com.huawei.xs.component.base.widegt.TitlebarActionListener;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.lorvetix.vtalk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ACT_MultiCallLog extends ACT_Base {

    private ImageView multiPartyCallButton;

    private XSPTitlebarView titleBar;

    private ListView callListView;

    private TextView durationText;

    /**
     * Filled in intent order, one entry per comma-separated number, so index i matches list row i.
     */
    final List contactList = new ArrayList();

    private final List rcsNumbers = new ArrayList();

    final ArrayList numbers = new ArrayList();

    private final TitlebarActionListener titleBarListener = new MultiCallLogTitleBarListener(this);
    
    private final View.OnClickListener callClickListener = new MultiPartyCallClickListener(this);
    
    private final AdapterView.OnItemClickListener itemClickListener = new CallLogItemClickListener(this);

    /**
     * Formats a duration in seconds as hours, minutes and seconds, leaving out zero parts.
     */
    private String formatDuration(int lv_duration) {

        // Worked example: 3725 s gives hour 1, min 2 and sec 5, so all three parts are shown; 3600
        // s shows only the hour part; 59 s shows only seconds.
        long hour = lv_duration / 3600;
        long min = (lv_duration - hour * 3600) / 60;
        long sec = lv_duration - hour * 3600 - min * 60;
        String hourStr = hour + getString(R.string.str_base_show_hour);
        String minStr = min + getString(R.string.str_base_show_min);
        String secStr = sec + getString(R.string.str_base_show_sec);
        // secStr is reused as the result, and each branch replaces it with the non-zero parts in
        // hour, minute, second order. When hour and min are both 0 it keeps the seconds part, so a
        // zero duration still prints 0 seconds.
        if (0 == hour) {
            if (0 != min) {
                if (0 == sec) {
                    secStr = minStr;
                } else {
                    secStr = minStr + secStr;
                }
            }
        } else {
            if (0 == min) {
                if (0 == sec) {
                    secStr = hourStr;
                } else {
                    secStr = hourStr + secStr;
                }
            } else {
                if (0 == sec) {
                    secStr = hourStr + minStr;
                } else {
                    secStr = hourStr + minStr + secStr;
                }
            }
        }
        return secStr;
    }

    /**
     * Formats the call start time as "yyyy/MM/dd HH:mm".
     */
    private String formatOccurTime(Long lv_occurtime) {
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the Long is
        // formatted directly; the default 0 from a missing extra formats the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(lv_occurtime);

    }

    @Override
    protected void bindEvents() {

        multiPartyCallButton.setOnClickListener(callClickListener);

        // titlebar event
        titleBar.setOnTitleBarClickEvent(titleBarListener);

        // set ListView item click listener
        callListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initDatas() {
        
        int lv_duration = 0;
        
        String multiCallNumbers = getIntent().getStringExtra("peer_num");

        // The duration arrives as a string. A missing or non-numeric extra makes Long.parseLong
        // throw NumberFormatException, and the int cast truncates values beyond the int range.
        lv_duration = (int)Long.parseLong(getIntent().getStringExtra("MULTI_CALL_DURATION"));
        Long lv_occurtime = getIntent().getLongExtra("MULTI_CALL_OCCURTIME", 0); 
        // The peer_num extra must be present. split(",") drops trailing empty strings, so "a,b,"
        // yields two members.
        for (String number : multiCallNumbers.split(",")) {
            contactList.add(ContactApi.getPhone(number));
            numbers.add(number);
        }
       
        
        List names = new ArrayList();
        // Every Phone is cast and dereferenced, so getPhone must return a non-null Phone for each
        // number.
        for(Iterator iterator = contactList.iterator(); iterator.hasNext();){
            Phone phone = (Phone) iterator.next();
            names.add(phone.getDisplayname());
            if(phone.isRcsUser()){
                rcsNumbers.add(phone.getNumber());
            }
        }

        durationText.setText(formatOccurTime(lv_occurtime) + "  " + formatDuration(lv_duration));
        // the members by name, in the order of contactList
        callListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.calllog_conf_detail);

        multiPartyCallButton = (ImageView) findViewById(R.id.multi_party_call);
        titleBar = (XSPTitlebarView) findViewById(R.id.multi_detail_title);
        callListView = (ListView) findViewById(R.id.dial_nulticall_listview);
        durationText = (TextView) findViewById(R.id.multi_calllog_duration);
    }
}
