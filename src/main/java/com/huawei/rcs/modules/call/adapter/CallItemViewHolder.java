/*
 * Holds the icon and text views of one call-log row, so a recycled row does not repeat its view
 * lookups.
 */
package com.huawei.rcs.modules.call.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CallItemViewHolder
{
    ImageView dialIcon;
    
    TextView nameText;
    
    TextView numberText;
    
    TextView timeText;
    
    ImageView typeIcon;
}
