/*
 * Holds the views of a sent location row in the shared message layout under TYPE_LOCATION_SEND:
 * map background, detail text, date and icon, plus a sending progress bar and a send-state icon.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatLocationSendViewHolder extends BaseViewHolder {
    public ImageView contactIcon;
    public ImageView sendState;
    public TextView dateText;
    public ProgressBar sendProgress;
    public TextView locationDetail;
    public RelativeLayout mapBackground;
    public ChatLocationSendViewHolder(Context context){
        super(context, R.layout.messaging_item_002_000_000_message, "TYPE_LOCATION_SEND");
    }

    @Override
    public void initViews() {
        // The send frame is shown before the geo section. The progress bar comes from
        // pbLocationSending, whereas the image and expression send holders use pbImageSend; the
        // send-state id ivSendState is common to all four send holders.
        this.rootView.findViewById(R.id.im_item_im_send_vs).setVisibility(View.VISIBLE);
        this.rootView.findViewById(R.id.im_item_geo_send_stub).setVisibility(View.VISIBLE);
        this.dateText = (TextView)this.rootView.findViewById(R.id.tvIMItemDate);
        this.contactIcon = (ImageView)this.rootView.findViewById(R.id.imContactIcon);
        this.mapBackground = (RelativeLayout)this.rootView.findViewById(R.id.layoutMapBackground);
        this.locationDetail =(TextView)this.rootView.findViewById(R.id.tvMapDetailLocation);
        this.sendProgress = (ProgressBar)this.rootView.findViewById(R.id.pbLocationSending);
        this.sendState = (ImageView)this.rootView.findViewById(R.id.ivSendState);
    }
}
