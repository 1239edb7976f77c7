/*
 * Binds a list of message strings to rows of the call-message layout, reusing rows through a
 * CallMessageViewHolder stored as each view's tag. Each bind sets the text, shows the check box
 * only in editable mode, and attaches a CallMessageClickListener that holds the row position. That
 * listener forwards taps to the listener field when it is set. A null list gives zero rows.
 */
package com.huawei.rcs.modules.more.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.xs.widget.base.frame.IntentHandler;
import com.lorvetix.vtalk.R;

import java.util.List;

/**
 *
 * @ClassName: XSPCallMessageListAdapter
 */
public class XSPCallMessageListAdapter extends BaseAdapter
{

    private Context context;

    private List items;

    /**
     * Shows the row check boxes when true and hides them (GONE) when false, on every bind.
     */
    private boolean editable;

    /**
     * Package-private so CallMessageClickListener can read it; while it is null, row taps do
     * nothing.
     */
    IntentHandler listener;

    public XSPCallMessageListAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
    }

    public boolean isEditable()
    {
        return editable;
    }

    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the message string.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        CallMessageViewHolder holder;
        if (null == convertView)
        {
            holder = new CallMessageViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contact_item_010_call_message, null);
            holder.messageText = (TextView) convertView
                    .findViewById(R.id.more_call_message_tv);

            convertView.setTag(holder);
        }
        else
        {
            holder = (CallMessageViewHolder) convertView.getTag();
        }
        // Every element must be a CharSequence, or this cast throws.
        holder.messageText.setText((CharSequence) items.get(position));
        // The check box is looked up on every bind instead of only when the row is inflated, so
        // recycled rows get it too.
        holder.checkBox = (CheckBox) convertView
                .findViewById(R.id.more_call_message_rb);
        if (this.isEditable())
        {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.checkBox.setVisibility(View.GONE);
        }

        if (items.size() == 0)
        {
            convertView = null;
        }
        else
        {
            // A new listener is attached on each bind, so a recycled row reports its current
            // position and not the one it was first created for.
            holder.messageText.setOnClickListener(new CallMessageClickListener(this, position));
        }

        return convertView;
    }

}
