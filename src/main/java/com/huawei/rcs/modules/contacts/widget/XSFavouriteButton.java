/*
 * One favourites cell with a label, an image and a delete button. The constructor reads the label
 * and image from the FavouriteItem styled attributes and inflates contact_favourite_item into
 * itself, and onFinishInflate finds the three children and applies the values. Callers then drive
 * the delete button through setDeteting, setDeleteTag and setOnDeleteClickListener. Unlike
 * setDrawable and setName, those three have no null guard and need onFinishInflate to have run.
 */
package com.huawei.rcs.modules.contacts.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.xs.component.Styleable;
import com.lorvetix.vtalk.R;

/**
 * 网格形状中的收藏夹选项(自定义标签)
 * 
 *
 */
@SuppressLint("NewApi")
public class XSFavouriteButton extends LinearLayout {

    private Drawable icon;

    /**
     * 头像
     */
    private ImageView imageView;

    private TextView nameView;

    /**
     * 收藏夹的名称
     */
    private String text;

    /**
     * 删除收藏夹按钮
     */
    private ImageView deleteButton;

    public XSFavouriteButton(Context context) {
        this(context, null, 0);
    }

    public XSFavouriteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSFavouriteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                Styleable.FavouriteItem, 0, 0);
        // recycle in finally returns the TypedArray even if a read throws, and the array is not
        // used afterwards.
        try {
            // 下标0为文字，下标1为图标
            text = a.getString(0);
            icon = a.getDrawable(1);
        } finally {
            a.recycle();
        }

        // 填充布局
        LayoutInflater.from(context).inflate(R.layout.contact_favourite_item,
                this, true);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return nameView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.item_text);
        imageView = (ImageView) findViewById(R.id.item_image);
        deleteButton = (ImageView) findViewById(R.id.delete_button);
        nameView.setText(text);
        imageView.setImageDrawable(icon);
    }

    public void setDeleteTag(String tag) {
        // The tag is stored on the delete button itself, so a listener set with
        // setOnDeleteClickListener can read it back from the clicked View with getTag().
        deleteButton.setTag(tag);
    }

    public void setDeteting(boolean deteting) {
        if (deteting) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout, so the cell's size
            // does not change when delete mode is switched.
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置/修改 收藏夹背景图标
     * 
     * @param drawable
     *            background drawable
     */
    public void setDrawable(Drawable drawable) {
        if (imageView == null)
            return;
        imageView.setImageDrawable(drawable);
    }

    public void setName(String name) {
        if (nameView == null)
            return;
        nameView.setText(name);
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }
}
