/*
 * Lets a layout inflate a resource into some other parent and then stand in for the inflated view,
 * forwarding visibility reads and writes to it. When there is no inflated view, as after the three
 * standard constructors, every visibility call falls back to the RelativeLayout's own state.
 */
package com.huawei.xs.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class XSWDynamicAddLayout extends RelativeLayout
{

    /**
     * Set only by the four-argument constructor; null means this layout answers for itself.
     */
    protected View inflatedView;

    public XSWDynamicAddLayout(Context context)
    {
        super(context);
    }

    public XSWDynamicAddLayout(Context context, AttributeSet attrset)
    {
        super(context, attrset);
    }

    public XSWDynamicAddLayout(Context context, AttributeSet attrset, int defStyle)
    {
        super(context, attrset, defStyle);
    }

    /**
     * The inflated content is placed into viewgroup, not into this layout.
     */
    public XSWDynamicAddLayout(Context context, int resId, ViewGroup viewgroup)
    {
        this(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns viewgroup itself, so inflatedView is taken as the
        // child just added to that parent and visibility changes apply to it.
        View root = inflater.inflate(resId, viewgroup, true);
        // With a null parent the attach flag has no effect and inflate returns the inflated root
        // itself, so that root is kept instead.
        inflatedView = viewgroup == null ? root : viewgroup.getChildAt(viewgroup.getChildCount() - 1);
    }

    public View getInflatedView()
    {
        return inflatedView;
    }

    /**
     * The mapping makes view debugging tools show the forwarded value as a name instead of a
     * number.
     */
    @Override
    @ViewDebug.ExportedProperty(mapping =
    {
            @ViewDebug.IntToString(from = VISIBLE, to = "VISIBLE"),
            @ViewDebug.IntToString(from = INVISIBLE, to = "INVISIBLE"),
            @ViewDebug.IntToString(from = GONE, to = "GONE")
    })
    public int getVisibility()
    {
        return inflatedView == null ? super.getVisibility() : inflatedView.getVisibility();
    }

    @Override
    public boolean isShown()
    {
        return inflatedView == null ? super.isShown() : inflatedView.isShown();
    }

    @Override
    public void setVisibility(int visibility)
    {
        if (inflatedView == null)
        {
            super.setVisibility(visibility);
        }
        else
        {
            inflatedView.setVisibility(visibility);
        }
    }
}
