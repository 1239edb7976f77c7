/*
 * Adapter for a popup list of call options, one text row per CallListItemState. Each row shows the
 * item's label. When the item's flag is set, a full-width-parenthesised suffix is appended. The
 * suffix is chosen from the item's position value and a DM configuration value. Rows are recycled
 * through a TextHolder stored in the view's tag.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.rcs.modules.call.adapter.CallListItemState;
import com.huawei.rcs.system.SysApi;
import com.lorvetix.vtalk.R;

import java.util.ArrayList;
import java.util.List;

public class ADA_SelectContactCall extends BaseAdapter {
    private List calls = new ArrayList();
    private final Context context;

    public ADA_SelectContactCall(Context context2, List calls2) {
        this.context = context2;
        this.calls = calls2;
    }

    /**
     * Only labels made of digits with an optional leading "+" get a suffix, and because the
     * patterns use "*", an empty label qualifies too. With the DM value "1", or no value at all,
     * position 0 means online and any other position means offline. Any other non-empty value
     * gives the app-name suffix. For example, label "+123" with an empty config and position 0
     * yields "+123（online text）".
     */
    private String getOnlineStatusText(String number, int position) {
        String onlineStatusText;
        if (number.matches("\\+\\d*") || number.matches("\\d*")) {
            String value = SysApi.getDMConfig("./HuaweiExt/BuddyManagement/SuptActiveStatus");
            if (!TextUtils.isEmpty(value)) {
                if ("1".equals(value)) {
                    if (position == 0) {
                        onlineStatusText = "（" + this.context.getResources().getString(R.string.common_user_online) + "）";
                    } else {
                        onlineStatusText = "（" + this.context.getResources().getString(R.string.common_user_offline) + "）";
                    }
                } else {
                    onlineStatusText = "（" + this.context.getResources().getString(R.string.str_app_name_001) + "）";
                }
            } else if (position == 0) {
                onlineStatusText = "（" + this.context.getResources().getString(R.string.common_user_online) + "）";
            } else {
                onlineStatusText = "（" + this.context.getResources().getString(R.string.common_user_offline) + "）";
            }
        } else {
            onlineStatusText = "";
        }
        return onlineStatusText;
    }

    /**
     * Only the upper bound is checked, so positions at or past the size give null.
     */
    public CallListItemState getCallItem(int position) {
        if (position >= this.calls.size()) {
            return null;
        }
        return (CallListItemState) this.calls.get(position);
    }

    @Override
    public int getCount() {
        return this.calls.size();
    }

    @Override
    public Object getItem(int position) {
        return getCallItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        if (convertView == null) {
            holder = new TextHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.popupwindow_text_layout, null);
            holder.label = (TextView) convertView.findViewById(R.id.popupwindow_text);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }
        String label = ((CallListItemState) this.calls.get(position)).getLabel();
        boolean showStatus = ((CallListItemState) this.calls.get(position)).isFlag();
        // The item's position value is passed as the status index to getOnlineStatusText, not the
        // row index.
        int status = ((CallListItemState) this.calls.get(position)).getPosition();
        if (showStatus) {
            holder.label.setText(String.valueOf(label) + getOnlineStatusText(label, status));
        } else {
            holder.label.setText(((CallListItemState) this.calls.get(position)).getLabel());
        }
        // Background and text colour are reset on every bind, so recycled rows always look the
        // same.
        holder.label.setBackgroundResource(R.drawable.common_button_white_selector);
        holder.label.setTextColor(this.context.getResources().getColor(R.color.rcs_dark_gray));
        return convertView;
    }
}
