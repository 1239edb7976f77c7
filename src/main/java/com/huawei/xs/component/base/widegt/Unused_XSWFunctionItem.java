/*
 * Builds a function item that shows an icon and a label taken from its XML attributes. Only the
 * two-argument constructor inflates the layout and applies them; the one-argument form leaves the
 * item empty.
 */
package com.huawei.xs.component.base.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.xs.component.Layout;
import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.Styleable;

public class Unused_XSWFunctionItem extends LinearLayout {
    private String text;
    private Drawable icon;
    private ImageView imageView;
    private TextView textView;
    private final Context context;
    /**
     * Kept so initViews can read the styled attributes.
     */
    private AttributeSet attributes;

    public Unused_XSWFunctionItem(Context ctx) {
        super(ctx);
        context = ctx;
    }

    public Unused_XSWFunctionItem(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        attributes = attrs;
        initViews();
    }

    private void initViews() {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(Layout.base_xsw_function_item, this);
        imageView = (ImageView) findViewById(ResourceIds.item_image);
        textView = (TextView) findViewById(ResourceIds.item_text);
        // Index 1 is read as the label and index 0 as the icon; recycle releases the array, so it
        // must come after both reads.
        TypedArray t = context.obtainStyledAttributes(attributes, Styleable.funcitem);
        text = t.getString(1);
        icon = t.getDrawable(0);
        t.recycle();
        textView.setText(text);
        imageView.setImageDrawable(icon);
    }
}
