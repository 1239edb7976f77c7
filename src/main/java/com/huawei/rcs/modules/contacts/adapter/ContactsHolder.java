/*
 * Holds references to the widgets of one contacts-list row, together with the adapter that built
 * it, so the adapter can fill the row without searching the view again. The widget fields are
 * public and start null; whoever creates the holder assigns them.
 */
package com.huawei.rcs.modules.contacts.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.rcs.common.ADA_Base.HolderViewBase;

/**
 * 联系人列表中对单个联系人的View中各个对象的引用的封装。
 * 
 */
public class ContactsHolder extends HolderViewBase {
    /**
     * The adapter that created this holder, with its contacts-adapter type.

     */
    final ADA_ContactsBase adapter;

    /**
     * 头像
     */
    public ImageView avatarView;
    /**
     * 头像角标
     */
    public ImageView badgeView;
    /**
     * 联系人显示名称
     */
    public TextView titleView;

    /**
     * 联系人副标题(位于联系人显示名称下,例如原本的号码，公司等信息)
     */

    public TextView subtitleView;

    /**
     * 联系人副标题右边信息(例如:最近联系时间等)
     */
    public TextView infoView;
    /**
     * 点击箭头
     */
    public ImageView arrowView;
    /**
     * 联系人标签
     */
    public TextView tagView;
    /**
     * 联系人的在线或离线状态图片
     */
    public ImageView statusView;
    /**
     * 联系人整个行的控件
     */
    public LinearLayout rowLayout;

    /**
     * Only subclasses and this package can create it, and the adapter reference stays fixed for
     * the holder's life.
     */
    protected ContactsHolder(ADA_ContactsBase adapter) {
	super();

	this.adapter = adapter;
    }
}
