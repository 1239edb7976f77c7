/*
 * Binds call-log entries to recycled list rows. Each row gets a name line, a number line, a
 * timestamp, a type icon, an optional repeat count and a quick-call badge. Multi-party entries
 * (type 35) show the peers' aliases or numbers joined by commas. Other entries show the contact
 * alias, or a placeholder name when no alias exists, and may show an app-call marker controlled by
 * a stored preference. bindCallType picks the icon and name colour from the call type.
 * bindDialClick attaches a fresh badge listener carrying the row's data.
 */
package com.huawei.rcs.modules.call.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.call.CallLog;
import com.huawei.rcs.log.LogApi;
import com.huawei.xs.widget.base.XSWLeftSlidingActionListView;
import com.huawei.xs.widget.base.frame.IntentHandler;
import com.huawei.xs.widget.base.service.ContactsCache;
import com.huawei.xs.widget.base.util.NumberFormatUtil;
import com.huawei.xs.widget.base.util.TimeFormatUtil;
import com.huawei.xs.widget.base.util.CountryCodeUtil;
import com.lorvetix.vtalk.R;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* List Adapter for Displaying CallLog Entries */
public class XSPCallLogListAdapter extends BaseAdapter
{
    final String logTag = this.getClass().getName();
    
    private final LayoutInflater inflater;
    
    private final Context context;
    
    /**
     * The entries shown by getView. setItems replaces the whole list, and getCount and getItem
     * index into it directly, so it must not be null.
     */
    private List<CallLogEntry> items;
    
    ExecutorService executor = null;
    
    IntentHandler frameListener;
    
    int selectedPosition;
    
    XSWLeftSlidingActionListView listView;
    
    public XSPCallLogListAdapter(Context context, List<CallLogEntry> callLogList)
    {
        inflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        items = callLogList;
        
        executor = Executors.newSingleThreadExecutor();
    }
    
    /**
     * <p>
     * Title: setViewVisibility
     * </p>
     * <p>
     * Description: 设置某界面元素的可视化
     * </p>
     * 
     * @param orgView
     * @param visibility
     */
    private void setViewVisibility(View orgView, final int visibility)
    {
        orgView.setVisibility(visibility);
    }
    
    /**
     * <p>
     * Title: bindDialClick
     * </p>
     * <p>
     * Description: 绑定各个按钮的数据并设置监听事件
     * </p>
     */
    private void bindDialClick(ViewGroup parent, CallLogRowViewHolder item,
        String name, String number, String duration, int type, Long timeTo)
    {
        // A badge click carries the row's name, formatted number, duration, type and start time.
        // For type 35 rows the name passed is empty and the number is the peers' list.
        item.badgeView.setOnClickListener(new CallLogButtonClickListener(this, parent,
            number, name, duration, timeTo, type));
    }
    
    /**
     * <p>
     * Title: bindCallType
     * </p>
     * <p>
     * Description:绑定通话类型到不同的头像
     * </p>
     */
    private void bindCallType(CallLogRowViewHolder item, CallLog callLog)
    {
        // Sets the timestamp first, then picks the avatar and name colour from the call type.
        // Types 2 and 35 share the outgoing icon, and the missed types 3 and 6 are red. For any
        // unlisted type, both the avatar and the colour stay as the recycled row last had them.
        item.timeView.setText(TimeFormatUtil.formatTimestamp(context,
            Long.valueOf(callLog.getBeginTime()).longValue()));
        switch (callLog.getType())
        {
            case 1:
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.avatarView.setImageResource(R.drawable.dail_call_in);
                break;
            case 2:
            case 35:
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.avatarView.setImageResource(R.drawable.dail_call_out);
                break;
            case 3:
                item.avatarView.setImageResource(R.drawable.dail_call_in_missed);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                break;
            case 4:
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.avatarView.setImageResource(R.drawable.dail_video_in);
                break;
            case 5:
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_black));
                item.avatarView.setImageResource(R.drawable.dail_video_out);
                break;
            case 6:
                item.avatarView.setImageResource(R.drawable.dail_video_in_missed);
                item.nameView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
                break;
            default:
                break;
        }
    }
    
    public void setFrameListener(IntentHandler frameListener)
    {
        this.frameListener = frameListener;
    }
    
    /**
     * @param items
     *            the items to set
     */
    public void setItems(List<CallLogEntry> items)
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
        CallLogRowViewHolder holder;
        View view;
        
        // A new row is inflated, and its holder stored as the tag, only when there is no
        // convertView to reuse.
        if (convertView == null)
        {
            view = inflater.inflate(R.layout.call_xsp_002_calllog_list_item, null);
            
            holder = new CallLogRowViewHolder();
            holder.avatarView = (ImageView)view.findViewById(R.id.dial_call_type);
            holder.nameView = (TextView)view.findViewById(R.id.dial_contact_name);
            holder.numberView = (TextView)view.findViewById(R.id.dial_contact_number);
            holder.timeView = (TextView)view.findViewById(R.id.dial_call_time);
            holder.badgeView = (ImageView)view.findViewById(R.id.dial_quick_call);
            holder.durationView = (TextView)view.findViewById(R.id.miss_call_count);
            holder.typeView = (TextView)view.findViewById(R.id.call_app_tv);
            
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (CallLogRowViewHolder)view.getTag();
        }
        
        CallLogEntry item = items.get(position);
        
        // A null entry leaves the recycled row's earlier contents in place.
        if (null != item)
        {
            String number = item.getPeerInfo().getNumber();
            String contactName = "";
            String formatNumber = "";
            // 处理多方呼叫通话记录
            if (35 == item.getType())
            {
                // The number field holds the comma-separated peer numbers. Each one is replaced by
                // its alias when the cache has one.
                String[] tempNumber = number.split(",");
                StringBuilder strBuilder = new StringBuilder();
                for (String num : tempNumber)
                {
                    String name =
                        ContactsCache.getInstance().getAlias(num);
                    if (!TextUtils.isEmpty(name))
                    {
                        strBuilder.append(name).append(",");
                    }
                    else
                    {
                        strBuilder.append(num).append(",");
                    }
                }
                // Removes the trailing comma; e.g. "111,222" with the alias "Ann" for 111 gives
                // "Ann,222". An empty number still appends one comma, so the builder is never
                // empty here.
                strBuilder.deleteCharAt(strBuilder.length() - 1);
                holder.nameView.setText(strBuilder);
                holder.numberView.setText(context.getString(R.string.str_multi_call));
                // contactName stays empty for multi-party rows. The raw comma list, not a
                // formatted number, goes to the badge click.
                formatNumber = number;
            }
            else
            {
                // typeView is shown only when the preference value is exactly "1" (the default is
                // "0"). The number, with its country code stripped, must also have a known prefix
                // or number type 0.
                SharedPreferences sp =
                    context.getSharedPreferences("CustomConfigPreferences",
                        Activity.MODE_PRIVATE);
                String strAppShow = sp.getString("allow_app_call_cs", "0");
                boolean appshowIntro = "1".equals(strAppShow);
                
                String number_CountryChecked = CountryCodeUtil.stripCountryCode(number);
                if (appshowIntro
                    && (NumberFormatUtil.containsPrefix(number_CountryChecked) || NumberFormatUtil.getNumberType(number_CountryChecked) == 0))
                {
                    holder.typeView.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.typeView.setVisibility(View.GONE);
                }
                
                // The alias lookup uses the unformatted number, while the display uses
                // formatByType.
                contactName =
                    ContactsCache.getInstance().getAlias(
                        number);
                formatNumber = NumberFormatUtil.formatByType(number);
                
                if (TextUtils.isEmpty(contactName))
                {
                    LogApi.d(logTag, "CallLogListAdapter getView: can not find contact name, number="
                        + number);
                    // For an unknown contact, the formatted number takes the name slot and the
                    // placeholder string takes the number slot. This placeholder, not an empty
                    // name, is then passed to bindDialClick.
                    contactName =
                        context.getResources().getString(
                            R.string.str_contact_type_unknown_name_002_001);
                    // 未命名联系人在名字位置显示号码
                    holder.numberView.setText(contactName);
                    holder.nameView.setText(formatNumber);
                }
                else
                {
                    holder.nameView.setText(contactName);
                    holder.numberView.setText(formatNumber);
                }
            }
            // An index above 1 means the entry stands for several calls; e.g. index 3 shows "(3)".
            // At 1 or less, the count view is hidden.
            if (1 < items.get(position).index)
            {
                holder.durationView.setText("(" + items.get(position).index + ")");
                setViewVisibility(holder.durationView, View.VISIBLE);
            }
            else
            {
                setViewVisibility(holder.durationView, View.GONE);
            }
            
            // Types 3, 6, 36 and 39 get a red count and all others black. The colour is set on
            // every bind, so recycled rows are reset.
            if (item.getType() == 6
                || item.getType() == 3
                || item.getType() == 36
                || item.getType() == 39)
            {
                holder.durationView.setTextColor(context.getResources().getColor(
                    R.color.rcs_red));
            }
            else
            {
                holder.durationView.setTextColor(context.getResources().getColor(
                    R.color.black));
            }
            // The type icon and the badge listener are rebound on each call, so a recycled row
            // never keeps the previous entry's click data.
            bindCallType(holder, item);
            bindDialClick(parent, holder, contactName, formatNumber,
                item.getDuration(), item.getType(),
                Long.valueOf(item.getBeginTime()));
        }
        return view;
    }
}
