/*
 * Binds the call history of one contact or number into compact rows. Each row shows a direction
 * icon, a type label, the call duration, the time of day and an optional day header. bindCallType
 * styles the row from the call type, then bindDetailItem fills in the times. The header is decided
 * by comparing the row's formatted timestamp with the row above. A timestamp containing a colon
 * counts as today. The header is shown on the first row and wherever the day label changes.
 */
package com.huawei.rcs.modules.call.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.call.CallLog;
import com.huawei.xs.widget.base.util.TimeFormatUtil;
import com.lorvetix.vtalk.R;

import java.util.List;

/* List Adapter for Displaying CallLog Entries */
public class XSPDetailCallLogListAdapter extends BaseAdapter
{
    
    private final Context context;
    
    /**
     * Raw list whose elements are cast to CallLog on each access; any other element type fails
     * with ClassCastException.
     */
    private List items;
    
    public XSPDetailCallLogListAdapter(Context context, List callLogList)
    {
        this.context = context;
        // Only the reference is stored. After a later replacement the caller must call
        // notifyDataSetChanged, as InfoRecentPagerAdapter.refreshCallLogs does.
        setItems(callLogList);
    }
    
    /**
     * Expects epoch milliseconds as a decimal string; Long.parseLong throws NumberFormatException
     * otherwise. The wording of the result comes from TimeFormatUtil.formatTimestamp.
     */
    private String formatTime(String callTime)
    {
        long timeMillis = Long.parseLong(callTime);
        String currentTime = TimeFormatUtil.formatTimestamp(context, timeMillis);
        return currentTime;
    }
    
    /**
     * <p>
     * Title: bindDetailItem
     * </p>
     * 
     * @param index
     * @param item
     */
    private void bindDetailItem(int index, CallLogCompactViewHolder item)
    {
        // Formats the begin time as date then time. The part after the first space is the time
        // shown in timeView, e.g. "<date> 14:05" gives "14:05". With no space, indexOf returns -1
        // and the whole string is kept.
        String beginTime =
            ((CallLog)items.get(index)).getBeginTime("yyyy/MM/dd", "HH:mm");
        String currentTime =
            formatTime(((CallLog)items.get(index)).getBeginTime());
        String minitime =
            beginTime.substring(beginTime.indexOf(" ") + 1);
        Resources res = context.getResources();
        CallLog calllog = (CallLog)items.get(index);
        // The duration text is built by CallLog from the localized hour, minute and second labels.
        String longTime = calllog.getDuration(res.getString(R.string.str_base_show_hour), res.getString(R.string.str_base_show_min),res.getString(R.string.str_base_show_sec));
        item.numberView.setText(longTime);
        // A colon in the formatted timestamp is read as a call made today, so the header shows the
        // "today" string. Otherwise the formatted date itself becomes the header.
        if (currentTime.contains(":"))
        {
            item.typeView.setText(context.getResources().getString(
                R.string.str_base_show_today));
        }
        else
        {
            item.typeView.setText(currentTime);
        }
        
        item.timeView.setText(minitime);
        // The first row always shows its header. Later rows are compared with the row above (index
        // - 1).
        if (index == 0)
        {
            item.typeView.setVisibility(View.VISIBLE);
        }
        else
        {
            // Updates headers based on the rules defined in updateDateHeader
            updateDateHeader(currentTime, item, index - 1);
        }
        
    }
    
    /**
     * Updates the calllog details list headers with the call time
     */
    private void updateDateHeader(String currentTime,
        CallLogCompactViewHolder item, int index)
    {
        
        String next;
        next = formatTime(((CallLog)items.get(index)).getBeginTime());
        // The call time has changed, so update the header
        if (next != null)
        {
            if (!currentTime.equals(next))
            {
                // 两条记录都是今天的
                if (next.contains(":") && currentTime.contains(":"))
                {
                    item.typeView.setVisibility(View.GONE);
                }
                else
                {
                    item.typeView.setVisibility(View.VISIBLE);
                }
            }
            // The call time is still the same. Updates the header visibility
            else
            {
                item.typeView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * <p>
     * Title: bindCallType
     * </p>
     * <p>
     * Description:绑定通话类型到不同的头像
     * </p>
     * 
     * @param item
     */
    private void bindCallType(int index, CallLogCompactViewHolder item)
    {
        // Each known type sets the icon, the colours of all three text views and the type label.
        // Missed calls (3 and 6) are red, video calls reuse the in, out and missed labels, and 35
        // is styled as outgoing. Unlisted types keep what the recycled row last had.
        switch (((CallLog)items.get(index)).getType())
        {
            case 1:
                item.avatarView.setImageResource(R.drawable.contact_call_in);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.numberView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.timeView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.nameView.setText(R.string.str_call_log_type_in_005_003);
                break;
            case 2:
            case 35:
                item.avatarView.setImageResource(R.drawable.contact_call_out);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.numberView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.timeView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.nameView.setText(R.string.str_call_log_type_out_005_002);
                break;
            case 3:
                item.avatarView.setImageResource(R.drawable.contact_call_in_missed);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                item.numberView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                item.timeView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                item.nameView.setText(R.string.str_call_log_type_miss_005_001);
                break;
            case 4:
                item.avatarView.setImageResource(R.drawable.contact_video_in);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.numberView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.timeView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.nameView.setText(R.string.str_call_log_type_in_005_003);
                break;
            case 5:
                item.avatarView.setImageResource(R.drawable.contact_video_out);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.numberView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.timeView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.nameView.setText(R.string.str_call_log_type_out_005_002);
                break;
            case 6:
                item.avatarView.setImageResource(R.drawable.contact_video_in_missed);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                item.numberView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                item.timeView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                item.nameView.setText(R.string.str_call_log_type_miss_005_001);
                break;
            default:
                break;
        }
    }
    
    /**
     * @param items
     *            the items to set
     */
    public void setItems(List items)
    {
        this.items = items;
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CallLogCompactViewHolder holder;
        View view;
        // Rows are recycled; a layout is inflated and its holder tagged only when convertView is
        // null.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view =
                inflater.inflate(R.layout.call_xsp_003_calllog_detail_item, null);
            holder = new CallLogCompactViewHolder();
            holder.avatarView = (ImageView)view.findViewById(R.id.call);
            holder.nameView = (TextView)view.findViewById(R.id.calltype);
            holder.numberView = (TextView)view.findViewById(R.id.longtime);
            holder.timeView = (TextView)view.findViewById(R.id.call_ymd);
            holder.typeView = (TextView)view.findViewById(R.id.call_date);
            
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (CallLogCompactViewHolder)view.getTag();
        }
        // Type styling runs first. bindDetailItem then puts the duration into numberView, which
        // keeps the colour bindCallType set.
        bindCallType(position, holder);
        bindDetailItem(position, holder);
        return view;
    }
}
