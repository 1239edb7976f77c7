/*
 * Compound cell for the add entry of a favourites grid. The constructor reads a label and an icon
 * from the FavouriteItem styled attributes and inflates its layout into itself, and
 * onFinishInflate finds the child views and applies those values. The getters return null and the
 * setters do nothing until onFinishInflate has found the children.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.component.Styleable;
import com.lorvetix.vtalk.R;

/**
 * 网格形状中的最后面的添加收藏夹选项
 * 
 *
 */
public class XSAddFavouritesButton extends LinearLayout {

    /**
     * +号的背景图片
     */
    private Drawable icon;

    /**
     * 添加 +号
     */
    private ImageView imageView;

    /**
     * 添加(联系人)
     */
    private String text;

    /**
     * 添加(联系人)文本视图对象
     */
    private TextView nameView;

    public XSAddFavouritesButton(Context context) {
        this(context, null, 0);
    }

    public XSAddFavouritesButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSAddFavouritesButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        // 获得attrs文件中当前的Theme，即上层元素传入的style
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                Styleable.FavouriteItem, 0, 0);
        // recycle runs in finally, so the TypedArray is returned even if a read throws; it is not
        // touched after that.
        try {
            // 下标0为文字，下标1为图标
            text = a.getString(0);
            icon = a.getDrawable(1);
        } finally {
            a.recycle();
        }

        // 填充布局
        LayoutInflater.from(context).inflate(
                R.layout.contact_add_favourites_button, this, true);
    }

    public ImageView getImageView() {
        return this.imageView;
    }

    public TextView getTextView() {
        return this.nameView;
    }

    /**
     * 当XML被完全加载完后这个函数被调用
     */
    @Override
    protected void onFinishInflate() {
        // Runs only when this view itself is inflated from XML. By then the constructor has
        // already added the layout's children, so findViewById can reach them.
        super.onFinishInflate();

        // 得到布局中的元素
        nameView = (TextView) findViewById(R.id.item_text);
        imageView = (ImageView) findViewById(R.id.item_image);

        // 设置参数
        nameView.setText(text);
        imageView.setImageDrawable(icon);
    }

    /**
     * 设置收藏夹图标
     * 
     * @param drawable
     *            drawable
     */
    public void setDrawable(Drawable drawable) {
        // The null guard covers calls made before onFinishInflate, such as on an instance built in
        // code, where onFinishInflate never runs.
        if (imageView != null)
            imageView.setImageDrawable(drawable);
    }

    /**
     * 设置收藏夹名称
     * 
     * @param name
     *            名称
     */
    public void setName(String name) {
        if (nameView != null) {
            nameView.setText(name);
        }
    }
}
