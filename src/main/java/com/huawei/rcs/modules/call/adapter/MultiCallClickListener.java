/*
 * Handles a tap on a multi-call row. If the adapter has a listener, it receives an
 * EVENT_RIGHT_IMG_CLICK intent carrying the row's peer number. The adapter then starts that row's
 * animation whether or not a listener is set.
 */
package com.huawei.rcs.modules.call.adapter;

import android.content.Intent;
import android.view.View;

class MultiCallClickListener implements View.OnClickListener
{

    private final MultiCallViewHolder holder;

    final ADA_MultiCallContact contact;

    private final String peerNumber;

    MultiCallClickListener(final ADA_MultiCallContact contact,
        final String number, final MultiCallViewHolder holder)
    {
        super();
        this.contact = contact;
        peerNumber = number;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v)
    {
        if (contact.listener != null)
        {
            Intent intent = new Intent("EVENT_RIGHT_IMG_CLICK");
            intent.putExtra("CONF_PEER_NUM", peerNumber);
            contact.listener.handleIntent(intent);
        }

        contact.startAnimation(holder);
    }

}
