/*
 * Holds the views of a received location row: the map background container and a detail text, plus
 * the sender's icon, name and date, from the shared message layout under TYPE_LOCATION_RECV.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatLocationRecvViewHolder extends BaseViewHolder {
    public TextView contactName;
    public TextView dateText;
    public ImageView contactIcon;
    public TextView locationDetail;
    public RelativeLayout mapBackground;

    public ChatLocationRecvViewHolder(Context context){
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_LOCATION_RECV");
    }

    @Override
    public void initViews() {
        // The receive frame is shown before the geo section. layoutMapBackground and
        // tvMapDetailLocation are the same ids the sent-location holder binds, so the two rows
        // differ only in frame and send controls.
        this.rootView.findViewById(R.id.im_item_group_receive_stub).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_geo_receive_group_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView)this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView)this.rootView.findViewById(R.id.imContactIcon);
        this.contactName =(TextView)this.rootView.findViewById(R.id.tvContactName);
        this.mapBackground = (RelativeLayout)this.rootView.findViewById(R.id.layoutMapBackground);
        this.locationDetail =(TextView)this.rootView.findViewById(R.id.tvMapDetailLocation);
    }
}
