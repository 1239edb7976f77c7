/*
 * A custom row with a name, left and right icons, and a divider. The constructor reads the name
 * and icons from the EntranceItem styled attributes and inflates the row layout. onFinishInflate
 * then finds the child views and applies those values. The setters change the views afterwards and
 * do nothing while the view they check is still null.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.xs.component.Styleable;
import com.lorvetix.vtalk.R;

public class XSWEntranceItem extends RelativeLayout
{
    private TextView  nameView;
    private Drawable  leftIcon;
    private Drawable  rightIcon;
    private String    name;
    private ImageView leftSignView;
    private ImageView rightSignView;
    private ImageView dividerView;

    public XSWEntranceItem(Context context)
    {
        // Both shorter constructors end in the three-argument one, which reads the attributes and
        // inflates the layout.
        this(context, null);
    }

    public XSWEntranceItem(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public XSWEntranceItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // 获取控件参数变量
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
            Styleable.EntranceItem, 0, 0);
        try
        {
            // Indices: 0 is the left icon, 1 the name, 2 the right icon; a missing attribute
            // leaves its field null.
            name = a.getString(1);
            leftIcon = a.getDrawable(0);
            rightIcon = a.getDrawable(2);
        }
        finally
        {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
        // 加载布局文件
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true adds the layout's views directly under this RelativeLayout.
        inflater.inflate(R.layout.contact_entrance_item, this, true);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate()
    {
        // Android calls onFinishInflate after inflating this view from XML. A row built in code
        // does not get this call, so its child fields stay null and the setters below do nothing.
        super.onFinishInflate();
        // 加载控件
        nameView = (TextView)findViewById(R.id.entrance_name);
        leftSignView = (ImageView)findViewById(R.id.left_sign);
        rightSignView = (ImageView)findViewById(R.id.right_sign);
        dividerView = (ImageView)findViewById(R.id.line_divider);
        // 设置控件内容
        nameView.setText(name);
        leftSignView.setImageDrawable(leftIcon);
        rightSignView.setImageDrawable(rightIcon);
    }

    /**
     * 设置分割线的可视性
     * @param visibile
     */
    public void setDividerVisibilty(int visibile)
    {
        if (dividerView != null)
        {
            dividerView.setVisibility(visibile);
        }
    }

    /**
     * 设置左边的小图标。
     * @param resId
     */
    public void setLeftSignIcon(int resId)
    {
        if (rightSignView != null)
        {
            leftSignView.setBackgroundResource(resId);
        }
    }

    /**
     * 设置功能名称。
     * @param name
     */
    public void setName(String name)
    {
        if (nameView != null)
        {
            nameView.setText(name);
        }
    }

    /**
     * 设置右边的小图标。
     * @param resId
     */
    public void setRightSignIcon(int resId)
    {
        if (rightSignView != null)
        {
            rightSignView.setBackgroundResource(resId);
        }
    }
}
