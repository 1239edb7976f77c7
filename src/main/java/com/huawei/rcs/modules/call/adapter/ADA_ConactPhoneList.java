/*
 * Adapts a list of CallListItemState entries into phone rows for a list view, each showing a
 * number, a type label and a divider. getView inflates a row or reuses one, caching its child
 * views in a PhoneViewHolder. It then reads the entry's label as the number, its count as the
 * phone type, and its flag and position as the status input. Type labels come from
 * setPhoneTypeLabel and status text from setOnlineStatus, both resolved through the shared
 * context.
 */
package com.huawei.rcs.modules.call.adapter;

import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.rcs.system.SysApi;
import com.lorvetix.vtalk.R;

import java.util.List;

public class ADA_ConactPhoneList extends BaseAdapter {
    private final Context context;
    /**
     * Raw list read by index; each element must be a CallListItemState, or the casts in getView
     * throw ClassCastException.
     */
    private final List phoneList;

    ADA_ConactPhoneList(Context context, List phoneList) {
        this.context = context;
        this.phoneList = phoneList;
    }

    /**
     * Maps a ContactsContract phone type to a string resource: home, mobile and work each have
     * their own string, 0 (the custom type) gets the generic phone string, and every other value
     * falls to the other string.
     */
    private void setPhoneTypeLabel(TextView phoneTypeLabel, int i) {
        switch (i) {

            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                phoneTypeLabel.setText(context.getString(R.string.home));
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                phoneTypeLabel.setText(context.getString(R.string.mobile));
                break;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                phoneTypeLabel.setText(context.getString(R.string.work));
                break;
            case 0:
                phoneTypeLabel.setText(context.getString(R.string.phone));
                break;
            default:
                phoneTypeLabel.setText(context.getString(R.string.other));
                break;
        }
    }

    /**
     * Picks online or offline text from the flag, replaces it with another string when the
     * device-management setting for active status reads "0", and leaves the view hidden in every
     * case.
     */
    private void setOnlineStatus(TextView contactStatus, boolean data) {
        // First set the online/offline status text according to the data.
        if (data) {
            contactStatus.setText(context.getString(R.string.common_user_online));
        } else {
            contactStatus.setText(context.getString(R.string.common_user_offline));
        }
        String stateValue = SysApi.getDMConfig("./HuaweiExt/BuddyManagement/SuptActiveStatus");
        if ("0".equals(stateValue)) {
            contactStatus.setText(context.getString(R.string.str_app_name_001));
        }
        contactStatus.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        return phoneList.size();
    }

    @Override
    public Object getItem(int position) {
        return phoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhoneViewHolder holder;
        if (convertView == null) {
            holder = new PhoneViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_detail_phone_layout, null);
            // Row height comes from the height_tabs dimension in pixels, rounded to the nearest
            // int by adding 0.5 before the cast, so 48.6 becomes 49 and 48.4 becomes 48.
            float widths = context.getResources().getDimension(R.dimen.height_tabs);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (widths + 0.5f));
            convertView.setLayoutParams(lp);

            holder.numberText = (TextView) convertView.findViewById(R.id.phone_number);
            holder.phoneTypeText = (TextView) convertView.findViewById(R.id.text_phone);
            holder.statusText = (TextView) convertView.findViewById(R.id.phone_status);
            holder.longDivider = (ImageView) convertView.findViewById(R.id.phone_long_divide);
            holder.shortDivider = (ImageView) convertView.findViewById(R.id.phone_short_divide);

            // Caching the holder in the tag lets recycled rows skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (PhoneViewHolder) convertView.getTag();
        }

        String phoneNumber = ((CallListItemState) (phoneList.get(position))).getLabel();

        if (!TextUtils.isEmpty(phoneNumber)) {
            holder.numberText.setText(phoneNumber);
            int type = ((CallListItemState) (phoneList.get(position))).getCount();
            setPhoneTypeLabel(holder.phoneTypeText, type);
            // The last row shows the long divider and every other row the short one, so only the
            // final entry ends with the long divider.
            if (position == phoneList.size() - 1) {
                holder.longDivider.setVisibility(View.VISIBLE);
                holder.shortDivider.setVisibility(View.GONE);
            } else {
                holder.longDivider.setVisibility(View.GONE);
                holder.shortDivider.setVisibility(View.VISIBLE);
            }

            // Only flagged entries reach setOnlineStatus, where a position of 0 counts as online;
            // unflagged entries just hide the status view.
            if (((CallListItemState) (phoneList.get(position))).isFlag()) {
                setOnlineStatus(holder.statusText,
                        ((CallListItemState) (phoneList.get(position))).getPosition() == 0);
            } else {
                holder.statusText.setVisibility(View.GONE);
            }

        } else {
            // An empty or null number blanks every field, because a recycled row may still hold
            // the previous entry's text and divider state.
            holder.numberText.setText("");
            holder.phoneTypeText.setText("");
            holder.longDivider.setVisibility(View.GONE);
            holder.shortDivider.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class PhoneViewHolder {
        TextView numberText;

        TextView statusText;

        TextView phoneTypeText;

        ImageView longDivider;

        ImageView shortDivider;
    }

}
