/*
 * Binds the widgets of a mass-sent location entry. The constructor hands the superclass the shared
 * mass-message log layout with the tag "TYPE_LOCATION_SEND", and initViews reveals the location
 * section of that layout and caches its views in public fields for the code that fills them in.
 */
package com.huawei.rcs.modules.messaging.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.lorvetix.vtalk.R;

public class ChatMassLocationSendViewHolder extends BaseViewHolder {
    public TextView countView;
    public TextView locationDetailView;
    public LinearLayout logLayout;
    public LinearLayout mapLayout;
    public TextView receiverView;
    public TextView timeView;

    public ChatMassLocationSendViewHolder(Context context) {
        super(context, R.layout.messaging_item_006_mass_message_log, "TYPE_LOCATION_SEND");
    }

    @Override
    public void initViews() {
        // Shown first so the location views are in the tree before they are looked up; if this id
        // is a ViewStub, its content is only inflated once it is made visible.
        this.rootView.findViewById(R.id.im_item_geo_send_stub).setVisibility(View.VISIBLE);
        this.timeView = (TextView) this.rootView.findViewById(R.id.time_flag);
        this.receiverView = (TextView) this.rootView.findViewById(R.id.receiver_et);
        this.countView = (TextView) this.rootView.findViewById(R.id.count_tv);
        this.logLayout = (LinearLayout) this.rootView.findViewById(R.id.one_mass_log);
        this.mapLayout = (LinearLayout) this.rootView.findViewById(R.id.layoutMapBackground);
        this.locationDetailView = (TextView) this.rootView.findViewById(R.id.mass_location_detail);
    }
}
